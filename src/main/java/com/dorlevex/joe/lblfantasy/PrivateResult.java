/*
 * Shows the scores of one private league in three tabs: all-time totals, last-round scores, and
 * the current user's saved per-round history. onCreate binds the views, reads the member list and
 * league name from the Intent, and starts three loads. getAllScore's chained Parse callbacks fill
 * userScores and show the all-time list. GetThisRoundScore resolves the current round and the
 * user's StatUser name off the UI thread before collecting last-round scores. GetMyScoresFast
 * reads the stored history. Tab handlers swap which indicator bar is opaque and rebuild the list
 * adapter from these shared lists, and the delete icon removes the user from the league and the
 * league from the user.
 */
package com.dorlevex.joe.lblfantasy;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PrivateResult extends AppCompatActivity {

    //Variables
    private ArrayList<UserScores> userScores;
    /**
     * Last-round rows for the league. It starts empty so the This Round tab can build an adapter
     * before GetThisRoundScore finishes, and it is replaced in that task's onPostExecute.
     */
    private ArrayList<UserScores> userScoresRound = new ArrayList<UserScores>();
    /**
     * StatUser names of the league members, taken from the launching Intent; both score queries
     * limit _User rows to these names.
     */
    private ArrayList<String> usersInLeague;
    /**
     * Per-round totals for the My Score tab, round 1 first. GetMyScoresFast reads them from the
     * saved HistoryRoundScore field, and GetMyScores computes them.
     */
    private ArrayList<Number> totalScoreRounds;
    private ArrayList<String> playerNamesString;
    List<ParseObject> playerRound;
    List<ParseObject> playersStat;
    /**
     * Round name with spaces turned into underscores, used as a Player column key and passed to
     * the adapters. Empty means not yet resolved, and getCurrentRound only queries while it is
     * empty.
     */
    String currentRound="";
    private double totalScoreDouble;
    private double thisRoundScoreDouble;
    private double totalScoreTitleDouble;
    /**
     * Both flags start true and flip to false once the user's own total or last-round score has
     * been read. The tab handlers write the header score only when the matching flag is false, so
     * no placeholder zero is shown before the data arrives.
     */
    private boolean switchTotalScore;
    private boolean switchThisRoundScore;
    /**
     * True only while the My Score tab is selected. checkMyPRogress exposes it so a history load
     * knows whether to refresh the shown adapter.
     */
    private boolean myHistoryProgress = false;
    /**
     * statUser is the current user's StatUser name, set by getStatUser inside GetThisRoundScore
     * and used to find the member entry to remove when the user leaves the league.
     */
    private String statUser, leagueName;
    Date theDate;

    //Set Screen Variables
    @BindView(R.id.privateresultAdBanner) ImageView adBanner;
    @BindView(R.id.resultsListPrivate) ListView resultsListPrivate;
    @BindView(R.id.totalScorePrivate) TextView totalScore;
    @BindView(R.id.currentResultTitlePrivate) TextView currentTitle;
    @BindView(R.id.backButtonPriR) ImageView backButton;
    @BindView(R.id.allTimeStatePrivate) TextView allTimeState;
    @BindView(R.id.thisRoundStatePrivate) TextView thisRoundState;
    @BindView(R.id.myScoreStatePrivate) TextView myScoreState;

    @BindView(R.id.progAllTimePrivate) ProgressBar progAllTime;
    @BindView(R.id.progThisRoundPrivate) ProgressBar progThisRound;
    @BindView(R.id.progMyScorePrivate) ProgressBar progMyScore;
    @BindView(R.id.switchProgressPrivate) ProgressBar switchProgress;
    @BindView(R.id.deleteLeagueImg)  ImageView deleteLeagueImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind. bind must run before any listener is
        // attached, because the annotated fields are null until then.
        setContentView(R.layout.activity_rivate_result);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //Hook Butterknife for better use of variables
        ButterKnife.bind(this);

        //A back Button to return to the previous page
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });

        //Hide the switch progress until a list is shown
        switchProgress.setVisibility(View.INVISIBLE);

        //Get the users in this private league and the league name passed over
        usersInLeague = getIntent().getStringArrayListExtra("UsersInLeague");
        // leagueName selects the Leagues row to update and the LeaguesIn entry that is removed
        // when the user leaves.
        leagueName = getIntent().getStringExtra("leagueName");


        //GetThisRoundScore first gets the current round and the LBL user name of the current user
        adBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the banner opens a fixed web page in whatever app handles ACTION_VIEW
                // for that URI.
                Uri uri = Uri.parse("https://www.facebook.com/aseanbasketballleague/?fref=ts");
                Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                startActivity(intent);
            }
        });
        //check which of the scores Total Score or Score of this Round was Set Successfully to edit UI
        switchTotalScore = true;
        switchThisRoundScore = true;
        //Launch 2 scores use API
        getAllScore();
        // getAllScore returns at once because its queries run in the background. GetThisRoundScore
        // blocks on its own worker thread while it resolves the round and StatUser, then loads
        // last-round scores.
        GetThisRoundScore getThisRoundScore = new GetThisRoundScore();
        getThisRoundScore.execute();

        //Get the saved history of round scores of the current user
        GetMyScoresFast getMyScoresHistoryFast = new GetMyScoresFast();
        getMyScoresHistoryFast.execute();

        //delete this league
        deleteLeagueImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the positive button does any work; the negative button just lets the dialog
                // close.
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which){
                            case DialogInterface.BUTTON_POSITIVE:
                                //remove the user from the league and the league from the user
                                ParseQuery joinLeague = new ParseQuery("Leagues");
                                joinLeague.whereEqualTo("Name",leagueName);
                                joinLeague.findInBackground(new FindCallback<ParseObject>() {
                                    @Override
                                    public void done(List<ParseObject> objects, ParseException e) {
                                        if(e == null){
                                            for (ParseObject userData:objects){
                                                ArrayList<String> usersInDaLeague = (ArrayList)userData.get("UsersInLeague");
                                                // Removes only the first entry equal to statUser and
                                                // then stops, so a name listed twice keeps one copy.
                                                // While statUser is still null no entry matches, and
                                                // the list is saved unchanged.
                                                for(int y = 0;y<usersInDaLeague.size();y++){
                                                    if(usersInDaLeague.get(y).equals(statUser)){
                                                        usersInDaLeague.remove(y);
                                                        break;
                                                    }
                                                }
                                                userData.put("UsersInLeague", usersInDaLeague);
                                                userData.saveInBackground();
                                            }
                                            // The user-row query starts only after the league
                                            // query succeeds; on a league query error nothing
                                            // changes and the screen stays open.
                                            ParseQuery joinLeagueUser = ParseQuery.getQuery("_User");
                                            joinLeagueUser.whereEqualTo("username", ParseUser.getCurrentUser().getUsername());
                                            joinLeagueUser.findInBackground(new FindCallback<ParseObject>() {
                                                @Override
                                                public void done(List<ParseObject> objects, ParseException e) {
                                                    if(e==null){
                                                        for(ParseObject userData:objects){
                                                            ArrayList<String>leaguesIn = (ArrayList)userData.get("LeaguesIn");
                                                            // Same first-match removal as above, this time
                                                            // dropping leagueName from the user's LeaguesIn
                                                            // list.
                                                            for(int y = 0;y<leaguesIn.size();y++){
                                                                if(leaguesIn.get(y).equals(leagueName)){
                                                                    leaguesIn.remove(y);
                                                                    break;
                                                                }
                                                            }
                                                            userData.put("LeaguesIn", leaguesIn);
                                                            userData.saveInBackground();
                                                            // The saves are started but not awaited, so
                                                            // LeaguesMainPage opens while they may still be in
                                                            // flight; one start happens per matching user row.
                                                            Intent intent = new Intent(PrivateResult.this,LeaguesMainPage.class);
                                                            startActivity(intent);
                                                        }
                                                    }
                                                }
                                            });
                                        }
                                    }
                                });

                                break;

                            case DialogInterface.BUTTON_NEGATIVE:
                                break;
                        }
                    }
                };
                // One listener serves both buttons and tells them apart by the which argument.
                AlertDialog.Builder builder = new AlertDialog.Builder(PrivateResult.this);
                builder.setMessage("Do you want to exit this League ?").setPositiveButton("Yes", dialogClickListener)
                        .setNegativeButton("No", dialogClickListener).show();
            }
        });

        //if This Round Button is Clicked, Clear out alpha and show progress for the This Round
        thisRoundState.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Only the bar under the selected tab is made opaque. The list is hidden and the
                // spinner shown, and setThisRoundList reverses that at once because the round rows
                // are already in memory.
                progAllTime.setAlpha(0);
                progMyScore.setAlpha(0);
                progThisRound.setAlpha(1);
                resultsListPrivate.setVisibility(View.INVISIBLE);
                switchProgress.setVisibility(View.VISIBLE);
                myHistoryProgress=false;
                currentTitle.setText("my score for this round");
                setThisRoundList();
                // The header shows the unrounded last-round score once the user's row has been
                // read.
                if(!switchThisRoundScore)totalScore.setText(""+thisRoundScoreDouble);
            }
        });
        //if All Time Button is Clicked, Clear out alpha and show progress for the All Time Button
        allTimeState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progAllTime.setAlpha(1);
                progMyScore.setAlpha(0);
                progThisRound.setAlpha(0);
                switchProgress.setVisibility(View.VISIBLE);
                resultsListPrivate.setVisibility(View.INVISIBLE);
                myHistoryProgress=false;
                currentTitle.setText("my total points");
                // totalScoreTitleDouble is the value getAllScore rounds to 2 places when it first
                // shows it.
                if(!switchTotalScore)totalScore.setText(""+totalScoreTitleDouble);
                setAllRoundList();
            }
        });
    }

    //Method to create Adapter of THIS ROUND
    public void setThisRoundList(){
        // Each call builds a fresh adapter over the current userScoresRound list in thisRound mode
        // and swaps the spinner back for the list.
        resultsListPrivate.setVisibility(View.VISIBLE);
        switchProgress.setVisibility(View.INVISIBLE);
        ResultsAdapterPrivate resultsAdapter = new ResultsAdapterPrivate(this,userScoresRound,"thisRound",currentRound);
        resultsListPrivate.setAdapter(resultsAdapter);
    }
    //Method to create Adapter of ALL TIME
    public void setAllRoundList() {
        resultsListPrivate.setVisibility(View.VISIBLE);
        switchProgress.setVisibility(View.INVISIBLE);
        // Same as setThisRoundList but over userScores in AllScore mode; rows keep the descending
        // TotalScore order from getAllScore's query.
        ResultsAdapterPrivate resultsAdapter = new ResultsAdapterPrivate(this, userScores,"AllScore",currentRound);
        resultsListPrivate.setAdapter(resultsAdapter);
    }
    //Method to create Adapter of My History
    public void setHistoryRoundList(){
        resultsListPrivate.setVisibility(View.VISIBLE);
        switchProgress.setVisibility(View.INVISIBLE);
        // Unlike the other two adapters, this one takes the list of round totals rather than
        // UserScores rows.
        HistoryScoresAdapterPrivate historyScoresAdapter = new HistoryScoresAdapterPrivate(this,totalScoreRounds,currentRound);
        resultsListPrivate.setAdapter(historyScoresAdapter);
    }

    //method to get Total Score of the User
    public void getAllScore(){
        // Reset before querying so rows from an earlier call are not shown again; the second query
        // appends into this list.
        userScores = new ArrayList<UserScores>();
        ParseQuery<ParseObject> getUserScore = ParseQuery.getQuery("_User");

        //Restrict search to only Current User
        getUserScore.whereEqualTo("username", ParseUser.getCurrentUser().getUsername());
        // Two chained background queries: first the user's own row for the header, then, only if
        // that succeeded, every league member ordered by TotalScore.
        getUserScore.findInBackground(new FindCallback<ParseObject>() {
            public void done(List<ParseObject> parseobjects, ParseException e) {
                if (e == null) {
                    for (ParseObject object : parseobjects) {
                        double objTotalScore = object.getDouble("TotalScore");
                        totalScoreTitleDouble = objTotalScore;
                        // Only the first matching row flips the flag and posts the header update.
                        // The runnable rounds the value, e.g. 123.456 becomes 12345.6, then 12346,
                        // then 123.46.
                        if(switchTotalScore){
                            switchTotalScore = false;
                            runOnUiThread(new Runnable() { @Override public void run() {
                                totalScoreTitleDouble = round(totalScoreTitleDouble,2);
                                totalScore.setText(""+totalScoreTitleDouble);
                            } });

                        }
                    }

                    //Get the total scores of all users in this league
                    ParseQuery<ParseObject> getPlayers = ParseQuery.getQuery("_User");
                    getPlayers.orderByDescending("TotalScore");
                    // Matches rows whose StatUser is any name in usersInLeague; a member without a
                    // _User row is simply absent from the list.
                    getPlayers.whereContainedIn("StatUser",usersInLeague);
                    getPlayers.findInBackground(new FindCallback<ParseObject>() {
                        public void done(List<ParseObject> parseobjects, ParseException e) {
                            if (e == null) {
                                for (ParseObject object : parseobjects) {
                                    UserScores userScore = new UserScores();
                                    String objUsername = object.getString("StatUser");
                                    userScore.setUserName(objUsername);

                                    double objTotalScore = object.getDouble("TotalScore");
                                    userScore.setTotalScore(objTotalScore);

                                    userScores.add(userScore);
                                }
                                // The list is shown here in All Time mode whichever tab is
                                // selected when the results arrive.
                                switchProgress.setVisibility(View.INVISIBLE);
                                resultsListPrivate.setVisibility(View.VISIBLE);
                                resultsListPrivate.setAdapter(new ResultsAdapterPrivate(PrivateResult.this,  userScores, "AllScore",currentRound));

                            } else {
                                // Errors are only logged, and the list is left as it was.
                                Log.d("App", "Error: " + e.getMessage());
                            }
                        }
                    });
                }
            }
        });
    }

    //method to get the currentRound
    public void getCurrentRound() {
        // Runs only while currentRound is empty, off the UI thread in GetThisRoundScore. find()
        // waits for the server, so the round is known before that task's own queries run.
        if(currentRound.equals("")) {
            try {
                ParseQuery<ParseObject> getRounds = ParseQuery.getQuery("Rounds");
                // Fetches up to 200 rounds, newest Date first.
                getRounds.setLimit(200);
                getRounds.orderByDescending("Date");
                playerRound = getRounds.find();

                for (ParseObject object : playerRound) {
                    Date parseDate = object.getDate("Date");
                    Date currentDate = new Date(System.currentTimeMillis());
                    // Date.compareTo returns 1 when now is after the round date, so the first such
                    // row in descending order is the latest round that has already begun. For
                    // example, with rows R7 (future), R6 (past), R5 (past), R7 is skipped and R6
                    // is taken.
                    int compareDateResult = currentDate.compareTo(parseDate);
                    if (compareDateResult == 1) {
                        theDate = parseDate;
                        currentRound = object.getString("Name");
                        // A name such as "Round 6" becomes "Round_6", the form used as a Player
                        // column and parsed by GetMyScores. If no round lies in the past,
                        // currentRound stays empty and the next call queries again.
                        currentRound = currentRound.replace(" ", "_");
                        break;
                    }
                }
                Log.d(Results.class.getSimpleName(), "result is :" + currentRound);
            } catch (ParseException e) {
                Log.d("App", "Error: " + e.getMessage());
            }
        }
    }
    /**
     * Scales by 10^places, rounds to the nearest long with Math.round and scales back:
     * round(3.14159, 2) gives 314.159, then 314, then 3.14. Negative places are rejected, and very
     * large products saturate at Long.MAX_VALUE inside Math.round.
     */
    public static double round(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();

        long factor = (long) Math.pow(10, places);
        long tmp = Math.round(value * factor);
        return (double) tmp / factor;
    }
    //method to get LBL User String Name
    public void getStatUser(){
        //Get the statUser name Only then we can figure the current user its rank against the other user
        ParseQuery queryStat = new ParseQuery<>("_User");
        // Only StatUser is fetched. find() waits for the server; it runs off the UI thread in
        // GetThisRoundScore.
        ArrayList<String> theKey = new ArrayList<>();
        theKey.add("StatUser");
        queryStat.selectKeys(theKey);
        queryStat.whereEqualTo("username", ParseUser.getCurrentUser().getUsername());
        try {
            playersStat = queryStat.find();
            // If several rows match, the last StatUser wins. On no match, no StatUser or a
            // ParseException, statUser stays null and leaving a league removes no member entry.
            for(ParseObject userData:playersStat){
                if (userData.has("StatUser")) {
                    statUser = userData.getString("StatUser");
                }
            }
        } catch (ParseException e) {
            Log.d("App", "Error: " + e.getMessage());
        }
    }
    /**
     * Read by GetMyScores from its worker thread to decide whether to refresh the visible history
     * adapter.
     */
    public boolean checkMyPRogress(){
        return myHistoryProgress;
    }
    //Async task to get this Round Scores
    private class GetThisRoundScore extends AsyncTask<Void,Void,Void>{
        // Filled off the UI thread; the This Round tab gets it in onPostExecute.
        private ArrayList<UserScores> roundRows = new ArrayList<UserScores>();

        @Override
        protected Void doInBackground(Void... params) {
            // Order matters here: the round and StatUser are resolved first with blocking finds.
            // getCurrentRound does nothing once currentRound is set, so later runs reuse it.
            getCurrentRound();
            getStatUser();
            // Until onPostExecute runs, the This Round tab shows this empty list.
            userScoresRound = new ArrayList<UserScores>();
            try {
                //Get the Round Score of the current User
                ParseQuery<ParseObject> getUserScore = ParseQuery.getQuery("_User");

                //Restrict search to only Current User
                getUserScore.whereEqualTo("username", ParseUser.getCurrentUser().getUsername());

                    playersStat = getUserScore.find();
                    for (ParseObject object : playersStat) {
                        double objTotalScore = object.getDouble("LastScore");
                        thisRoundScoreDouble = objTotalScore;
                        // The flag flips once any row for the user is found; the header then shows
                        // the last such row's LastScore.
                        if(switchThisRoundScore){
                            switchThisRoundScore = false;
                        }
                    }
                //Get the last round scores of all users in this league
                ParseQuery<ParseObject> getPlayers = ParseQuery.getQuery("_User");
                // Same member filter as getAllScore, but ranked by LastScore in descending order.
                getPlayers.orderByDescending("LastScore");
                getPlayers.whereContainedIn("StatUser",usersInLeague);

                    playersStat = getPlayers.find();
                    for (ParseObject object : playersStat) {
                        UserScores userScore = new UserScores();
                        String objUsername = object.getString("StatUser");
                        userScore.setUserName(objUsername);

                        double objTotalScore = object.getDouble("LastScore");
                        userScore.setTotalScore(objTotalScore);

                        roundRows.add(userScore);
                    }
            } catch (ParseException e) {
                // A ParseException from either find skips the rest of the work, but rows collected
                // before it are still published.
                Log.d("App", "Error: " + e.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Publishing on the UI thread, after all rows are added, keeps the tab from reading
            // the list while it is being filled.
            userScoresRound = roundRows;

            // Registers a listener with the same body as the one set in onCreate.
            thisRoundState.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    progAllTime.setAlpha(0);
                    progMyScore.setAlpha(0);
                    progThisRound.setAlpha(1);
                    resultsListPrivate.setVisibility(View.INVISIBLE);
                    switchProgress.setVisibility(View.VISIBLE);
                    myHistoryProgress=false;
                    currentTitle.setText("my score for this round");
                    setThisRoundList();
                    if(!switchThisRoundScore)totalScore.setText(""+thisRoundScoreDouble);
                }
            });
        }
    }
    //Async task to get the All Scores
    private class GetAllScore extends AsyncTask<Void,Void,Void>{

        @Override
        protected Void doInBackground(Void... params) {
            // getAllScore only starts background queries, so this task finishes before any scores
            // arrive and its onPostExecute has nothing to wait for.
            getAllScore();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

        }
    }

    //Async task to compute the History Scores of my Rounds
    private class GetMyScores extends AsyncTask<Void,Void,Void>{

        @Override
        protected Void doInBackground(Void... params) {

            // Parses the round number after the first underscore: "Round_12" gives index 5, the
            // substring starts at 6, so there are 12 rounds. With no underscore, indexOf gives -1,
            // plus 1 is 0, and the whole string must be a number. An empty currentRound throws
            // NumberFormatException.
            int indexofUnder = currentRound.indexOf('_');
            indexofUnder = indexofUnder+1;
            String numberRoundsString = currentRound.substring(indexofUnder);
            int numberRounds = Integer.valueOf(numberRoundsString);
            totalScoreRounds = new ArrayList<>();

            for(int i =1;i<=numberRounds;i++){

                totalScoreDouble = 0;

                // Builds the user field name for round i, e.g. Round3Players, which holds that
                // round's player names.
                String roundParseString = "Round";
                roundParseString = roundParseString+i;
                roundParseString = roundParseString+"Players";

                //Get the current user's profile
                ParseQuery<ParseObject> queryProfile = new ParseQuery<ParseObject>("_User");
                queryProfile.whereEqualTo("username", ParseUser.getCurrentUser().getUsername());
                try {
                    playersStat = queryProfile.find();
                    for (ParseObject userData : playersStat) {
                        playerNamesString = (ArrayList) userData.get(roundParseString);
                       // A round with no saved team counts as an empty list and adds a total of 0.
                       if(playerNamesString == null){
                           playerNamesString = new ArrayList<>();
                       }
                        for (int j = 0; j < playerNamesString.size(); j++) {
                            ParseQuery<ParseObject> queryProfile1 = new ParseQuery<ParseObject>("Player");
                            queryProfile1.whereEqualTo("Name", playerNamesString.get(j));
                            ArrayList<String> keysPlayers = new ArrayList<>();
                            // Only the column named by currentRound is fetched from each Player
                            // row.
                            keysPlayers.add(currentRound);
                            queryProfile1.selectKeys(keysPlayers);
                                playersStat = queryProfile1.find();
                                for (ParseObject userData2 : playersStat) {
                                    double playerScore = userData2.getDouble(currentRound);
                                    // The first name in the list scores 1.2 times, e.g. 15.5
                                    // becomes 18.6, before rounding to 2 places and adding to the
                                    // round total.
                                    if (j == 0) {
                                        playerScore = playerScore * 1.2;
                                    }
                                    playerScore = round(playerScore, 2);
                                    totalScoreDouble = totalScoreDouble + playerScore;
                                }
                        }

                        // One total is added per matching user row per round, so a single row
                        // yields numberRounds entries, round 1 first.
                        totalScoreRounds.add(totalScoreDouble);
                        // The UI refresh is posted only while the My Score tab is open. The flag
                        // is checked again on the UI thread because the tab may change before the
                        // runnable runs.
                        if(checkMyPRogress()){
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(checkMyPRogress())((HistoryScoresAdapter)resultsListPrivate.getAdapter()).notifyDataSetChanged();
                                }
                            });
                        }
                    }
                } catch (ParseException e) {

                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Clears the My Score flag when the task ends.
            myHistoryProgress = false;
        }
    }
    //Async task with saved Values for History
    private class GetMyScoresFast extends AsyncTask<Void,Void,Void>{

        @Override
        protected Void doInBackground(Void... params) {
            // Reset first so a failed or empty query leaves an empty history rather than a stale
            // one.
            totalScoreRounds = new ArrayList<>();
            //Get Current Player Stats
            ParseQuery<ParseObject> queryProfile = new ParseQuery<>("_User");
            queryProfile.whereEqualTo("username", ParseUser.getCurrentUser().getUsername());
            try {
                playersStat = queryProfile.find();
                for (ParseObject userData : playersStat) {
                    // The stored HistoryRoundScore array replaces the list outright; with several
                    // matching rows, the last one wins.
                    totalScoreRounds = (ArrayList)userData.get("HistoryRoundScore");
                }
            } catch (ParseException e) {

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            myHistoryProgress = false;
            // The My Score listener is attached only now, so the tab can be opened only after the
            // history has loaded.
            myScoreState.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    progAllTime.setAlpha(0);
                    progMyScore.setAlpha(1);
                    progThisRound.setAlpha(0);
                    switchProgress.setVisibility(View.VISIBLE);
                    resultsListPrivate.setVisibility(View.INVISIBLE);
                    // Marks the history tab as shown, which GetMyScores checks before refreshing
                    // the adapter.
                    myHistoryProgress=true;
                    currentTitle.setText("my total points");
                    if(!switchTotalScore)totalScore.setText(""+totalScoreTitleDouble);
                    setHistoryRoundList();
                }
            });
        }

    }




}
