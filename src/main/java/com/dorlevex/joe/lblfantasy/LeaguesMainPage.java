/*
 * Runs the leagues screen, where the user creates a league or joins one by name and password,
 * while a clickable ad banner rotates. onCreate binds the views and takes the ad image names,
 * links and shown flags from the launching Intent, falling back to two built-in ads. It then
 * starts a five-second Handler loop that calls updateAd and wires the buttons. Join and create
 * both wait for getCurrentStatUser to fill currentStatUser, then chain background Parse calls that
 * look up the league by name, verify or create it, record membership on both the league and the
 * user's row, and finally open MyLeagues. The three ad lists are shared by index and are handed to
 * MainPage whenever the user leaves with back.
 */
package com.dorlevex.joe.lblfantasy;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.parse.FindCallback;
import com.parse.FunctionCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LeaguesMainPage extends AppCompatActivity {
    @BindView(R.id.leagueNameCreate) EditText leagueNameCreate;
    @BindView(R.id.leaguePasswordCreate) EditText leaguePasswordCreate;
    @BindView(R.id.leagueConfirmPassword) EditText confirmPassword;

    @BindView(R.id.createLeagueButton) Button createLeagueButton;
    @BindView(R.id.backButtonPri) ImageView backButton;

    @BindView(R.id.leagueNameJoin) EditText leagueNameJoin;
    @BindView(R.id.leaguePasswordJoin) EditText leaguePasswordJoin;

    @BindView(R.id.joinLeagueButton) Button joinLeagueButton;

    @BindView(R.id.myLeagueButton) Button myLeagueButton;

    @BindView(R.id.leagueAdBanner) ImageView adBanner;

    /**
     * Holds the StatUser string of the logged-in user, read asynchronously by getCurrentStatUser.
     * It is null until that query returns, and both join and create ignore clicks while it is
     * null.
     */
    private String currentStatUser;

    /**
     * Per-ad flag list, parallel to adsImg and adsLink by index: 0 means the ad has not been shown
     * in the current cycle, 1 means it already has; updateAd sets and resets these flags.
     */
    ArrayList<Integer> boolAds;
    /**
     * adsImg holds resource names in type/name form, which are resolved with getIdentifier;
     * adsLink holds the page each ad opens, and an empty entry makes taps on that ad do nothing.
     */
    ArrayList<String> adsLink, adsImg;

    /**
     * Index of the ad that updateAd last put on the banner; the click listener set in onCreate
     * reads it.
     */
    int currIndex;

    /**
     * Handler created on the main thread that drives the ad rotation; onDestroy clears it.
     */
    final Handler h = new Handler();

    @Override
    protected void onDestroy() {
        // Passing null removes every pending Runnable and message, which stops the self-reposting
        // ad loop so it no longer touches the banner after the activity is gone.
        h.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed (){

        // super is not called, so back does not finish this activity; it starts MainPage and
        // passes the three ad lists, including the current shown flags.
        Intent i = new Intent(LeaguesMainPage.this, MainPage.class);
        i.putStringArrayListExtra("adsImg",adsImg);
        i.putStringArrayListExtra("adsLink",adsLink);
        i.putIntegerArrayListExtra("boolAds",boolAds);
        startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leagues_main_page);
        // Hides the status bar while this screen is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Must come after setContentView, because binding looks the annotated views up in the
        // layout that was just set; every listener below relies on these fields.
        ButterKnife.bind(this);

        try {
            Bundle intentBundle;
            intentBundle = getIntent().getExtras();
            // When the activity was started without extras, getExtras returns null and this line
            // throws, which lands in the catch and loads the defaults.
            boolAds = intentBundle.getIntegerArrayList("boolAds");
            adsImg = intentBundle.getStringArrayList("adsImg");
            adsLink = intentBundle.getStringArrayList("adsLink");
        }catch(Exception e){
            // Fallback of two ads, both unshown: the first links to a web page and the second has
            // an empty link, so tapping it opens nothing.
            boolAds = new ArrayList<Integer>();
            boolAds.add(0);
            boolAds.add(0);
            adsImg = new ArrayList<String>();
            adsLink = new ArrayList<String>();
            adsImg.add("drawable/fibaasia");
            adsImg.add("drawable/basketcourbanner");
            adsLink.add("https://www.facebook.com/examplepage/?fref=ts");
            adsLink.add("");
        }

        // Shows the first ad at once; the Runnable below then advances the banner every five
        // seconds.
        updateAd();
        //Ad Changer
        h.postDelayed(new Runnable() {
            @Override
            public void run() {

                updateAd();

                // Reposting this same Runnable makes the loop repeat every 5000 ms until onDestroy
                // removes it.
                h.postDelayed(this, 5 * 1000);
            }
        }, 5 * 1000);
        // This listener replaces the one set by the updateAd call above and is itself replaced on
        // the first tick; both open the same link, since currIndex equals the index updateAd just
        // showed.
        adBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String message = adsLink.get(currIndex);
                Uri webpage = Uri.parse(message);

                // An empty link means the ad has no page, so no ACTION_VIEW intent is started.
                if(!message.equals("")) {
                    Intent myIntent = new Intent(Intent.ACTION_VIEW, webpage);
                    startActivity(myIntent);
                }
            }
        });

        //Back Button that goes to the Previous Page
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same hand-off as onBackPressed: MainPage is started with the three ad lists.
                Intent i = new Intent(LeaguesMainPage.this, MainPage.class);
                i.putStringArrayListExtra("adsImg",adsImg);
                i.putStringArrayListExtra("adsLink",adsLink);
                i.putIntegerArrayListExtra("boolAds",boolAds);
                startActivity(i);
            }
        });

        //Get The Current Stat User
        getCurrentStatUser();

        //My League Button
        myLeagueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens MyLeagues without passing the ad lists.
                Intent i = new Intent(LeaguesMainPage.this, MyLeagues.class);
                startActivity(i);
            }
        });

        //Join League Button
        joinLeagueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String leagueName = leagueNameJoin.getText().toString();
                final String leaguePassword = leaguePasswordJoin.getText().toString();
                // The tap is dropped without any message, so the user has to tap again once the
                // StatUser has arrived.
                if(currentStatUser == null){
                    //The user's name is still loading
                    return;
                }

                if(leagueName.equals("") || leaguePassword.equals("")){
                    Toast.makeText(getApplicationContext(), "Please complete the form", Toast.LENGTH_LONG).show();
                }else{
                    // Looks up leagues by exact Name; the result list is walked below, so if
                    // several leagues share the name, each one is checked in turn.
                    ParseQuery<ParseObject> joinLeague = new ParseQuery<ParseObject>("Leagues");
                    joinLeague.whereEqualTo("Name", leagueName);

                    // Parse delivers findInBackground results on the main thread, which lets the
                    // callback show dialogs and start activities directly.
                    joinLeague.findInBackground(new FindCallback<ParseObject>() {
                        public void done(List<ParseObject> objects, ParseException e) {
                            if (e == null) {
                                if(objects.size() == 0){
                                    //The league Does Not Exists
                                    new AlertDialog.Builder(LeaguesMainPage.this)
                                            .setTitle("League does not exists")
                                            .setMessage("Please enter another name")
                                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                                // Both dialog buttons have empty handlers, so
                                                // pressing either one just closes the dialog; the
                                                // same pattern repeats in every alert on this
                                                // screen.
                                                public void onClick(DialogInterface dialog, int which) {
                                                }
                                            })
                                            .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // do nothing
                                                }
                                            })
                                            .setIcon(android.R.drawable.ic_dialog_alert)
                                            .show();
                                }else{
                                    //The league exists. Check for Password
                                    for (ParseObject leagueObject : objects) {
                                        // UsersInLeague holds StatUser strings, the same values
                                        // that create stores and that currentStatUser is compared
                                        // against below.
                                        ArrayList<String> LeagueUsers = (ArrayList<String>) leagueObject.get("UsersInLeague");
                                        // A league counts as full only once its list holds more
                                        // than eight names; with exactly eight, for example, the
                                        // join goes on to the password check.
                                        if(LeagueUsers.size() > 8){
                                            //League is Full. Choose a New League
                                            new AlertDialog.Builder(LeaguesMainPage.this)
                                                    .setTitle("League is Full")
                                                    .setMessage("Please join another League")
                                                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {
                                                        }
                                                    })
                                                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            // do nothing
                                                        }
                                                    })
                                                    .setIcon(android.R.drawable.ic_dialog_alert)
                                                    .show();
                                        }else{
                                            //The server checks the password; clients never read it
                                            HashMap<String, String> passwordCheck = new HashMap<String, String>();
                                            // The map becomes the cloud function's parameters
                                            // under the keys name and password, and its Boolean
                                            // result arrives in done below.
                                            passwordCheck.put("name", leagueName);
                                            passwordCheck.put("password", leaguePassword);
                                            ParseCloud.callFunctionInBackground("checkLeaguePassword", passwordCheck, new FunctionCallback<Boolean>() {
                                                public void done(Boolean passwordMatches, ParseException e) {
                                                    // A failed call is only logged, so the user sees no
                                                    // dialog in that case.
                                                    if(e != null){
                                                        Log.d("Brand", "Error: " + e.getMessage());
                                                    }else if(passwordMatches){
                                                        //Add the OG StatUser to the league
                                                        //Check if he is not already inside
                                                        final ArrayList<String> usersInLeague = (ArrayList<String>) leagueObject.get("UsersInLeague");

                                                        // Linear scan by equals; if the StatUser is already
                                                        // listed, nothing more runs and no message appears.
                                                        boolean isInLeague = false;
                                                        for(int i=0;i<usersInLeague.size();i++){
                                                            if(usersInLeague.get(i).equals(currentStatUser)){
                                                                isInLeague = true;
                                                                break;
                                                            }
                                                        }
                                                        if(!isInLeague){
                                                            usersInLeague.add(currentStatUser);
                                                            // The list is put back before saving so that the
                                                            // changed membership is written to the league.
                                                            leagueObject.put("UsersInLeague", usersInLeague);
                                                            leagueObject.saveInBackground(new SaveCallback() {
                                                                @Override
                                                                public void done(ParseException e) {
                                                                    if (e == null) {
                                                                        // Only after the league save succeeds is the _User
                                                                        // row for the logged-in username fetched, so the
                                                                        // league is updated first and the user second.
                                                                        ParseQuery<ParseObject> joinLeagueUser = ParseQuery.getQuery("_User");
                                                                        joinLeagueUser.whereEqualTo("username", ParseUser.getCurrentUser().getUsername());
                                                                        joinLeagueUser.findInBackground(new FindCallback<ParseObject>() {
                                                                            public void done(List<ParseObject> objects, ParseException e) {
                                                                                if (e == null) {
                                                                                    for (ParseObject userObject : objects) {
                                                                                        ArrayList<String> leaguesIn = (ArrayList<String>) userObject.get("LeaguesIn");
                                                                                        // A user who has never joined a league has no
                                                                                        // LeaguesIn value yet, so an empty list is started
                                                                                        // for them.
                                                                                        if(leaguesIn == null){
                                                                                            leaguesIn = new ArrayList<String>();
                                                                                        }

                                                                                        // Adds the league name as typed, so LeaguesIn stores
                                                                                        // names that match the Name field used for lookups.
                                                                                        leaguesIn.add(leagueName);

                                                                                        userObject.put("LeaguesIn", leaguesIn);
                                                                                        userObject.saveInBackground(new SaveCallback() {
                                                                                            @Override
                                                                                            public void done(ParseException e) {
                                                                                                // MyLeagues opens only after both saves succeed; if
                                                                                                // either save fails, a toast shows the Parse message
                                                                                                // and the user stays on this screen.
                                                                                                if (e == null) {
                                                                                                    Intent i = new Intent(LeaguesMainPage.this, MyLeagues.class);
                                                                                                    startActivity(i);
                                                                                                } else {
                                                                                                    Toast.makeText(getApplicationContext(), "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                                                                                                }
                                                                                            }
                                                                                        });
                                                                                    }
                                                                                }
                                                                            }
                                                                        });
                                                                    } else {
                                                                        Toast.makeText(getApplicationContext(), "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                                                                    }
                                                                }
                                                            });
                                                        }
                                                    }else{
                                                        // Reached when the cloud function returns false.
                                                        new AlertDialog.Builder(LeaguesMainPage.this)
                                                                .setTitle("Wrong Password")
                                                                .setMessage("Please make sure you are using the correct password")
                                                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                                                    public void onClick(DialogInterface dialog, int which) {
                                                                    }
                                                                })
                                                                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                                                    public void onClick(DialogInterface dialog, int which) {
                                                                        // do nothing
                                                                    }
                                                                })
                                                                .setIcon(android.R.drawable.ic_dialog_alert)
                                                                .show();
                                                    }
                                                }
                                            });
                                        }
                                    }
                                }
                            } else {
                                // A failed league lookup is only logged.
                                Log.d("Brand", "Error: " + e.getMessage());
                            }
                        }
                    });
                }
            }
        });

        //Create League Button ->Check for League Name, Then Create a league
        createLeagueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String leagueName = leagueNameCreate.getText().toString();
                final String leaguePassword = leaguePasswordCreate.getText().toString();
                String leaguePasswordConfirm = confirmPassword.getText().toString();
                // As in join, taps made before the StatUser has loaded are dropped without a
                // message.
                if(currentStatUser == null){
                    //The user's name is still loading
                    return;
                }

                // All three fields must be filled before the name is checked on the server.
                if(leagueName.equals("") || leaguePassword.equals("") || leaguePasswordConfirm.equals("")){
                    //If blank, Throw Error
                    new AlertDialog.Builder(LeaguesMainPage.this)
                            .setTitle("Form Not Complete")
                            .setMessage("Please complete the form")
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // do nothing
                                }
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();
                }else{
                    // The two passwords are compared exactly as typed, and a mismatch stops here
                    // before any network call.
                    if(!leaguePassword.equals(leaguePasswordConfirm)){
                        new AlertDialog.Builder(LeaguesMainPage.this)
                                .setTitle("Password does not Match")
                                .setMessage("Please make sure that the passwords match")
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                })
                                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // do nothing
                                    }
                                })
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .show();
                    }else {
                        // Name acts as the unique key: a league is created only if this query
                        // finds no existing league with that name.
                        ParseQuery<ParseObject> findName = ParseQuery.getQuery("Leagues");
                        findName.whereEqualTo("Name", leagueName);

                        findName.findInBackground(new FindCallback<ParseObject>() {
                            @Override
                            public void done(List<ParseObject> objectsLista, ParseException e) {
                                if (e == null) {
                                    if (objectsLista.size() == 0) {
                                        //If details Match Create League in Parse
                                        final ParseObject newLeague = new ParseObject("Leagues");
                                        newLeague.put("Name", leagueName);
                                        newLeague.put("Password", leaguePassword);

                                        ArrayList<String> userInleague = new ArrayList<String>();
                                        // currentStatUser is known to be non-null here, because of
                                        // the check at the top of the click handler.
                                        userInleague.add(currentStatUser);

                                        newLeague.put("UsersInLeague", userInleague);
                                        // The user's LeaguesIn list is updated only after the
                                        // league itself has saved; a failed save shows a toast and
                                        // returns, so the user row is left unchanged.
                                        newLeague.saveInBackground(new SaveCallback() {
                                            @Override
                                            public void done(ParseException e) {
                                                if (e != null) {
                                                    Toast.makeText(getApplicationContext(), "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                                                    return;
                                                }

                                                //Get this user
                                                ParseQuery<ParseObject> joinLeagueUser = ParseQuery.getQuery("_User");
                                                // Same user lookup and LeaguesIn append as in the
                                                // join path, ending in MyLeagues once the user row
                                                // has saved.
                                                joinLeagueUser.whereEqualTo("username", ParseUser.getCurrentUser().getUsername());
                                                joinLeagueUser.findInBackground(new FindCallback<ParseObject>() {
                                                    public void done(List<ParseObject> objects, ParseException e) {
                                                        if (e == null) {
                                                            for (ParseObject userObject : objects) {
                                                                ArrayList<String> leaguesIn = (ArrayList<String>) userObject.get("LeaguesIn");
                                                                if(leaguesIn == null){
                                                                    leaguesIn = new ArrayList<String>();
                                                                }

                                                                leaguesIn.add(leagueName);

                                                                userObject.put("LeaguesIn", leaguesIn);

                                                                userObject.saveInBackground(new SaveCallback() {
                                                                    @Override
                                                                    public void done(ParseException e) {
                                                                        if (e == null) {
                                                                            Intent i = new Intent(LeaguesMainPage.this, MyLeagues.class);
                                                                            startActivity(i);
                                                                        } else {
                                                                            Toast.makeText(getApplicationContext(), "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                                                                        }
                                                                    }
                                                                });
                                                            }
                                                        }
                                                    }
                                                });
                                            }
                                        });
                                    } else {
                                        //League name exists
                                        new AlertDialog.Builder(LeaguesMainPage.this)
                                                .setTitle("Name already exists")
                                                .setMessage("Please Choose a new name")
                                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                    }
                                                })
                                                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        // do nothing
                                                    }
                                                })
                                                .setIcon(android.R.drawable.ic_dialog_alert)
                                                .show();
                                    }
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Fetches the logged-in user's _User row by username and stores its StatUser string in
     * currentStatUser. The result arrives later on the callback, so callers cannot rely on the
     * field right after this method returns.
     */
    public void getCurrentStatUser(){
        ParseQuery<ParseObject> statQuery = new ParseQuery<ParseObject>("_User");
        statQuery.whereEqualTo("username", ParseUser.getCurrentUser().getUsername());

        statQuery.findInBackground(new FindCallback<ParseObject>() {
            public void done(List<ParseObject> objects, ParseException e) {
                if (e == null) {
                    Log.d("Brand", "Retrieved " + objects.size() + " Brands");
                    // If several rows came back, the last one's StatUser is the one kept; with no
                    // rows, the field stays null and join and create keep ignoring taps.
                    for (ParseObject userObject : objects) {
                        currentStatUser = userObject.getString("StatUser");
                    }
                } else {
                    Log.d("Brand", "Error: " + e.getMessage());
                }
            }
        });
    }

    /**
     * Shows the first ad whose flag is 0, marks it 1 and points the banner's click at that ad's
     * link; when every flag is 1, it resets all flags to 0 and calls itself once. With two ads
     * starting at [0,0], the first call shows 0 and leaves [1,0], the next shows 1 and leaves
     * [1,1], and the third finds none, resets to [0,0] and recurses to show 0 again.
     */
    public void updateAd(){
        //Set Images to Ad Banner
        boolean adFound = false;
        for(int i=0;i<boolAds.size();i++){
            // Set before the flag test, so after a successful pick currIndex is the ad being
            // shown; after a full pass with no pick it holds the last index until the recursive
            // call overwrites it.
            currIndex = i;
            if(boolAds.get(i) == 0){

                // With a null defType, getIdentifier takes the type from the name itself, so
                // drawable/fibaasia resolves to a drawable in this package; an unknown name gives
                // 0.
                int imgRess = getResources().getIdentifier(adsImg.get(i), null, this.getPackageName());
                adBanner.setImageResource(imgRess);
                // A captured copy of i, because the listener runs later and needs the index of the
                // ad shown now, not the loop variable.
                final int adIndex = i;

                adBanner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String message = adsLink.get(adIndex);
                        Uri webpage = Uri.parse(message);

                        if(!message.equals("")) {
                            Intent myIntent = new Intent(Intent.ACTION_VIEW, webpage);
                            startActivity(myIntent);
                        }
                    }
                });

                // Marks this ad as shown so the next call moves on to the next unshown one.
                boolAds.set(i,1);
                adFound = true;
                break;
            }
        }

        if(adFound == false){
            //All Ads have been Shown. Reset Ad Counter
            for(int i=0;i<boolAds.size();i++){
                boolAds.set(i,0);
            }
            // After the reset the first flag is 0, so the recursive call shows index 0 and returns
            // without recursing again.
            updateAd();
        }
    }
}
