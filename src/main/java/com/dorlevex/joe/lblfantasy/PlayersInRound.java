/*
 * Shows one user's squad for a chosen round: up to eight names, pictures and per-player round
 * scores with the round's bonus applied, plus the round total, under a rotating ad banner.
 * onCreate binds the views, starts a 5-second ad rotation on a Handler that onDestroy stops, and
 * launches GetBonusState. GetBonusState reads the bonus for the round into bonusState and only
 * then starts GetPlayersList, which depends on that value. GetPlayersList loads the squad names
 * from the displayed user's row, fetches their scores from the Player table, scores them by bonus
 * state, puts the scores back into squad order and fills the slots and the total. The round and
 * user come from the Round and Username intent extras.
 */
package com.dorlevex.joe.lblfantasy;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The BindView fields are null until ButterKnife.bind runs in onCreate. They are package-private
 * because the binder assigns them directly.
 */
public class PlayersInRound extends AppCompatActivity {
    @BindView(R.id.roundIdNumber)
    TextView roundNumber;
    @BindView(R.id.Player1ImgRound)
    CircleImageView player1Img;
    @BindView(R.id.player1NameRound)
    TextView player1Name;
    @BindView(R.id.player1RoundScore)
    TextView player1Score;
    @BindView(R.id.Player2ImgRound)
    CircleImageView player2Img;
    @BindView(R.id.player2NameRound)
    TextView player2Name;
    @BindView(R.id.player2RoundScore)
    TextView player2Score;
    @BindView(R.id.Player3ImgRound)
    CircleImageView player3Img;
    @BindView(R.id.player3NameRound)
    TextView player3Name;
    @BindView(R.id.player3RoundScore)
    TextView player3Score;
    @BindView(R.id.backButtonPInRound)
    ImageView backButton;
    @BindView(R.id.Player4ImgRound)
    CircleImageView player4Img;
    @BindView(R.id.player4NameRound)
    TextView player4Name;
    @BindView(R.id.player4RoundScore)
    TextView player4Score;
    @BindView(R.id.Player5ImgRound)
    CircleImageView player5Img;
    @BindView(R.id.player5NameRound)
    TextView player5Name;
    @BindView(R.id.player5RoundScore)
    TextView player5Score;
    @BindView(R.id.Player6ImgRound)
    CircleImageView player6Img;
    @BindView(R.id.player6NameRound)
    TextView player6Name;
    @BindView(R.id.player6RoundScore)
    TextView player6Score;
    @BindView(R.id.Player7ImgRound)
    CircleImageView player7Img;
    @BindView(R.id.player7NameRound)
    TextView player7Name;
    @BindView(R.id.player7RoundScore)
    TextView player7Score;
    @BindView(R.id.Player8ImgRound)
    CircleImageView player8Img;
    @BindView(R.id.player8NameRound)
    TextView player8Name;
    @BindView(R.id.player8RoundScore)
    TextView player8Score;
    @BindView(R.id.confirmationBonusScore)
    TextView confirmationLabel;
    @BindView(R.id.totalScoreRound)
    TextView totalScoreRound;
    @BindView(R.id.headerRoundUser)
    TextView headerTitle;
    @BindView(R.id.bonusStateLabel)
    TextView bonusStateLabel;
    @BindView(R.id.goUserHist)
    Button goUserHist;
    @BindView(R.id.playersAdBanner)
    ImageView adBanner;
    @BindView(R.id.scrollResult)
    ScrollView scrollView;

