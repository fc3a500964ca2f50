/*
 * Runs the bonus store screen: it lists five bonuses through BonusListAdapter and starts an in-app
 * purchase when a row calls one of its buy methods. On a successful purchase it consumes the
 * purchase and writes a bonus code for the current round into the user's record on the Parse
 * backend. Each buy method shows a blocking progress dialog and launches the billing flow with one
 * shared purchase listener built in the constructor. The billing result comes back through
 * onActivityResult to the helper, which calls that listener; the listener maps the SKU to a code
 * from 1 to 5, stores it at index roundNumber of the BonusEachRound list, saves, then opens
 * PickTeam. onDestroy disposes the helper and clears it, which makes later purchase callbacks
 * return early.
 */
package com.dorlevex.joe.lblfantasy;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlevex.joe.lblfantasy.utils.IabHelper;
import com.dorlevex.joe.lblfantasy.utils.IabResult;
import com.dorlevex.joe.lblfantasy.utils.Purchase;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;

import java.util.ArrayList;
import java.util.List;

public class BonusMainPage extends AppCompatActivity {

    /**
     * Assigned by ButterKnife.bind in onCreate, so both fields are null before that call.
     */
    @BindView(R.id.lvBonus) ListView lvBonus;
    @BindView(R.id.backButtonBonus) ImageView backButton;
    /**
     * Set by each buy method and cancelled by the purchase listener when a purchase fails or the
     * bonus record is saved; a new buy replaces the reference, so only the latest dialog can be
     * cancelled.
     */
    ProgressDialog upgradeDialog;

    /**
     * Each SKU pairs with one buy method and one stored code: negpos 1, 2captains 2, 6man 3,
     * allcaptain 4, benchsupport 5.
     */
    final String NEGPOS_SKU = "com.dorlevex.joe.lblfantasy.negpos";
    final String ALLCAPTAIN_SKU = "com.dorlevex.joe.lblfantasy.allcaptain";
    final String BENCHSUPPORT_SKU = "com.dorlevex.joe.lblfantasy.benchsupport";

    final String DoubleCaptains_SKU = "com.dorlevex.joe.lblfantasy.2captains";
    final String ManSix_SKU = "com.dorlevex.joe.lblfantasy.6man";

    /**
     * Index into the user's BonusEachRound list, read from the RoundNumber extra; it is -1 when
     * the starting intent lacks that extra, and ArrayList.set needs 0 <= index < size or it throws
     * IndexOutOfBoundsException.
     */
    int roundNumber;

