/*
 * Shows the teams playing in the next upcoming round on a full-screen page, above a banner that
 * rotates ads. onCreate binds the views and takes three parallel ad lists from the launching
 * intent, or builds two built-in ads when reading the extras throws. It shows an ad, re-runs
 * updateAd every 5 seconds through h, then starts GetFixtures. On a background thread, GetFixtures
 * calls getCurrentRound, fetches the round record with that name and gathers its non-empty team
 * values for FixturesAdapter on the UI thread. Leaving opens MainPage with the ad lists, so the
 * rotation state carries over.
 */
package com.dorlevex.joe.lblfantasy;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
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
import java.util.Date;
import java.util.List;

public class Fixtures extends AppCompatActivity {


    //first try ads
    ArrayList<String> adsImg;
    ArrayList<String> adsLink;
    /**
     * One flag per ad, indexed like adsImg and adsLink: 0 means not yet shown in the current
     * cycle, 1 means shown; updateAd reads and resets them.
     */
    ArrayList<Integer> boolAds;
    int currIndex;


    /**
     * Name of the first round dated after now, written on the background thread by
     * getCurrentRound; stays null when no such round exists.
     */
    private String currentRound;
    Date theDate;

    @BindView(R.id.fixtureList)
    ListView fixtureList;

    @BindView(R.id.fixtureAdBanner)
    ImageView adBanner;

    @BindView(R.id.fixtureRoundTitle)
    TextView fixtureRoundTitle;

    @BindView(R.id.backButtonF)
    ImageView backButton;



    private List<ParseObject> playerRound;




    /**
     * Team names in pairs for the adapter: entries 0 and 1 are one fixture, 2 and 3 the next.
     */
    private ArrayList<String> teamFixturesList;