    /**
     * Value of the Round extra, in the form Round_N, for example Round_1. It is used as the Player
     * score column name and is parsed for the round index.
     */
    private String currentRound;
    /**
     * Value of the Username extra. It is shown in the header and matched against the StatUser
     * column to find the displayed squad.
     */
    private String currentUser;
    /**
     * Column holding the squad for the round, derived from currentRound: Round_1 becomes
     * Round1Players.
     */
    private String roundParseString;
    private List<ParseObject> squadObject;
    /**
     * Squad names in the user's stored order. Position 0 is the captain, positions 5 to 7 are the
     * bench, and this order decides which slot each player fills.
     */
    private ArrayList<String> playerNamesString;
    /**
     * Names in the order the Player query returned its rows. The list is kept parallel to
     * playerScores and reordered to match playerNamesString.
     */
    ArrayList<String> containerSquadNames;
    private List<Object> playerNames;
    /**
     * Bonus-adjusted score for each Player row, rounded to two places, at the same index as
     * containerSquadNames.
     */
    private ArrayList<Double> playerScores;
    /**
     * Flags from the ConfirmRound column, indexed by round number minus one. A 1 at the round's
     * index adds five points to the total.
     */
    ArrayList<Integer> confirmRound;
    /**
     * Bonus for this round, read from BonusEachRound. States 0, 3 and 5 use the single-captain
     * rule, 1 makes negative scores positive, 2 gives two captains, and 4 makes every player
     * captain.
     */
    private int bonusState;
    /**
     * Summed across the scoring loop. It starts at 0 for each new activity instance and is never
     * reset, so the scoring must run only once per screen.
     */
    private double totalScore;
    /**
     * One flag per ad: 0 means not yet shown in the current cycle and 1 means shown. It is
     * parallel to adsImg and adsLink.
     */
    ArrayList <Integer> boolAds;
    /**
     * Drawable resource names in the type/name form that getIdentifier accepts.
     */
    ArrayList<String> adsImg;
    /**
     * Click target for each ad. An empty string makes that ad do nothing when tapped.
     */
    ArrayList<String> adsLink;
    /**
     * Last index the updateAd loop examined.
     */
    int currIndex;

    /**
     * Created with the activity on the main thread, so the ad runnable posted to it runs there and
     * can touch views.
     */
    final Handler h = new Handler();

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback, so the self-reposting ad runnable stops and
        // no longer touches this activity's views.
        h.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before ButterKnife.bind, which searches this layout for the bound views.
        setContentView(R.layout.activity_players_in_round);

        //Set full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Every view field is used only after this call fills it.
        ButterKnife.bind(this);

        // Both flags start at 0, so the first updateAd call shows ad 0.
        boolAds = new ArrayList<>();

        boolAds.add(0);
        boolAds.add(0);

        adsImg = new ArrayList<>();
        adsLink = new ArrayList<>();

        adsImg.add("drawable/fibaasia");
        adsImg.add("drawable/basketcourbanner");

        adsLink.add("https://www.facebook.com/aseanbasketballleague/?fref=ts");
        adsLink.add("");

        // Shows the first ad at once. The runnable below is first delayed by 5 seconds, so ad 0
        // stays up for a full interval.
        updateAd();

        h.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                //Rotate the ad banner every 5 seconds
                updateAd();

