/*
 * Robolectric tests of the registration screen. They cover a valid sign-up and the default fields
 * it stores on the new Parse user, sign-up while the open round is still unknown, and the dialog
 * each form check raises. Each form case runs on one screen in turn.
 */
package com.dorlevex.joe.lblfantasy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.parse.ParseUser;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public class SignUpTest extends AppTest {

    @Test
    public void validSignUpCreatesUserWithDefaultProfileAndOpensMainPage() throws Exception {
        String username = signUp();

        final ParseUser user = ParseUser.getCurrentUser();
        // The round history is written after MainPage opens: one 0 per round before the open one.
        waitFor("the round history", new Callable<Boolean>() {
            public Boolean call() throws Exception {
                user.fetch();
                // Each poll fetches again so the server's list is seen. Three entries match round
                // 4 being the open round in these tests.
                return user.getList("HistoryRoundScore").size() == 3;
            }
        });
        assertEquals(Arrays.asList(0, 0, 0), user.getList("HistoryRoundScore"));
        assertEquals(username, user.getString("StatUser"));
        assertEquals(80, user.getInt("Money"));
        // BonusEachRound and ConfirmRound each start as 50 zeros, one per round, and the last
        // round's lineup starts as an empty list.
        assertEquals(Collections.nCopies(50, 0), user.getList("BonusEachRound"));
        assertEquals(Collections.nCopies(50, 0), user.getList("ConfirmRound"));
        assertEquals(Collections.emptyList(), user.getList("Round50Players"));
        assertEquals(Collections.emptyList(), user.getList("Players"));
    }

    @Test
    public void signingUpBeforeTheOpenRoundIsKnownKeepsTheHistoryEmpty() throws Exception {
        // Background tasks are held back so the open-round lookup answers late, which is the case
        // this test sets up.
        holdBackgroundTasks();
        signUp(start(RegistrationPage.class));
        // The history lookup answers after MainPage opens.
        for (int i = 0; i < 50; i++) {
            idle();
            Thread.sleep(20);
        }
        assertEquals(Collections.emptyList(), ParseUser.getCurrentUser().fetch().getList("HistoryRoundScore"));
    }

    @Test
    public void formChecksEachShowTheirDialog() throws Exception {
        RegistrationPage page = start(RegistrationPage.class);
        // username, email, password, confirmation, dialog title
        List<String[]> cases = Arrays.asList(
                new String[]{"", "", "", "", "Sign Up form not Complete"},
                new String[]{"abcd", "a@b.co", "secret1", "secret1", "Username Length"},
                new String[]{"abcde", "a@b.co", "1234", "1234", "Password Length"},
                new String[]{"abcde", "ab.co", "secret1", "secret1", "Valid Email "},
                new String[]{"abcde", "a@b.co", "secret1", "secret2", "Password does not match"},
                new String[]{"courtking", "a@b.co", "secret1", "secret1", "SignUp Error"});
        // Each case fails one check while the fields before it are valid: a 4-letter name, a
        // 4-character password, an email with no @, mismatched passwords, and a name an existing
        // account already uses. Titles are compared exactly, trailing space included.
        for (String[] form : cases) {
            page.mUserTextField.setText(form[0]);
            page.mEmailTextField.setText(form[1]);
            page.mPasswordTextField.setText(form[2]);
            page.mConfirmTextField.setText(form[3]);
            Dialog previous = ShadowDialog.getLatestDialog();
            page.mSignUpButton.performClick();
            assertEquals(form[4], nextDialogTitle(previous));
        }
        // No case got far enough to open another screen or to sign a user in.
        assertNull(shadowOf(page).getNextStartedActivity());
        assertNull(ParseUser.getCurrentUser());
    }
}
