/*
 * Lists the leagues the signed-in user belongs to. onCreate binds views and starts a background
 * task. The task first reads the user's LeaguesIn names from the _User class, then loads the
 * Leagues rows with those names into LeagueInfo objects. On the UI thread it hands that list to
 * MyLeaguesListAdapter.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.List;

public class MyLeagues extends AppCompatActivity {

    @BindView(R.id.backButtonPriMyL)
    ImageView backButton;
    @BindView(R.id.myLeaguesList)
    ListView myLeaguesList;

    /**
     * Holds the result of whichever query ran last: first the user rows, then the league rows.
     */
    private List<ParseObject> playersStat;

    ArrayList<String> leaguesName = new ArrayList<>();
    ArrayList<LeagueInfo> leaguesInfo = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_leagues);

        //Set full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        ButterKnife.bind(this);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        new getMyLeagues().execute();

    }

    private class getMyLeagues extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {

            // Fresh lists each run, so a repeated execution never appends to an earlier result.
            leaguesName = new ArrayList<>();
            leaguesInfo = new ArrayList<>();
            try {
                ParseQuery<ParseObject> getUserLeagues = ParseQuery.getQuery("_User");

                ArrayList<String> onlyKey = new ArrayList<>();
                onlyKey.add("LeaguesIn");
                getUserLeagues.whereEqualTo("username", ParseUser.getCurrentUser().getUsername());
                // Only the LeaguesIn column is fetched for rows whose username matches the current
                // user.
                getUserLeagues.selectKeys(onlyKey);

                playersStat = getUserLeagues.find();


                // If several rows match, the last one's list is kept. If none match, or the row has
                // no league list yet, leaguesName stays empty.
                for (ParseObject obj : playersStat) {
                    if (obj.has("LeaguesIn")) {
                        leaguesName = (ArrayList<String>) obj.get("LeaguesIn");
                    }
                }


                ParseQuery<ParseObject> getLeagueInfo = ParseQuery.getQuery("Leagues");

                getLeagueInfo.whereContainedIn("Name", leaguesName);

                playersStat = getLeagueInfo.find();
                for (ParseObject objL : playersStat) {

                    LeagueInfo league = new LeagueInfo();
                    league.setName(objL.getString("Name"));
                    ArrayList<String> usersLeague =  (ArrayList<String>) objL.get("UsersInLeague");
                    // Capacity text counts the member list against eight, e.g. five members give
                    // "5/8".
                    league.setSize(usersLeague.size()+"/8");
                    league.setUsersInLeague(usersLeague);

                    leaguesInfo.add(league);
                }
            } catch (ParseException e) {
                Log.d("App", "Error: " + e.getMessage());
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the UI thread after doInBackground, so the lists filled in the background
            // are complete when the adapter receives them.
            myLeaguesList.setAdapter(new MyLeaguesListAdapter(MyLeagues.this, leaguesInfo));
        }


    }
}