                // Reposts itself, so the rotation keeps running until onDestroy clears the
                // handler.
                h.postDelayed(this, 5000);
            }
        }, 5000);

        // Returning true consumes every touch, so the scroll view cannot be scrolled. Bonus state
        // 5 later installs a listener that returns false, which allows scrolling again.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves the screen the same way the system back key does.
                onBackPressed();
            }
        });

        //Get the intent extras
        currentRound = getIntent().getStringExtra("Round");
        currentUser = getIntent().getStringExtra("Username");

        // Replaces the listener that the first updateAd call just installed, using the same link
        // as ad 0. The next rotation installs its own listener again.
        adBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String message = "https://www.facebook.com/aseanbasketballleague/?fref=ts";
                Uri uri = Uri.parse(message);
                if(!message.equals("")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            }
        });

        // Starts the query chain. GetBonusState launches GetPlayersList itself once bonusState is
        // known, because the scoring branches on that value.
        new GetBonusState().execute();

        headerTitle.setText(currentUser);

        player1Img.setBorderOverlay(false);

        // Passes on the same Round and Username extras this screen was opened with.
        goUserHist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Open the user's history
                final Intent intent = new Intent(PlayersInRound.this, UserHistory.class);

                //Needed extras:
                //current Round, current user

                intent.putExtra("Round", currentRound);
                intent.putExtra("Username", currentUser);

                startActivity(intent);
            }
        });
    }

    /**
     * Rounds to the given number of decimals by scaling up, applying Math.round and scaling back
     * down. For round(3.14159, 2) the factor is 100, 314.159 rounds to 314, and the result is
     * 3.14. Math.round rounds halves toward positive infinity, so -2.5 at 0 places gives -2.
     * Negative places throw IllegalArgumentException. Above 18 places the long factor no longer
     * holds the power of ten.
     */
    public static double round(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();

        long factor = (long) Math.pow(10, places);
        value = value * factor;
        long tmp = Math.round(value);
        return (double) tmp / factor;
    }

    /**
     * Builds a name that getIdentifier can resolve. It lower-cases the player name and turns each
     * space into an underscore, so "Red Fox" becomes drawable/red_fox, while other characters pass
     * through unchanged.
     */
    public String nametoDrawable(String playerName) {
        // fish -> "drawable/fish"
        String playerImageName = "drawable/";

        return (playerImageName + playerName.toLowerCase()).replaceAll(" ", "_");
    }

    //Get the bonus state
    private class GetBonusState extends AsyncTask<Void, Void, Void> {
        /**
         * Only issues the query. findInBackground returns at once, so this task ends before any
         * result arrives and all the work happens in done, which is why onPostExecute is empty.
         */
        @Override
        protected Void doInBackground(Void... params) {
            ParseQuery<ParseObject> findBo = ParseQuery.getQuery("_User");
            // Matches the logged-in user's own row, not the displayed user's row, so the bonus
            // applied is the logged-in user's choice for this round.
            findBo.whereEqualTo("username", ParseUser.getCurrentUser().getUsername());

            findBo.findInBackground(new FindCallback<ParseObject>() {
                @Override
                public void done(List<ParseObject> objects, ParseException e) {
                    if (e == null) {
                        //Change the round label to appropriate form
                        String labelRound = currentRound.replace("_", " ");
                        // Round_3 becomes "round 3". The text after the first space, "3", is
                        // parsed and decremented to index 2. A round value with no underscore
                        // makes indexOf return -1, so the whole label is parsed and
                        // Integer.valueOf throws NumberFormatException.
                        labelRound = labelRound.toLowerCase();
                        roundNumber.setText(labelRound);

                        //Get the index of the first space in the round label
                        int spaceIndex = labelRound.indexOf(" ");
                        //Parse the round number
                        int roundNumberInt = Integer.valueOf(labelRound.substring(spaceIndex + 1));
                        roundNumberInt--; //change to index

                        // If several rows match, the last row's value wins. If none match,
                        // bonusState keeps its default of 0, the single-captain rule.
                        for (ParseObject object : objects) {
                            ArrayList<Integer> bonusArray = (ArrayList<Integer>) object.get("BonusEachRound");
                            bonusState = bonusArray.get(roundNumberInt);
                        }

                        // Started only after bonusState is set. If the query fails, it never
                        // starts and the squad slots stay unfilled.
                        new GetPlayersList().execute();
                    } else {
                        Log.d("App", "Error: " + e.getMessage());
                    }
                }
            });

            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
        }
    }

    //Get the players list
    private class GetPlayersList extends AsyncTask<Void, Void, Void> {
        /**
         * Same pattern as GetBonusState: it issues two nested queries and returns before either
         * one answers.
         */
        @Override
        protected Void doInBackground(Void... params) {
            //Find the user's squad for the specified round
            ParseQuery<ParseObject> queryProfile = new ParseQuery<ParseObject>("_User");
            // Finds the displayed user's row by its StatUser column, not by the login name.
            queryProfile.whereEqualTo("StatUser", currentUser);

            //Remove the underscore to match parse column names
            // Round_1 -> Round1Players
            roundParseString = currentRound.replace("_", "");

            roundParseString = roundParseString + "Players";

            queryProfile.findInBackground(new FindCallback<ParseObject>() {
                @Override
                public void done(List<ParseObject> objects, ParseException e) {
                    if (e == null) {
                        // Keeps the lists from the last matching row. If no row matches,
                        // playerNamesString and confirmRound stay as they were, which is null on
                        // first use.
                        for (ParseObject object : objects) {
                            //Get the list of the player names
                            playerNamesString = (ArrayList<String>) object.get(roundParseString);
                            confirmRound = (ArrayList<Integer>) object.get("ConfirmRound");
                        }

                        // Created fresh here so it grows in step with containerSquadNames, one
                        // entry per Player row.
                        playerScores = new ArrayList<>();

                        //Get the scores from the Player table
                        ParseQuery<ParseObject> queryProfile = new ParseQuery<ParseObject>("Player");
                        // Fetches every Player row whose Name appears in the squad. Rows come back
                        // in the query's own order, not the squad's, and the reorder step below
                        // corrects that.
                        queryProfile.whereContainedIn("Name", playerNamesString);

                        queryProfile.findInBackground(new FindCallback<ParseObject>() {
                            @Override
                            public void done(List<ParseObject> objects, ParseException e) {
                                if (e == null) {
                                    containerSquadNames = new ArrayList<>();
                                    // Highest bench score under state 3. It stays null in every
                                    // other state, so nothing extra is added to the total.
                                    Double bestBench = null;

                                    // Runs once per returned row. A squad name with no Player row
                                    // produces no entry, and a name with two rows produces two
                                    // entries.
                                    for (ParseObject object : objects) {
                                        //Get the player name
                                        final String playerName = object.getString("Name");

                                        containerSquadNames.add(playerName);

                                        //Get the round score
                                        double playerScore = object.getDouble(currentRound);

                                        // States 0, 3 and 5 score the same way: only the first squad
                                        // name, the captain, gets 1.2x. For example, 10.0 becomes
                                        // 12.0. State 5 additionally unlocks the bench slots 6 to
                                        // 8. With state 3 (6th Man) only the best of the bench,
                                        // names 6 to 8, counts in the total.
                                        if(bonusState == 0 || bonusState == 3 || bonusState == 5) {
                                            // The gold border marks slot 1 as captain. It is set
                                            // again on every row with the same result.
                                            player1Img.setBorderWidth(4);
                                            player1Img.setBorderOverlay(false);
                                            player1Img.setBorderColor(Color.rgb(225,156,35));

                                            //If the first name, multiply the score by 1.2
                                            if (playerName.equals(playerNamesString.get(0))) {
                                                playerScore = playerScore * 1.2;
                                            }

                                            // Each player is rounded before joining the total, so
                                            // the total is a sum of displayed values followed by a
                                            // final rounding.
                                            playerScore = round(playerScore, 2);

                                            playerScores.add(playerScore);

                                            // An indexOf of 5 or more means squad positions 6 to
                                            // 8. With bench scores 4.0, 7.5 and 2.0, bestBench
                                            // ends at 7.5, the only bench value added after the
                                            // loop.
                                            if (bonusState == 3 && playerNamesString.indexOf(playerName) >= 5) {
                                                bestBench = bestBench == null ? playerScore : Math.max(bestBench, playerScore);
                                            } else {
                                                totalScore = totalScore + playerScore;
                                            }

                                            // Runs for every row under state 5 and repeats the
                                            // same view changes each time.
                                            if (bonusState == 5) {
                                                bonusStateLabel.setText("Bench Support");

                                                // Replaces the blocking listener set in onCreate.
                                                // Returning false lets the scroll view handle
                                                // touches itself.
                                                scrollView.setOnTouchListener(new View.OnTouchListener() {
                                                    @Override public boolean onTouch(View v, MotionEvent event) {
                                                        return false;
                                                    }
                                                });

                                                player6Img.setBorderWidth(4);
                                                player6Img.setBorderOverlay(false);
                                                player6Img.setBorderColor(Color.rgb(255,255,255));

                                                player7Img.setBorderWidth(4);
                                                player7Img.setBorderOverlay(false);
                                                player7Img.setBorderColor(Color.rgb(255,255,255));

                                                player8Img.setBorderWidth(4);
                                                player8Img.setBorderOverlay(false);
                                                player8Img.setBorderColor(Color.rgb(255,255,255));


                                                // Makes the bench images visible and brings their
                                                // name and score labels to full opacity.
                                                player6Img.setVisibility(View.VISIBLE);
                                                player6Name.setAlpha(1f);
                                                player6Score.setAlpha(1f);
                                                player7Img.setVisibility(View.VISIBLE);
                                                player7Name.setAlpha(1f);
                                                player7Score.setAlpha(1f);
                                                player8Img.setVisibility(View.VISIBLE);
                                                player8Name.setAlpha(1f);
                                                player8Score.setAlpha(1f);
                                            }

                                        } else if (bonusState == 1) {
                                            player1Img.setBorderWidth(4);
                                            player1Img.setBorderOverlay(false);
                                            player1Img.setBorderColor(Color.rgb(225,156,35));

                                            //Negative-to-positive
                                            if(playerName.equals(playerNamesString.get(0))) {
                                                playerScore = playerScore * 1.2;
                                            }

                                            // Applied after the captain factor, so a captain's
                                            // -5.0 becomes -6.0 and then 6.0.
                                            if(playerScore<0) {
                                                playerScore=playerScore*-1;
                                            }

                                            playerScore = round(playerScore, 2);

                                            playerScores.add(playerScore);

                                            totalScore = totalScore + playerScore;
                                            // The label is set on each row, so it shows whenever
                                            // state 1 scored at least one row.
                                            bonusStateLabel.setText("Negative-to-Positive");
                                        } else if (bonusState == 2) {
                                            player1Img.setBorderWidth(4);
                                            player1Img.setBorderOverlay(false);
                                            player1Img.setBorderColor(Color.rgb(225,156,35));

                                            player2Img.setBorderWidth(4);
                                            player2Img.setBorderOverlay(false);
                                            player2Img.setBorderColor(Color.rgb(225,156,35));

                                            //Double captain
                                            if(playerName.equals(playerNamesString.get(0))) {
                                                playerScore = playerScore * 1.2;
                                            }
                                            //Check for the second captain
                                            if(playerName.equals(playerNamesString.get(1))) {
                                                playerScore = playerScore * 1.2;
                                            }

                                            playerScore = round(playerScore, 2);
                                            playerScores.add(playerScore);

                                            totalScore = totalScore + playerScore;
                                            bonusStateLabel.setText("Double Captain");
                                        } else if (bonusState == 4) {
                                            // State 4 borders the first five slots and multiplies
                                            // every row by 1.2, bench rows included. For example,
                                            // 8.0 becomes 9.6.
                                            player1Img.setBorderWidth(4);
                                            player1Img.setBorderOverlay(false);
                                            player1Img.setBorderColor(Color.rgb(225, 156, 35));

                                            player2Img.setBorderWidth(4);
                                            player2Img.setBorderOverlay(false);
                                            player2Img.setBorderColor(Color.rgb(225, 156, 35));

                                            player3Img.setBorderWidth(4);
                                            player3Img.setBorderOverlay(false);
                                            player3Img.setBorderColor(Color.rgb(225, 156, 35));

                                            player4Img.setBorderWidth(4);
                                            player4Img.setBorderOverlay(false);
                                            player4Img.setBorderColor(Color.rgb(225, 156, 35));

                                            player5Img.setBorderWidth(4);
                                            player5Img.setBorderOverlay(false);
                                            player5Img.setBorderColor(Color.rgb(225, 156, 35));

                                            //All captains
                                            playerScore = playerScore * 1.2;

                                            playerScore = round(playerScore, 2);

                                            playerScores.add(playerScore);

                                            totalScore = totalScore + playerScore;
                                            bonusStateLabel.setText("All captains");
                                        }
                                    }

                                    // Adds the single best bench score after every row has been
                                    // seen.
                                    if (bestBench != null) {
                                        totalScore = totalScore + bestBench;
                                    }

                                    //Round the total score
                                    totalScore = round(totalScore, 2);

                                    //Change accordingly the names where SquadNames and playerNamesString match
                                    //Both name lists must have the same size; a name with no single Player
                                    //row can't be shown
                                    if(playerNamesString.size() != containerSquadNames.size()){
                                        // Returns before the names, scores, round label, bonus and
                                        // total are written, so the screen shows no squad for this
                                        // round.
                                        return;
                                    }

                                    // Puts containerSquadNames and playerScores into squad order
                                    // by swapping. For each position z whose name differs, it
                                    // finds the matching name at some x and exchanges both
                                    // entries. For squad A,B,C with rows B,A,C: at z=0 the A at
                                    // x=1 is swapped with B, which gives A,B,C and moves A's score
                                    // to index 0.
                                    for(int z=0; z<playerNamesString.size(); z++) {
                                        //Check where the Player table order differs from the User table order
                                        if(!playerNamesString.get(z).equals(containerSquadNames.get(z))) {
                                            String tempName = containerSquadNames.get(z);
                                            // Saved before the inner loop overwrites position z.
                                            double tempScore = playerScores.get(z);

                                            for (int x = 0; x < containerSquadNames.size(); x++) {
                                                //Start swapping here
                                                if (containerSquadNames.get(x).equals(playerNamesString.get(z))) {
                                                    //Swap names first
                                                    containerSquadNames.set(z, playerNamesString.get(z));
                                                    containerSquadNames.set(x, tempName);
                                                    //Swap scores
                                                    playerScores.set(z, playerScores.get(x));
                                                    playerScores.set(x, tempScore);
                                                }
                                            }
                                        }
                                    }

                                    // Only positions 0 to 7 have slots, and any later names are
                                    // ignored. After the reorder, playerNamesString and
                                    // playerScores match index for index.
                                    for (int i = 0; i < playerNamesString.size(); i++) {
                                        if (i == 0) {
                                            //Set the name
                                            player1Name.setText(playerNamesString.get(i));

                                            //Set the player's image
                                            String drawableName = nametoDrawable(playerNamesString.get(i));
                                            // getIdentifier returns 0 when no drawable has that
                                            // name, and 0 selects the black placeholder image.
                                            int imgRess = getResources().getIdentifier(drawableName, null, getPackageName());

                                            if (imgRess == 0) {
                                                player1Img.setImageResource(R.drawable.black_image);
                                            } else {
                                                player1Img.setImageResource(imgRess);
                                            }

                                            //Set the score
                                            player1Score.setText(playerScores.get(i).toString());
                                        }
                                        else if (i == 1) {
                                            //Set the name
                                            player2Name.setText(playerNamesString.get(i));

                                            //Set the player's image
                                            String drawableName = nametoDrawable(playerNamesString.get(i));
                                            int imgRess = getResources().getIdentifier(drawableName, null, getPackageName());

                                            if (imgRess == 0) {
                                                player2Img.setImageResource(R.drawable.black_image);
                                            } else {
                                                player2Img.setImageResource(imgRess);
                                            }

                                            //Set the score
                                            player2Score.setText(playerScores.get(i).toString());
                                        }
                                        else if (i == 2) {
                                            //Set the name
                                            player3Name.setText(playerNamesString.get(i));

                                            //Set the player's image
                                            String drawableName = nametoDrawable(playerNamesString.get(i));
                                            int imgRess = getResources().getIdentifier(drawableName, null, getPackageName());

                                            if (imgRess == 0) {
                                                player3Img.setImageResource(R.drawable.black_image);
                                            } else {
                                                player3Img.setImageResource(imgRess);
                                            }

                                            //Set the score
                                            player3Score.setText(playerScores.get(i).toString());
                                        }
                                        else if (i == 3) {
                                            //Set the name
                                            player4Name.setText(playerNamesString.get(i));

                                            //Set the player's image
                                            String drawableName = nametoDrawable(playerNamesString.get(i));
                                            int imgRess = getResources().getIdentifier(drawableName, null, getPackageName());

                                            if (imgRess == 0) {
                                                player4Img.setImageResource(R.drawable.black_image);
                                            } else {
                                                player4Img.setImageResource(imgRess);
                                            }

                                            //Set the score
                                            player4Score.setText(playerScores.get(i).toString());
                                        }
                                        else if (i == 4) {
                                            //Set the name
                                            player5Name.setText(playerNamesString.get(i));

                                            //Set the player's image
                                            String drawableName = nametoDrawable(playerNamesString.get(i));
                                            int imgRess = getResources().getIdentifier(drawableName, null, getPackageName());

                                            if (imgRess == 0) {
                                                player5Img.setImageResource(R.drawable.black_image);
                                            } else {
                                                player5Img.setImageResource(imgRess);
                                            }

                                            //Set the score
                                            player5Score.setText(playerScores.get(i).toString());
                                        }
                                        else if (i == 5) {
                                            //Set the name
                                            player6Name.setText(playerNamesString.get(i));

                                            //Set the player's image
                                            String drawableName = nametoDrawable(playerNamesString.get(i));
                                            // Bench slot 6. Outside state 5 this code leaves its
                                            // visibility and opacity as the layout set them.
                                            int imgRess = getResources().getIdentifier(drawableName, null, getPackageName());

                                            if (imgRess == 0) {
                                                player6Img.setImageResource(R.drawable.black_image);
                                            } else {
                                                player6Img.setImageResource(imgRess);
                                            }

                                            //Set the score
                                            player6Score.setText(playerScores.get(i).toString());
                                        }
                                        else if (i == 6) {
                                            //Set the name
                                            player7Name.setText(playerNamesString.get(i));

                                            //Set the player's image
                                            String drawableName = nametoDrawable(playerNamesString.get(i));
                                            int imgRess = getResources().getIdentifier(drawableName, null, getPackageName());

                                            if (imgRess == 0) {
                                                player7Img.setImageResource(R.drawable.black_image);
                                            } else {
                                                player7Img.setImageResource(imgRess);
                                            }

                                            //Set the score
                                            player7Score.setText(playerScores.get(i).toString());
                                        }
                                        else if (i == 7) {
                                            //Set the name
                                            player8Name.setText(playerNamesString.get(i));

                                            //Set the player's image
                                            String drawableName = nametoDrawable(playerNamesString.get(i));
                                            int imgRess = getResources().getIdentifier(drawableName, null, getPackageName());

                                            if (imgRess == 0) {
                                                player8Img.setImageResource(R.drawable.black_image);
                                            } else {
                                                player8Img.setImageResource(imgRess);
                                            }

                                            //Set the score
                                            player8Score.setText(playerScores.get(i).toString());
                                        }
                                    }

                                    //Change the round label to appropriate form
                                    String labelRound = currentRound.replace("_", " ");
                                    // Re-derives the round index the same way GetBonusState does,
                                    // because that method kept only bonusState.
                                    labelRound = labelRound.toLowerCase();
                                    roundNumber.setText(labelRound);

                                    //Get the index of the first space in the round label
                                    int spaceIndex = labelRound.indexOf(" ");
                                    //Parse the round number
                                    int roundNumberInt = Integer.valueOf(labelRound.substring(spaceIndex + 1));
                                    roundNumberInt--; //change to index

                                    //Check bonus score for that round, if it received bonus score of 5
                                    if(confirmRound.get(roundNumberInt)==1) {
                                        // The five points are added after the total was rounded.
                                        // For example, a rounded 40.5 becomes 45.5.
                                        confirmationLabel.setText("5");
                                        totalScore = totalScore + 5;
                                    }

                                    // Appending an empty string formats the double as text, for
                                    // example 45.5.
                                    totalScoreRound.setText(totalScore+"");
                                } else {
                                    Log.d("App", "Error: " + e.getMessage());
                                }
                            }
                        });

                    } else {
                        Log.d("App", "Error: " + e.getMessage());
                    }
                }
            });

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
        }
    }

    /**
     * Shows the first ad not yet shown in the current cycle and marks it as shown. When every flag
     * is already 1, it clears them all and leaves the banner unchanged. With two ads, the calls at
     * 0, 5, 10 and 15 seconds show ad 0, ad 1, nothing new, then ad 0 again.
     */
    public void updateAd(){
        boolean adFound = false;

        for (int i = 0; i < boolAds.size(); i++) {
            currIndex = i;
            if (boolAds.get(i) != 0) {
                continue;
            } else {
                // Resolves the stored drawable name to a resource id in this app's package.
                int imgRess = getResources().getIdentifier(adsImg.get(i), null, getPackageName());

                adBanner.setImageResource(imgRess);
                // The listener needs a final local, and this one ties the click to the ad shown
                // now.
                final int adIndex = i;

                adBanner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String message = adsLink.get(adIndex);
                        Uri uri = Uri.parse(message);
                        // An empty link, as stored for the second ad, makes the click do nothing.
                        if(!message.equals("")) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        }
                    }
                });

                // Marked as shown so the next call moves on to the following ad.
                boolAds.set(i, 1);
                adFound = true;
                break;
            }
        }

        // Reached only when every ad has been shown. Resetting the flags makes the next call start
        // over at ad 0.
        if(!adFound){
            for(int i=0;i<boolAds.size();i++){
                boolAds.set(i, 0);
            }
        }
    }
}
