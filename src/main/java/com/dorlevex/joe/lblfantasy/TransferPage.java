/*
 * Runs the transfer market. A background task loads the user's money and saved squad names plus up
 * to 200 players. Its onPostExecute places each squad name in a slot, fills slotPlayers and
 * slotImages, and lists the players. The player list, squad and balance are shared by the sort
 * buttons, the search box and the slot taps. Each sort or search rebuilds the list through
 * showPlayers with a new CustomAdapter. An ad banner rotates every five seconds, and the ad lists
 * are passed on to each screen this page opens.
 */
package com.dorlevex.joe.lblfantasy;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Transfer market: every player with a buy button (CustomAdapter), and the user's squad in its
 * eight slots, where a tap on a filled slot opens the sell screen.
 */
public class TransferPage extends AppCompatActivity {

    @BindView(R.id.listView) ListView lv;
    @BindView(R.id.progressBar) ProgressBar mProgressBar;
    @BindView(R.id.pointGuardImg) ImageView pgImg;
    @BindView(R.id.shootingGuardImg) ImageView sgImg;
    @BindView(R.id.GeneralGuardImg) ImageView generalGuardImg;
    @BindView(R.id.smallForwardImg) ImageView sfImg;
    @BindView(R.id.powerForwardImg) ImageView pfImg;
    @BindView(R.id.GeneralForwardImg) ImageView generalForwardImg;
    @BindView(R.id.center1Img) ImageView center1Img;
    @BindView(R.id.center2Img) ImageView center2Img;
    @BindView(R.id.bankAcc) TextView currentBankText;
    @BindView(R.id.completeStatus) TextView completeStatus;
    @BindView(R.id.posButton) Button posButton;
    @BindView(R.id.teamButton) Button teamButton;
    @BindView(R.id.valueButton) Button valueButton;
    @BindView(R.id.backButtonT) ImageView backButton;
    @BindView(R.id.editTextSearchPlayer) EditText searchPlayer;
    @BindView(R.id.transAdBannerT) ImageView adBanner;

    /**
     * Filled once by GetPlayers; the sort buttons reorder it in place and showPlayers filters a
     * copy.
     */
    private ArrayList<Player> players = new ArrayList<>();
    private Squad mySquad;
    /**
     * Rounded to two places when loaded, and given to every CustomAdapter and the sell screen.
     */
    private double currentBankAcc;
    /**
     * The squad player in each slot (0 PG, 1 SG, 2 guard bench, 3 SF, 4 PF, 5 forward bench, 6 and
     * 7 C), null for an empty slot. slotImages shows them in the same order.
     */
    private Player[] slotPlayers = new Player[8];
    private ImageView[] slotImages;

    /**
     * One flag per ad, 0 if not yet shown in this cycle and 1 once shown; indexes match adsImg and
     * adsLink.
     */
    ArrayList<Integer> boolAds;
    ArrayList<String> adsImg;
    ArrayList<String> adsLink;
    /**
     * Index of the ad updateAd last shown, read by the banner's first click handler.
     */
    int currIndex;

    @Override
    public void onBackPressed() {
        goToMainPage();
    }

    /**
     * Drives the ad rotation; its pending runnable is cleared in onDestroy.
     */
    final Handler h = new Handler();

    @Override
    protected void onDestroy() {
        // Drops the pending rotation, which would otherwise keep reposting itself after the screen
        // is gone.
        h.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_page);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        ButterKnife.bind(this);

