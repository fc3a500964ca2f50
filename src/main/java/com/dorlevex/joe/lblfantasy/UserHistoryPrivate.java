/*
 * Shows one user's per-round score history. onCreate binds the views, wires the back button, reads
 * the "Username" and "Round" intent extras and starts GetMyScores. In the background, GetMyScores
 * queries Parse "_User" records whose StatUser equals that name, fetching only HistoryRoundScore
 * and TotalScore. It then posts a runnable to the UI thread that shows the total and fills the
 * list through SecondHistoryScorsAdapterPrivate. The activity fields playersStat, totalScoreRounds
 * and historyTotalScore carry the results from the worker thread to that runnable.
 */
package com.dorlevex.joe.lblfantasy;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.List;

public class UserHistoryPrivate extends AppCompatActivity {


    @BindView(R.id.lvHistoryPrivate)
    ListView lvHistory;

    @BindView(R.id.historyTotalScoreUserPrivate)
    TextView historyTotalScoreUser;

    @BindView(R.id.historyUserTitlePrivate)
    TextView userTitle;

    @BindView(R.id.backButtonPriUserHis)
    ImageView backButton;

    private List<ParseObject> playersStat;
    private ArrayList<String> playerNamesString;
    private ArrayList<Number> totalScoreRounds;
    private double historyTotalScore;
    private double totalScoreDouble;
    private String currentRound, currentUser;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_history_private);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Binding must follow setContentView, because the ids are looked up in that layout, and
        // must precede any use of backButton.
        ButterKnife.bind(this);

        backButton.setOnClickListener(new View.OnClickListener() {
             @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Either extra is null when the intent lacks it; a null user makes the task return without
        // querying.
        currentUser = getIntent().getStringExtra("Username");
        currentRound = getIntent().getStringExtra("Round");
        new GetMyScores().execute(); // background async task that loads the user's round scores

        // The title is set immediately, while the list and total fill in later once the background
        // query finishes.
        userTitle.setText(currentUser);
    } //end of onCreate

    public static double round(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();

        // For example, round(3.14159, 2) uses factor 100, rounds 314.159 to 314 and returns 3.14.
        long factor = (long) Math.pow(10, places);
        long tmp = Math.round(value * factor);
        return (double) tmp / factor;
    }

    /**
     * onPostExecute does nothing, so every view update goes through runOnUiThread inside
     * doInBackground.
     */
    private class GetMyScores extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {

            // The list is reset at the start of each run, so a user without HistoryRoundScore gets
            // an empty list.
            totalScoreRounds = new ArrayList<>();
            ParseQuery<ParseObject> queryProfile = new ParseQuery<>("_User");
            // onCreate has read the user name from the intent; without one there is nothing to load
            if (currentUser==null){
                return null;
            }
            queryProfile.whereEqualTo("StatUser", currentUser);


            ArrayList<String> theKey = new ArrayList<String>();
            theKey.add("HistoryRoundScore");
            theKey.add("TotalScore");
            queryProfile.selectKeys(theKey);
            try {
                // If several records match, the loop keeps the last one's values. If none match,
                // the list stays empty and the total keeps its previous value, initially 0.
                playersStat = queryProfile.find();
                for (ParseObject userData : playersStat) {

                    // Without the field the list stays empty.
                    if (userData.has("HistoryRoundScore")) {
                        totalScoreRounds = (ArrayList<Number>) userData.get("HistoryRoundScore");
                    }
                    historyTotalScore = userData.getDouble("TotalScore");

                }
                // Views may only be touched on the main thread, so the results are handed over
                // here. A ParseException skips this step and only logs.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (totalScoreRounds == null) return;
                        historyTotalScoreUser.setText("" + historyTotalScore);
                        lvHistory.setAdapter(new SecondHistoryScorsAdapterPrivate(UserHistoryPrivate.this, totalScoreRounds, currentUser));
                    }
                });

            } catch (ParseException e) {
                Log.d("App", "Error: " + e.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void avoid){
        }
    }

}//end of class
