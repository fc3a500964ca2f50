/*
 * Shows a player offered for purchase, the buyer's bank account and the balance left after paying
 * the player's rounded price, and records the purchase. onCreate reads the player, squad, bank
 * amount and slot index from the intent extras, fills the bound views and starts an ad rotation
 * that calls updateAd every 5 seconds on the Handler h. The buy button goes through
 * addPlayerToSquad, which updates the local squad and then finds the current user's _User row in
 * Parse. It appends the player's name and price to that row's lists for the player's position,
 * writes the squad's player names and the new money, and returns to TransferPage once the save
 * succeeds. Cancel and back clear the slot flag and return to TransferPage with the ad lists as
 * extras.
 */
package com.dorlevex.joe.lblfantasy;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;

import java.util.ArrayList;
import java.util.List;

public class BuyPlayerProfile extends AppCompatActivity {
        @BindView(R.id.playerNameTextSell)
        TextView playerNameText;
        @BindView(R.id.playerPositionTextSell)
        TextView playerPositionText;
        @BindView(R.id.avgeffText)
        TextView avgeffText;
        @BindView(R.id.playerPriceText)
        TextView playerPriceText;
        @BindView(R.id.BankAccTextSell)
        TextView bankAccText;
        @BindView(R.id.balanceText)
        TextView balanceText;
        @BindView(R.id.playerProfilePicSell)
        ImageView playerProfilePic;
        @BindView(R.id.buyButtonProfile)
        Button buyButtonProfile;
        @BindView(R.id.cancelButtonSell)
        Button cancelButtonBuy;
        @BindView(R.id.buyAdBanner)
        ImageView adBanner;

        /**
         * Index into the squad's position flag array; set to -1 when the intent carries no
         * playerPosition.
         */
        private int playerPosition;
        private double currentBankacc;
        double playerPrice;
        private Squad mySquad;
        /**
         * Parallel to adsImg and adsLink by index: 0 means the ad has not been shown in the
         * current round, 1 means it has.
         */
        ArrayList<Integer> boolAds;
        ArrayList<String> adsImg;
        ArrayList<String> adsLink;
        int currIndex;
        /**
         * Starts at 1 and is set to 0 by the first buy tap; nothing sets it back, so it stays 0
         * even if the save fails.
         */
        private int regulator = 1;

        private Player playerObj;

        @Override
        public void onBackPressed(){
            // Clears this slot's flag on the squad's position array, then opens TransferPage with
            // the ad lists and their shown flags as extras.
            boolean[] squadBool = mySquad.getSquadPositionBool();
            squadBool[playerPosition] = false;
            Intent intent = new Intent(this, TransferPage.class);
            intent.putStringArrayListExtra("adsImg", adsImg);
            intent.putStringArrayListExtra("adsLink", adsLink);
            intent.putIntegerArrayListExtra("boolAds", boolAds);
            startActivity(intent);
        }

        /**
         * onDestroy removes everything queued on h; without that, the self-reposting ad runnable
         * would keep running after the activity is gone.
         */
        final Handler h = new Handler();

        @Override
        protected void onDestroy() {
            h.removeCallbacksAndMessages(null);
            super.onDestroy();
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_buy_player_profile);
            getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            ButterKnife.bind(this);

            // A missing extras bundle or a null squad throws inside this try. The getPlayers call
            // is there so that a null mySquad fails here and sends the user back to TransferPage.
            try {
                Bundle data = getIntent().getExtras();
                playerObj = data.getParcelable("playerObject");
                mySquad = data.getParcelable("mySquad");
                // The defaults are 0 for the bank amount and -1 for the slot, which is checked
                // further down.
                currentBankacc = data.getDouble("bankAccount", 0);
                playerPosition = data.getInt("playerPosition", -1);
                mySquad.getPlayers();
            }catch(Exception e){
                e.printStackTrace();
                Intent intent = new Intent(this, TransferPage.class);
                startActivity(intent);
                finish();
                return;
            }
            // Two ads, both flagged 0, so the first updateAd call below shows index 0 straight
            // away.
            boolAds = new ArrayList<>();
            boolAds.add(0); boolAds.add(0);
            adsImg = new ArrayList<>(); adsLink = new ArrayList<>();
            adsImg.add("drawable/fibaasia"); adsImg.add("drawable/basketcourbanner");
            adsLink.add("https://www.facebook.com/aseanbasketballleague/?fref=ts"); adsLink.add("");
            updateAd();
            // The runnable posts itself again every 5000 ms. At 0 s ad 0 is shown and the flags
            // become [1,1] order-wise as [1,0]; at 5 s ad 1 is shown, giving [1,1]; at 10 s no 0
            // is found, so the flags reset to [0,0] and the banner stays the same; at 15 s ad 0
            // shows again.
            h.postDelayed(new Runnable(){
                public void run(){
                    updateAd();
                    h.postDelayed(this, 5000);
                }
            }, 5000);

