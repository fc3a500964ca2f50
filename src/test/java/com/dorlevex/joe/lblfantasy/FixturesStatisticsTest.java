/*
 * Checks the Fixtures and Statistics screens against the server's data. Each test waits until
 * background loading has set the list's adapter, then reads the rows through rows. For Statistics,
 * the flag image switches between all players and the non-foreign ones, changing its own icon each
 * time. The last test holds background tasks back and shows that a tap does nothing before loading
 * ends.
 */
package com.dorlevex.joe.lblfantasy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

public class FixturesStatisticsTest extends AppTest {

    /**
     * Gets each row from the adapter with no recycled view, so every item is read, not just the
     * ones on screen. The texts of the given ids are joined with " | ", so ids a and b give "textA
     * | textB"; each id must name a TextView in the row layout.
     */
    static List<String> rows(ListView list, int... textIds) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            StringBuilder text = new StringBuilder();
            for (int id : textIds) {
                text.append(text.length() == 0 ? "" : " | ").append(((TextView) row.findViewById(id)).getText());
            }
            rows.add(text.toString());
        }
        return rows;
    }

    @Test
    public void fixturesListTheOpenRoundsMatches() throws Exception {
        final Fixtures page = start(Fixtures.class);
        waitFor("the matches", new Callable<Boolean>() {
            public Boolean call() {
                // The adapter is set only once the matches have loaded, so its presence is the
                // signal to go on.
                return page.fixtureList.getAdapter() != null;
            }
        });

        assertEquals("Round 4", page.fixtureRoundTitle.getText().toString());
        assertEquals(Arrays.asList("Cedar Hawks | Valley Wolves", "Harbor Kings | Mountain Bears",
                "North Stars | River Sharks", "Coast Eagles | Island Titans", "City Lions | Desert Foxes"),
                rows(page.fixtureList, R.id.team1Name, R.id.team2Name));
        View first = page.fixtureList.getAdapter().getView(0, null, page.fixtureList);
        // getCreatedFromResId tells which drawable resource the image was loaded from.
        assertEquals(R.drawable.cedarhawks,
                shadowOf(((ImageView) first.findViewById(R.id.team1Img)).getDrawable()).getCreatedFromResId());
        assertNotNull(((ImageView) first.findViewById(R.id.team2Img)).getDrawable());
    }

    @Test
    public void statisticsRankTheLastRoundAndTheFlagShowsNonForeignersOnly() throws Exception {
        final Statistics page = start(Statistics.class);
        waitFor("both rankings", new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // The list's adapter alone is not enough: the private playersListLeb, read by
                // reflection, fills separately, and the flag needs it.
                return page.statLv.getAdapter() != null && !((List<?>) field(page, "playersListLeb")).isEmpty();
            }
        });

        List<String> all = rows(page.statLv, R.id.playerNameStat, R.id.averageStat);
        // Sixteen players, ordered by average from highest to lowest, down to a negative average
        // at the end.
        assertEquals(16, all.size());
        assertEquals(Arrays.asList("Victor Olsen | 24.0", "Leo Brandt | 23.5", "Marcus Webb | 21.0"), all.subList(0, 3));
        assertEquals("Sami Khoury | -1.5", all.get(15));

        // The first tap switches to the twelve-player list and the red flag icon.
        page.globalImage.performClick();
        List<String> local = rows(page.statLv, R.id.playerNameStat, R.id.averageStat);
        assertEquals(12, local.size());
        assertEquals(Arrays.asList("Elie Matar | 17.5", "Adam Carter | 16.0"), local.subList(0, 2));
        assertEquals(R.drawable.redflag, shadowOf(page.globalImage.getDrawable()).getCreatedFromResId());

        // A second tap brings back the same full list and the globe.
        page.globalImage.performClick();
        assertEquals(all, rows(page.statLv, R.id.playerNameStat, R.id.averageStat));
        assertEquals(R.drawable.globe, shadowOf(page.globalImage.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void statisticsFlagDoesNothingBeforeTheRankingsLoad() {
        // With every AsyncTask held back the rankings never load, so the tap must leave the globe
        // in place.
        holdBackgroundTasks();
        Statistics page = start(Statistics.class);
        page.globalImage.performClick();
        assertEquals(R.drawable.globe, shadowOf(page.globalImage.getDrawable()).getCreatedFromResId());
    }
}
