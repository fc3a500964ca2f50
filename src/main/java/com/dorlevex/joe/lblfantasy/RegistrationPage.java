/*
 * Runs a sign-up screen. It checks the form, creates a Parse user with a default value for every
 * game field, then writes the user's round-score history. onCreate binds the views and starts
 * GetRoundNum, which counts the rounds before the confirmed one and builds histroyRoundScore as a
 * list of that many zeros. The sign-up click handler reads that field inside a later callback, and
 * the two run independently. The history is replaced only if the round query has already succeeded
 * by then. On a successful sign-up the screen opens MainPage.
 */
package com.dorlevex.joe.lblfantasy;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;
import com.parse.SignUpCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RegistrationPage extends AppCompatActivity {

    @BindView(R.id.userTextField)
    EditText mUserTextField;
    @BindView(R.id.emailTextField)
    EditText mEmailTextField;
    @BindView(R.id.passwordTextField)
    EditText mPasswordTextField;
    @BindView(R.id.confirmTextField)
    EditText mConfirmTextField;
    @BindView(R.id.signUpButton)
    Button mSignUpButton;

    /**
     * Set from the "confirmround" value of the last ConfirmRound object, minus one. It stays 0
     * until that query succeeds.
     */
    int confirmedRound;
    /**
     * Null until GetRoundNum's query succeeds. It then holds confirmedRound zeros.
     */
    ArrayList<Integer> histroyRoundScore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, so the bound views exist when they are
        // looked up.
        setContentView(R.layout.activity_registration_page);

        ButterKnife.bind(this);

        // Starts the round count early, so the history is usually ready by the time sign-up
        // finishes.
        new GetRoundNum().execute();



        mSignUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The fields are read at click time, so edits up to the tap are used.
                String usernameText = mUserTextField.getText().toString();
                String emailText = mEmailTextField.getText().toString();
                String password = mPasswordTextField.getText().toString();
                String confirm = mConfirmTextField.getText().toString();

                // Only a fully empty form lands here. A partly filled one falls to the checks
                // below, where an empty username, password or email fails by length or format.
                if(usernameText.equals("") && emailText.equals("") && password.equals("") && confirm.equals("")) {

                    new AlertDialog.Builder(RegistrationPage.this)
                            .setTitle("Sign Up form not Complete")
                            .setMessage("Please complete all the sign up form in order to play")
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                // The empty listener only lets the button close the dialog.
                                public void onClick(DialogInterface dialog, int which) {}
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();
                }else{

                    // Validate the sign up data
                    if(usernameText.length() < 5 || usernameText.length() > 30){
                        // Checks run in order, and only the first failure is shown. Lengths 5 to
                        // 30 are accepted, so "abcd" (4) fails.
                        new AlertDialog.Builder(RegistrationPage.this)
                                .setTitle("Username Length")
                                .setMessage("Your username must be at least 5 characters and" +
                                        "no more than 30 characters")
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {}
                                })
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .show();

                    }else if(password.length() < 5){
                        // Checked before the email, so a short password is reported even when the
                        // email is also invalid.
                        new AlertDialog.Builder(RegistrationPage.this)
                                .setTitle("Password Length")
                                .setMessage("Your password must be at least 5 characters")
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {}
                                })
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .show();

                    }else if(!emailText.contains("@") || !emailText.contains(".")){
                        // Only requires an '@' and a '.' somewhere, in any order. For example,
                        // "a.b@c" passes.
                        new AlertDialog.Builder(RegistrationPage.this)
                                .setTitle("Valid Email ")
                                .setMessage("Please enter a valid email in order to play")
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {}
                                })
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .show();

                    }else if(!password.equals(confirm)){
                        // Exact, case-sensitive comparison of the two password fields.
                        new AlertDialog.Builder(RegistrationPage.this)
                                .setTitle("Password does not match")
                                .setMessage("Please make sure your password match the confiration password")
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {}
                                })
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .show();

                    }else{
                        // Set up a new Parse user

                        ArrayList<String> emptyArrayString = new ArrayList<String>();
                        // Holds the price and efficiency lists. It is stored empty under several
                        // keys.
                        ArrayList<Double> emptyArrayNum  = new ArrayList<Double>();
                        // Fifty zeros, one per round. The same list instance is passed for both
                        // BonusEachRound and ConfirmRound.
                        ArrayList<Integer> daFifty = new ArrayList<Integer>(Collections.nCopies(50, 0));

                        // Values are only set locally here. Nothing reaches the server until
                        // signUpInBackground.
                        ParseUser user = new ParseUser();
                        user.setUsername(usernameText);
                        user.setPassword(password);

                        // Start each of the 50 rounds with an empty player list
                        for(int i = 1; i <= 50; i++){
                            // Builds keys Round1Players to Round50Players. For example, i = 7
                            // gives "Round7Players".
                            String roundName = "Round";
                            roundName += i;
                            roundName += "Players";
                            user.put(roundName, emptyArrayString);

                        }

                        // Keeps the username in a separate field from the Parse username.
                        user.put("StatUser", usernameText);
                        // Every new user starts with 80 money and zero scores.
                        user.put("Money", 80);
                        user.put("Captain", "");
                        user.put("Captain2", "");
                        user.put("CentersPrices", emptyArrayNum);
                        user.put("Positions", emptyArrayString);
                        user.put("Forward1", "");
                        user.put("Guard1", "");
                        user.put("Forward2", "");
                        user.put("Guard2", "");
                        user.put("Forward3", "");
                        user.put("Guard3", "");
                        user.put("TotalScore", 0);
                        user.put("Forwards", emptyArrayString);
                        user.put("Guards", emptyArrayString);
                        user.put("PGNum", 0);
                        user.put("PFNum", 0);
                        user.put("Sub1", "");
                        user.put("SGNum", 0);
                        user.put("SFNum", 0);
                        user.put("Players", emptyArrayString);
                        user.put("Sub2", "");
                        user.put("Sub3", "");
                        user.put("ForeignersNum", 0);
                        user.put("last_name", "");
                        user.put("PrimeCenter", "");
                        user.put("Substitutions", emptyArrayString);
                        user.put("ForwardsPrices", emptyArrayNum);
                        user.put("GuardsPrices", emptyArrayNum);
                        user.put("AvgEfficiencies",emptyArrayNum);
                        user.put("LastScore", 0);
                        user.put("email", emailText);
                        user.put("Substitution", emptyArrayString);
                        user.put("Centers", emptyArrayString);
                        user.put("LeaguesIn", emptyArrayString);
                        // Starts empty. The callback below may replace it with the zero list from
                        // GetRoundNum.
                        user.put("HistoryRoundScore", emptyArrayNum);
                        user.put("BonusEachRound", daFifty);
                        user.put("ConfirmRound", daFifty);
                        user.put("GuardsPrices", emptyArrayNum);
                        user.put("CloudPassed", false);
                        user.put("BenchSupport", emptyArrayString);

                        // Call the Parse sign up method
                        user.signUpInBackground(new SignUpCallback() {
                            // e is null when the account was created. Otherwise it carries the
                            // server's reason.
                            @Override
                            public void done(com.parse.ParseException e) {
                                // The user stays on this page and can edit the form and tap again.
                                if(e != null){
                                    // Show the error message
                                    new AlertDialog.Builder(RegistrationPage.this)
                                            .setTitle("SignUp Error")
                                            .setMessage(e.getMessage().toString())
                                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {}
                                            })
                                            .setIcon(android.R.drawable.ic_dialog_alert)
                                            .show();
                                }else{


                                    // Fetches the saved user row by name, so the round history can
                                    // be written after sign-up. For example, confirmround 4 gives
                                    // confirmedRound 3, and the history becomes [0, 0, 0].
                                    ParseQuery<ParseObject> queryHistoryScore = ParseQuery.getQuery("_User");
                                    queryHistoryScore.whereEqualTo("username", usernameText);
                                    queryHistoryScore.findInBackground(new FindCallback<ParseObject>() {
                                        @Override
                                        public void done(List<ParseObject> objects, ParseException e) {

                                            if(e == null){

                                                // Parse user names are unique, so at most one row is
                                                // expected. With none, nothing is saved.
                                                for(ParseObject userData: objects){
                                                    // Stores whatever histroyRoundScore holds when this
                                                    // callback runs. It stays null until GetRoundNum's
                                                    // callback has succeeded, and then the history keeps
                                                    // the empty list set at sign-up.
                                                    if(histroyRoundScore != null){
                                                        userData.put("HistoryRoundScore", histroyRoundScore);
                                                    }
                                                    // Errors of the save and of the query are logged.
                                                    userData.saveInBackground(new SaveCallback() {
                                                        @Override
                                                        public void done(ParseException e) {
                                                            // A failed save is only logged, and the user has
                                                            // already moved on.
                                                            if(e != null) Log.d("App", "Error: " + e.getMessage());
                                                        }
                                                    });

                                                }

                                            }else{
                                                // A failed lookup leaves the history as the empty
                                                // list stored at sign-up.
                                                Log.d("App", "Error: " + e.getMessage());
                                            }
                                        }
                                    });

                                    // Go to the main page
                                    Intent intent = new Intent(RegistrationPage.this, MainPage.class);
                                    // Runs right after the lookup is started, without waiting for
                                    // it or the save. MainPage can open before the history is
                                    // written.
                                    startActivity(intent);
                                }
                            }
                        });
                    }
                }

            }
        });

    }// end on create

    /**
     * Loads the confirmed round number and builds the zero history list, both used later by the
     * sign-up callback.
     */
    private class GetRoundNum extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {


            // No constraints, so every ConfirmRound object is returned.
            ParseQuery<ParseObject> query = ParseQuery.getQuery("ConfirmRound");

            query.findInBackground(new FindCallback<ParseObject>() {
                public void done(List<ParseObject> parseObjects, ParseException e) {
                    if (e == null) {

                        // Made before the loop, so with zero objects the field becomes an empty
                        // list and confirmedRound keeps its value (0 at first).
                        histroyRoundScore = new ArrayList<Integer>();

                        for (ParseObject roundObject: parseObjects) {
                            // Each object overwrites the value, so only the last one returned
                            // counts.
                            confirmedRound =  roundObject.getInt("confirmround");

                            // Minus one counts only the rounds before the confirmed one. A
                            // confirmround of 1 gives 0 and an empty history.
                            confirmedRound = confirmedRound -1;
                        }

                        // One zero score for each round played before this one
                        for(int x = 0; x < confirmedRound; x++){
                            // For example, confirmedRound 3 adds three zeros. A value of 0 or less
                            // adds nothing.
                            histroyRoundScore.add(0);
                        }



                    }else{
                        // On failure histroyRoundScore stays null, so sign-up keeps the empty
                        // history.
                        Log.d("App", "Error: " + e.getMessage());
                    }


                }// end done

            });// end find in background


            // Returns as soon as the query is started. The results arrive later through the
            // callback above.
            return null;
        }

        /**
         * Runs before the query results arrive, so nothing here could use them.
         */
        @Override
        protected void onPostExecute(Void result) {


        }
    }// end GetRoundNum

}// end Class
