/*
 * Shows players ranked by their score for the last confirmed round, switchable between all players
 * and only those with Foreigner false, under an ad banner that changes every five seconds.
 * onCreate binds the views, loads the ad lists from the intent or builds a default pair, and
 * starts the rotation on Handler h. It then sets the click listeners and starts GetRound. GetRound
 * reads ConfirmRound objects to set currentRound, and only then starts GetList and GetLebanese,
 * whose Parse callbacks fill playersList and playersListLeb. Leaving the screen starts MainPage
 * and hands over the ad lists so the rotation carries on there.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Statistics extends AppCompatActivity {
    Date theDate;
    @BindView(R.id.statLv)
    ListView statLv;
    @BindView(R.id.globalImage)
    ImageView globalImage;
    @BindView(R.id.backButtonS)
    ImageView backButton;
    /**
     * Starts as an empty list rather than null, so the globe click check can call isEmpty before
     * GetLebanese has run.
     */
    private ArrayList<Player> playersListLeb = new ArrayList<Player>();
    /**
     * Null until GetList runs; the globe click reads it only once switchOn is true.
     */
    private ArrayList<Player> playersList;
    /**
     * True while the filtered list is shown; GetList also reads it to decide whether to add the
     * Foreigner filter.
     */
    private boolean switchOn = false;
    String previousRound;
    String currentRound;
    List<ParseObject> playersStat;

    @BindView(R.id.statAdBanner)
    ImageView adBanner;
    /**
     * adsImg, adsLink and boolAds are parallel lists indexed alike; boolAds holds 1 for an ad
     * already shown in the current cycle.
     */
    ArrayList<String> adsImg;
    ArrayList<String> adsLink;
    ArrayList<Integer> boolAds;
    /**
     * Set by updateAd's loop and read by the banner listener installed in onCreate, which stays in
     * force until the first scheduled updateAd replaces it.
     */
    int currIndex;
    /**
     * Does not call super, so this activity is not finished here; MainPage is started with the ad
     * lists so it continues the same rotation.
     */
    @Override
    public void onBackPressed(){
        Intent intentBack = new Intent(Statistics.this, MainPage.class);
        intentBack.putStringArrayListExtra("adsImg", adsImg);
        intentBack.putStringArrayListExtra("adsLink", adsLink);
        intentBack.putIntegerArrayListExtra("boolAds",boolAds);

        startActivity(intentBack);
    }

    /**
     * Drives the banner rotation; onDestroy removes its callbacks so the self-reposting Runnable
     * stops with the activity.
     */
    final Handler h = new Handler();

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback and message on this handler.
        h.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ButterKnife.bind(Statistics.this);


        // When the intent carries no extras, getExtras returns null and the next call throws, so
        // the catch builds the default two-ad set instead.
        try {
            Bundle extras = getIntent().getExtras();
            boolAds = extras.getIntegerArrayList("boolAds");
            adsImg = extras.getStringArrayList("adsImg");
            adsLink = extras.getStringArrayList("adsLink");

        }catch (Exception ex){
            boolAds = new ArrayList<>();
            boolAds.add(0); //1 if it has been displayed, 0 if not displayed yet
            boolAds.add(0);

            adsImg = new ArrayList<>();
            adsLink = new ArrayList<>();

            // Names are in type/name form so updateAd can resolve them with getIdentifier against
            // the package name.
            adsImg.add("drawable/fibaasia");
            adsImg.add("drawable/basketcourbanner");

            adsLink.add("https://www.facebook.com/aseanbasketballleague/?fref=ts");
            // An empty link makes the banner show its image without opening anything on click.
            adsLink.add("");

        }
        // Shows an ad at once; the Runnable then reposts itself, so updateAd runs every 5000 ms
        // from five seconds on until onDestroy.
        updateAd();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateAd();
                h.postDelayed(this, 5000);
            }
        }, 5000);
        adBanner.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                String url =adsLink.get(currIndex);
                Uri uriUrl = Uri.parse(url);
                if(!url.equals("")) {
                    Intent intentUrl = new Intent(Intent.ACTION_VIEW, uriUrl);
                    startActivity(intentUrl);
                }
            }
        });

        globalImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping switches to the other list, but only if that list is non-empty: with the
                // full list shown and playersListLeb still empty, the tap does nothing.
                if(!switchOn && !playersListLeb.isEmpty()){
                    switchOn = true;
                    globalImage.setImageResource(R.drawable.redflag);
                    statLv.setAdapter(new StatisticsAdapter(Statistics.this, playersListLeb));
                }
                else if(switchOn && !playersList.isEmpty()){
                    switchOn = false;
                    globalImage.setImageResource(R.drawable.globe);
                    statLv.setAdapter(new StatisticsAdapter(Statistics.this, playersList));
                }

            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentBack = new Intent(Statistics.this, MainPage.class);
                intentBack.putStringArrayListExtra("adsImg", adsImg);
                intentBack.putStringArrayListExtra("adsLink", adsLink);
                intentBack.putIntegerArrayListExtra("boolAds",boolAds);

                startActivity(intentBack);
            }
        });
        // Round detection has to finish before the player queries, since they order by the column
        // named in currentRound.
        new GetRound().execute();

    }
    /**
     * Shows the first ad whose boolAds entry is 0, marks it 1 and points the banner click at its
     * link. When every entry is 1 it resets them all to 0 and calls itself, which then picks index
     * 0. With two ads: [0,0] shows ad 0 giving [1,0], then ad 1 giving [1,1], then it resets and
     * shows ad 0 again.
     */
    public void updateAd(){
        boolean adFound = false;
        for(int x=0;x < boolAds.size(); x++){
            currIndex = x;
            if(boolAds.get(x) == 0){
                int imgRes = getResources().getIdentifier(adsImg.get(x), null, getPackageName());
                adBanner.setImageResource(imgRes);
                // The anonymous listener needs a final copy of x; it keeps this ad's index even
                // after later calls change currIndex.
                final int adIndex = x;
                adBanner.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v){
                        String url =adsLink.get(adIndex);
                        Uri uriUrl = Uri.parse(url);
                        if(!url.equals("")) {
                            Intent intentUrl = new Intent(Intent.ACTION_VIEW, uriUrl);
                            startActivity(intentUrl);
                        }
                    }
                });
                boolAds.set(x,1); // denotes that it has been shown
                adFound = true;
                break;
            }
        }
        if(!adFound){
            for(int x = 0; x < boolAds.size();x++){
                boolAds.set(x,0);
            }
            updateAd();
        }
    }

    /**
     * doInBackground only builds and sends the query; findInBackground returns at once and the
     * results arrive later in done, so onPostExecute has nothing to handle.
     */
    private class GetList extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            playersList = new ArrayList<Player>();
            // Round_0 means no round is confirmed yet: no query runs, the list stays empty and no
            // adapter is set.
            if(!currentRound.equals("Round_0")) {
                ParseQuery<ParseObject> getPlayers = ParseQuery.getQuery("Player");
                // Highest score in the current round's column first, capped at 200 players.
                getPlayers.orderByDescending(currentRound);
                if(switchOn){
                    getPlayers.whereEqualTo("Foreigner", false);
                }
                getPlayers.setLimit(200);


                getPlayers.findInBackground(new FindCallback<ParseObject>() {
                    public void done(List<ParseObject> scoreList, ParseException e) {
                        if (e == null) {

                            for(ParseObject object : scoreList){
                                Player playerObject = new Player();
                                playerObject.setName(object.getString("Name").toString());
                                playerObject.setAvgEfficiency(object.getDouble(currentRound));
                                playersList.add(playerObject);

                            }

                            // Only this task sets the adapter; GetLebanese just fills its list,
                            // which appears when the globe is tapped.
                            statLv.setAdapter(new StatisticsAdapter(Statistics.this, playersList));
                        } else {
                            Log.d("App", "Error: " + e.getMessage());
                        }
                    }
                });
            }

            return null;
        }
        protected void onPostExecute(Void results) {

        }
    }
    private class GetLebanese extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            // Replaced by a fresh empty list before querying, so a globe tap before done arrives
            // sees it empty and does nothing.
            playersListLeb = new ArrayList<Player>();
            if(!currentRound.equals("Round_0")) {
                ParseQuery<ParseObject> getPlayers = ParseQuery.getQuery("Player");
                getPlayers.orderByDescending(currentRound);
                getPlayers.whereEqualTo("Foreigner", false);
                getPlayers.setLimit(200);


                getPlayers.findInBackground(new FindCallback<ParseObject>() {
                    public void done(List<ParseObject> scoreList, ParseException e) {
                        if (e == null) {

                            for(ParseObject object : scoreList){
                                Player playerObject = new Player();
                                playerObject.setName(object.getString("Name").toString());
                                playerObject.setAvgEfficiency(object.getDouble(currentRound));
                                playersListLeb.add(playerObject);

                            }

                        } else {
                            Log.d("App", "Error: " + e.getMessage());
                        }
                    }
                });
            }

            return null;
        }
        protected void onPostExecute(Void results) {

        }
    }
    private class GetRound extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            ParseQuery<ParseObject> getRounds = ParseQuery.getQuery("ConfirmRound");
            getRounds.findInBackground(new FindCallback<ParseObject>() {
                public void done(List<ParseObject> roundList, ParseException e) {
                    if (e == null) {
                        // Reset on each successful answer; it stays Round_0 unless some object has
                        // confirmround above 1.
                        currentRound = "Round_0";
                        for(ParseObject roundObject : roundList) {
                            int confirmRound = roundObject.getInt("confirmround");
                            // A confirmed round of 5 gives Round_4; a value of 1 or less leaves
                            // currentRound as it was.
                            if(confirmRound > 1){
                                int lastRound = confirmRound - 1;
                                currentRound = "Round_";
                                currentRound = currentRound + lastRound;


                            }
                            // Started once per ConfirmRound object, so N objects run both queries
                            // N times and zero objects run none, leaving the list empty.
                            new GetList().execute();
                            new GetLebanese().execute();

                        }
                    } else {
                        Log.d("App", "Error: " + e.getMessage());                    }
                }
            });
            return null;
        }
        protected void onPostExecute(Void results) {

        }
    }

}
