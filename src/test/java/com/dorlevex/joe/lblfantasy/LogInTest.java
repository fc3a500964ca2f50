/*
 * Robolectric tests of the log-in screen and the log-out button, run against the Parse backend.
 * The first test takes one screen through an empty form, then a wrong password, then the right
 * one. The second test logs in through the Parse API, starts the main page and taps log out.
 */
package com.dorlevex.joe.lblfantasy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;

import com.parse.ParseUser;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class LogInTest extends AppTest {

    @Test
    public void wrongPairShowsDialogAndRightPairOpensMainPage() throws Exception {
        LogInHQ page = start(LogInHQ.class);

        page.mLogInButton.performClick();
        assertEquals("Log In form not Complete", nextDialogTitle(null));

        page.mUsernameField.setText("courtking");
        page.mPasswordField.setText("wrong-password");
        // The dialog is captured after typing but before the click, so the error title checked
        // next must come from a dialog newer than the empty-form one.
        Dialog emptyForm = ShadowDialog.getLatestDialog();
        page.mLogInButton.performClick();
        assertEquals("LogIn Error", nextDialogTitle(emptyForm));
        assertNull(ParseUser.getCurrentUser());

        page.mPasswordField.setText("password1");
        page.mLogInButton.performClick();
        next(page, MainPage.class);
        assertEquals("courtking", ParseUser.getCurrentUser().getUsername());
    }

    @Test
    public void logOutSignsOutAndOpensLogIn() throws Exception {
        ParseUser.logIn("dunkmaster", "password1");
        MainPage home = start(MainPage.class);

        home.logoutB.performClick();

        assertNull(ParseUser.getCurrentUser());
        next(home, LogInHQ.class);
    }
}