    /**
     * Does not call super, so the default back handling does not run; MainPage receives the ad
     * lists so its banner continues from the same flags.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, MainPage.class);
        intent.putStringArrayListExtra("adsImg",adsImg);
        intent.putStringArrayListExtra("adsLink",adsLink);
        intent.putIntegerArrayListExtra("boolAds",boolAds);
        startActivity(intent);


    }











    final Handler h = new Handler();

    @Override
    protected void onDestroy() {
        // The null token removes every pending callback, which ends the self-rescheduling banner
        // runnable; otherwise it keeps firing after the activity is destroyed.
        h.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fixtures);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);



        ButterKnife.bind(this);

        //first try ads
        try{
            // getExtras returns null when the intent carries no extras; the call on data then
            // throws and control moves to the fallback below.
            Bundle data = getIntent().getExtras();
            boolAds = data.getIntegerArrayList("boolAds");
            adsImg = data.getStringArrayList("adsImg");
            adsLink = data.getStringArrayList("adsLink");



        }catch (Exception e){
            // Two zeros for two fallback ads; the three lists must stay the same length because
            // updateAd indexes all of them with the same i.
            boolAds  = new ArrayList<Integer>();
            boolAds.add(0);
            boolAds.add(0);

            //starting ads
            adsImg = new ArrayList<String>();
            adsLink =new ArrayList<String>();


            adsImg.add("drawable/fibaasia");
            adsImg.add("drawable/basketcourbanner");

            adsLink.add("https://www.facebook.com/aseanbasketballleague/?fref=ts");
            adsLink.add("");


        }
        // Shows an ad at once; the runnable then posts itself again each time it runs, so the
        // banner changes every 5000 ms until onDestroy.
        updateAd();
        h.postDelayed(new Runnable() {

            @Override
            public void run() {
                updateAd();
                h.postDelayed(this, 5000);
            }
        }, 5000);

        // Active only until the next updateAd, which installs its own listener fixed to the ad it
        // shows.
        adBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String message = adsLink.get(currIndex);
                Uri uri = Uri.parse(message);

                if(!message.equals("")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }

            }
        });



        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Fixtures.this, MainPage.class);
                intent.putStringArrayListExtra("adsImg", adsImg);
                intent.putStringArrayListExtra("adsLink", adsLink);
                intent.putIntegerArrayListExtra("boolAds", boolAds);
                startActivity(intent);            }
        });


        // GetFixtures finds the current round first, off the UI thread.
        new GetFixtures().execute();

    }

    /**
     * Reads up to 200 rounds, oldest first, and takes the first one whose Date is later than now.
     * It sets theDate, currentRound and the title. If no round is later, currentRound stays null.
     * Query errors are logged.
     */
    public void getCurrentRound(){

        try{
            ParseQuery<ParseObject> getRounds = ParseQuery.getQuery("Rounds");
            // Rounds come sorted by Date ascending and capped at 200, so the first one later than
            // now is the nearest upcoming round.
            getRounds.setLimit(200);
            getRounds.orderByAscending("Date");

            playerRound = getRounds.find();
            for (ParseObject object : playerRound) {

                Date parseDate = object.getDate("Date");

                Date currentDate = new Date(System.currentTimeMillis());


                // Date.compareTo gives -1 when currentDate is earlier; a round dated exactly now
                // gives 0 and is skipped.
                if(currentDate.compareTo(parseDate)==-1){
                    //--  Current date is less than parse date


                    theDate = parseDate;
                    currentRound = object.getString("Name");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            fixtureRoundTitle.setText(currentRound);
                        }
                    });

                    break;


                }
            }

            Log.d(Results.class.getSimpleName(), "result is :" +  currentRound);

        }
        catch (ParseException e){
            Log.d("App", "Error: " + e.getMessage());
        }

    }


    /**
     * Shows the first ad whose flag is 0, marks it 1 and points banner taps at its link; if every
     * flag is already 1, it shows nothing new and resets all flags to 0. With two ads: [0,0] shows
     * ad 0 and becomes [1,0]; the next call shows ad 1, giving [1,1]; the next finds none and
     * resets to [0,0] while ad 1 stays on screen; the one after shows ad 0. So each cycle has one
     * tick with no change.
     */
    public  void  updateAd(){
        boolean adFound = false;
        for(int i = 0; i < boolAds.size(); i+=1){

                currIndex = i;
                if(boolAds.get(i) == 0){
                    int imgRess = getResources().getIdentifier(adsImg.get(i), null, getPackageName());
                    adBanner.setImageResource(imgRess);
                    // Copied into a final local so the listener keeps this ad's index even after
                    // currIndex moves on.
                    final int adIndex = i;
                    adBanner.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String message = adsLink.get(adIndex);
                            Uri uri = Uri.parse(message);
                            if(!message.equals("")) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                            }

                        }
                    });
                    boolAds.set(i,1);
                    adFound = true;
                    break;
                }
        }

        if( adFound == false){
            for(int x = 0; x < boolAds.size(); x+=1){
                boolAds.set(x,0);
            }
        }
    }



    /**
     * Parse find calls block, so both queries run in doInBackground and view changes go through
     * runOnUiThread.
     */
    private class GetFixtures extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            teamFixturesList = new ArrayList<>();
            try{
                ParseQuery<ParseObject> getRound = ParseQuery.getQuery("Rounds");

                getCurrentRound();
                // With no upcoming round there are no fixtures to show.
                if ( currentRound == null){
                    return null;
                }

                getRound.whereEqualTo("Name", currentRound);
                playerRound = getRound.find();

                for (ParseObject object : playerRound) {
                    String team1 = object.getString("Team_1");
                    String team2 = object.getString("Team_2");
                    String team3 = object.getString("Team_3");
                    String team4 = object.getString("Team_4");
                    String team5 = object.getString("Team_5");
                    String team6 = object.getString("Team_6");
                    String team7 = object.getString("Team_7");
                    String team8 = object.getString("Team_8");
                    String team9 = object.getString("Team_9");
                    String team10 = object.getString("Team_10");


                    // Empty slots are left out, and the adapter pairs whatever remains two by two
                    // in order.
                    if(!team1.isEmpty()){
                        teamFixturesList.add(team1);
                    }

                    if(!team2.isEmpty()){
                        teamFixturesList.add(team2);
                    }

                    if(!team3.isEmpty()){
                        teamFixturesList.add(team3);
                    }

                    if(!team4.isEmpty()){
                        teamFixturesList.add(team4);
                    }
                    if(!team5.isEmpty()){
                        teamFixturesList.add(team5);
                    }
                    if(!team6.isEmpty()){
                        teamFixturesList.add(team6);
                    }
                    if(!team7.isEmpty()){
                        teamFixturesList.add(team7);
                    }
                    if(!team8.isEmpty()){
                        teamFixturesList.add(team8);
                    }
                    if(!team9.isEmpty()){
                        teamFixturesList.add(team9);
                    }
                    if(!team10.isEmpty()){
                        teamFixturesList.add(team10);
                    }

                }

                    // Reached only when the name query succeeds; a ParseException from it skips
                    // this, and no adapter is set.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            fixtureList.setAdapter(new FixturesAdapter(Fixtures.this, teamFixturesList));
                        }
                    });

            } catch (com.parse.ParseException e) {
                Log.d("App", "Error: " + e.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
        }

    }


}
