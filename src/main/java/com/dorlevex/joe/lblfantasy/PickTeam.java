/*
 * Lets the signed-in user arrange a fantasy basketball squad into five starters and three
 * substitutes, pick captains and confirm the lineup for the next round, all stored on the user's
 * Parse record. On creation the screen rotates an ad banner every five seconds and starts
 * BuildSquad and GetRound. BuildSquad loads the user's Players names and positions and gives each
 * player one of eight slots. GetRound finds the upcoming round and then chains GetBonusState and
 * SearchCaptain, since each needs the value the one before it sets. Tapping a slot opens a
 * position picker; a choice swaps two entries of the index-aligned player and name lists, redraws
 * both slots and writes the new name order back to Players. Confirming checks the squad and
 * captain, puts captains first and saves the names under the round's field with a ConfirmRound
 * flag.
 */
package com.dorlevex.joe.lblfantasy;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Squad state lives in fields shared by the background query callbacks and the click and picker
 * listeners. playersList and playersquadNames are indexed by the same player index. playerPosList
 * gives the slot of each index and is fixed once the squad has loaded. Moving a player therefore
 * means swapping list entries, never editing the slot list.
 */
public class PickTeam extends AppCompatActivity {

    /**
     * Money from the user record, rounded to two decimal places and shown as the bank balance.
     */
    private double currentBankAcc;
    /**
     * Squad players in the same index order as playerPosList. The picker listeners swap two
     * entries here to move players between slots, then hand the list back to currentSquad.
     */
    private ArrayList<Player> playersList = new ArrayList<>();
    /**
     * Holds the player list and the per-slot occupancy flags. Each slot click reads the flags and
     * ignores an empty slot, and squadisFull reads them before a lineup may be confirmed.
     */
    private Squad currentSquad;
    /**
     * Drawable id per player index as found while loading, or 0 when no drawable is named after
     * the player. It is read only while the loaded squad is first drawn.
     */
    private ArrayList<Integer> imgRessList = new ArrayList<>();
    /* 6 = center 1, 7 = Center 2, 2 = sub1, 5 = sub2*/
    private ArrayList<Integer> playerPosList = new ArrayList<>();
    /**
     * Player names in the order saved in the user's Players field, kept index-aligned with
     * playersList and with the fixed slot list above. playerPosition hands out slots by order of
     * appearance within each position group. Saving this order after a swap therefore makes the
     * next load give every player the same slot again.
     */
    private ArrayList<String> playersquadNames = new ArrayList<>();
    /**
     * Names offered by the open picker for each group. A picker listener reads the chosen row back
     * from the same list by index, so the list must not be rebuilt between showing the picker and
     * the selection.
     */
    private ArrayList<String> optionGuardItem = new ArrayList<>();
    private ArrayList<String> optionForwardItem = new ArrayList<>();
    private ArrayList<String> optionCenterItem = new ArrayList<>();
    private ArrayList<String> optionCaptainItem = new ArrayList<>();
    /**
     * Code of the slot that opened a position picker: 1 start1, 2 start2, 3 sub1, 4 start4, 5
     * start3, 6 sub2, 7 start5, 8 sub3. The shared picker listener uses it to decide which views
     * to redraw.
     */
    private int pickerSelected;
    /**
     * Name chosen in the most recent picker, looked up by name in the player list.
     */
    private String playerselected;
    /**
     * Index in playersList of the player now in the tapped slot. It is reset to -1 on each slot
     * click and then set by that click's scan.
     */
    int originalPlayer;
    /**
     * Slot number (0 to 7) of the player chosen in a position picker. The displaced occupant moves
     * into this slot.
     */
    private int subPlayer;
    /**
     * Index in playersList of the player whose slot equals subPlayer. Each slot holds one player,
     * so this is the chosen player's own index.
     */
    private int subPlayerParse;
    /**
     * One picker per position group, plus two captain pickers. The starter and substitute slots of
     * a group share its picker and are told apart by pickerSelected.
     */
    private OptionsPickerView pickerGuard;
    private OptionsPickerView pickerForward;
    private OptionsPickerView pickerCenter;
    private OptionsPickerView pickerCaptain;
    private OptionsPickerView pickerCaptain2;

    /**
     * Name of the upcoming round; the text after its first space is the round number. It stays
     * null until GetRound's query finds a round, and confirming is refused while it is null.
     */
    private String currentRound;
    /**
     * Date of the upcoming round, shown next to its name in the round label.
     */
    private Date theDate;
    /**
     * Names saved when confirming: the starters with the captain first, and under Double Captains
     * the second captain next. Under 6th Man or Bench Support the substitutes follow the starters.
     */
    private ArrayList<String> confirmedSquad = new ArrayList<>();
    /**
     * Names and positions from the Player query. They are reordered to match the saved Players
     * order before slots are assigned; the two lists move together.
     */
    private ArrayList<String> containerSquadName = new ArrayList<>();
    private ArrayList<String> containerSquadPos = new ArrayList<>();
    /**
     * Zero-based index of the upcoming round into the per-round arrays BonusEachRound and
     * ConfirmRound. It stays -1 until GetRound sets it.
     */
    int roundNumber = -1;
    /**
     * First captain's name, from the captain picker or from the user record via SearchCaptain.
     * Confirming checks that it is among the starters.
     */
    private String theCaptain;
    private String theCaptain2;

    /**
     * True once a captain is chosen in either captain picker or a stored captain name is found.
     * SearchCaptain sets it back to false when the stored name is empty.
     */
    private boolean captainSelected;

    /**
     * Bonus code of the upcoming round from BonusEachRound: 0 none, 1 Negative-to-positive, 2
     * Double Captains, 3 6th Man, 4 All Captains, 5 Bench Support. It decides which captain
     * controls show and what confirming checks and saves.
     */
    private int bonusState;

    /**
     * Names from the user's Players field. An empty list ends the squad load before the Player
     * query runs.
     */
    ArrayList<String> playersInSquad;

    List<ParseObject> playersInSquadSearch;
    /**
     * Starter names by label: index 0 is slot 0, 1 is slot 1, 2 is slot 3, 3 is slot 4 and 4 is
     * slot 6. It is filled while loading and read by the UI runnables that set the name labels.
     */
    ArrayList<String> startingFive = new ArrayList<>(Collections.nCopies(5, ""));
    List<ParseObject> squadObject;
    List<ParseObject> playerRound;
    private double totalEfficiency;

    /**
     * Ad rotation state passed between screens: a flag per ad (0 not yet shown in this cycle, 1
     * shown), the drawable names and the links. All three lists share one index.
     */
    ArrayList<Integer> boolAds;
    ArrayList<String> adsImg;
    ArrayList<String> adsLink;

    /**
     * Index that updateAd last examined; it equals the shown ad's index when an ad was shown.
     */
    int currIndex;

    @BindView(R.id.pickAdBanner) ImageView adBanner;
    @BindView(R.id.currentRoundPick) TextView currentRoundPick;
    @BindView(R.id.backButtonP) ImageView backButton;
    @BindView(R.id.confirmButton) Button confirmButton;
    /**
     * start3 shows slot 4 and start4 shows slot 3, both in the click handlers and in the drawing
     * code of BuildSquad.
     */
    @BindView(R.id.start1) CircleImageView start1;
    @BindView(R.id.start2) CircleImageView start2;
    @BindView(R.id.start3) CircleImageView start3;
    @BindView(R.id.start4) CircleImageView start4;
    @BindView(R.id.start5) CircleImageView start5;
    @BindView(R.id.sub1) ImageView sub1;
    @BindView(R.id.sub2) ImageView sub2;
    @BindView(R.id.sub3) ImageView sub3;
    @BindView(R.id.captainButton) CircleImageView captainButton;
    @BindView(R.id.start1PlayerName) TextView start1Name;
    @BindView(R.id.start2PlayerName) TextView start2Name;
    @BindView(R.id.start3PlayerName) TextView start3Name;
    @BindView(R.id.start4PlayerName) TextView start4Name;
    @BindView(R.id.start5PlayerName) TextView start5Name;
    @BindView(R.id.thebonusButton) Button bonusButton;
    @BindView(R.id.secondCaptainButton) CircleImageView secondCaptainButton;
    @BindView(R.id.pickBankText) TextView pickBankText;
    @BindView(R.id.captainLabel) TextView captainLabel;

    private Tracker mTracker;

    /**
     * Does not call super, so back never runs the default finish. It opens MainPage instead and
     * passes the current ad flags so the rotation carries on from the same point there.
     */
    @Override
    public void onBackPressed(){
        Intent mainPage = new Intent(this, MainPage.class);
        mainPage.putStringArrayListExtra("adsImg", adsImg);
        mainPage.putStringArrayListExtra("adsLink", adsLink);
        mainPage.putIntegerArrayListExtra("boolAds", boolAds);
        startActivity(mainPage);
    }

    /**
     * Runs the ad rotation on the main thread's queue. onDestroy clears it so the self-reposting
     * runnable stops with the activity.
     */
    final Handler h = new Handler();

    @Override
    protected void onDestroy() {
        // Passing null removes every pending callback and message of this handler, which ends the
        // five-second ad loop before the views go away.
        h.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Binds views, restores the ad state, starts the ad rotation and both background loads, then
     * wires every click and picker listener. The listeners rely on currentSquad and playerPosList,
     * which BuildSquad fills once its queries return.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pick_team);

        // Hides the status bar while this screen is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Must follow setContentView so the annotated view fields can be found. Every listener and
        // view call below uses these bound fields.
        ButterKnife.bind(this);