    /**
     * Created in onCreate and set to null in onDestroy; the purchase listener and onActivityResult
     * test it for null to tell whether the helper is still live.
     */
    IabHelper mHelper = null;
    /**
     * Built in the constructor and shared by all five buy methods, which tell purchases apart only
     * by the SKU it reports.
     */
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener;
    String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
    /**
     * Built in the constructor and passed to every consumeAsync call.
     */
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bonus_main_page);
        // Hides the status bar so the store fills the screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Must follow setContentView so the views exist, and must come before backButton and
        // lvBonus are used below, since they are null until bound.
        ButterKnife.bind(this);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens AboutPage; this activity is not finished, so it stays on the back stack.
                Intent intent = new Intent(BonusMainPage.this , AboutPage.class);
                startActivity(intent);
            }
        });

        roundNumber = getIntent().getIntExtra("RoundNumber", -1);
        // This is the helper used by the buy methods, onActivityResult and onDestroy; it is
        // separate from the helper the adapter creates.
        mHelper = new IabHelper(this, base64EncodedPublicKey);

        mHelper.startSetup(new
                                   IabHelper.OnIabSetupFinishedListener() {
                                       public void onIabSetupFinished(IabResult result)
                                       {
                                           if (!result.isSuccess()) {
                                               // Oh noes, there was a problem.
                                               Log.d(BonusListAdapter.class.getSimpleName(), "Problem setting up In-app Billing: " + result);
                                           }
                                       }
                                   });

        // The adapter receives this activity and calls back into its buy methods when a row's
        // button is clicked.
        lvBonus.setAdapter(new BonusListAdapter(this));

    }
    /**
     * Shows an indeterminate dialog that the user cannot dismiss; it stays until the purchase
     * listener cancels it, then the purchase starts for the negative-to-positive SKU.
     */
    public void buyNegPos() {
        this.upgradeDialog = ProgressDialog.show(this, "Please wait", "Bonus transaction in process", true);

        String payload = "";
        // 10001 is the request code for every buy, so results cannot be told apart by code; the
        // listener branches on the purchased SKU instead.
        mHelper.launchPurchaseFlow(this, NEGPOS_SKU, 10001,
                mPurchaseFinishedListener, payload);
    }
    /**
     * Same flow as buyNegPos with the all-captain SKU; its listener branch stores code 4.
     */
    public void buyAllCaptain() {
        this.upgradeDialog = ProgressDialog.show(this, "Please wait", "Bonus transaction in process", true);

        String payload = "";
        mHelper.launchPurchaseFlow(this, ALLCAPTAIN_SKU, 10001,
                mPurchaseFinishedListener, payload);
    }
    /**
     * Same flow with the bench-support SKU; its listener branch stores code 5.
     */
    public void buyBenchSpport() {
        this.upgradeDialog = ProgressDialog.show(this, "Please wait", "Bonus transaction in process", true);

        String payload = "";
        mHelper.launchPurchaseFlow(this, BENCHSUPPORT_SKU, 10001,
                mPurchaseFinishedListener, payload);
    }
    /**
     * Same flow with the double-captains SKU; its listener branch stores code 2.
     */
    public void buyDoubleCap() {
        this.upgradeDialog = ProgressDialog.show(this, "Please wait", "Bonus transaction in process", true);

        String payload = "";
        mHelper.launchPurchaseFlow(this, DoubleCaptains_SKU, 10001,
                mPurchaseFinishedListener, payload);
    }
    /**
     * Same flow with the sixth-man SKU; its listener branch stores code 3.
     */
    public void buysixMan() {
        this.upgradeDialog = ProgressDialog.show(this, "Please wait", "Bonus transaction in process", true);

        String payload = "";
        mHelper.launchPurchaseFlow(this, ManSix_SKU, 10001,
                mPurchaseFinishedListener, payload);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {

        // pass on the activity result to the helper for handling
        Log.d(BonusMainPage.class.getSimpleName(), "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        // After onDestroy has cleared mHelper, a result is neither handled nor passed to the
        // superclass.
        if (mHelper != null)
        {
            // Only when the helper reports it did not handle the result does the default Activity
            // handling run.
            if (!mHelper.handleActivityResult(requestCode, resultCode, data))
            {
                super.onActivityResult(requestCode, resultCode, data);
            }
            else
            {
                Log.d(BonusMainPage.class.getSimpleName(), "onActivityResult handled by IABUtil.");
            }
        }
    }

    /**
     * The listeners are built here so they exist before any buy method can run; the purchase
     * listener reads mConsumeFinishedListener only when called, so assigning that field afterwards
     * works.
     */
    public BonusMainPage(){
        super();
        mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
            @Override
            public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
                // Null once onDestroy has run; the callback then does nothing, and the dialog is
                // not cancelled.
                if (mHelper == null) { return;
                }
                else if (result.isFailure())
                {
                    // A failed result closes the dialog and returns before purchase is read, so
                    // nothing is stored.
                    Log.d(BonusListAdapter.class.getSimpleName(), "is for your purchase");
                    upgradeDialog.cancel();
                    return;
                }
                /************************************* If we buy negative Positive*******************************************************************/
                else if(purchase.getSku().equals(NEGPOS_SKU))
                {

                    Log.d(BonusListAdapter.class.getSimpleName(), "Thanks for your purchase");
                    // Consuming right away lets the same bonus be bought again later; the consume
                    // listener does nothing, so the bonus is recorded whatever the consumption
                    // result.
                    mHelper.consumeAsync(purchase, mConsumeFinishedListener);
                    // Finds the stored user rows whose username equals the signed-in user's, so
                    // ParseUser.getCurrentUser must be non-null here.
                    ParseQuery<ParseObject> bonusQuery = ParseQuery.getQuery("_User");
                    bonusQuery.whereEqualTo("username", ParseUser.getCurrentUser().getUsername());
                    bonusQuery.findInBackground(new FindCallback<ParseObject>() {
                        @Override
                        public void done(List<ParseObject> objects, ParseException e) {
                            if (e == null) {
                                // Every matching row is updated; with an empty result nothing is
                                // saved and the dialog stays open.
                                for (ParseObject userData : objects) {

                                    // The stored list is changed in place; for example, with
                                    // roundNumber 3 and the list [0,0,0,0,0], it becomes
                                    // [0,0,0,1,0] before the save.
                                    final ArrayList<Integer> bonusArray = (ArrayList<Integer>) userData.get("BonusEachRound");
                                    bonusArray.set(roundNumber, 1);
                                    // Putting the list back marks the field as changed before the
                                    // save.
                                    userData.put("BonusEachRound" , bonusArray);
                                    userData.saveInBackground(new SaveCallback() {
                                        @Override
                                        public void done(ParseException e) {
                                            if (e == null)
                                            {
                                                // Only a successful save closes the dialog and opens
                                                // PickTeam; a failed save leaves the dialog open and
                                                // logs nothing.
                                                upgradeDialog.cancel();
                                                Intent intent = new Intent(BonusMainPage.this , PickTeam.class);
                                                startActivity(intent);
                                            }
                                        }
                                    });
                                }
                            } else {
                                // A query error is logged and the dialog is left open.
                                Log.d("Brand", "Error: " + e.getMessage());
                            }
                        }
                    });

                }
                /************************************* If we buy All Captain*******************************************************************/
                else if (purchase.getSku().equals(ALLCAPTAIN_SKU))
                {
                    Log.d(BonusListAdapter.class.getSimpleName(), "akhad all captain");
                    mHelper.consumeAsync(purchase, mConsumeFinishedListener);
                    ParseQuery<ParseObject> bonusQuery = ParseQuery.getQuery("_User");
                    bonusQuery.whereEqualTo("username", ParseUser.getCurrentUser().getUsername());
                    bonusQuery.findInBackground(new FindCallback<ParseObject>() {
                        @Override
                        public void done(List<ParseObject> objects, ParseException e) {
                            if (e == null) {
                                for (ParseObject userData : objects) {

                                    final ArrayList<Integer> bonusArray = (ArrayList<Integer>) userData.get("BonusEachRound");
                                    // Code 4 marks all captain for this round.
                                    bonusArray.set(roundNumber, 4);
                                    userData.put("BonusEachRound" , bonusArray);
                                    userData.saveInBackground(new SaveCallback() {
                                        @Override
                                        public void done(ParseException e) {
                                            if (e == null)
                                            {
                                                upgradeDialog.cancel();
                                                Intent intent = new Intent(BonusMainPage.this , PickTeam.class);
                                                startActivity(intent);
                                            }
                                        }
                                    });
                                }
                            } else {
                                Log.d("Brand", "Error: " + e.getMessage());
                            }
                        }
                    });
                }
                /************************************* If we buy BenchSupport*******************************************************************/
                else if (purchase.getSku().equals(BENCHSUPPORT_SKU))
                {
                    Log.d(BonusListAdapter.class.getSimpleName(), "akhad all captain");
                    mHelper.consumeAsync(purchase, mConsumeFinishedListener);
                    ParseQuery<ParseObject> bonusQuery = ParseQuery.getQuery("_User");
                    bonusQuery.whereEqualTo("username", ParseUser.getCurrentUser().getUsername());
                    bonusQuery.findInBackground(new FindCallback<ParseObject>() {
                        @Override
                        public void done(List<ParseObject> objects, ParseException e) {
                            if (e == null) {
                                for (ParseObject userData : objects) {

                                    final ArrayList<Integer> bonusArray = (ArrayList<Integer>) userData.get("BonusEachRound");
                                    // Code 5 marks bench support for this round.
                                    bonusArray.set(roundNumber, 5);
                                    userData.put("BonusEachRound" , bonusArray);
                                    userData.saveInBackground(new SaveCallback() {
                                        @Override
                                        public void done(ParseException e) {
                                            if (e == null)
                                            {
                                                upgradeDialog.cancel();
                                                Intent intent = new Intent(BonusMainPage.this , PickTeam.class);
                                                startActivity(intent);
                                            }
                                        }
                                    });
                                }
                            } else {
                                Log.d("Brand", "Error: " + e.getMessage());
                            }
                        }
                    });
                }
                /************************************* If we buy Double Captains*******************************************************************/
                else if (purchase.getSku().equals(DoubleCaptains_SKU))
                {
                    mHelper.consumeAsync(purchase, mConsumeFinishedListener);
                    ParseQuery<ParseObject> bonusQuery = ParseQuery.getQuery("_User");
                    bonusQuery.whereEqualTo("username", ParseUser.getCurrentUser().getUsername());
                    bonusQuery.findInBackground(new FindCallback<ParseObject>() {
                        @Override
                        public void done(List<ParseObject> objects, ParseException e) {
                            if (e == null) {
                                for (ParseObject userData : objects) {

                                    final ArrayList<Integer> bonusArray = (ArrayList<Integer>) userData.get("BonusEachRound");
                                    // Code 2 marks double captains for this round.
                                    bonusArray.set(roundNumber, 2);
                                    userData.put("BonusEachRound" , bonusArray);
                                    userData.saveInBackground(new SaveCallback() {
                                        @Override
                                        public void done(ParseException e) {
                                            if (e == null)
                                            {
                                                upgradeDialog.cancel();
                                                Intent intent = new Intent(BonusMainPage.this , PickTeam.class);
                                                startActivity(intent);
                                            }
                                        }
                                    });
                                }
                            } else {
                                Log.d("Brand", "Error: " + e.getMessage());
                            }
                        }
                    });
                }
                /************************************* If we buy 6 Man*******************************************************************/
                else if (purchase.getSku().equals(ManSix_SKU))
                {
                    mHelper.consumeAsync(purchase, mConsumeFinishedListener);
                    ParseQuery<ParseObject> bonusQuery = ParseQuery.getQuery("_User");
                    bonusQuery.whereEqualTo("username", ParseUser.getCurrentUser().getUsername());
                    bonusQuery.findInBackground(new FindCallback<ParseObject>() {
                        @Override
                        public void done(List<ParseObject> objects, ParseException e) {
                            if (e == null) {
                                for (ParseObject userData : objects) {

                                    final ArrayList<Integer> bonusArray = (ArrayList<Integer>) userData.get("BonusEachRound");
                                    // Code 3 marks sixth man for this round.
                                    bonusArray.set(roundNumber, 3);
                                    userData.put("BonusEachRound" , bonusArray);
                                    userData.saveInBackground(new SaveCallback() {
                                        @Override
                                        public void done(ParseException e) {
                                            if (e == null)
                                            {
                                                upgradeDialog.cancel();
                                                Intent intent = new Intent(BonusMainPage.this , PickTeam.class);
                                                startActivity(intent);
                                            }
                                        }
                                    });
                                }
                            } else {
                                Log.d("Brand", "Error: " + e.getMessage());
                            }
                        }
                    });
                }
            }
        };
        mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
            public void onConsumeFinished(Purchase purchase, IabResult result) {
                // nothing to do after consumption; the bonus is recorded in the purchase listener
            }
        };
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(BonusMainPage.class.getSimpleName(), "Destroying helper.");
        if (mHelper != null) {
            // Clearing the field after dispose is what the null checks in onActivityResult and the
            // purchase listener depend on.
            mHelper.dispose();
            mHelper = null;
        }
    }
}
