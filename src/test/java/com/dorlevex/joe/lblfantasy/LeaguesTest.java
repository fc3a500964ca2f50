/*
 * Tests the league screens against the server: creating, joining, each refusal, then a league's
 * leaderboard, a member's history and leaving. The helpers fill the LeaguesMainPage fields and
 * click its buttons. league saves a Leagues object directly, standing for one made by other users.
 * The screen helpers return only once background data has loaded, the private currentStatUser or a
 * list adapter, because the screens act on that data.
 */
package com.dorlevex.joe.lblfantasy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public class LeaguesTest extends AppTest {

    /**
     * The page loads the user's name in the background; the tests act only once reflection sees it
     * set.
     */
    static LeaguesMainPage leaguesPage() throws Exception {
        final LeaguesMainPage page = start(LeaguesMainPage.class);
        waitFor("the user's name", new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return field(page, "currentStatUser") != null;
            }
        });
        return page;
    }

    /**
     * Returns the page it is given once its adapter is set; the adapter is set even with no
     * leagues, as the first test's count of 0 shows.
     */
    static MyLeagues myLeagues(MyLeagues page) throws Exception {
        final MyLeagues leagues = page;
        waitFor("the leagues", new Callable<Boolean>() {
            public Boolean call() {
                return leagues.myLeaguesList.getAdapter() != null;
            }
        });
        return leagues;
    }

    /**
     * Returns the name so callers can compare it with the listed row.
     */
    static String create(LeaguesMainPage page, String name, String password, String confirm) {
        page.leagueNameCreate.setText(name);
        page.leaguePasswordCreate.setText(password);
        page.confirmPassword.setText(confirm);
        page.createLeagueButton.performClick();
        return name;
    }

    static void join(LeaguesMainPage page, String name, String password) {
        page.leagueNameJoin.setText(name);
        page.leaguePasswordJoin.setText(password);
        page.joinLeagueButton.performClick();
    }

    /**
     * A league as another user made it.
     */
    static String league(List<String> members) throws Exception {
        // Saved with a plain name, the password "hoops" and the given members, none of whom need
        // be real users.
        ParseObject league = new ParseObject("Leagues");
        String name = uniqueName("league");
        league.put("Name", name);
        league.put("Password", "hoops");
        league.put("UsersInLeague", members);
        league.save();
        return name;
    }

    /**
     * Each row joins the league name, its size as "n/8" and the member text.
     */
    static List<String> rows(MyLeagues leagues) {
        return FixturesStatisticsTest.rows(leagues.myLeaguesList, R.id.myLeaguesName, R.id.leagueSize,
                R.id.list1UsersLeagues);
    }

    @Test
    public void creatingALeagueListsItWithItsCreator() throws Exception {
        String user = signUp();
        // A user record with no league list yet
        ParseUser.getCurrentUser().remove("LeaguesIn");
        ParseUser.getCurrentUser().save();
        assertEquals(0, myLeagues(start(MyLeagues.class)).myLeaguesList.getAdapter().getCount());

        LeaguesMainPage page = leaguesPage();
        String name = create(page, uniqueName("league"), "hoops", "hoops");

        MyLeagues leagues = myLeagues(next(page, MyLeagues.class));
        // The creator is the only member, giving 1/8, and the member text puts a space after each
        // name.
        assertEquals(Collections.singletonList(name + " | 1/8 | " + user + " "), rows(leagues));
    }

    @Test
    public void joiningALeagueAddsTheSecondMember() throws Exception {
        String name = league(Collections.singletonList("courtking"));
        String user = signUp();
        LeaguesMainPage page = leaguesPage();
        join(page, name, "hoops");

        MyLeagues leagues = myLeagues(next(page, MyLeagues.class));
        // The joiner is added after the existing member, giving 2/8.
        assertEquals(Collections.singletonList(name + " | 2/8 | courtking " + user + " "), rows(leagues));
    }

    @Test
    public void createAndJoinChecksRefuse() throws Exception {
        signUp();
        String taken = league(Collections.singletonList("courtking"));
        // Nine members, more than the eight shown in "n/8", so the join must be refused.
        String full = league(Collections.nCopies(9, "courtking"));
        LeaguesMainPage page = leaguesPage();

        // Each refusal shows a dialog. before holds the previous one, so nextDialogTitle waits for
        // a new dialog instead of reading the old title again.
        create(page, "", "", "");
        assertEquals("Form Not Complete", nextDialogTitle(null));
        Dialog before = ShadowDialog.getLatestDialog();
        create(page, uniqueName("league"), "hoops", "loops");
        assertEquals("Password does not Match", nextDialogTitle(before));
        before = ShadowDialog.getLatestDialog();
        create(page, taken, "hoops", "hoops");
        assertEquals("Name already exists", nextDialogTitle(before));

        join(page, "", "");
        // An empty join form gives a toast, not a dialog, so before is taken again only after it.
        assertEquals("Please complete the form", ShadowToast.getTextOfLatestToast());
        before = ShadowDialog.getLatestDialog();
        join(page, uniqueName("nowhere"), "hoops");
        assertEquals("League does not exists", nextDialogTitle(before));
        before = ShadowDialog.getLatestDialog();
        join(page, full, "hoops");
        assertEquals("League is Full", nextDialogTitle(before));
        before = ShadowDialog.getLatestDialog();
        join(page, taken, "loops");
        assertEquals("Wrong Password", nextDialogTitle(before));
        // The password is checked on the server: a client never reads it.
        assertNull(ParseQuery.getQuery("Leagues").whereEqualTo("Name", taken).getFirst().getString("Password"));

        // No refusal opened another screen.
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void leagueResultsOpenAMembersHistoryAndLeavingRemovesTheUser() throws Exception {
        final String user = signUp();
        final String name = league(Arrays.asList("dunkmaster", user));
        // The user is listed in the league and the league is listed on the user; the screens need
        // both sides.
        saveOnUser("LeaguesIn", Collections.singletonList(name));
        MyLeagues leagues = myLeagues(start(MyLeagues.class));

        ResultsTest.row(leagues.myLeaguesList, 0).performClick();
        final PrivateResult result = next(leagues, PrivateResult.class);
        waitFor("the league's leaderboard", new Callable<Boolean>() {
            public Boolean call() {
                return result.resultsListPrivate.getAdapter() != null;
            }
        });
        // Ranked by score: dunkmaster's 239.3 first, the new user's 0.0 second.
        assertEquals(Arrays.asList("1 | dunkmaster | 239.3", "2 | " + user + " | 0.0"),
                FixturesStatisticsTest.rows(result.resultsListPrivate, R.id.rankResult, R.id.userNameResult,
                        R.id.scoreResult));

        ResultsTest.row(result.resultsListPrivate, 0).performClick();
        final UserHistoryPrivate history = next(result, UserHistoryPrivate.class);
        waitFor("the member's history", new Callable<Boolean>() {
            public Boolean call() {
                return history.lvHistory.getAdapter() != null;
            }
        });
        // Round scores 81.8 + 77.2 + 80.3 add up to 239.3, the total on the leaderboard.
        assertEquals(Arrays.asList("1 | 81.8", "2 | 77.2", "3 | 80.3"), FixturesStatisticsTest.rows(
                history.lvHistory, R.id.colunNumberPrivate, R.id.scoreHistoryPrivate));
        ResultsTest.row(history.lvHistory, 0).performClick();
        Intent round = shadowOf(history).getNextStartedActivity();
        assertEquals(PlayersInRound.class.getName(), round.getComponent().getClassName());
        assertEquals("dunkmaster", round.getStringExtra("Username"));
        // Tapping the first round opens that member's players for "Round_1".
        assertEquals("Round_1", round.getStringExtra("Round"));

        // The delete image asks for confirmation, and the positive button confirms leaving.
        result.deleteLeagueImg.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        next(result, LeaguesMainPage.class);
        waitFor("the league without the user", new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // Leaving is saved in the background, so the server is polled until the league
                // holds only dunkmaster and the user's LeaguesIn is empty.
                ParseObject league = ParseQuery.getQuery("Leagues").whereEqualTo("Name", name).getFirst();
                return league.getList("UsersInLeague").equals(Collections.singletonList("dunkmaster"))
                        && ParseUser.getCurrentUser().fetch().getList("LeaguesIn").isEmpty();
            }
        });
    }
}