        //Get the tracker
        ApplicationDelegate application = (ApplicationDelegate) getApplication();
        mTracker = application.getDefaultTracker();

        // Ad state normally arrives from the previous screen. If reading it throws, for instance
        // because getExtras returns null for an intent without extras, two default ads are used,
        // both flagged as not yet shown; the second has an empty link and opens nothing.
        try {
            Bundle data = getIntent().getExtras();
            boolAds = data.getIntegerArrayList("boolAds");
            adsImg = data.getStringArrayList("adsImg");
            adsLink = data.getStringArrayList("adsLink");
        }
        catch(Exception e){
            boolAds = new ArrayList<>();
            boolAds.add(0);
            boolAds.add(0);
            adsImg = new ArrayList<>();
            adsLink = new ArrayList<>();
            adsImg.add("drawable/fibaasia");
            adsImg.add("drawable/basketcourbanner");
            adsLink.add("https://www.facebook.com/aseanbasketballleague/?fref=ts");
            adsLink.add("");
        }

        // Shows the first ad at once. The runnable then advances the banner every 5000 ms by
        // posting itself again, until onDestroy clears the handler.
        updateAd();
        h.postDelayed(new Runnable(){
            public void run(){
                updateAd();
                h.postDelayed(this, 5000);
            }
        }, 5000);

        // Each task only starts asynchronous queries, and the results arrive in callbacks in no
        // fixed order. Nothing here may rely on the round or the squad being loaded yet.
        new GetRound().execute();
        new BuildSquad().execute();

