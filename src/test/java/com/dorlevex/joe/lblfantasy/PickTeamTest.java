/*
 * Robolectric tests of the team-picking screen. Each test signs up a user, writes a squad and
 * other fields on that user with saveOnUser, opens the screen with pickTeam, and drives it with
 * taps and with pick, which scrolls the picker wheel. Results are checked on screen and also on
 * the server copy of the user through awaitSaved, because saves finish later. SQUAD fixes which
 * index is a starter and which is a bench player. Round 4 is the open round here, so confirmed
 * lineups land under Round4Players and at ConfirmRound index 3.
 */
package com.dorlevex.joe.lblfantasy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.parse.ParseUser;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public class PickTeamTest extends AppTest {

    /**
     * Saved order gives the slots: guards 0, 1, bench 2; forwards 3, 4, bench 5; centers 6, bench 7.
     */
    static final List<String> SQUAD = Arrays.asList("Omar Haddad", "Sami Khoury", "Ben Dalton", "Tarek Fares",
            "Rami Harb", "Nabil Saad", "Hadi Azar", "Fadi Rizk");

    /**
     * Returns only when three loads have all landed: the first starter's name, the round label and
     * a non-null result from field for theCaptain. Callers tap right away, so waiting on just one
     * of these could race the others.
     */
    static PickTeam pickTeam() throws Exception {
        final PickTeam page = start(PickTeam.class);
        waitFor("the squad and the open round", new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return page.start1Name.getText().length() > 0 && page.currentRoundPick.getText().length() > 0
                        && field(page, "theCaptain") != null;
            }
        });
        return page;
    }

    /**
     * Turns the shown picker's wheel down to the item at the index, then confirms.
     */
    static void pick(Activity screen, int index) {
        View wheel = screen.findViewById(R.id.options1);
        // One wheel item is taken as 40 dp, turned into pixels by density. At density 1.0, index 2
        // drags from y 300 up to 220, moving the wheel two items down the list.
        float step = 40 * screen.getResources().getDisplayMetrics().density;
        float y = 300;
        // The down, move and up events share downTime 0, with event times 0, 10 and 20 ms and a
        // fixed x of 100, so together they read as one drag.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, y - index * step, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, y - index * step, 0));
        // Submit confirms whatever item the wheel rests on, so a drag that stops one item off
        // picks its neighbour.
        screen.findViewById(R.id.btnSubmit).performClick();
        // The panel slides out before it leaves the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /**
     * Waits until the server holds the value under the key for the current user.
     */
    static void awaitSaved(final String key, final Object value) throws Exception {
        waitFor(key, new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // Each poll fetches the user again, so the check sees the server's value rather
                // than the local copy. equals on a List compares elements in order.
                return value.equals(ParseUser.getCurrentUser().fetch().get(key));
            }
        });
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void captainChosenThroughThePickerAndLineupConfirmed() throws Exception {
        signUp();
        saveOnUser("Players", SQUAD, "Money", 26);
        PickTeam page = pickTeam();
        // The bank of 26 is shown as a double, hence 26.0.
        assertEquals("Bank: 26.0", page.pickBankText.getText().toString());
        assertTrue(page.currentRoundPick.getText().toString().startsWith("Round 4 "));
        // start1 shows slot 0 and start5 shows slot 6, the one center starter, following the slot
        // map on SQUAD.
        assertEquals("Omar Haddad", page.start1Name.getText().toString());
        assertEquals("Hadi Azar", page.start5Name.getText().toString());

        // With no captain yet, the captain button still shows where to tap.
        Bitmap picture = Bitmap.createBitmap(page.captainButton.getWidth(), page.captainButton.getHeight(),
                Bitmap.Config.ARGB_8888);
        // Drawing into a bitmap relies on the NATIVE graphics mode set on this test. A non-zero
        // alpha at the centre means something is painted there.
        page.captainButton.draw(new Canvas(picture));
        assertNotEquals(0, Color.alpha(picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2)));

        // The captain picker offers the five starters; the second is Sami Khoury.
        page.captainButton.performClick();
        pick(page, 1);
        awaitSaved("Captain", "Sami Khoury");

        // The latest dialog before the click is handed to nextDialogTitle, so the title checked is
        // the one the confirm click brings up.
        Dialog before = ShadowDialog.getLatestDialog();
        page.confirmButton.performClick();
        assertEquals("Squad Confirmed", nextDialogTitle(before));
        // The captain, from slot 1, comes first, followed by the other starters in slot order:
        // slots 0, 3, 4 and 6.
        awaitSaved("Round4Players", Arrays.asList("Sami Khoury", "Omar Haddad", "Tarek Fares", "Rami Harb",
                "Hadi Azar"));
        // Index 3 of ConfirmRound is round 4, and it holds 1 once that lineup is confirmed.
        assertEquals(1, ParseUser.getCurrentUser().getList("ConfirmRound").get(3));
    }

    @Test
    public void confirmRefusesIncompleteSquadMissingCaptainAndBenchedCaptain() throws Exception {
        signUp();
        // Only seven names are saved, so slot 7, the center bench, is empty.
        saveOnUser("Players", SQUAD.subList(0, 7));
        PickTeam page = pickTeam();
        page.confirmButton.performClick();
        assertEquals("Squad Not Complete", nextDialogTitle(null));

        saveOnUser("Players", SQUAD);
        // The screen is reopened so that it loads the full squad just saved.
        page = pickTeam();
        Dialog before = ShadowDialog.getLatestDialog();
        page.confirmButton.performClick();
        assertEquals("Captain Not Selected", nextDialogTitle(before));

        // Ben Dalton sits on the guard bench.
        saveOnUser("Captain", "Ben Dalton");
        PickTeam withCaptain = pickTeam();
        before = ShadowDialog.getLatestDialog();
        withCaptain.confirmButton.performClick();
        assertEquals("Captain Not in Starting 5", nextDialogTitle(before));
        // None of the three refusals wrote a lineup; Round4Players is still the empty list it
        // starts as.
        assertEquals(Collections.emptyList(), ParseUser.getCurrentUser().fetch().getList("Round4Players"));
    }

    @Test
    public void playerPickedFromTheBenchSwapsIntoTheTappedSlot() throws Exception {
        signUp();
        saveOnUser("Players", SQUAD);
        PickTeam page = pickTeam();

        // The guard picker offers Omar Haddad, Sami Khoury and Ben Dalton.
        page.start1.performClick();
        // Index 2 in the guard picker is slot 2, the guard bench. Choosing it for start1 swaps
        // slots 0 and 2, both on screen and in the saved Players list.
        pick(page, 2);

        assertEquals("Ben Dalton", page.start1Name.getText().toString());
        List<String> swapped = new ArrayList<>(SQUAD);
        Collections.swap(swapped, 0, 2);
        awaitSaved("Players", swapped);

        // From the forward bench: Tarek Fares (slot 3, shown on start4), then Rami Harb (slot 4, on start3).
        page.sub2.performClick();
        // sub2 is slot 5. Index 0 takes slot 3, shown on start4, so start4 now shows the former
        // bench player while start3 keeps slot 4.
        pick(page, 0);
        assertEquals("Nabil Saad", page.start4Name.getText().toString());
        assertEquals("Rami Harb", page.start3Name.getText().toString());
        page.sub2.performClick();
        // Index 1 takes slot 4, shown on start3, and swaps it with slot 5. Slot 3, on start4, is
        // untouched.
        pick(page, 1);
        assertEquals("Tarek Fares", page.start3Name.getText().toString());
        assertEquals("Nabil Saad", page.start4Name.getText().toString());
    }

    @Test
    public void doubleCaptainsAddsASecondCaptainPutSecondInTheLineup() throws Exception {
        signUp();
        // BonusEachRound holds one code per round for 50 rounds. Index 3 is round 4, and code 2
        // turns on Double Captains, as the button text confirms.
        List<Integer> bonuses = new ArrayList<>(Collections.nCopies(50, 0));
        bonuses.set(3, 2);
        saveOnUser("Players", SQUAD, "BonusEachRound", bonuses);
        final PickTeam page = pickTeam();
        // The test waits for the second captain button to become visible, since the bonus can be
        // applied after pickTeam returns.
        waitFor("the second captain button", new Callable<Boolean>() {
            public Boolean call() {
                return page.secondCaptainButton.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("Double Captains", page.bonusButton.getText().toString());

        page.captainButton.performClick();
        // Index 0 makes the slot 0 starter captain.
        pick(page, 0);
        // Without the first captain the choices are Sami Khoury, Tarek Fares, Rami Harb, Hadi Azar.
        page.secondCaptainButton.performClick();
        // Index 2 of the four remaining starters (slots 1, 3, 4 and 6) is slot 4.
        pick(page, 2);
        awaitSaved("Captain2", "Rami Harb");

        Dialog before = ShadowDialog.getLatestDialog();
        page.confirmButton.performClick();
        assertEquals("Squad Confirmed", nextDialogTitle(before));
        // Matches a swap of the second captain into second place. The starters in slot order are
        // 0, 1, 3, 4, 6; slot 4 trades places with slot 1, giving 0, 4, 3, 1, 6.
        awaitSaved("Round4Players", Arrays.asList("Omar Haddad", "Rami Harb", "Tarek Fares", "Sami Khoury",
                "Hadi Azar"));

        // The first starter as second captain still goes second, after captain Sami Khoury.
        page.captainButton.performClick();
        // This time slot 1 is captain, and index 0 of those left, slot 0, is second captain.
        pick(page, 1);
        page.secondCaptainButton.performClick();
        pick(page, 0);
        awaitSaved("Captain2", "Omar Haddad");
        before = ShadowDialog.getLatestDialog();
        page.confirmButton.performClick();
        assertEquals("Squad Confirmed", nextDialogTitle(before));
        awaitSaved("Round4Players", Arrays.asList("Sami Khoury", "Omar Haddad", "Tarek Fares", "Rami Harb",
                "Hadi Azar"));
    }

    @Test
    public void allCaptainsConfirmsWithoutChoosingACaptain() throws Exception {
        signUp();
        List<Integer> bonuses = new ArrayList<>(Collections.nCopies(50, 0));
        // Code 4 at index 3 gives round 4 the All Captains bonus, under which the captain button
        // is hidden.
        bonuses.set(3, 4);
        saveOnUser("Players", SQUAD, "BonusEachRound", bonuses);
        final PickTeam page = pickTeam();
        waitFor("the All Captains bonus", new Callable<Boolean>() {
            public Boolean call() {
                return page.captainButton.getVisibility() == View.INVISIBLE;
            }
        });

        page.confirmButton.performClick();
        assertEquals("Squad Confirmed", nextDialogTitle(null));
        // With no captain chosen, the lineup is the five starters in slot order: slots 0, 1, 3, 4
        // and 6.
        awaitSaved("Round4Players", Arrays.asList("Omar Haddad", "Sami Khoury", "Tarek Fares", "Rami Harb",
                "Hadi Azar"));
    }
}
