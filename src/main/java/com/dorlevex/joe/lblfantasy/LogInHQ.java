/*
 * Log-in screen shown full screen. It checks the two fields locally before any network call. A
 * blank field gets an alert, and filled fields go to Parse's background log-in. The callback later
 * starts MainPage on success or shows the server's error text in an alert. A second button opens
 * RegistrationPage.
 */
package com.dorlevex.joe.lblfantasy;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.parse.LogInCallback;
import com.parse.ParseException;
import com.parse.ParseUser;

/**
 * Log-in screen, opened by MainPage when nobody is signed in. It also leads to the sign-up screen.
 */
public class LogInHQ extends AppCompatActivity {

    EditText mUsernameField;
    EditText mPasswordField;
    Button mLogInButton;
    Button mSignUpButton;

    /**
     * Back is swallowed, as on MainPage, so nobody reaches the home screen without logging in.
     */
    @Override
    public void onBackPressed() {
        //Do nothing
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_in_hq);

        // Hides the status bar in the same way as the other screens.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        mUsernameField = (EditText) findViewById(R.id.logInUsername);
        mPasswordField = (EditText) findViewById(R.id.logInPassword);
        mLogInButton = (Button) findViewById(R.id.logInButton);
        mSignUpButton = (Button) findViewById(R.id.goSignUpButton);

        mLogInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String username = mUsernameField.getText().toString();
                String password = mPasswordField.getText().toString();

                // Only fully empty text counts as missing; spaces pass this check and go to the
                // server.
                if (username.equals("") || password.equals("")) {
                    new AlertDialog.Builder(LogInHQ.this)
                            .setTitle("Log In form not Complete")
                            .setMessage("Please enter your username and password")
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                // The handler is empty, so OK just closes the alert and the typed
                                // text stays for correction.
                                public void onClick(DialogInterface dialog, int which) {}
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();
                } else {
                    // The call returns at once; done runs later with either a user or an
                    // exception.
                    ParseUser.logInInBackground(username, password, new LogInCallback() {
                        @Override
                        public void done(ParseUser user, ParseException e) {
                            // A null user means the log-in failed, and e then carries the reason
                            // shown below.
                            if (user != null) {
                                // Go to the main page
                                Intent intent = new Intent(LogInHQ.this, MainPage.class);
                                // A fresh MainPage is started; the current user is now set, so
                                // MainPage will not send the user back here.
                                startActivity(intent);
                            } else {
                                new AlertDialog.Builder(LogInHQ.this)
                                        .setTitle("LogIn Error")
                                        .setMessage(e.getMessage())
                                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                            // Closing the error alert leaves both fields as typed,
                                            // so the user can retry.
                                            public void onClick(DialogInterface dialog, int which) {}
                                        })
                                        .setIcon(android.R.drawable.ic_dialog_alert)
                                        .show();
                            }
                        }
                    });
                }
            }
        });

        mSignUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sign-up lives on its own screen; this one only opens it.
                Intent intent = new Intent(LogInHQ.this, RegistrationPage.class);
                startActivity(intent);
            }
        });
    }
}
