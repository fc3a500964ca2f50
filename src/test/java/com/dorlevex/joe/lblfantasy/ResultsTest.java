/*
 * Robolectric tests of the leaderboard, a user's round-by-round history and a single round's squad
 * with its scoring. The first test moves through the leaderboard's three tabs into one user's
 * history and on into one of that user's rounds. The second test opens the squad screen directly
 * with an intent carrying a username and a round key, under bonuses saved on the signed-up viewer,
 * and checks each player's score and the total. Lists are read through rows from
 * FixturesStatisticsTest, and squad waits for the round total before any check is made.
 */
package com.dorlevex.joe.lblfantasy;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.parse.ParseUser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public class ResultsTest extends AppTest {

    /**
     * Builds the row at the given position straight from the adapter, with no view to recycle, so
     * the ListView does not need to lay out its children first.
     */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * A user's squad for a round, once its total shows.
     */
    static PlayersInRound squad(PlayersInRound page) throws Exception {
        // Returns the same screen it was given, but only once the round total text is non-empty,
        // because scores fill in after the screen starts.
        final PlayersInRound squad = page;
        waitFor("the round total", new Callable<Boolean>() {
            public Boolean call() {
                return squad.totalScoreRound.getText().length() > 0;
            }
        });
        return squad;
    }

    @Test
    public void leaderboardOpensAUsersHistoryAndARoundsSquad() throws Exception {
        ParseUser.logIn("courtking", "password1");
        final Results results = start(Results.class);
        waitFor("the leaderboard", new Callable<Boolean>() {
            public Boolean call() {
                return results.resultsList.getAdapter() != null && results.totalScore.getText().length() > 0;
            }
        });
        // totalScore shows the viewer's own all-time total, which is the top row's 298.0.
        assertEquals("298.0", results.totalScore.getText().toString());
        // Each row reads rank, username and score. Only the first three ranks are checked.
        assertEquals(Arrays.asList("1 | courtking | 298.0", "2 | dunkmaster | 239.3", "3 | benchboss | 86.0"),
                FixturesStatisticsTest.rows(results.resultsList, R.id.rankResult, R.id.userNameResult,
                        R.id.scoreResult).subList(0, 3));

        // On the round tab, totalScore switches to the viewer's score for that round, 100.7.
        results.thisRoundState.performClick();
        assertEquals("2 | dunkmaster | 80.3", FixturesStatisticsTest.rows(results.resultsList, R.id.rankResult,
                R.id.userNameResult, R.id.scoreResult).get(1));
        assertEquals("100.7", results.totalScore.getText().toString());
        // The viewer's own history has one row per round. Its third row, 100.7, matches the figure
        // on the round tab.
        results.myScoreState.performClick();
        assertEquals(Arrays.asList("1 | 101.4", "2 | 95.9", "3 | 100.7"),
                FixturesStatisticsTest.rows(results.resultsList, R.id.columnNumber, R.id.scoreHistory));

        // Back on the all-time tab, row 1 is the second-ranked user, and clicking it opens that
        // user's history.
        results.allTimeState.performClick();
        row(results.resultsList, 1).performClick();
        final UserHistory history = next(results, UserHistory.class);
        waitFor("the history", new Callable<Boolean>() {
            public Boolean call() {
                return history.lvHistory.getAdapter() != null;
            }
        });
        assertEquals("dunkmaster", history.userTitle.getText().toString());
        assertEquals("239.3", history.historyTotalScoreUser.getText().toString());
        // The three rounds add up to the all-time total: 81.8 + 77.2 + 80.3 = 239.3. The last of
        // these is the same as this user's round tab score.
        assertEquals(Arrays.asList("1 | 81.8", "2 | 77.2", "3 | 80.3"),
                FixturesStatisticsTest.rows(history.lvHistory, R.id.columnNumber, R.id.scoreHistory));

        // Row 2 is round 3, and clicking it opens that round's squad.
        row(history.lvHistory, 2).performClick();
        PlayersInRound squad = squad(next(history, PlayersInRound.class));
        assertEquals("round 3", squad.roundNumber.getText().toString());
        assertEquals("Victor Olsen", squad.player1Name.getText().toString());
        // The captain counts 1.2 times: 24 gives 28.8.
        assertEquals("28.8", squad.player1Score.getText().toString());
        assertEquals("Karim Nassar", squad.player2Name.getText().toString());
        assertEquals("9.0", squad.player2Score.getText().toString());
        // 28.8 + 9 + 9.5 + 10 + 18, and 5 for the confirmed lineup
        assertEquals("5", squad.confirmationLabel.getText().toString());
        assertEquals("80.3", squad.totalScoreRound.getText().toString());

        // The back link returns to the history screen.
        squad.goUserHist.performClick();
        next(squad, UserHistory.class);
    }

    /**
     * Starts the squad screen directly from an intent holding a username and a round key in the
     * Round_N form, then waits for its total.
     */
    static PlayersInRound squadOf(String user, String round) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayersInRound.class);
        intent.putExtra("Username", user);
        intent.putExtra("Round", round);
        return squad(start(PlayersInRound.class, intent));
    }

    @Test
    public void roundSquadScoringFollowsTheViewersBonusAndTheConfirmation() throws Exception {
        String user = signUp();
        List<Integer> bonuses = new ArrayList<>(Collections.nCopies(50, 0));
        // Index 0 is round 1 with code 2, shown as Double Captain. Index 2 is round 3 with code 1,
        // shown as Negative-to-Positive.
        bonuses.set(0, 2);
        bonuses.set(2, 1);
        saveOnUser("BonusEachRound", bonuses);

        // Round 1 unconfirmed, Double Captains: 7 and 3 count 1.2 times; 8.4 + 3.6 + 6 - 3 + 5
        PlayersInRound doubleCaptains = squadOf("benchboss", "Round_1");
        assertEquals("Double Captain", doubleCaptains.bonusStateLabel.getText().toString());
        assertEquals("3.6", doubleCaptains.player2Score.getText().toString());
        assertEquals("20.0", doubleCaptains.totalScoreRound.getText().toString());

        // Round 3, Negative-to-positive: Sami Khoury's -1.5 counts 1.5; 12 + 1.5 + 11 + 6 + 6
        PlayersInRound negativeToPositive = squadOf("benchboss", "Round_3");
        assertEquals("Negative-to-Positive", negativeToPositive.bonusStateLabel.getText().toString());
        assertEquals("1.5", negativeToPositive.player2Score.getText().toString());
        assertEquals("36.5", negativeToPositive.totalScoreRound.getText().toString());

        // Round 2 confirmed, no bonus: captain Tarek Fares 9.6 + 6 - 2 + 7 + 7.5, and 5
        PlayersInRound confirmed = squadOf("benchboss", "Round_2");
        // 9.6 is the captain's 8 multiplied by 1.2.
        assertEquals("9.6", confirmed.player1Score.getText().toString());
        assertEquals("33.1", confirmed.totalScoreRound.getText().toString());
        // Without the 6th Man bonus, the sixth player's image stays hidden.
        assertEquals(View.INVISIBLE, confirmed.player6Img.getVisibility());

        // Round 2, 6th Man: of the bench only Ben Dalton's 10 counts; -2.4 + 6 + 8 + 7 - 4 + 10
        bonuses.set(1, 3);
        saveOnUser("BonusEachRound", bonuses, "Round2Players", Arrays.asList("Omar Haddad", "Sami Khoury",
                "Tarek Fares", "Rami Harb", "Hadi Azar", "Ben Dalton", "Nabil Saad", "Fadi Rizk"));
        PlayersInRound sixthMan = squadOf(user, "Round_2");
        // The captain's -2 multiplied by 1.2 gives -2.4.
        assertEquals("-2.4", sixthMan.player1Score.getText().toString());
        assertEquals("24.6", sixthMan.totalScoreRound.getText().toString());
    }
}
