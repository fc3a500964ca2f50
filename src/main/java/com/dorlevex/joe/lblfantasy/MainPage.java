/*
 * Hosts the home menu. After binding its views, it reads three parallel ad lists from the
 * launching intent, or falls back to two built-in ads. It shows one banner, rotates it every five
 * seconds through updateAd, and opens the ad's link in a browser when tapped. It also sends a
 * screen-view hit, starts LogInHQ when no Parse user is signed in, and logs a digest of the
 * package signatures. Most menu buttons start their screen with the three ad lists attached as
 * extras.
 */
package com.dorlevex.joe.lblfantasy;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.parse.ParseUser;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

public class MainPage extends AppCompatActivity {

    @BindView(R.id.pickTeamButton)
    Button mPickTeamButton;
    @BindView(R.id.transferButton)
    Button mTransferButton;
    @BindView(R.id.logoutButton)
    TextView logoutB;
    @BindView(R.id.mainPageBanner)
    ImageView adBanner;
    @BindView(R.id.fixtureButton)
    Button fixtureButton;
    @BindView(R.id.aboutBtn)
    TextView aboutBtn;
    @BindView(R.id.statButton)
    Button statButton;
    @BindView(R.id.resultButton)
    Button resultButton;
    @BindView(R.id.privateButton)
    Button privateButton;

    /**
     * Index where updateAd last stopped, which is the ad now on the banner. The tap listener set
     * in onCreate reads it to pick the link.
     */
    int currIndex;

    /**
     * adsImg, adsLink and boolAds are parallel by index. Each entry holds a drawable name, its
     * link (empty means none), and a flag that is 0 if the ad is unshown this round and 1 once
     * shown.
     */
    ArrayList<String> adsImg = new ArrayList<>();
    ArrayList<String> adsLink = new ArrayList<>();
    ArrayList<Integer> boolAds = new ArrayList<>();

    private Tracker mTracker;

    /**
     * With an empty body, the back key never leaves this screen.
     */
    @Override
    public void onBackPressed() {
        //Do nothing
    }

    final Handler h = new Handler();

    @Override
    protected void onDestroy() {
        // Removing every pending callback stops the rotation runnable. Otherwise it keeps
        // re-posting itself and touching the banner after destruction.
        h.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_page);

        //Set full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Every bound field is null until this runs, so it must come before updateAd and the
        // listeners below.
        ButterKnife.bind(this);

        ApplicationDelegate application = (ApplicationDelegate) getApplication();
        mTracker = application.getDefaultTracker();

        //Collect button for ad
        try {
            // A missing extras bundle, or a missing list that makes updateAd throw, lands in the
            // catch. The catch replaces all three lists, so they stay the same length.
            Bundle data = getIntent().getExtras();
            boolAds = data.getIntegerArrayList("boolAds");
            adsImg = data.getStringArrayList("adsImg");
            adsLink = data.getStringArrayList("adsLink");

            updateAd();
        }

        catch (Exception e) {
            //Backup plan on button and boolean
            boolAds = new ArrayList<>();
            // Both fallback ads start unshown. The second link is empty, so tapping that ad does
            // nothing.
            boolAds.add(0);
            boolAds.add(0);
            adsImg = new ArrayList<>();
            adsLink = new ArrayList<>();

            adsImg.add("drawable/fibaasia");
            adsImg.add("drawable/basketcourbanner");

            adsLink.add("https://www.facebook.com/aseanbasketballleague/?fref=ts");
            adsLink.add("");

            updateAd();
        }