        //Tracking Screen
        mTracker.setScreenName("PickTeamAndroid");
        // Sends one screen view to the analytics tracker each time the activity is created.
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        // This listener is replaced by the one updateAd installs on its next tick. Until then it
        // opens the link of the ad shown first, because updateAd left currIndex on that ad. An
        // empty link opens nothing.
        adBanner.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String message = adsLink.get(currIndex);
                Uri uri = Uri.parse(message);
                if(!message.equals(""))
                {
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            }
        });

        start1.setBorderOverlay(false);
        start2.setBorderOverlay(false);
        start3.setBorderOverlay(false);
        start4.setBorderOverlay(false);
        start5.setBorderOverlay(false);

        captainButton.setBorderOverlay(false);
        secondCaptainButton.setBorderOverlay(false);

        // The pickers are created before their select listeners are set further down. The slot and
        // captain click handlers fill them with names and show them.
        pickerGuard = new OptionsPickerView(this);
        pickerForward = new OptionsPickerView(this);
        pickerCenter = new OptionsPickerView(this);
        pickerCaptain = new OptionsPickerView(this);
        pickerCaptain2 = new OptionsPickerView(this);

        // Same hand-off as onBackPressed: MainPage receives the ad lists and flags so its banner
        // continues the rotation.
        backButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                Intent goBack = new Intent(PickTeam.this, MainPage.class);
                goBack.putStringArrayListExtra("adsImg", adsImg);
                goBack.putStringArrayListExtra("adsLink", adsLink);
                goBack.putIntegerArrayListExtra("boolAds",boolAds);
                startActivity(goBack);
            }
        });

        // Confirm checks run in this order: squad full, captain chosen, captain among the
        // starters. Only then is the lineup saved. With All Captains (4) every starter is a
        // captain, so the two captain checks do not apply.
        confirmButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                if (squadisFull() == false) {
                    new AlertDialog.Builder(PickTeam.this)
                            .setTitle("Squad Not Complete")
                            .setMessage("You Need to have a complete squad in order to confirm your lineup")
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })

                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();
                } else {

                    if (!captainSelected && bonusState != 4) {
                        new AlertDialog.Builder(PickTeam.this)
                                .setTitle("Captain Not Selected")
                                .setMessage("You Need to select a captain in order to confirm your lineup")
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                })

                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .show();
                    } else {


                        // Rebuilt on every confirm attempt so names from an earlier, refused
                        // attempt are not carried over.
                        confirmedSquad = new ArrayList<>();
                        playersList = currentSquad.getPlayers();
                        String parsePlayerName;
                        // Set only when the captain's name is found among the starters; the bench
                        // is never searched.
                        boolean captainInStart = false;


                        // Walks the players in list order and keeps the starters, whose slots are
                        // not 2, 5 or 7. Example with starters A, B, C, D, E, captain C and second
                        // captain E under Double Captains: after C the list is [C, B, A], and
                        // after E it is [C, E, A, D, B].
                        for (int i = 0; i < playerPosList.size(); i++) {
                            if (playerPosList.get(i) != 2 && playerPosList.get(i) != 5 && playerPosList.get(i) != 7) {

                                parsePlayerName = playersList.get(i).getName();

                                if (parsePlayerName.equals(theCaptain)) {
                                    captainInStart = true;
                                }
                                confirmedSquad.add(parsePlayerName);

                                // Swaps the captain into index 0. When the captain is the first
                                // starter added it is already at index 0, and the swap exchanges
                                // index 0 with itself.
                                if (playersList.get(i).getName().equals(theCaptain) && i >= 1) {
                                    int indexCon = confirmedSquad.indexOf(theCaptain);
                                    String temp = confirmedSquad.get(0);
                                    confirmedSquad.set(0, parsePlayerName);
                                    confirmedSquad.set(indexCon, temp);
                                }
                                // With Double Captains, the second captain is swapped into index 1
                                // the same way, once it stands past index 1 (the captain's swap may
                                // move it there later).
                                if (bonusState == 2 && confirmedSquad.indexOf(theCaptain2) > 1) {
                                    int indexCon = confirmedSquad.indexOf(theCaptain2);
                                    String temp = confirmedSquad.get(1);
                                    confirmedSquad.set(1, theCaptain2);
                                    confirmedSquad.set(indexCon, temp);
                                }

                            }
                        }

                        if (!captainInStart && bonusState != 4) {
                            new AlertDialog.Builder(PickTeam.this)
                                    .setTitle("Captain Not in Starting 5")
                                    .setMessage("Captain should be in Strating 5 in order to confirm your lineup")
                                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    })

                                    .setIcon(android.R.drawable.ic_dialog_alert)
                                    .show();
                        } else {

                            // 6th Man and Bench Support also save the substitutes, in slots 2, 5
                            // and 7. They are appended after the ordered starters in list order,
                            // so their positions carry no captain meaning.
                            if (bonusState == 5 || bonusState == 3) {
                                for (int i = 0; i < playerPosList.size(); i++) {
                                    if (playerPosList.get(i) != 0 && playerPosList.get(i) != 1 && playerPosList.get(i) != 3 && playerPosList.get(i) != 4 && playerPosList.get(i) != 6) {

                                        parsePlayerName = playersList.get(i).getName();

                                        confirmedSquad.add(parsePlayerName);

                                    }
                                }
                            }

                            // No upcoming round is known (yet): there is nothing to confirm.
                            if (currentRound == null) {
                                Toast.makeText(PickTeam.this, "No upcoming round", Toast.LENGTH_LONG).show();
                                return;
                            }

                            // The field name is the round name with every space removed, plus
                            // "Players". A round named "Round 3" is saved under "Round3Players".
                            String parseRound = currentRound.replace(" ", "");
                            final String roundField = parseRound + "Players";

                            ParseQuery<ParseObject> queryProfile = new ParseQuery<ParseObject>("_User");
                            queryProfile.whereEqualTo("username", ParseUser.getCurrentUser().getUsername());
                            // The lookup and the save run in the background. If either fails, the
                            // error is shown instead of the confirmation.
                            queryProfile.findInBackground(new FindCallback<ParseObject>() {
                                public void done(List<ParseObject> squadObject, ParseException p) {
                                    if (p != null) {
                                        Toast.makeText(PickTeam.this, "Error: " + p.getMessage(), Toast.LENGTH_LONG).show();
                                        return;
                                    }

                                    // Every row matching the username receives the same
                                    // ConfirmRound change and lineup, and is saved on its own.
                                    for (ParseObject userData : squadObject) {


                                        //setConfirmRound here
                                        ArrayList<Integer> confirmRound = (ArrayList<Integer>) userData.get("ConfirmRound");
                                        // Sets the entry at roundNumber of the user's ConfirmRound
                                        // array to 1. The array must already be long enough for
                                        // that zero-based index.
                                        confirmRound.set(roundNumber, 1);


                                        userData.put("ConfirmRound", confirmRound);

                                        // Puts the ordered names under this round's field. The
                                        // save below sends both this change and the ConfirmRound
                                        // change.
                                        userData.put(roundField, confirmedSquad);
                                        // The confirmation dialog appears once the save has completed.
                                        userData.saveInBackground(new SaveCallback() {
                                            public void done(ParseException e) {
                                                if (e != null) {
                                                    Toast.makeText(PickTeam.this, "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                                                    return;
                                                }

                                                // Builds a space-separated list of the saved names
                                                // for the confirmation dialog, in the order they
                                                // were stored.
                                                String playersMessage = "";
                                                for (int x = 0; x < confirmedSquad.size(); x++) {

                                                    playersMessage += confirmedSquad.get(x) + " ";

                                                }

                                                new AlertDialog.Builder(PickTeam.this)
                                                        .setTitle("Squad Confirmed")
                                                        .setMessage("Players: " + playersMessage)
                                                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int which) {
                                                            }
                                                        })

                                                        .setIcon(android.R.drawable.ic_dialog_alert)
                                                        .show();
                                            }
                                        });
                                    }
                                }
                            });
                        }
                    }
                }
            }
        });

        // Each slot handler follows one pattern. It ignores an empty slot and lists every player
        // of the slot's position group, the current occupant included. It notes the occupant's
        // index in originalPlayer, sets pickerSelected to the slot's code and shows the group's
        // picker. Here: guards (PG or SG), slot 0, code 1.
        start1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                boolean[] squadBool = currentSquad.getSquadPositionBool();

                if (squadBool[0]) {
                    optionGuardItem = new ArrayList<>();
                    playersList = currentSquad.getPlayers();

                    originalPlayer = -1;

                    for (int i = 0; i < playersList.size(); i++) {

                        if (playersList.get(i).getPosition().equals("PG") || playersList.get(i).getPosition().equals("SG")) {
                            optionGuardItem.add(playersList.get(i).getName());
                        }

                        // playerPosList is index-aligned with playersList, so the index whose slot
                        // is 0 is the guard now in start1.
                        if (playerPosList.get(i).equals(0)) {
                            originalPlayer = i;
                        }
                    }

                    pickerSelected = 1;
                    pickerGuard.setPicker(optionGuardItem);
                    pickerGuard.setCyclic(false);
                    pickerGuard.show();
                }
            }
        });

        // Offers only starters, whose slots are not 2, 5 or 7, as captain, in list order. Nothing
        // happens while the squad has no player list.
        captainButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                optionCaptainItem = new ArrayList<>();

                if (currentSquad.getPlayers() != null) {
                    playersList = currentSquad.getPlayers();

                    originalPlayer = -1;

                    for (int i = 0; i < playersList.size(); i++) {

                        if (playerPosList.get(i) != 2 && playerPosList.get(i) != 5 && playerPosList.get(i) != 7) {
                            optionCaptainItem.add(playersList.get(i).getName());
                        }
                    }

                    pickerSelected = 1;
                    pickerCaptain.setPicker(optionCaptainItem);
                    pickerCaptain.setCyclic(false);
                    pickerCaptain.show();
                }
            }
        });
        // Takes the chosen row from optionCaptainItem and keeps the name in theCaptain. It shows
        // the captain's drawable, or the default black image when getIdentifier finds none and
        // returns 0, and marks a captain as chosen.
        pickerCaptain.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            public void onOptionsSelect(int options1, int option2, int options3) {

                playerselected = optionCaptainItem.get(options1);

                theCaptain = playerselected;
                String captainDrawable = nametoDrawable(playerselected);
                int imgRess = getResources().getIdentifier(captainDrawable, null, getPackageName());

                if (imgRess == 0) {
                    //show specified default image
                    captainButton.setImageResource(R.drawable.black_image);
                } else {
                    captainButton.setImageResource(imgRess);

                }
                captainSelected = true;

                ParseQuery<ParseObject> queryProfile = new ParseQuery<ParseObject>("_User");

                queryProfile.whereEqualTo("username", ParseUser.getCurrentUser().getUsername());

                // The captain is stored on the user record at once, in the background, separate
                // from confirming the lineup. A failed lookup is shown.
                queryProfile.findInBackground(new FindCallback<ParseObject>() {
                    public void done(List<ParseObject> squadObject, ParseException p) {
                        if (p != null) {
                            Toast.makeText(PickTeam.this, "Error: " + p.getMessage(), Toast.LENGTH_LONG).show();
                            return;
                        }
                        for (ParseObject userData : squadObject) {
                            userData.put("Captain", theCaptain);
                            userData.saveInBackground();
                        }
                    }
                });

            }
        });
        // Shares optionCaptainItem with the first captain picker. The second captain button
        // refills that list without the current captain before showing this picker, so the row
        // index maps into that reduced list.
        pickerCaptain2.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            public void onOptionsSelect(int options1, int option2, int options3) {

                playerselected = optionCaptainItem.get(options1);
                theCaptain2 = playerselected;

                String captainDrawable = nametoDrawable(playerselected);
                int imgRess = getResources().getIdentifier(captainDrawable, null, getPackageName());

                if (imgRess == 0) {
                    //show specified default image
                    secondCaptainButton.setImageResource(R.drawable.black_image);
                } else {
                    secondCaptainButton.setImageResource(imgRess);
                }

                // Sets the same flag that the confirm button checks before saving.
                captainSelected = true;

                ParseQuery<ParseObject> queryProfile = new ParseQuery<ParseObject>("_User");

                queryProfile.whereEqualTo("username", ParseUser.getCurrentUser().getUsername());

                queryProfile.findInBackground(new FindCallback<ParseObject>() {
                    public void done(List<ParseObject> squadObject, ParseException p) {
                        if (p != null) {
                            Toast.makeText(PickTeam.this, "Error: " + p.getMessage(), Toast.LENGTH_LONG).show();
                            return;
                        }
                        for (ParseObject userData : squadObject) {
                            // Stored under Captain2. SearchCaptain reads it back only when the
                            // round's bonus code is 2, Double Captains.
                            userData.put("Captain2", theCaptain2);
                            userData.saveInBackground();
                        }
                    }
                });

            }
        });
        // Same pattern for the second guard starter: slot 1, code 2.
        start2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                boolean[] squadBool = currentSquad.getSquadPositionBool();

                if (squadBool[1]) {
                    optionGuardItem = new ArrayList<>();
                    playersList = currentSquad.getPlayers();

                    originalPlayer = -1;

                    for (int i = 0; i < playersList.size(); i++) {

                        if (playersList.get(i).getPosition().equals("PG") || playersList.get(i).getPosition().equals("SG")) {
                            optionGuardItem.add(playersList.get(i).getName());
                        }
                        if (playerPosList.get(i).equals(1)) {
                            originalPlayer = i;
                        }
                    }

                    pickerSelected = 2;
                    pickerGuard.setPicker(optionGuardItem);
                    pickerGuard.setCyclic(false);
                    pickerGuard.show();
                }
            }
        });
        // Guard substitute: slot 2, code 3. The picker offers the same guards as the two guard
        // starter slots.
        sub1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                boolean[] squadBool = currentSquad.getSquadPositionBool();

                if (squadBool[2]) {
                    optionGuardItem = new ArrayList<>();
                    playersList = currentSquad.getPlayers();

                    originalPlayer = -1;

                    for (int i = 0; i < playersList.size(); i++) {

                        if (playersList.get(i).getPosition().equals("PG") || playersList.get(i).getPosition().equals("SG")) {
                            optionGuardItem.add(playersList.get(i).getName());
                        }
                        if (playerPosList.get(i).equals(2)) {
                            originalPlayer = i;
                        }
                    }

                    pickerSelected = 3;
                    pickerGuard.setPicker(optionGuardItem);
                    pickerGuard.setCyclic(false);
                    pickerGuard.show();
                }
            }
        });
        // Forward (SF or PF) in slot 3, code 4. This view, not start3, holds the first forward
        // slot.
        start4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                boolean[] squadBool = currentSquad.getSquadPositionBool();

                if (squadBool[3]) {
                    optionForwardItem = new ArrayList<>();
                    playersList = currentSquad.getPlayers();

                    originalPlayer = -1;

                    for (int i = 0; i < playersList.size(); i++) {

                        if (playersList.get(i).getPosition().equals("SF") || playersList.get(i).getPosition().equals("PF")) {
                            optionForwardItem.add(playersList.get(i).getName());
                        }
                        if (playerPosList.get(i).equals(3)) {
                            originalPlayer = i;
                        }
                    }

                    pickerSelected = 4;
                    pickerForward.setPicker(optionForwardItem);
                    pickerForward.setCyclic(false);
                    pickerForward.show();
                }
            }
        });
        // Forward in slot 4, code 5, shown in the start3 view.
        start3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                boolean[] squadBool = currentSquad.getSquadPositionBool();

                if (squadBool[4]) {
                    optionForwardItem = new ArrayList<>();
                    playersList = currentSquad.getPlayers();

                    originalPlayer = -1;

                    for (int i = 0; i < playersList.size(); i++) {

                        if (playersList.get(i).getPosition().equals("SF") || playersList.get(i).getPosition().equals("PF")) {
                            optionForwardItem.add(playersList.get(i).getName());
                        }
                        if (playerPosList.get(i).equals(4)) {
                            originalPlayer = i;
                        }
                    }

                    pickerSelected = 5;
                    pickerForward.setPicker(optionForwardItem);
                    pickerForward.setCyclic(false);
                    pickerForward.show();
                }
            }
        });
        // Forward substitute: slot 5, code 6.
        sub2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                boolean[] squadBool = currentSquad.getSquadPositionBool();

                if (squadBool[5]) {
                    optionForwardItem = new ArrayList<>();
                    playersList = currentSquad.getPlayers();

                    originalPlayer = -1;

                    for (int i = 0; i < playersList.size(); i++) {

                        if (playersList.get(i).getPosition().equals("SF") || playersList.get(i).getPosition().equals("PF")) {
                            optionForwardItem.add(playersList.get(i).getName());
                        }

                        if (playerPosList.get(i).equals(5)) {
                            originalPlayer = i;
                        }
                    }

                    pickerSelected = 6;
                    pickerForward.setPicker(optionForwardItem);
                    pickerForward.setCyclic(false);
                    pickerForward.show();
                }
            }
        });
        // Center (C) in slot 6, code 7. The center picker only ever lists centers, so a swap stays
        // within slots 6 and 7.
        start5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                boolean[] squadBool = currentSquad.getSquadPositionBool();

                if (squadBool[6]) {
                    optionCenterItem = new ArrayList<>();
                    playersList = currentSquad.getPlayers();

                    originalPlayer = -1;

                    for (int i = 0; i < playersList.size(); i++) {

                        if (playersList.get(i).getPosition().equals("C")) {
                            optionCenterItem.add(playersList.get(i).getName());
                        }

                        if (playerPosList.get(i).equals(6)) {
                            originalPlayer = i;
                        }
                    }

                    pickerSelected = 7;
                    pickerCenter.setPicker(optionCenterItem);
                    pickerCenter.setCyclic(false);
                    pickerCenter.show();
                }
            }
        });
        // Center substitute: slot 7, code 8.
        sub3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                boolean[] squadBool = currentSquad.getSquadPositionBool();

                if (squadBool[7]) {
                    optionCenterItem = new ArrayList<>();
                    playersList = currentSquad.getPlayers();

                    originalPlayer = -1;

                    for (int i = 0; i < playersList.size(); i++) {

                        if (playersList.get(i).getPosition().equals("C")) {
                            optionCenterItem.add(playersList.get(i).getName());
                        }
                        if (playerPosList.get(i).equals(7)) {
                            originalPlayer = i;
                        }
                    }

                    pickerSelected = 8;
                    pickerCenter.setPicker(optionCenterItem);
                    pickerCenter.setCyclic(false);
                    pickerCenter.show();
                }
            }
        });

        // Moves the chosen guard into the tapped slot by swapping it with the occupant. The two
        // entries trade places in playersList and playersquadNames while playerPosList stays put,
        // so each player takes the other's slot. Example: guards at index 0 (slot 0) and index 4
        // (slot 2). Tapping start1 and choosing the index-4 guard gives originalPlayer 0,
        // subPlayer 2 and subPlayerParse 4, and the former substitute now sits in slot 0.
        pickerGuard.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            public void onOptionsSelect(int options1, int option2, int options3) {
                String parseString;

                playerselected = optionGuardItem.get(options1);
                playersList = currentSquad.getPlayers();
                Log.d(PickTeam.class.getSimpleName(), "party manz size " + playersList.size());

                // Finds the chosen name in the current list. The break after the first match means
                // that duplicate names resolve to the earliest index.
                for (int i = 0; i < playersList.size(); i++) {
                    Log.d(PickTeam.class.getSimpleName(), "party man");
                    parseString = playersList.get(i).getName();

                    if (parseString.equals(playerselected)) {

                        subPlayer = playerPosList.get(i);

                        // originalPlayer was set by the slot click that opened this picker. The
                        // lookup needs that click to have found an occupant.
                        Player originalPlaya = playersList.get(originalPlayer);

                        String originalPlayaName = originalPlaya.getName();

                        String subPlayerName = playersList.get(i).getName();

                        // Scans for the index that holds slot subPlayer. With one player per slot
                        // this ends on i, the chosen player's index.
                        for (int h = 0; h < playersList.size(); h++) {
                            if (playerPosList.get(h).equals(subPlayer)) {

                                subPlayerParse = h;

                            }
                        }


                        // Exchanges the two names so the saved order stays in step with the player
                        // list.
                        playersquadNames.set(originalPlayer, subPlayerName);
                        playersquadNames.set(subPlayerParse, originalPlayaName);

                        playersList.set(originalPlayer, playersList.get(i));
                        playersList.set(subPlayerParse, originalPlaya);
                        playersList.set(subPlayerParse, originalPlaya);

                        // Hands the reordered list back to the squad, so later clicks and the
                        // confirm read the new lineup.
                        currentSquad.setPlayers(playersList);

                        // Choosing the player already in the slot leaves both lists as they were
                        // and skips the redraw.
                        if (!subPlayerName.equals(originalPlayaName)) {
                            // Redraws the tapped slot with the chosen player, then the slot the
                            // displaced player moved to. A player landing in sub1 gets only an
                            // image, since the substitute views have no name label.
                            if (pickerSelected == 1) {

                                String playerSubImageName = nametoDrawable(playerselected);
                                int imgRess = getResources().getIdentifier(playerSubImageName, null, getPackageName());

                                if (imgRess == 0) {
                                    //show specified default image
                                    start1.setImageResource(R.drawable.black_image);
                                } else {
                                    start1.setImageResource(imgRess);
                                }

                                start1Name.setText(subPlayerName);

                                if (originalPlayer != -1) {

                                }
                                // Image of the guard moved out of start1. subPlayer tells whether
                                // that guard lands in start2 (slot 1) or sub1 (slot 2).
                                String playerOriginalImageName = nametoDrawable(originalPlayaName);
                                int imgRess2 = getResources().getIdentifier(playerOriginalImageName, null, getPackageName());
                                if (subPlayer == 1) {
                                    start2Name.setText(originalPlayaName);

                                    if (imgRess2 == 0) {
                                        //show specified default image
                                        start2.setImageResource(R.drawable.black_image);
                                    } else {
                                        start2.setImageResource(imgRess2);
                                    }
                                } else if (subPlayer == 2) {
                                    if (imgRess2 == 0) {
                                        //show specified default image
                                        sub1.setImageResource(R.drawable.black_image);
                                    } else {
                                        sub1.setImageResource(imgRess2);
                                    }
                                }
                            } else if (pickerSelected == 2) {

                                // Tapped start2 (slot 1). The displaced guard goes to start1 (slot
                                // 0) or to sub1 (slot 2).
                                String playerSubImageName = nametoDrawable(playerselected);
                                int imgRess = getResources().getIdentifier(playerSubImageName, null, getPackageName());

                                if (imgRess == 0) {
                                    //show specified default image
                                    start2.setImageResource(R.drawable.black_image);
                                } else {
                                    start2.setImageResource(imgRess);
                                }
                                start2Name.setText(playerselected);
                                if (originalPlayer != -1) {

                                }
                                String playerOriginalImageName = nametoDrawable(originalPlayaName);
                                int imgRess2 = getResources().getIdentifier(playerOriginalImageName, null, getPackageName());
                                if (subPlayer == 0) {
                                    start1Name.setText(originalPlayaName);

                                    if (imgRess2 == 0) {
                                        //show specified default image
                                        start1.setImageResource(R.drawable.black_image);
                                    } else {
                                        start1.setImageResource(imgRess2);
                                    }

                                } else if (subPlayer == 2) {
                                    if (imgRess2 == 0) {
                                        //show specified default image
                                        sub1.setImageResource(R.drawable.black_image);
                                    } else {
                                        sub1.setImageResource(imgRess2);
                                    }
                                }
                            } else if (pickerSelected == 3) {

                                // Tapped sub1 (slot 2). No name label is set for it, and the
                                // displaced guard goes to start1 or start2.
                                String playerSubImageName = nametoDrawable(playerselected);
                                int imgRess = getResources().getIdentifier(playerSubImageName, null, getPackageName());

                                if (imgRess == 0) {
                                    //show specified default image
                                    sub1.setImageResource(R.drawable.black_image);
                                } else {
                                    sub1.setImageResource(imgRess);
                                }
                                if (originalPlayer != -1) {

                                }
                                String playerOriginalImageName = nametoDrawable(originalPlayaName);
                                int imgRess2 = getResources().getIdentifier(playerOriginalImageName, null, getPackageName());
                                if (subPlayer == 0) {
                                    start1Name.setText(originalPlayaName);

                                    if (imgRess2 == 0) {
                                        //show specified default image
                                        start1.setImageResource(R.drawable.black_image);
                                    } else {
                                        start1.setImageResource(imgRess2);
                                    }

                                } else if (subPlayer == 1) {
                                    start2Name.setText(originalPlayaName);

                                    if (imgRess2 == 0) {
                                        //show specified default image
                                        start2.setImageResource(R.drawable.black_image);
                                    } else {
                                        start2.setImageResource(imgRess2);
                                    }
                                }
                            }

                        }
                        break;
                    }
                }
                // Writes the whole name order back to the user's Players field, which BuildSquad
                // reads on the next load. This runs after every selection, even one that changed
                // nothing. A failed lookup saves nothing and shows nothing.
                ParseQuery<ParseObject> updateSquad = ParseQuery.getQuery("_User");
                updateSquad.whereEqualTo("username", ParseUser.getCurrentUser().getUsername());
                updateSquad.findInBackground(new FindCallback<ParseObject>() {
                    public void done(List<ParseObject> objects, ParseException e) {
                        if (e == null) {
                            for (int i = 0; i < objects.size(); i++) {
                                ParseObject object = objects.get(i);
                                object.put("Players", playersquadNames);
                                object.saveInBackground();
                            }
                        }
                    }
                });

            }

        });

        // Same swap as the guard listener, applied to forwards. Codes 4, 5 and 6 mean start4 (slot
        // 3), start3 (slot 4) and sub2 (slot 5) was tapped.
        pickerForward.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

                                                     public void onOptionsSelect(int options1, int option2, int options3) {
                                                         String parseString;

                                                         playerselected = optionForwardItem.get(options1);
                                                         playersList = currentSquad.getPlayers();
                                                         Log.d(PickTeam.class.getSimpleName(), "party manz size " + playersList.size());

                                                         for (int i = 0; i < playersList.size(); i++) {
                                                             Log.d(PickTeam.class.getSimpleName(), "party man");
                                                             parseString = playersList.get(i).getName();

                                                             if (parseString.equals(playerselected)) {

                                                                 subPlayer = playerPosList.get(i);

                                                                 Player originalPlaya = playersList.get(originalPlayer);

                                                                 String originalPlayaName = originalPlaya.getName();

                                                                 String subPlayerName = playersList.get(i).getName();

                                                                 for (int h = 0; h < playersList.size(); h++) {
                                                                     if (playerPosList.get(h).equals(subPlayer)) {

                                                                         subPlayerParse = h;

                                                                     }
                                                                 }


                                                                 playersquadNames.set(originalPlayer, subPlayerName);
                                                                 playersquadNames.set(subPlayerParse, originalPlayaName);

                                                                 playersList.set(originalPlayer, playersList.get(i));
                                                                 playersList.set(subPlayerParse, originalPlaya);
                                                                 playersList.set(subPlayerParse, originalPlaya);

                                                                 currentSquad.setPlayers(playersList);

                                                                 if (!subPlayerName.equals(originalPlayaName)) {

                                                                     // Tapped start4 (slot 3). The displaced forward goes
                                                                     // to start3 (slot 4) or to sub2 (slot 5).
                                                                     if (pickerSelected == 4) {


                                                                         String playerSubImageName = nametoDrawable(playerselected);
                                                                         int imgRess = getResources().getIdentifier(playerSubImageName, null, getPackageName());

                                                                         if (imgRess == 0) {
                                                                             //show specified default image
                                                                             start4.setImageResource(R.drawable.black_image);
                                                                         } else {
                                                                             start4.setImageResource(imgRess);
                                                                         }
                                                                         start4Name.setText(playerselected);
                                                                         if (originalPlayer != -1) {

                                                                         }
                                                                         String playerOriginalImageName = nametoDrawable(originalPlayaName);
                                                                         int imgRess2 = getResources().getIdentifier(playerOriginalImageName, null, getPackageName());
                                                                         if (subPlayer == 4) {
                                                                             start3Name.setText(originalPlayaName);

                                                                             if (imgRess2 == 0) {
                                                                                 //show specified default image
                                                                                 start3.setImageResource(R.drawable.black_image);
                                                                             } else {
                                                                                 start3.setImageResource(imgRess2);
                                                                             }
                                                                         } else if (subPlayer == 5) {
                                                                             if (imgRess2 == 0) {
                                                                                 //show specified default image
                                                                                 sub2.setImageResource(R.drawable.black_image);
                                                                             } else {
                                                                                 sub2.setImageResource(imgRess2);
                                                                             }

                                                                         }
                                                                     } else if (pickerSelected == 5) {

                                                                         // Tapped start3 (slot 4). The displaced forward goes
                                                                         // to start4 (slot 3) or to sub2 (slot 5).
                                                                         String playerSubImageName = nametoDrawable(playerselected);
                                                                         int imgRess = getResources().getIdentifier(playerSubImageName, null, getPackageName());

                                                                         if (imgRess == 0) {
                                                                             //show specified default image
                                                                             start3.setImageResource(R.drawable.black_image);
                                                                         } else {
                                                                             start3.setImageResource(imgRess);
                                                                         }
                                                                         start3Name.setText(playerselected);
                                                                         if (originalPlayer != -1) {

                                                                         }
                                                                         String playerOriginalImageName = nametoDrawable(originalPlayaName);
                                                                         int imgRess2 = getResources().getIdentifier(playerOriginalImageName, null, getPackageName());
                                                                         if (subPlayer == 3) {
                                                                             start4Name.setText(originalPlayaName);

                                                                             if (imgRess2 == 0) {
                                                                                 //show specified default image
                                                                                 start4.setImageResource(R.drawable.black_image);
                                                                             } else {
                                                                                 start4.setImageResource(imgRess2);
                                                                             }

                                                                         } else if (subPlayer == 5) {
                                                                             if (imgRess2 == 0) {
                                                                                 //show specified default image
                                                                                 sub2.setImageResource(R.drawable.black_image);
                                                                             } else {
                                                                                 sub2.setImageResource(imgRess2);
                                                                             }
                                                                         }
                                                                     } else if (pickerSelected == 6) {

                                                                         // Tapped sub2 (slot 5), which has no name label. The
                                                                         // displaced forward goes to start4 or start3.
                                                                         String playerSubImageName = nametoDrawable(playerselected);
                                                                         int imgRess = getResources().getIdentifier(playerSubImageName, null, getPackageName());

                                                                         if (imgRess == 0) {
                                                                             //show specified default image
                                                                             sub2.setImageResource(R.drawable.black_image);
                                                                         } else {
                                                                             sub2.setImageResource(imgRess);
                                                                         }

                                                                         if (originalPlayer != -1) {

                                                                         }
                                                                         String playerOriginalImageName = nametoDrawable(originalPlayaName);
                                                                         int imgRess2 = getResources().getIdentifier(playerOriginalImageName, null, getPackageName());
                                                                         if (subPlayer == 3) {
                                                                             start4Name.setText(originalPlayaName);

                                                                             if (imgRess2 == 0) {
                                                                                 //show specified default image
                                                                                 start4.setImageResource(R.drawable.black_image);
                                                                             } else {
                                                                                 start4.setImageResource(imgRess2);
                                                                             }
                                                                         } else if (subPlayer == 4) {
                                                                             start3Name.setText(originalPlayaName);

                                                                             if (imgRess2 == 0) {
                                                                                 //show specified default image
                                                                                 start3.setImageResource(R.drawable.black_image);
                                                                             } else {
                                                                                 start3.setImageResource(imgRess2);
                                                                             }
                                                                         }
                                                                     }

                                                                 }
                                                                 break;
                                                             }

                                                         }
                                                         // Same write-back of the name order to Players as in
                                                         // the guard listener.
                                                         ParseQuery<ParseObject> updateSquad = ParseQuery.getQuery("_User");
                                                         updateSquad.whereEqualTo("username", ParseUser.getCurrentUser().getUsername());
                                                         updateSquad.findInBackground(new FindCallback<ParseObject>() {
                                                             public void done(List<ParseObject> objects, ParseException e) {
                                                                 if (e == null) {
                                                                     for (int i = 0; i < objects.size(); i++) {
                                                                         ParseObject object = objects.get(i);
                                                                         object.put("Players", playersquadNames);
                                                                         object.saveInBackground();
                                                                     }
                                                                 }
                                                             }
                                                         });
                                                     }
                                                 }

        );

        // Same swap for the two center slots. Code 7 means start5 (slot 6) was tapped and code 8
        // means sub3 (slot 7); the displaced center can only go to the other slot.
        pickerCenter.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            public void onOptionsSelect(int options1, int option2, int options3) {
                String parseString;

                playerselected = optionCenterItem.get(options1);
                playersList = currentSquad.getPlayers();
                Log.d(PickTeam.class.getSimpleName(), "party manz size " + playersList.size());

                for (int i = 0; i < playersList.size(); i++) {
                    Log.d(PickTeam.class.getSimpleName(), "party man");
                    parseString = playersList.get(i).getName();

                    if (parseString.equals(playerselected)) {

                        subPlayer = playerPosList.get(i);

                        Player originalPlaya = playersList.get(originalPlayer);

                        String originalPlayaName = originalPlaya.getName();

                        String subPlayerName = playersList.get(i).getName();

                        for (int h = 0; h < playersList.size(); h++) {
                            if (playerPosList.get(h).equals(subPlayer)) {

                                subPlayerParse = h;

                            }
                        }


                        playersquadNames.set(originalPlayer, subPlayerName);
                        playersquadNames.set(subPlayerParse, originalPlayaName);

                        playersList.set(originalPlayer, playersList.get(i));
                        playersList.set(subPlayerParse, originalPlaya);
                        playersList.set(subPlayerParse, originalPlaya);

                        currentSquad.setPlayers(playersList);

                        if (!subPlayerName.equals(originalPlayaName)) {


                            // Tapped start5. The displaced center can only have come from slot 7
                            // and is drawn into sub3.
                            if (pickerSelected == 7) {


                                String playerSubImageName = nametoDrawable(playerselected);
                                int imgRess = getResources().getIdentifier(playerSubImageName, null, getPackageName());

                                if (imgRess == 0) {
                                    //show specified default image
                                    start5.setImageResource(R.drawable.black_image);
                                } else {
                                    start5.setImageResource(imgRess);
                                }
                                start5Name.setText(playerselected);

                                if (originalPlayer != -1) {

                                }
                                String playerOriginalImageName = nametoDrawable(originalPlayaName);
                                int imgRess2 = getResources().getIdentifier(playerOriginalImageName, null, getPackageName());
                                if (subPlayer == 7) {
                                    if (imgRess2 == 0) {
                                        //show specified default image
                                        sub3.setImageResource(R.drawable.black_image);
                                    } else {
                                        sub3.setImageResource(imgRess2);
                                    }

                                }
                            } else if (pickerSelected == 8) {

                                // Tapped sub3. The displaced center moves up to start5, whose name
                                // label is updated.
                                String playerSubImageName = nametoDrawable(playerselected);
                                int imgRess = getResources().getIdentifier(playerSubImageName, null, getPackageName());

                                if (imgRess == 0) {
                                    //show specified default image
                                    sub3.setImageResource(R.drawable.black_image);
                                } else {
                                    sub3.setImageResource(imgRess);
                                }
                                if (originalPlayer != -1) {

                                }
                                String playerOriginalImageName = nametoDrawable(originalPlayaName);
                                int imgRess2 = getResources().getIdentifier(playerOriginalImageName, null, getPackageName());
                                if (subPlayer == 6) {
                                    start5Name.setText(originalPlayaName);

                                    if (imgRess2 == 0) {
                                        //show specified default image
                                        start5.setImageResource(R.drawable.black_image);
                                    } else {
                                        start5.setImageResource(imgRess2);
                                    }
                                }
                            }
                        }
                        break;
                    }

                }

                // Same write-back of the name order to Players as in the other picker listeners.
                ParseQuery<ParseObject> updateSquad = ParseQuery.getQuery("_User");
                updateSquad.whereEqualTo("username", ParseUser.getCurrentUser().getUsername());
                updateSquad.findInBackground(new FindCallback<ParseObject>() {
                    public void done(List<ParseObject> objects, ParseException e) {
                        if (e == null) {
                            for (int i = 0; i < objects.size(); i++) {
                                ParseObject object = objects.get(i);
                                object.put("Players", playersquadNames);
                                object.saveInBackground();
                            }
                        }
                    }
                });
            }
        });



    }

    /**
     * Finds the upcoming round. doInBackground only starts the asynchronous query and returns, so
     * onPostExecute runs before any result arrives. All real work happens in the query callback.
     */
    private class GetRound extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            ParseQuery<ParseObject> getRounds = ParseQuery.getQuery("Rounds");
            // Reads up to 200 rounds in creation order. The first whose Date lies after now is
            // taken as upcoming, so creation order, not Date order, decides when several rounds
            // qualify.
            getRounds.setLimit(200);
            getRounds.orderByAscending("createdAt");
            getRounds.findInBackground(new FindCallback<ParseObject>() {

                public void done(List<ParseObject> roundsList, ParseException e) {
                    if (e == null) {
                        Date currentDate = new Date(System.currentTimeMillis());
                        for (ParseObject object : roundsList) {

                            Date parseDate = object.getDate("Date");
                            // Date.compareTo gives -1 when now is earlier than the round's date. A
                            // past round or one at the same instant is skipped, and only the
                            // result is logged.
                            int result = currentDate.compareTo(parseDate);
                            if (result == -1) {

                                theDate = parseDate;
                                currentRound = object.getString("Name");
                                String roundString = currentRound;
                                // The round number is the text after the first space, made
                                // zero-based. A name "Round 3" gives 3 and then roundNumber 2. A
                                // name without a space has indexOf -1, so the whole name is
                                // parsed.
                                int spaceIndex = roundString.indexOf(" ");
                                roundString = roundString.substring(spaceIndex+1);
                                roundNumber = Integer.valueOf(roundString);
                                roundNumber = roundNumber-1;
                                // Started only after roundNumber is set, because GetBonusState
                                // indexes BonusEachRound with it.
                                new GetBonusState().execute();
                                // Formats the date as day-month-year with 24-hour time for the
                                // round label. The label itself is set on the UI thread.
                                final String theDateString = (String) DateFormat.format("dd-MM-yyyy HH:mm ", theDate);
                                PickTeam.this.runOnUiThread(new Runnable() {
                                    public void run() {
                                        currentRoundPick.setText(currentRound + " " +theDateString);
                                    }
                                });
                                // Stops at the first upcoming round, so later rounds never
                                // overwrite it.
                                break;
                            }
                            else
                            {
                                Log.d(PickTeam.class.getSimpleName(), "result is :"+result);
                            }
                        }
                    } else {
                        // A failed query only logs. currentRound then stays null, and confirming
                        // shows "No upcoming round".
                        Log.d("App", "Error: " + e.getMessage());
                    }
                }
            });
            return null;
        }

        @Override
        protected void onPostExecute(Void results) {

            return;
        }
    }
    /**
     * Reads the user's bonus code for the upcoming round, then adapts the bonus button and captain
     * controls to it. As in GetRound, the work happens in the query callback.
     */
    private class GetBonusState extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            ParseQuery<ParseObject> findBo = ParseQuery.getQuery("_User");
            findBo.whereEqualTo("username", ParseUser.getCurrentUser().getUsername());
            findBo.findInBackground(new FindCallback<ParseObject>() {
                public void done(List<ParseObject> userInfoLoad, ParseException e) {
                    if (e == null) {

                        for (ParseObject object : userInfoLoad) {

                            ArrayList<Integer> bonusArray = (ArrayList<Integer>) object.get("BonusEachRound");
                            // BonusEachRound is indexed by the zero-based roundNumber, so GetRound
                            // must already have set it.
                            bonusState = bonusArray.get(roundNumber);

                            // Starts once per matching user row, after bonusState is set, because
                            // SearchCaptain loads the second captain only under code 2.
                            new SearchCaptain().execute();
                        }


                        // Code 0 keeps the button's layout appearance and only shows a notice on
                        // tap. Codes 1 to 5 relabel and restyle it, and code 2 and code 4 also
                        // change the captain controls. Any other value changes nothing.
                        if (bonusState == 0) {
                            
                            bonusButton.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    new AlertDialog.Builder(PickTeam.this)
                                            .setTitle("Alert")
                                            .setMessage("Bonus coming soon")
                                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                }
                                            })

                                            .setIcon(android.R.drawable.ic_dialog_alert)
                                            .show();
                                }
                            });
                        } else if (bonusState == 1) {


                            // Codes 1 to 5 share this styling: the bonus name at text size 14, the
                            // same background and text colors, and a tap listener that does
                            // nothing.
                            bonusButton.setText("Negative-to-positive");
                            bonusButton.setTextSize(14);
                            bonusButton.setBackgroundColor(Color.rgb(65, 117, 5));
                            bonusButton.setTextColor(Color.rgb(74, 74, 74));

                            bonusButton.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                }
                            });

                        } else if (bonusState == 2) {

                            bonusButton.setText("Double Captains");
                            bonusButton.setTextSize(14);
                            bonusButton.setBackgroundColor(Color.rgb(65, 117, 5));
                            bonusButton.setTextColor(Color.rgb(74, 74, 74));

                            bonusButton.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {

                                }
                            });
                            // Double Captains hides the single captain label and reveals the
                            // second captain button with its own click handler.
                            captainLabel.setVisibility(View.INVISIBLE);

                            secondCaptainButton.setVisibility(View.VISIBLE);
                            secondCaptainButton.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {

                                    // Lists the starters except the current first captain, so one
                                    // player cannot hold both captain roles through this picker.
                                    optionCaptainItem = new ArrayList<>();

                                    playersList = currentSquad.getPlayers();

                                    originalPlayer = -1;

                                    for (int i = 0; i < playersList.size(); i++) {

                                        if (playerPosList.get(i) != 2 && playerPosList.get(i) != 5 && playerPosList.get(i) != 7) {
                                            // theCaptain comes from SearchCaptain or the first
                                            // captain picker. An empty name lets every starter
                                            // through.
                                            if(theCaptain.isEmpty() || !theCaptain.equals(playersList.get(i).getName()))
                                            {
                                                optionCaptainItem.add(playersList.get(i).getName());
                                            }
                                        }
                                    }

                                    pickerSelected = 10;
                                    pickerCaptain2.setPicker(optionCaptainItem);
                                    pickerCaptain2.setCyclic(false);
                                    pickerCaptain2.show();
                                }
                            });
                        }
                        else if (bonusState == 3) {


                            bonusButton.setText("6th Man");
                            bonusButton.setTextSize(14);
                            bonusButton.setBackgroundColor(Color.rgb(65, 117, 5));
                            bonusButton.setTextColor(Color.rgb(74, 74, 74));

                            bonusButton.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {

                                }
                            });

                        } else if (bonusState == 4) {


                            // All Captains hides the captain control and label and gives all five
                            // starter images the same width-5 border in one color. Confirming
                            // skips both captain checks for this code.
                            bonusButton.setText("All Captains");
                            bonusButton.setTextSize(14);
                            bonusButton.setBackgroundColor(Color.rgb(65, 117, 5));
                            bonusButton.setTextColor(Color.rgb(74, 74, 74));

                            bonusButton.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                }
                            });
                            captainButton.setVisibility(View.INVISIBLE);
                            captainLabel.setVisibility(View.INVISIBLE);
                            start1.setBorderWidth(5);
                            start1.setBorderColor(Color.rgb(225, 156, 35));

                            start2.setBorderWidth(5);
                            start2.setBorderColor(Color.rgb(225, 156, 35));

                            start3.setBorderWidth(5);
                            start3.setBorderColor(Color.rgb(225, 156, 35));

                            start4.setBorderWidth(5);
                            start4.setBorderColor(Color.rgb(225, 156, 35));

                            start5.setBorderWidth(5);
                            start5.setBorderColor(Color.rgb(225, 156, 35));

                        } else if (bonusState == 5) {
                            bonusButton.setText("Bench Support");
                            bonusButton.setTextSize(14);
                            bonusButton.setBackgroundColor(Color.rgb(65, 117, 5));
                            bonusButton.setTextColor(Color.rgb(74, 74, 74));

                            bonusButton.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                }
                            });
                        }
                    } else {
                        Log.d("App", "Error: " + e.getMessage());
                    }
                }
            });
            return null;
        }

        @Override
        protected void onPostExecute(Void results) {

            return;

        }

    }
    /**
     * Loads the stored captain, and under Double Captains the second captain, from the user record
     * and shows their images. captainSelected follows whether a first captain name is stored.
     */
    private class SearchCaptain extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            ParseQuery<ParseObject> findCaptain = ParseQuery.getQuery("_User");
            findCaptain.whereEqualTo("username", ParseUser.getCurrentUser().getUsername());
            findCaptain.findInBackground(new FindCallback<ParseObject>() {
                public void done(List<ParseObject> captainObject, ParseException e) {
                    if (e == null) {

                        for (ParseObject object : captainObject) {

                            String capitanoSelected = object.getString("Captain");

                            theCaptain = capitanoSelected;

                            // Captain2 is read only for code 2. For other codes theCaptain2 keeps
                            // whatever the second captain picker last set.
                            if (bonusState == 2) {
                                theCaptain2 = object.getString("Captain2");
                                String captainDrawable;
                                if (theCaptain2.length() > 0) {
                                    captainDrawable = nametoDrawable(theCaptain2);
                                    int imgRess = getResources().getIdentifier(captainDrawable, null, getPackageName());

                                    if (imgRess == 0) {
                                        //show specified default image
                                        secondCaptainButton.setImageResource(R.drawable.black_image);
                                    } else {
                                        secondCaptainButton.setImageResource(imgRess);
                                    }
                                }
                            }

                            String captainDrawable;

                            // An empty stored name means no captain yet. The button image is left
                            // unchanged and captainSelected becomes false, so confirming asks for
                            // a captain.
                            if (capitanoSelected.length() > 0) {
                                captainDrawable = nametoDrawable(capitanoSelected);
                                int imgRess = getResources().getIdentifier(captainDrawable, null, getPackageName());

                                if (imgRess == 0) {
                                    //show specified default image
                                    captainButton.setImageResource(R.drawable.black_image);
                                } else {
                                    captainButton.setImageResource(imgRess);
                                }


                                captainSelected = true;
                            } else {
                                captainSelected = false;
                            }
                        }
                    } else {
                        Log.d("App", "Error: " + e.getMessage());
                    }
                }
            });
            return null;
        }

        @Override
        protected void onPostExecute(Void results) {

            return;
        }

    }

    /**
     * Loads the bank balance and squad, assigns slots and draws every slot through two chained
     * queries. The first reads Money and Players from the user record; the second reads each
     * listed name's position from the Player class.
     */
    private class BuildSquad extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // A fresh Squad is assigned at once, before any query returns. Click handlers that run
            // early see its initial state, and the confirm button checks that same Squad.
            playersList = new ArrayList<>();
            currentSquad = new Squad();
            ParseQuery<ParseObject> queryProfile = new ParseQuery<ParseObject>("_User");
            queryProfile.whereEqualTo("username", ParseUser.getCurrentUser().getUsername());
            queryProfile.findInBackground(new FindCallback<ParseObject>() {

                @Override
                public void done(List<ParseObject> profileObject, ParseException e) {
                    if (e == null) {

                        for (ParseObject userData : profileObject) {

                            currentBankAcc = userData.getDouble("Money");
                            playersInSquad = (ArrayList<String>) userData.get("Players");
                            // Two decimal places: 12.3456 becomes 12.35. When several rows match,
                            // the values of the last row are kept.
                            currentBankAcc = round(currentBankAcc, 2);


                        }
                        // View updates go through runOnUiThread, as everywhere in this load.
                        PickTeam.this.runOnUiThread(new Runnable() {
                            public void run() {

                                pickBankText.setText("Bank: "+ currentBankAcc);

                            }
                        });
                        // An empty Players list leaves the squad without players and every slot
                        // undrawn.
                        if (playersInSquad.size() == 0) {
                        } else {


                            playersInSquadSearch = null;
                            playersquadNames = new ArrayList<>();
                            ParseQuery<ParseObject> query = ParseQuery.getQuery("Player");

                            // Limit 200 bounds the rows returned. whereContainedIn matches the
                            // exact Name strings from the saved list.
                            query.setLimit(200);
                            query.whereContainedIn("Name", playersInSquad);
                            //query to get player position

                            query.findInBackground(new FindCallback<ParseObject>() {
                                public void done(List<ParseObject> objects, ParseException e) {
                                    if (e == null) {


                                        String playerImageName;
                                        int imgRess;
                                        ArrayList<Player> playersSquad = new ArrayList<>();


                                        // Reset before filling, in the query's row order, which
                                        // need not match the saved order.
                                        containerSquadName = new ArrayList<>();
                                        containerSquadPos = new ArrayList<>();
                                        for (ParseObject player : objects) {
                                            String playerName = player.getString("Name").toString();
                                            String thePlayerPos = player.getString("Position").toString();

                                            containerSquadName.add(playerName);
                                            containerSquadPos.add(thePlayerPos);

                                        }


                                        // Reorder the query results to follow the saved squad order
                                        for(int z = 0; z<playersInSquad.size();z++)
                                        {
                                            // For each position z that holds the wrong name, the
                                            // entry with the saved name is swapped into z, and
                                            // names and positions move together. Example: saved
                                            // [A, B, C], query [B, C, A]. z=0 swaps A in, giving
                                            // [A, C, B]; z=1 swaps B in, giving [A, B, C]. The
                                            // indexing needs the query to return one row per saved
                                            // name.
                                            if(!playersInSquad.get(z).equals(containerSquadName.get(z)))
                                            {
                                                String tempName = containerSquadName.get(z);
                                                String tempPos = containerSquadPos.get(z);

                                                for(int x = 0; x<containerSquadName.size();x++)
                                                {
                                                    if(containerSquadName.get(x).equals(playersInSquad.get(z)))
                                                    {
                                                        containerSquadName.set(z,playersInSquad.get(z));
                                                        containerSquadName.set(x,tempName);

                                                        containerSquadPos.set(z,containerSquadPos.get(x));
                                                        containerSquadPos.set(x,tempPos);
                                                    }
                                                }
                                            }
                                        }


                                        // Gives slots in saved order: the first guard gets slot 0,
                                        // the next 1 and the third 2; forwards get 3, 4 and 5;
                                        // centers 6 and 7. playerPosList grows in step with the
                                        // player list, so each index keeps its slot.
                                        for (int h = 0; h < containerSquadName.size(); h++) {
                                            Player playerObject = new Player();
                                            String playerName = containerSquadName.get(h);
                                            String thePlayerPos = containerSquadPos.get(h);
                                            playerObject.setName(playerName);
                                            playersquadNames.add(playerName);
                                            playerObject.setPosition(thePlayerPos);
                                            int playernumPos = playerPosition(thePlayerPos);
                                            boolean[] squadBool = currentSquad.getSquadPositionBool();
                                            squadBool[playernumPos] = true;
                                            playerObject.setPlayerSquadPosition(playernumPos);
                                            playerPosList.add(playernumPos);
                                            currentSquad.setSquadPositionBool(squadBool);

                                            playersSquad.add(playerObject);
                                            playerImageName = nametoDrawable(playerName);
                                            // Resolves to 0 when no drawable is named after the
                                            // player. The drawing loop below then uses the black
                                            // default image.
                                            imgRess = getResources().getIdentifier(playerImageName, null, getPackageName());
                                            imgRessList.add(imgRess);

                                            currentSquad.setPlayers(playersSquad);
                                        }
                                        String parsePlayerName;
                                        // Fills startingFive from the five starter slots for the
                                        // name labels; the substitutes have no labels.
                                        for (int i = 0; i < playerPosList.size(); i++) {
                                            if (playerPosList.get(i) != 2 && playerPosList.get(i) != 5 && playerPosList.get(i) != 7) {

                                                parsePlayerName = playersSquad.get(i).getName();

                                                //Starting 5 not sub
                                                if (playerPosList.get(i) == 0) {

                                                    startingFive.set(0, parsePlayerName);

                                                } else if (playerPosList.get(i) == 1) {

                                                    startingFive.set(1, parsePlayerName);
                                                } else if (playerPosList.get(i) == 3) {

                                                    startingFive.set(2, parsePlayerName);
                                                } else if (playerPosList.get(i) == 4) {
                                                    startingFive.set(3, parsePlayerName);
                                                } else if (playerPosList.get(i) == 6) {
                                                    startingFive.set(4, parsePlayerName);
                                                }


                                            }

                                        }

                                        // Draws each player's slot on the UI thread. copyi is a
                                        // final copy of i that the runnables can capture.
                                        for (int i = 0; i < imgRessList.size(); i++) {
                                            final int copyi = i;
                                            //SET IMAGE HERE
                                            if (imgRessList.get(i) == 0) {
                                                // Slot 3 draws into start4 and slot 4 into start3,
                                                // matching the click handlers.
                                                if (playerPosList.get(i) == 0) {

                                                    PickTeam.this.runOnUiThread(new Runnable() {
                                                        public void run() {
                                                            start1.setImageResource(R.drawable.black_image);
                                                            start1Name.setText(startingFive.get(0));

                                                        }
                                                    });
                                                } else if (playerPosList.get(i) == 1) {
                                                    PickTeam.this.runOnUiThread(new Runnable() {
                                                        public void run() {
                                                            start2.setImageResource(R.drawable.black_image);
                                                            start2Name.setText(startingFive.get(1));

                                                        }
                                                    });
                                                } else if (playerPosList.get(i) == 2) {
                                                    PickTeam.this.runOnUiThread(new Runnable() {
                                                        public void run() {
                                                            sub1.setImageResource(R.drawable.black_image);
                                                        }
                                                    });
                                                } else if (playerPosList.get(i) == 3) {
                                                    PickTeam.this.runOnUiThread(new Runnable() {
                                                        public void run() {
                                                            start4.setImageResource(R.drawable.black_image);
                                                            start4Name.setText(startingFive.get(2));

                                                        }
                                                    });
                                                } else if (playerPosList.get(i) == 4) {
                                                    PickTeam.this.runOnUiThread(new Runnable() {
                                                        public void run() {
                                                            start3.setImageResource(R.drawable.black_image);
                                                            start3Name.setText(startingFive.get(3));

                                                        }
                                                    });
                                                } else if (playerPosList.get(i) == 5) {
                                                    PickTeam.this.runOnUiThread(new Runnable() {
                                                        public void run() {
                                                            sub2.setImageResource(R.drawable.black_image);
                                                        }
                                                    });
                                                } else if (playerPosList.get(i) == 6) {
                                                    PickTeam.this.runOnUiThread(new Runnable() {
                                                        public void run() {
                                                            start5.setImageResource(R.drawable.black_image);
                                                            start5Name.setText(startingFive.get(4));

                                                        }
                                                    });
                                                } else if (playerPosList.get(i) == 7) {
                                                    PickTeam.this.runOnUiThread(new Runnable() {
                                                        public void run() {
                                                            sub3.setImageResource(R.drawable.black_image);
                                                        }
                                                    });
                                                }
                                            } else {

                                                // Same slot-to-view mapping as the branch above,
                                                // with the player's own drawable in place of the
                                                // default image.
                                                if (playerPosList.get(i) == 0) {
                                                    PickTeam.this.runOnUiThread(new Runnable() {
                                                        public void run() {
                                                            start1.setImageResource(imgRessList.get(copyi));
                                                            start1Name.setText(startingFive.get(0));

                                                        }
                                                    });
                                                } else if (playerPosList.get(i) == 1) {
                                                    PickTeam.this.runOnUiThread(new Runnable() {
                                                        public void run() {

                                                            start2.setImageResource(imgRessList.get(copyi));
                                                            start2Name.setText(startingFive.get(1));

                                                        }
                                                    });
                                                } else if (playerPosList.get(i) == 2) {
                                                    PickTeam.this.runOnUiThread(new Runnable() {
                                                        public void run() {

                                                            sub1.setImageResource(imgRessList.get(copyi));
                                                        }
                                                    });
                                                } else if (playerPosList.get(i) == 3) {
                                                    PickTeam.this.runOnUiThread(new Runnable() {
                                                        public void run() {

                                                            start4.setImageResource(imgRessList.get(copyi));
                                                            start4Name.setText(startingFive.get(2));

                                                        }
                                                    });
                                                } else if (playerPosList.get(i) == 4) {
                                                    PickTeam.this.runOnUiThread(new Runnable() {
                                                        public void run() {

                                                            start3.setImageResource(imgRessList.get(copyi));
                                                            start3Name.setText(startingFive.get(3));

                                                        }
                                                    });
                                                } else if (playerPosList.get(i) == 5) {
                                                    PickTeam.this.runOnUiThread(new Runnable() {
                                                        public void run() {

                                                            sub2.setImageResource(imgRessList.get(copyi));
                                                        }
                                                    });
                                                } else if (playerPosList.get(i) == 6) {
                                                    PickTeam.this.runOnUiThread(new Runnable() {
                                                        public void run() {

                                                            start5.setImageResource(imgRessList.get(copyi));
                                                            start5Name.setText(startingFive.get(4));

                                                        }
                                                    });
                                                } else if (playerPosList.get(i) == 7) {
                                                    PickTeam.this.runOnUiThread(new Runnable() {
                                                        public void run() {

                                                            sub3.setImageResource(imgRessList.get(copyi));
                                                        }
                                                    });
                                                }
                                            }

                                        }



                                    } else {
                                        // A failed Player query only logs, and every slot stays
                                        // undrawn.
                                        Log.d("App", "Error: " + e.getMessage());
                                    }
                                }
                            });
                        }

                    } else {
                        // A failed user lookup only logs; the bank text and the squad are not set.
                        Log.d("App", "Error: " + e.getMessage());
                    }
                }
            });
            return null;
        }

        @Override
        protected void onPostExecute(Void results) {

            return;
        }

    }


    /**
     * Takes the first free slot of the player's position group, marks it in the squad flags and
     * returns it. Example: positions PG, SF, SG, PG, C give slots 0, 3, 1, 2, 6. Returns -1, with
     * no flag changed, when the group's slots are all taken or the position is none of PG, SG, SF,
     * PF, C.
     */
    public int playerPosition(String playerPosString) {

        int playerPosition = -1;
        boolean[] squadBool = currentSquad.getSquadPositionBool();
        // Slots: 0-1 guards, 2 guard substitute, 3-4 forwards, 5 forward substitute,
        // 6 center, 7 center substitute

        if (playerPosString.equals("PG") || playerPosString.equals("SG")) {
            if (!squadBool[0]) {
                playerPosition = 0;
                squadBool[0] = true;
                Log.d(TransferPage.class.getSimpleName(), "Ragnar");
            } else if (!squadBool[1]) {
                playerPosition = 1;
                squadBool[1] = true;
            } else if (!squadBool[2]) {
                playerPosition = 2;
                squadBool[2] = true;
            }
            // The flags are handed back to the squad even when the group was full; they are then
            // unchanged.
            currentSquad.setSquadPositionBool(squadBool);
            return playerPosition;
        } else if (playerPosString.equals("SF") || playerPosString.equals("PF")) {
            if (!squadBool[3]) {
                playerPosition = 3;
                squadBool[3] = true;
            } else if (!squadBool[4]) {
                playerPosition = 4;
                squadBool[4] = true;
            } else if (!squadBool[5]) {
                playerPosition = 5;
                squadBool[5] = true;
            }
            currentSquad.setSquadPositionBool(squadBool);
            return playerPosition;
        } else if (playerPosString.equals("C")) {

            Log.d(CustomAdapter.class.getSimpleName(), "C pos 6 " + squadBool[6]);
            Log.d(CustomAdapter.class.getSimpleName(), "C pos 7 " + squadBool[7]);
            if (!squadBool[6]) {
                Log.d(CustomAdapter.class.getSimpleName(), "C pos ya 3ame " + squadBool[6]);
                playerPosition = 6;
                squadBool[6] = true;
                currentSquad.setSquadPositionBool(squadBool);
                Log.d(TransferPage.class.getSimpleName(), "Ragnar 6");
                return playerPosition;
            } else if (!squadBool[7]) {
                Log.d(TransferPage.class.getSimpleName(), "Ragnar 7");
                playerPosition = 7;
                squadBool[7] = true;
                currentSquad.setSquadPositionBool(squadBool);

                return playerPosition;
            }
            // Reached only when both center slots are already taken; the method then returns -1.
            Log.d(CustomAdapter.class.getSimpleName(), "C pos 6 after " + squadBool[6]);
            Log.d(CustomAdapter.class.getSimpleName(), "C pos 7 after  " + squadBool[7]);
        }
        currentSquad.setSquadPositionBool(squadBool);
        return playerPosition;
    }

    /**
     * Scales by ten to the power of places, rounds to the nearest long and scales back. Example:
     * 7.456 with places 2 gives 745.6, then 746, then 7.46. Negative places throw. Math.round
     * rounds halves upward, and scaled values outside the long range are clamped to it.
     */
    public static double round(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();

        long factor = (long) Math.pow(10, places);
        value = value * factor;
        long tmp = Math.round(value);
        return (double) tmp / factor;
    }

    /**
     * Builds a resource name for getIdentifier: the player name is lower-cased, every space
     * becomes an underscore, and "drawable/" goes in front. "Player One" becomes
     * "drawable/player_one". getIdentifier returns 0 when no such drawable exists, and callers
     * then use the default black image.
     */
    public String nametoDrawable(String playerName) {


        String playerImageName, playerImageName2;

        playerImageName = "drawable/";

        playerImageName2 = playerImageName + playerName.toLowerCase();
        playerImageName2 = playerImageName2.replaceAll(" ", "_");

        return playerImageName2;
    }

    /**
     * True only when every slot flag is set, and it stops at the first empty slot. A squad with an
     * empty substitute slot counts as incomplete even if all five starters are set.
     */
    public boolean squadisFull() {
        boolean response = true;
        boolean[] squadSeats = currentSquad.getSquadPositionBool();

        for (int i = 0; i < squadSeats.length; i++) {
            if (squadSeats[i] == false) {
                response = false;
                break;
            }
        }
        return response;
    }

    /**
     * Shows the first ad not yet shown in this cycle, points the banner click at its link and
     * marks the ad shown. When every ad is already shown, it clears all flags and leaves the
     * banner as it is, so the cycle restarts on the next tick. With two ads the ticks show ad 0,
     * ad 1, no change, ad 0, and so on.
     */
    public void updateAd() {
        int i;
        boolean adFound = false;
        for(i=0; i<boolAds.size();i++)
        {
            // currIndex ends on the shown ad's index, or on the last index when every ad was
            // already shown.
            currIndex = i;
            if(boolAds.get(i)==0)
            {
                // adsImg holds resource names in the "drawable/..." form, resolved to an id at
                // runtime.
                int imgRess = getResources().getIdentifier(adsImg.get(i), null, getPackageName());
                adBanner.setImageResource(imgRess);

                // A final copy so the listener keeps this ad's index after later ticks change
                // currIndex.
                final int adIndex = i;
                adBanner.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        String message = adsLink.get(adIndex);
                        Uri uri = Uri.parse(message);
                        if(!message.equals(""))
                        {
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        }
                    }
                });
                // Marked as shown. boolAds goes to MainPage when the user leaves, carrying the
                // rotation state across screens.
                boolAds.set(i,1);
                adFound = true;
                break;
            }
        }
        // Every ad has been shown once, so all flags are cleared and the next tick starts again
        // from the first ad.
        if(!adFound)
        {
            for(i=0; i<boolAds.size();i++)
            {
                boolAds.set(i,0);
            }
        }
    }

}
