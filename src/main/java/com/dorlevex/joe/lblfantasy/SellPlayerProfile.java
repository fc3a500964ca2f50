/*
 * Shows one squad player for selling. It reads the player, the squad, the bank balance and a slot
 * index from the intent extras, then shows the name, position, picture and bank balance, while a
 * banner ad changes every five seconds. A GetPrice task queries the current user's Parse record
 * for this player's price in the name and price lists for the player's position. It shows the
 * price and the balance after the sale, and only then wires up the sell button. Selling removes
 * the player from the local squad and clears its slot flag, then rewrites the user record and
 * returns to TransferPage. The ad lists and their shown flags are handed back to TransferPage on
 * back or cancel, so the ad rotation carries on there.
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

public class SellPlayerProfile extends AppCompatActivity {

    @BindView(R.id.playerNameTextSell) TextView playerNameText;
    @BindView(R.id.playerPositionTextSell) TextView playerPositionText;
    @BindView(R.id.playerPriceTextSell) TextView playerPriceText;
    @BindView(R.id.BankAccTextSell) TextView bankAccText;
    @BindView(R.id.balanceTextSell) TextView balanceText;
    @BindView(R.id.playerProfilePicSell) ImageView playerProfilePic;
    @BindView(R.id.sellButtonProfile) Button sellButtonProfile;
    @BindView(R.id.sellAdBanner) ImageView adBanner;
    @BindView(R.id.cancelButtonSell) Button cancelButtonSell;

    /**
     * The player being sold, read from the "playerObject" extra. The price lookup and the sale
     * both match on its name and position.
     */
    private Player playerObj;
    private Squad mySquad;
    /**
     * Boxed, so null means the price has not loaded yet. The GetPrice callback sets it, on the UI
     * thread, to the bank balance plus the price, rounded to two places.
     */
    private Double copyOfbalance;
    /**
     * Set to -1.0 when the "bankAccount" extra is missing, and onCreate checks for that value.
     */
    private double currentBankacc;
    private Number playerPrice;
    /**
     * Index of the sold player's slot in the squad's position flags. It is -1 when the extra is
     * missing.
     */
    private int playerPosition;

    /**
     * adsImg and adsLink are parallel lists: entry i holds the drawable name and the link for ad
     * i.
     */
    ArrayList<String> adsImg;
    ArrayList<String> adsLink;

    /**
     * One flag per ad: 0 means not yet shown in this cycle and 1 means shown. updateAd picks the
     * first 0.
     */
    ArrayList<Integer> boolAds;
    /**
     * Last index updateAd looked at. The first banner click listener in onCreate reads it.
     */
    int currIndex;

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour without calling super. It opens TransferPage with
        // the ad state, so the next screen continues the same rotation.
        Intent intent = new Intent(this, TransferPage.class);
        intent.putStringArrayListExtra("adsImg",adsImg);
        intent.putStringArrayListExtra("adsLink",adsLink);
        intent.putIntegerArrayListExtra("boolAds",boolAds);
        startActivity(intent);
    }

    /**
     * Drives the ad rotation. onDestroy clears it, which stops the runnable that keeps reposting
     * itself.
     */
    final Handler h = new Handler();

    @Override
    protected void onDestroy() {
        // Passing null removes every pending callback and message, so updateAd never runs against
        // a destroyed activity.
        h.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sell_player_profile);

        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Must run before any bound field is touched, including the updateAd call further down.
        ButterKnife.bind(this);

        // Started before the extras are read. Its query completes later in a callback, and that
        // callback reads playerObj, which is assigned just below.
        new GetPrice().execute();

        try{
            Bundle data = getIntent().getExtras();
            // If reading the extras throws, for example because there is no extras bundle, the
            // catch opens TransferPage. onCreate still carries on afterwards.
            playerObj = data.getParcelable("playerObject");
            mySquad = data.getParcelable("mySquad");
            // The -1 defaults are sentinels that the guard checks below test for.
            currentBankacc = data.getDouble("bankAccount",-1.0);
            playerPosition = data.getInt("playerPosition",-1);

        }catch(Exception e){
            e.printStackTrace();
            Intent intent = new Intent(this,TransferPage.class);
            startActivity(intent);
        }

        // The default ads are built only when reading throws. A missing key on its own gives a
        // null list rather than an exception.
        try{
            Bundle data = getIntent().getExtras();
            boolAds = data.getIntegerArrayList("boolAds");
            adsImg = data.getStringArrayList("adsImg");
            adsLink = data.getStringArrayList("adsLink");
        }catch(Exception e){
            boolAds = new ArrayList<>();
            boolAds.add(0);
            boolAds.add(0);

            adsImg = new ArrayList<>();
            adsLink = new ArrayList<>();

            adsImg.add("drawable/fibaasia");
            adsImg.add("drawable/basketcourbanner");

            adsLink.add("https://www.facebook.com/aseanbasketballleague/?fref=ts");
            // An empty link makes a click on that ad do nothing, because the click handlers skip
            // empty strings.
            adsLink.add("");
        }
        // Shows the first ad straight away. The handler then moves to the next ad every 5000 ms.
        updateAd();

        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateAd();
                // Reposts itself after each run, so the rotation continues until onDestroy removes
                // it.
                h.postDelayed(this, 5000);
            }
        }, 5000);

        // Replaces the listener that updateAd just set, pointing it at the link for currIndex. The
        // next updateAd call replaces it again.
        adBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String message = adsLink.get(currIndex);
                Uri uri = Uri.parse(message);
                if(!message.equals("")){
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            }
        });


        // Any missing extra, or an empty squad, sends the user back to TransferPage. Only
        // otherwise is the player shown.
        if(playerPosition == -1){
            Intent intent = new Intent(this, TransferPage.class);
            startActivity(intent);
        }else if(currentBankacc == -1){
            Intent intent = new Intent(this, TransferPage.class);
            startActivity(intent);
        }else if(mySquad.getPlayers().size() == 0){
            Intent intent = new Intent(this, TransferPage.class);
            startActivity(intent);
        }else{
            ArrayList<Player> players = mySquad.getPlayers();
            // The player name becomes a drawable resource name, for example "Ab Cd" becomes
            // "drawable/ab_cd". getIdentifier returns 0 when no such drawable exists, and that
            // case falls back to black_image.
            String playerImageName = nametoDrawable(playerObj.getName());

            int imgRess = getResources().getIdentifier(playerImageName, null, getPackageName());
            playerNameText.setText(playerObj.getName());
            playerPositionText.setText(playerObj.getPosition());

            bankAccText.setText(""+currentBankacc);
            if(imgRess == 0){
                playerProfilePic.setImageResource(R.drawable.black_image);
            }else{
                playerProfilePic.setImageResource(imgRess);
            }

            // Cancel returns to TransferPage carrying the ad state, the same way back does.
            cancelButtonSell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SellPlayerProfile.this, TransferPage.class);
                    intent.putStringArrayListExtra("adsImg",adsImg);
                    intent.putStringArrayListExtra("adsLink",adsLink);
                    intent.putIntegerArrayListExtra("boolAds",boolAds);
                    startActivity(intent);
                }
            });

        }

    }

    /**
     * The background step only starts an asynchronous Parse query. The result arrives in the query
     * callback, not in doInBackground, so onPostExecute has nothing to do.
     */
    private class GetPrice extends AsyncTask<Void,Void,Void> {

        @Override
        protected Void doInBackground(Void... voids) {
                ParseQuery<ParseObject> query = ParseQuery.getQuery("_User");
                // Selects the user record whose username matches the signed-in user. A query error
                // is only logged, so the sell button is never wired in that case.
                query.whereEqualTo("username",ParseUser.getCurrentUser().getUsername());
                query.findInBackground(new FindCallback<ParseObject>() {
                    @Override
                    public void done(List<ParseObject> objects, ParseException e) {
                        if (e == null) {
                            for (ParseObject userData : objects){
                                // SG and PG read the guard lists, SF and PF the forward lists, and
                                // C the center lists. Each name list is parallel to its price
                                // list. For example, Guards ["A","B"] with GuardsPrices [3.5,
                                // 4.25] gives player "B" the price 4.25. A name that is not found
                                // leaves the index at 0, so the first price is used.
                                if((playerObj.getPosition().equals("SG")) || (playerObj.getPosition().equals("PG"))){
                                    ArrayList<String> guardsName = (ArrayList<String>) userData.get("Guards");
                                    ArrayList<Double> guardsPrice = (ArrayList<Double>) userData.get("GuardsPrices");
                                    int targetIndex = 0;
                                    for(int i=0; i<guardsName.size(); i++){
                                        if(guardsName.get(i).equals(playerObj.getName())){
                                            targetIndex = i;
                                            break;
                                        }
                                    }
                                    playerPrice = guardsPrice.get(targetIndex);
                                }else if((playerObj.getPosition().equals("SF")) || (playerObj.getPosition().equals("PF"))){
                                    ArrayList<String> forwardName = (ArrayList<String>) userData.get("Forwards");
                                    ArrayList<Double> forwardPrice = (ArrayList<Double>) userData.get("ForwardsPrices");
                                    int targetIndex = 0;
                                    // This loop has no break, so if a name appears more than once,
                                    // the index of its last occurrence is used.
                                    for(int i=0; i<forwardName.size(); i++){
                                        if(forwardName.get(i).equals(playerObj.getName())){
                                            targetIndex = i;
                                        }
                                    }
                                    playerPrice = forwardPrice.get(targetIndex);
                                }else if(playerObj.getPosition().equals("C")){
                                    ArrayList<String> centerName = (ArrayList<String>) userData.get("Centers");
                                    ArrayList<Double> centerPrice = (ArrayList<Double>) userData.get("CentersPrices");
                                    int targetIndex = 0;
                                    for(int i=0; i<centerName.size(); i++){
                                        if(centerName.get(i).equals(playerObj.getName())){
                                            targetIndex = i;
                                        }
                                    }
                                    playerPrice = centerPrice.get(targetIndex);
                                }
                                playerPrice = round(playerPrice.doubleValue(),2);
                                // All view changes, and the wiring of the sell button, go through
                                // runOnUiThread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        playerPrice = round(playerPrice.doubleValue(),2);
                                        playerPriceText.setText(String.valueOf(playerPrice));

                                        // For example, a bank balance of 12.5 plus a price of 4.25
                                        // shows a balance after the sale of 16.75.
                                        double balance = currentBankacc+playerPrice.doubleValue();
                                        copyOfbalance = round(balance,2);
                                        balanceText.setText(String.valueOf(copyOfbalance));

                                        // The sell button gets its listener only here, after the
                                        // price and balance are known. Before that, clicking it
                                        // does nothing.
                                        sellButtonProfile.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                while(copyOfbalance == null){

                                                }
                                                // Passes the slot index from the extras and the
                                                // balance after the sale, which becomes the new
                                                // Money value.
                                                removePlayerFromSquad(playerObj,playerPosition,copyOfbalance);
                                            }
                                        });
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
        protected void onPostExecute(Void aVoid) {

        }
    }

    /**
     * Prefixes "drawable/", lowercases the name and replaces every space with an underscore. No
     * other characters are changed.
     */
    public String nametoDrawable(String playerName){
        String playerImageName = "drawable/";
        playerImageName += playerName.toLowerCase();
        playerImageName = playerImageName.replaceAll(" ","_");
        return playerImageName;
    }

    /**
     * Finds the first squad player with the same name. If there is none, it returns to
     * TransferPage and saves nothing. Otherwise it removes the player from the local squad, clears
     * the slot flag, and then updates the user record on the server.
     */
    public void removePlayerFromSquad(final Player playerSelected, int playerPosition, final double balance){
        ArrayList<Player> squadPlayers;
        if(mySquad.getPlayers() != null){
            squadPlayers = mySquad.getPlayers();
        }else{
            // With no player list, the search below finds nothing, so the method only navigates
            // back.
            mySquad = new Squad();
            squadPlayers = new ArrayList<>();
        }
        int indexPlayer = -1;

        for (int i=0; i<squadPlayers.size(); i+=1) {
            if(squadPlayers.get(i).getName().equals(playerSelected.getName())){
                indexPlayer = i;
                break;
            }
        }

        if(indexPlayer == -1){
            Intent intent = new Intent(this, TransferPage.class);
            startActivity(intent);
        }else{
            squadPlayers.remove(indexPlayer);
            mySquad.setPlayers(squadPlayers);

            boolean[] squadBool = mySquad.getSquadPositionBool();
            // getSquadPositionBool returns the squad's own array, so this assignment already
            // changes the squad. playerPosition must be a valid slot index from 0 to 7.
            squadBool[playerPosition] = false;
            mySquad.setSquadPositionBool(squadBool);

            ParseQuery<ParseObject> updateSquad = ParseQuery.getQuery("_User");
            updateSquad.whereEqualTo("username",ParseUser.getCurrentUser().getUsername());
            updateSquad.findInBackground(new FindCallback<ParseObject>() {
                @Override
                public void done(List<ParseObject> objects, ParseException e) {
                    if(e == null){
                        for(int i=0; i<objects.size(); i+=1){
                            ParseObject object = objects.get(i);
                            // The branch is chosen by playerObj's position, which is the same
                            // object as playerSelected when called from the sell button.
                            if((playerObj.getPosition().equals("SG")) || (playerObj.getPosition().equals("PG"))){
                                ArrayList<String> guardsName = (ArrayList<String>) object.get("Guards");
                                ArrayList<Double> guardsPrice = (ArrayList<Double>) object.get("GuardsPrices");
                                // Removes the name and its price at the same index, so the two
                                // parallel lists stay aligned.
                                for(int x=0; x<guardsName.size(); x++){
                                    if(guardsName.get(x).equals(playerObj.getName())){
                                        guardsName.remove(x);
                                        guardsPrice.remove(x);
                                    }
                                }
                                object.put("Guards",guardsName);
                                object.put("GuardsPrices",guardsPrice);
                                double balanceCopy = round(balance,2);
                                // Players is rebuilt from the local squad, which no longer holds
                                // the sold player. Captain is cleared and Money is set to the new
                                // balance rounded to two places.
                                ArrayList<String> playersStringNames = getSquadPlayersName();
                                object.put("Players",playersStringNames);
                                object.put("Captain","");
                                object.put("Money",balanceCopy);
                                // After a successful save it returns to TransferPage. If the save
                                // fails, it shows the error in a toast and stays on this screen.
                                object.saveInBackground(new SaveCallback() {
                                    @Override
                                    public void done(ParseException e1) {
                                        if (e1 != null) {
                                            e1.printStackTrace();
                                            Toast.makeText(SellPlayerProfile.this, "Error: " + e1.getMessage(), Toast.LENGTH_LONG).show();
                                            return;
                                        }
                                        Intent intent = new Intent(SellPlayerProfile.this, TransferPage.class);
                                        startActivity(intent);
                                    }
                                });
                            }else if((playerObj.getPosition().equals("SF")) || (playerObj.getPosition().equals("PF"))){
                                ArrayList<String> forwardName = (ArrayList<String>) object.get("Forwards");
                                ArrayList<Double> forwardPrice = (ArrayList<Double>) object.get("ForwardsPrices");
                                for(int x=0; x<forwardName.size(); x++){
                                    if(forwardName.get(x).equals(playerObj.getName())){
                                        forwardName.remove(x);
                                        forwardPrice.remove(x);
                                    }
                                }
                                object.put("Forwards",forwardName);
                                object.put("ForwardsPrices",forwardPrice);
                                double balanceCopy = round(balance,2);
                                ArrayList<String> playersStringNames = getSquadPlayersName();
                                object.put("Players",playersStringNames);
                                object.put("Captain","");
                                object.put("Money",balanceCopy);
                                object.saveInBackground(new SaveCallback() {
                                    @Override
                                    public void done(ParseException e1) {
                                        if (e1 != null) {
                                            e1.printStackTrace();
                                            Toast.makeText(SellPlayerProfile.this, "Error: " + e1.getMessage(), Toast.LENGTH_LONG).show();
                                            return;
                                        }
                                        Intent intent = new Intent(SellPlayerProfile.this, TransferPage.class);
                                        startActivity(intent);
                                    }
                                });
                            }else if(playerObj.getPosition().equals("C")){
                                ArrayList<String> centerName = (ArrayList<String>) object.get("Centers");
                                ArrayList<Double> centerPrice = (ArrayList<Double>) object.get("CentersPrices");
                                for(int x=0; x<centerName.size(); x++){
                                    if(centerName.get(x).equals(playerObj.getName())){
                                        centerName.remove(x);
                                        centerPrice.remove(x);
                                    }
                                }
                                object.put("Centers",centerName);
                                object.put("CentersPrices",centerPrice);
                                double balanceCopy = round(balance,2);
                                ArrayList<String> playersStringNames = getSquadPlayersName();
                                object.put("Players",playersStringNames);
                                object.put("Captain","");
                                object.put("Money",balanceCopy);
                                object.saveInBackground(new SaveCallback() {
                                    @Override
                                    public void done(ParseException e1) {
                                        if (e1 != null) {
                                            e1.printStackTrace();
                                            Toast.makeText(SellPlayerProfile.this, "Error: " + e1.getMessage(), Toast.LENGTH_LONG).show();
                                            return;
                                        }
                                        Intent intent = new Intent(SellPlayerProfile.this, TransferPage.class);
                                        startActivity(intent);
                                    }
                                });
                            }
                        }
                    }
                }
            });

        }
    }

    /**
     * Returns the squad players' names in squad order. The list is sent as the Players field of
     * the user record.
     */
    public ArrayList<String> getSquadPlayersName(){
        ArrayList<String> playersStringName = new ArrayList<>();
        for(int i=0; i<mySquad.getPlayers().size(); i+=1){
            playersStringName.add(mySquad.getPlayers().get(i).getName());
        }
        return playersStringName;
    }

    /**
     * Scales by 10^places, rounds half up to a long, and scales back down. For example,
     * round(3.14159, 2) gives 314.159, then 314, then 3.14. A negative places value throws
     * IllegalArgumentException.
     */
    public static double round(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();

        long factor = (long) Math.pow(10, places);
        value = value * factor;
        long tmp = Math.round(value);
        return (double) tmp / factor;
    }

    /**
     * Shows the first ad that has not been shown, marks it as shown and points the banner click at
     * its link. Once every ad is marked, one call resets all flags to 0 and leaves the banner as
     * it is. With two ads, successive calls show 0, then 1, then reset, then 0 again.
     */
    public void updateAd(){
        boolean adFound = false;

        for(int i=0; i<boolAds.size(); i+=1){
            currIndex = i;
            if(boolAds.get(i) == 0){
                int imgRess = getResources().getIdentifier(adsImg.get(i), null, getPackageName());
                adBanner.setImageResource(imgRess);
                // A final copy of the index, so each listener opens the link of the ad it was
                // created with.
                final int adIndex = i;
                adBanner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String message = adsLink.get(adIndex);
                        Uri uri = Uri.parse(message);
                        if(!message.equals("")){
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
        if(!adFound){
            for(int i=0; i<boolAds.size(); i+=1){
                boolAds.set(i,0);
            }
        }
    }
}