        // The runnable re-posts itself after each update, so the banner changes every 5000 ms
        // until onDestroy clears the handler.
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateAd();
                h.postDelayed(this, 5000);
            }
        }, 5000);

        // [START screen_view_hit]
        mTracker.setScreenName("MainPageAndroid");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        // [END screen_view_hit]


        adBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This listener replaces the one the first updateAd call installed and reads
                // currIndex, the ad now showing. Each later rotation installs its own listener
                // again.
                String adLinkNew = adsLink.get(currIndex);
                Uri adLUri = Uri.parse(adLinkNew);

                // An empty link makes the tap do nothing rather than fire a view intent with an
                // empty URI.
                if(!adLinkNew.equals("")) {

                    Intent launchBrowser = new Intent(Intent.ACTION_VIEW, adLUri);
                    startActivity(launchBrowser);
                }

            }

        });

        //Check if user is logged in or not
        ParseUser currentUser = ParseUser.getCurrentUser();

        // Without a signed-in Parse user the login screen is started, but this activity is not
        // finished and the rest of onCreate still runs.
        if(currentUser == null )
        {
            Intent intent = new Intent(MainPage.this, LogInHQ.class);
            startActivity(intent);
        }



        //Keyhash
        try {
            // Logs a Base64 SHA digest of every certificate this package is signed with. Lookup or
            // digest failures are ignored.
            PackageInfo info = getPackageManager().
                    getPackageInfo("com.dorlevex.joe.lblfantasy", PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:lol", Base64.encodeToString(md.digest(), Base64.DEFAULT));
                }
            } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException ignored) {

            }

        aboutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent aboutPage = new Intent(MainPage.this, AboutPage.class);
                startActivity(aboutPage);
            }
        });

        mTransferButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent transferPlayer = new Intent(MainPage.this, TransferPage.class);
                // boolAds travels with the images and links, so the next screen receives the
                // current rotation flags under the same keys onCreate reads.
                transferPlayer.putStringArrayListExtra("adsImg", adsImg);
                transferPlayer.putStringArrayListExtra("adsLink", adsLink);
                transferPlayer.putIntegerArrayListExtra("boolAds", boolAds);
                startActivity(transferPlayer);
            }
        });

        logoutB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Logout user
                ParseUser.logOut();

                //Return to log in page
                Intent intent = new Intent(MainPage.this, LogInHQ.class);
                // Only LogInHQ is started after logging out, and this screen stays on the back
                // stack.
                startActivity(intent);

            }
        });

        mPickTeamButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent pickTeam = new Intent(MainPage.this, PickTeam.class);
                pickTeam.putStringArrayListExtra("adsImg", adsImg);
                pickTeam.putStringArrayListExtra("adsLink", adsLink);
                pickTeam.putIntegerArrayListExtra("boolAds", boolAds);
                startActivity(pickTeam);

            }
        });

        fixtureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent fixture = new Intent(MainPage.this, Fixtures.class);
                fixture.putStringArrayListExtra("adsImg", adsImg);
                fixture.putStringArrayListExtra("adsLink", adsLink);
                fixture.putIntegerArrayListExtra("boolAds", boolAds);
                startActivity(fixture);
            }
        });

        statButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent statP = new Intent(MainPage.this, Statistics.class);
                statP.putStringArrayListExtra("adsImg", adsImg);
                statP.putStringArrayListExtra("adsLink", adsLink);
                statP.putIntegerArrayListExtra("boolAds", boolAds);
                startActivity(statP);
            }
        });

        resultButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent resu = new Intent(MainPage.this, Results.class);
                resu.putStringArrayListExtra("adsImg", adsImg);
                resu.putStringArrayListExtra("adsLink", adsLink);
                resu.putIntegerArrayListExtra("boolAds", boolAds);
                startActivity(resu);
            }
        });

        privateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent lead = new Intent(MainPage.this, LeaguesMainPage.class);
                lead.putStringArrayListExtra("adsImg", adsImg);
                lead.putStringArrayListExtra("adsLink", adsLink);
                lead.putIntegerArrayListExtra("boolAds", boolAds);
                startActivity(lead);
            }
        });
    }

    /**
     * Shows the first ad whose flag is 0, points the banner tap at that ad's link, and flags it 1.
     * When every flag is already 1, it resets all to 0 and calls itself to start a new round. For
     * flags [0,0], successive calls show ad 0 ([1,0]), then ad 1 ([1,1]), then reset and show ad 0
     * again ([1,0]).
     */
    public void updateAd() {

        boolean adFound = false;

        for (int i = 0; i < boolAds.size(); i++) {

            currIndex = i;

            if (boolAds.get(i) == 0) {

                // The stored name already has the type/entry form, so the type argument is null
                // and only this package is searched.
                int imgRess = getResources().getIdentifier(adsImg.get(i), null,
                        getPackageName());
                adBanner.setImageResource(imgRess);

                // The listener needs a final copy because the loop variable i keeps changing.
                final int adIndex = i;

                adBanner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        String adLinkNew = adsLink.get(adIndex);
                        Uri adLUri = Uri.parse(adLinkNew);

                        if (!adLinkNew.equals("")) {

                            Intent launchBrowser = new Intent(Intent.ACTION_VIEW, adLUri);
                            startActivity(launchBrowser);
                        }


                    }
                });

                // Flagging the ad as shown makes the next call move on to the following unshown
                // ad.
                boolAds.set(i, 1);

                adFound = true;
                break;

            }

        }

        if(!adFound)
        {
            for (int i = 0; i < boolAds.size(); i++) {
                boolAds.set(i, 0);
            }

            updateAd();
        }

    }

}