            // This replaces the listener that updateAd set just above, so taps during the first 5
            // seconds open this fixed link; the next updateAd call installs its own listener
            // again.
            adBanner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri uri = Uri.parse("https://www.facebook.com/aseanbasketballleague/?fref=ts");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            });

            mySquad.getPlayers();
            // For example, the name "Big Man" becomes "drawable/big_man". getIdentifier accepts
            // that type/name form and returns 0 when no such drawable exists, which selects
            // black_image below.
            String playerImageName = nametoDrawable(playerObj.getName());
            final int imgRess = getResources().getIdentifier(playerImageName, null, getPackageName());
            playerPrice = playerObj.getPrice();
            // Two decimals, e.g. 12.3456 becomes 1234.56 after scaling, rounds to 1235, and gives
            // 12.35.
            playerPrice = round(playerPrice, 2);

            playerNameText.setText(playerObj.getName());
            playerPositionText.setText(playerObj.getPosition());
            bankAccText.setText("" + currentBankacc);
            avgeffText.setText("" + playerObj.getAvgEfficiency());
            playerPriceText.setText("" + playerPrice);
            // The balance is computed once here, and the buy listener captures this value rather
            // than recomputing it at tap time.
            final double copyOfBalance = round(currentBankacc - playerPrice, 2);
            balanceText.setText("" + copyOfBalance);
            if(imgRess == 0){
                playerProfilePic.setImageResource(R.drawable.black_image);
            }else{
                playerProfilePic.setImageResource(imgRess);
            }
            // This check runs after the views are filled but before the buttons get listeners, so
            // a screen without a slot never has a working buy button.
            if(playerPosition == -1){
                Intent intent = new Intent(this, TransferPage.class);
                startActivity(intent);
                finish();
                return;
            }
            cancelButtonBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean[] squadBool = mySquad.getSquadPositionBool();
                    squadBool[playerPosition] = false;
                    Intent intent = new Intent(BuyPlayerProfile.this, TransferPage.class);
                    intent.putStringArrayListExtra("adsImg", adsImg);
                    intent.putStringArrayListExtra("adsLink", adsLink);
                    intent.putIntegerArrayListExtra("boolAds", boolAds);
                    startActivity(intent);
                    finish();
                }
            });
            buyButtonProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addPlayerToSquad(playerObj, playerPosition, copyOfBalance);
                }
            });
        }

        /**
         * The playerName must be non-null. replaceAll treats " " as a regex matching one space, so
         * each space becomes its own underscore.
         */
        public String nametoDrawable(String playerName){
            String playerImageName = "drawable/";
            playerImageName += playerName.toLowerCase();
            playerImageName = playerImageName.replaceAll(" ", "_");
            return playerImageName;
        }

        public void addPlayerToSquad(final Player playerSelected, final int playerPosition, final double balance){
            // Only the first tap performs the purchase
            if(regulator == 1) {
                regulator = 0;
                ArrayList<Player> squadPlayers;
                // If the squad has no player list, it is replaced by a new Squad starting from an
                // empty list.
                if (mySquad.getPlayers() != null) {
                    squadPlayers = mySquad.getPlayers();
                } else {
                    mySquad = new Squad();
                    squadPlayers = new ArrayList<>();
                }
                squadPlayers.add(playerSelected);
                mySquad.setPlayers(squadPlayers);
                boolean[] squadBool = mySquad.getSquadPositionBool();
                // Marks the chosen slot as filled; the cancel and back paths set this same flag to
                // false.
                squadBool[playerPosition] = true;
                mySquad.setSquadPositionBool(squadBool);

                // Finds the _User rows whose username equals the signed-in user's; the update runs
                // off the main thread and reports back through the callback.
                ParseQuery<ParseObject> updateSquad = ParseQuery.getQuery("_User");
                updateSquad.whereEqualTo("username", ParseUser.getCurrentUser().getUsername());
                updateSquad.findInBackground(new FindCallback<ParseObject>() {
                    @Override
                    public void done(List<ParseObject> objects, ParseException e) {
                        if (e == null) {
                            // Every row returned gets the same update and its own save, and each
                            // successful save starts TransferPage.
                            for (int i = 0; i < objects.size(); i++) {
                                ParseObject object = objects.get(i);
                                // Built from mySquad after the add above, so the list already
                                // contains the newly bought player.
                                ArrayList<String> playersStringNames = getSquadPlayersName();

                                // SG and PG go to the guard lists, PF and SF to the forward lists,
                                // and C to the center lists. Any other position only updates
                                // Players and Money. The name and price are appended together, so
                                // the two lists for a position stay in step by index.
                                if(playerObj.getPosition().equals("SG") || playerObj.getPosition().equals("PG")){
                                    ArrayList<Double> guardPrices = (ArrayList<Double>) object.get("GuardsPrices");
                                    ArrayList<String> guardsName = (ArrayList<String>) object.get("Guards");
                                    guardsName.add(playerObj.getName());
                                    guardPrices.add(playerPrice);
                                    object.put("GuardsPrices", guardPrices);
                                    object.put("Guards", guardsName);
                                }else if(playerObj.getPosition().equals("PF") || playerObj.getPosition().equals("SF")){
                                    ArrayList<Double> forwardPrices = (ArrayList<Double>) object.get("ForwardsPrices");
                                    ArrayList<String> forwardName = (ArrayList<String>) object.get("Forwards");
                                    forwardName.add(playerObj.getName());
                                    forwardPrices.add(playerPrice);
                                    object.put("ForwardsPrices", forwardPrices);
                                    object.put("Forwards", forwardName);
                                }else if(playerObj.getPosition().equals("C")){
                                    ArrayList<Double> centerPrices = (ArrayList<Double>) object.get("CentersPrices");
                                    ArrayList<String> centerName = (ArrayList<String>) object.get("Centers");
                                    centerName.add(playerObj.getName());
                                    centerPrices.add(playerPrice);
                                    object.put("CentersPrices", centerPrices);
                                    object.put("Centers", centerName);
                                }
                                // balance was already rounded to two places when it was computed,
                                // so this gives the same value.
                                double balanceCopy = round(balance, 2);

                                object.put("Players", playersStringNames);
                                object.put("Money", balanceCopy);

                                // On failure a toast is shown and the user stays on this screen;
                                // because regulator is already 0, further buy taps do nothing.
                                object.saveInBackground(new SaveCallback() {
                                    @Override
                                    public void done(ParseException e1) {
                                        if (e1 != null) {
                                            Toast.makeText(BuyPlayerProfile.this, "Error: " + e1.getMessage(), Toast.LENGTH_LONG).show();
                                            return;
                                        }
                                        Intent intent = new Intent(BuyPlayerProfile.this, TransferPage.class);
                                        // Passes the extra "True" with the value 1 to
                                        // TransferPage; only this successful-save path sets it.
                                        intent.putExtra("True", 1);
                                        intent.putStringArrayListExtra("adsImg", adsImg);
                                        intent.putStringArrayListExtra("adsLink", adsLink);
                                        intent.putIntegerArrayListExtra("boolAds", boolAds);
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                            }
                        }
                    }
                });
            }
        }

        /**
         * Returns the names in the squad's list order; each pass calls getPlayers again.
         */
        public ArrayList<String> getSquadPlayersName(){
            ArrayList<String> playersStringName = new ArrayList<>();
            for(int i = 0; i < mySquad.getPlayers().size(); i++){
                playersStringName.add(mySquad.getPlayers().get(i).getName());
            }

            return playersStringName;
        }
    /**
     * Scales by 10^places, rounds half up with Math.round, and scales back, e.g. round(3.14159, 2)
     * gives 314.159, which rounds to 314 and returns 3.14. A negative places is rejected. Scaled
     * values beyond the long range are clamped by Math.round.
     */
    public static double round(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();

        long factor = (long) Math.pow(10, places);
        value = value * factor;
        long tmp = Math.round(value);
        return (double) tmp / factor;
    }

    // Shows the next ad not yet shown; once all were shown, resets the rotation
    public void updateAd(){
        boolean adFound = false;
        for(int i = 0; i < boolAds.size(); i++){
            // Holds the index of the last flag examined; when every ad was already shown it ends
            // at the last index.
            currIndex = i;
            if(boolAds.get(i) == 0){
                // Resolves the "drawable/name" string to a resource id in this app's package.
                int imgRess = getResources().getIdentifier(adsImg.get(i), null, getPackageName());
                adBanner.setImageResource(imgRess);
                final int adIndex = i;

                // The listener captures adIndex, so a tap opens the link of the ad on screen; an
                // empty link such as the second one opens nothing.
                adBanner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String message = adsLink.get(adIndex);
                        Uri uri = Uri.parse(message);
                        if(!message.equals("")) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        }
                    }
                });

                // Marks the ad as shown so the next call moves on to the next unshown index.
                boolAds.set(i, 1);
                adFound = true;
                break;
            }
        }
        // When every flag was 1, this call shows nothing new and only resets all flags to 0, so
        // the next call starts again at index 0.
        if(adFound == false){
            for(int i = 0; i < boolAds.size(); i++){
                boolAds.set(i, 0);
            }
        }
    }
}