        // When the intent has no extras, getExtras gives null and the reads throw. The catch then
        // uses two built-in ads, the first with a link and the second with none.
        try {
            Bundle data = getIntent().getExtras();
            boolAds = data.getIntegerArrayList("boolAds");
            adsImg = data.getStringArrayList("adsImg");
            adsLink = data.getStringArrayList("adsLink");
        } catch (Exception e) {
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

        // The first ad shows at once; the runnable then shows the next one and reposts itself
        // every 5000 ms.
        updateAd();
        h.postDelayed(new Runnable() {
            public void run() {
                updateAd();
                h.postDelayed(this, 5000);
            }
        }, 5000);

        // This handler replaces the one updateAd just set and opens the link at currIndex, which
        // is the ad just shown. It lasts until the first rotation sets its own.
        adBanner.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String message = adsLink.get(currIndex);
                if (!message.equals("")) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(message)));
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                goToMainPage();
            }
        });

        posButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A position not in this list has indexOf -1 and sorts before PG; for example, "G"
                // comes before "PG" (0).
                final List<String> order = Arrays.asList("PG", "SG", "SF", "PF", "C");
                Collections.sort(players, new Comparator<Player>() {
                    public int compare(Player a, Player b) {
                        return order.indexOf(a.getPosition()) - order.indexOf(b.getPosition());
                    }
                });
                showPlayers();
            }
        });

        teamButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Collections.sort(players, new Comparator<Player>() {
                    public int compare(Player a, Player b) {
                        // Plain String order, so it is case-sensitive and "Z…" sorts before "a…".
                        return a.getTeam().compareTo(b.getTeam());
                    }
                });
                showPlayers();
            }
        });

        valueButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Most expensive first
                Collections.sort(players, new Comparator<Player>() {
                    public int compare(Player a, Player b) {
                        // b comes before a, so the order is descending; players with equal prices
                        // keep their relative order because Collections.sort is stable.
                        return Double.compare(b.getPrice(), a.getPrice());
                    }
                });
                showPlayers();
            }
        });

        searchPlayer.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                // Every edit refilters the current order at once.
                showPlayers();
            }
        });

        // The array order must match the slot numbers used by slotPlayers and Player's squad slot.
        slotImages = new ImageView[]{pgImg, sgImg, generalGuardImg, sfImg, pfImg, generalForwardImg,
                center1Img, center2Img};
        for (int i = 0; i < slotImages.length; i++) {
            // A final copy of the loop index, captured by each slot's listener.
            final int slot = i;
            slotImages[i].setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // An empty slot has nobody to sell.
                    if (slotPlayers[slot] != null) {
                        Intent sell = new Intent(TransferPage.this, SellPlayerProfile.class);
                        sell.putExtra("playerObject", slotPlayers[slot]);
                        sell.putExtra("mySquad", mySquad);
                        sell.putExtra("bankAccount", currentBankAcc);
                        // Tells the sell screen which slot it is emptying.
                        sell.putExtra("playerPosition", slot);
                        sell.putStringArrayListExtra("adsImg", adsImg);
                        sell.putStringArrayListExtra("adsLink", adsLink);
                        sell.putIntegerArrayListExtra("boolAds", boolAds);
                        startActivity(sell);
                    }
                }
            });
        }

        new GetPlayers().execute();
    }

    /**
     * Lists the players whose name holds the search text, ignoring case, in the current order.
     */
    void showPlayers() {
        // Matching ignores case on both sides, so "lee" finds "Lee".
        String search = searchPlayer.getText().toString().toLowerCase();
        ArrayList<Player> shown = new ArrayList<>();
        for (Player player : players) {
            if (player.getName().toLowerCase().contains(search)) {
                shown.add(player);
            }
        }
        // A new adapter each time, so the buy buttons see the latest squad and balance.
        lv.setAdapter(new CustomAdapter(this, shown, mySquad, currentBankAcc));
    }

    void goToMainPage() {
        Intent mainPage = new Intent(this, MainPage.class);
        mainPage.putStringArrayListExtra("adsImg", adsImg);
        mainPage.putStringArrayListExtra("adsLink", adsLink);
        mainPage.putIntegerArrayListExtra("boolAds", boolAds);
        startActivity(mainPage);
    }

    /**
     * Loads the user's money and squad names and every player, then fills the slots and the list.
     */
    private class GetPlayers extends AsyncTask<Void, Void, Void> {
        private ArrayList<String> squadNames = new ArrayList<>();

        @Override
        protected Void doInBackground(Void... params) {
            try {
                ParseQuery<ParseObject> queryProfile = ParseQuery.getQuery("_User");
                // Found by the signed-in username; if several rows matched, the last one's money
                // and names win.
                queryProfile.whereEqualTo("username", ParseUser.getCurrentUser().getUsername());
                for (ParseObject userData : queryProfile.find()) {
                    currentBankAcc = CustomAdapter.round(userData.getDouble("Money"), 2);
                    squadNames = (ArrayList<String>) userData.get("Players");
                }

                ParseQuery<ParseObject> queryPlayers = ParseQuery.getQuery("Player");
                // Players beyond the first 200 rows never reach the list or the squad.
                queryPlayers.setLimit(200);
                for (ParseObject object : queryPlayers.find()) {
                    Player player = new Player();
                    player.setName(object.getString("Name"));
                    player.setPosition(object.getString("Position"));
                    player.setPrice(object.getDouble("Price"));
                    player.setForeigner(object.getBoolean("Foreigner"));
                    player.setTeam(object.getString("Team"));
                    player.setAvgEfficiency(object.getDouble("AvgEfficiency"));
                    players.add(player);
                }
            } catch (ParseException e) {
                // On a failed query the task keeps whatever it had already read, and onPostExecute
                // still runs with it.
                Log.d("App", "Error: " + e.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The squad is rebuilt from the saved names each time, starting empty.
            mySquad = new Squad();
            mySquad.setPlayers(new ArrayList<Player>());
            CustomAdapter squadAdapter = new CustomAdapter(TransferPage.this, players, mySquad, currentBankAcc);

            // Saved order decides the slots: the first PG gets slot 0, the next the guard bench.
            for (String name : squadNames) {
                for (Player player : players) {
                    if (player.getName().equals(name)) {
                        // The slot comes from the player's position text through
                        // CustomAdapter.playerPosition.
                        int slot = squadAdapter.playerPosition(player.getPosition());
                        mySquad.getSquadPositionBool()[slot] = true;
                        player.setPlayerSquadPosition(slot);
                        mySquad.getPlayers().add(player);
                        slotPlayers[slot] = player;
                        // Counts the foreigners already in the squad for the adapter's buy checks.
                        if (player.isForeigner()) {
                            mySquad.setForeignersCount(mySquad.getForeignersCount() + 1);
                        }

                        // getIdentifier gives 0 when no drawable has the derived name, and the
                        // black image is shown instead.
                        int imgRess = getResources().getIdentifier(squadAdapter.nametoDrawable(name), null,
                                getPackageName());
                        slotImages[slot].setImageResource(imgRess == 0 ? R.drawable.black_image : imgRess);
                    }
                }
            }

            // Always shown with two decimals, for example 12.5 as "12.50".
            currentBankText.setText(String.format("%.2f", currentBankAcc));
            mProgressBar.setVisibility(View.GONE);
            // Called only after the squad is built, so the list's adapter sees the saved players.
            showPlayers();
        }
    }

    /**
     * Shows the first ad not yet shown and marks it; once all were shown, starts the cycle again.
     */
    public void updateAd() {
        // For three ads at [0,0,0], successive calls show ads 0, 1 and 2. The next call finds
        // [1,1,1], resets them to 0 and calls itself to show ad 0 again.
        boolean adFound = false;
        for (int i = 0; i < boolAds.size(); i++) {
            // Set before the test, so after the break it holds the index of the ad shown.
            currIndex = i;
            if (boolAds.get(i) == 0) {
                adBanner.setImageResource(getResources().getIdentifier(adsImg.get(i), null, getPackageName()));
                final int adIndex = i;
                // adIndex is fixed per call, so a tap opens the link of the ad on screen.
                adBanner.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        String message = adsLink.get(adIndex);
                        if (!message.equals("")) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(message)));
                        }
                    }
                });
                // Marks the ad shown so the next call moves on to the next one.
                boolAds.set(i, 1);
                adFound = true;
                break;
            }
        }
        if (!adFound) {
            for (int i = 0; i < boolAds.size(); i++) {
                boolAds.set(i, 0);
            }
            // After the reset, the recursive call starts a new cycle from the first ad.
            updateAd();
        }
    }
}
