/*
 * Shows one user's score for each past round and their total score. onCreate binds the views,
 * reads the Username and Round extras and starts GetMyScores. GetMyScores queries the _User class
 * for rows whose StatUser equals that name, fetching only HistoryRoundScore and TotalScore. The
 * results are posted to the main thread, where the total is shown and the per-round list goes to
 * SecondHistoryScoresAdapter. round is a standalone helper that rounds a value to a given number
 * of decimal places.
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

public class UserHistory extends AppCompatActivity {
    @BindView(R.id.historyUserTitle)
    TextView userTitle;
    @BindView(R.id.historyTotalScoreUser)
    TextView historyTotalScoreUser;
    @BindView(R.id.lvHistory)
    ListView lvHistory;
    @BindView(R.id.backButtonUserHis)
    ImageView backButton;
    private double historyTotalScore;
    private String currentUser;
    private String currentRound;

    private List<ParseObject> playersStat;
    private ArrayList<String> playerNamesString;
    private double totalScoreDouble;
    private ArrayList<Number> totalScoreRounds;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_history);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ButterKnife.bind(UserHistory.this);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands off to the system back behaviour, so the on-screen button and the hardware
                // back key leave the same way.
                onBackPressed();
            }
        });
        currentUser = getIntent().getStringExtra("Username");
        currentRound = getIntent().getStringExtra("Round");
        // Started after the extras above are read; GetMyScores needs currentUser to be set.
        new GetMyScores().execute();
        userTitle.setText(currentUser);
    }
    /**
     * Scales by a power of ten, rounds to the nearest whole number and scales back: round(3.14159,
     * 2) gives 314.159, then 314, then 3.14. Negative places throw.
     */
    public static double round(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();

        long factor = (long) Math.pow(10, places);
        long tmp = Math.round(value * factor);
        return (double) tmp / factor;
    }
    private class GetMyScores extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            totalScoreRounds = new ArrayList<Number>();
            ParseQuery<ParseObject> queryProfile = new ParseQuery<ParseObject>("_User");
            // onCreate has read the user name from the intent; without one there is nothing to load
            if(currentUser == null){
                return null;
            }
                queryProfile.whereEqualTo("StatUser", currentUser);

            ArrayList<String> theKey = new ArrayList<String>();
            theKey.add("HistoryRoundScore");
            theKey.add("TotalScore");
            queryProfile.selectKeys(theKey);
            try {
                // find blocks until the server answers, which is why it runs in doInBackground; a
                // ParseException skips the view update entirely.
                playersStat = queryProfile.find();
                // With several matching users the last one's values are kept; with none, the list
                // stays empty and the total keeps its previous value.
                for (ParseObject userData : playersStat) {
                    // Expects the field to hold a list of numbers; without the field the list stays
                    // empty.
                    if (userData.has("HistoryRoundScore")) {
                        totalScoreRounds = (ArrayList<Number>)userData.get("HistoryRoundScore");
                    }
                    historyTotalScore = userData.getDouble("TotalScore");
                }
                // Views may only be changed on the main thread, so the results are posted there
                // from the background task.
                runOnUiThread(new Runnable(){
                    public void run(){
                        if (totalScoreRounds == null) return;
                        historyTotalScoreUser.setText(""+historyTotalScore);
                        lvHistory.setAdapter(new SecondHistoryScoresAdapter(UserHistory.this, totalScoreRounds, currentUser));
                    }
                });



            } catch (ParseException e) {
                Log.d("App", "Error: " + e.getMessage());
            }
            return null;

        }

        /**
         * Nothing to do here, since the views are updated by the Runnable posted from
         * doInBackground.
         */
        protected void onPostExecute(Void results) {

        }
    }
}
