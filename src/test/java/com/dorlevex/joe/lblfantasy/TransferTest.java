/*
 * Robolectric tests of the transfer market: buying a player, selling one, the rules that refuse a
 * buy, and sorting and search. Each test signs up a user, may seed squad fields with saveOnUser,
 * and opens the market through market, which waits for the player list. Rows are found with row,
 * the listed names are read with names, and the titles of refused-buy dialogs are collected with
 * refusals. After a buy or a sale the market reopens and the user is fetched again, so the stored
 * lists, prices and money can be compared.
 */
package com.dorlevex.joe.lblfantasy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.parse.ParseUser;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public class TransferTest extends AppTest {

    /**
     * Opens the transfer market and waits for its player list.
     */
    static TransferPage market(TransferPage page) throws Exception {
        final TransferPage market = page;
        waitFor("the player list", new Callable<Boolean>() {
            public Boolean call() {
                return market.lv.getAdapter() != null;
            }
        });
        return market;
    }

    /**
     * The row of the named player in the market list.
     */
    static View row(TransferPage market, String name) {
        // Builds each row from the adapter and compares its playerName text exactly. An unknown
        // name fails the test instead of returning null.
        ListAdapter adapter = market.lv.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, market.lv);
            if (((TextView) row.findViewById(R.id.playerName)).getText().toString().equals(name)) {
                return row;
            }
        }
        throw new AssertionError(name + " is not listed");
    }

    /**
     * Names come back in adapter order, which is the order the list currently shows after any
     * sorting or search.
     */
    static List<String> names(TransferPage market) {
        List<String> names = new ArrayList<>();
        ListAdapter adapter = market.lv.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(((TextView) adapter.getView(i, null, market.lv).findViewById(R.id.playerName)).getText().toString());
        }
        return names;
    }

    @Test
    public void buyingAPlayerPutsHimInHisSlotAndPaysForHim() throws Exception {
        signUp();
        TransferPage market = market(start(TransferPage.class));
        // A new user sees 16 players and a bank of 80 shown with two decimals, with nothing yet in
        // pgImg.
        assertEquals(16, market.lv.getAdapter().getCount());
        assertEquals("80.00", market.currentBankText.getText().toString());
        assertNull(market.pgImg.getDrawable());

        row(market, "Adam Carter").findViewById(R.id.buyButton).performClick();
        // The profile shows the price and the bank after the buy: 80 - 12 = 68.0.
        BuyPlayerProfile profile = next(market, BuyPlayerProfile.class);
        assertEquals("12.0", profile.playerPriceText.getText().toString());
        assertEquals("68.0", profile.balanceText.getText().toString());

        profile.buyButtonProfile.performClick();
        // The buy leads to a fresh market page, whose pgImg now shows the bought player.
        TransferPage after = market(next(profile, TransferPage.class));
        assertEquals("68.00", after.currentBankText.getText().toString());
        assertNotNull(after.pgImg.getDrawable());

        ParseUser user = ParseUser.getCurrentUser();
        user.fetch();
        // One buy is stored in four places: Players, Guards, the matching GuardsPrices entry and
        // Money.
        assertEquals(Collections.singletonList("Adam Carter"), user.getList("Players"));
        assertEquals(Collections.singletonList("Adam Carter"), user.getList("Guards"));
        // Prices may come back as any Number type, so they are compared as doubles with zero
        // tolerance.
        assertEquals(12.0, ((Number) user.getList("GuardsPrices").get(0)).doubleValue(), 0);
        assertEquals(68.0, user.getDouble("Money"), 0);
    }

    @Test
    public void sellingAPlayerEmptiesHisSlotAndRefundsThePricePaid() throws Exception {
        signUp();
        // Seeds a guard bought for 11.5 and a center bought for 14, with 54.5 left in the bank.
        // Selling the guard should refund 11.5, giving 66.0.
        saveOnUser("Players", Arrays.asList("Adam Carter", "Elie Matar"),
                "Guards", Collections.singletonList("Adam Carter"), "GuardsPrices", Collections.singletonList(11.5),
                "Centers", Collections.singletonList("Elie Matar"), "CentersPrices", Collections.singletonList(14),
                "Captain", "Adam Carter", "Money", 54.5);
        TransferPage market = market(start(TransferPage.class));

        // An empty slot opens nothing.
        market.sfImg.performClick();
        assertNull(shadowOf(market).getNextStartedActivity());

        // pgImg holds the seeded guard, so tapping it opens his sell profile.
        market.pgImg.performClick();
        final SellPlayerProfile profile = next(market, SellPlayerProfile.class);
        // The 11.5 stored in GuardsPrices shows on the profile only after it opens, so the test
        // waits for it.
        waitFor("the price paid", new Callable<Boolean>() {
            public Boolean call() {
                return profile.playerPriceText.getText().toString().equals("11.5");
            }
        });
        assertEquals("66.0", profile.balanceText.getText().toString());

        profile.sellButtonProfile.performClick();
        TransferPage after = market(next(profile, TransferPage.class));
        // The guard slot empties while the center slot keeps its player.
        assertNull(after.pgImg.getDrawable());
        assertNotNull(after.center1Img.getDrawable());
        assertEquals("66.00", after.currentBankText.getText().toString());

        ParseUser user = ParseUser.getCurrentUser();
        user.fetch();
        assertEquals(Collections.singletonList("Elie Matar"), user.getList("Players"));
        assertEquals(Collections.emptyList(), user.getList("Guards"));
        assertEquals(Collections.emptyList(), user.getList("GuardsPrices"));
        // The sold guard was also the captain, so Captain is cleared.
        assertEquals("", user.getString("Captain"));
    }

    /**
     * Titles of the dialogs a tap on the player's buy button shows.
     */
    static List<String> refusals(TransferPage market, String name) {
        // Counts the dialogs already shown, so only those raised by this one tap are read. A
        // single tap can raise several dialogs, one for each rule that fails.
        int before = ShadowDialog.getShownDialogs().size();
        row(market, name).findViewById(R.id.buyButton).performClick();
        List<String> titles = new ArrayList<>();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (Dialog dialog : shown.subList(before, shown.size())) {
            // Each dialog's title text is read from the appcompat alertTitle view.
            titles.add(((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle))
                    .getText().toString());
        }
        return titles;
    }

    @Test
    public void savedSquadFillsItsSlotsAndBuyRulesRefuse() throws Exception {
        signUp();
        // Two point guards fill slot 0 and the guard bench (2), so no guard fits any more; two
        // foreigners are the most a squad may hold.
        saveOnUser("Players", Arrays.asList("Adam Carter", "Leo Brandt", "Ben Dalton", "Marcus Webb"),
                "Money", 10);
        // A bank of 10 is too little for the players tried below, which is why Insufficient Funds
        // appears alongside the other refusals.
        TransferPage market = market(start(TransferPage.class));

        // The four saved names fill pgImg, sgImg, generalGuardImg and sfImg, leaving pfImg and
        // center1Img empty.
        assertNotNull(market.pgImg.getDrawable());
        assertNotNull(market.sgImg.getDrawable());
        assertNotNull(market.generalGuardImg.getDrawable());
        assertNotNull(market.sfImg.getDrawable());
        assertNull(market.pfImg.getDrawable());
        assertNull(market.center1Img.getDrawable());

        assertEquals(Collections.singletonList("PG Position Full"), refusals(market, "Omar Haddad"));
        assertEquals(Collections.singletonList("SG Position Full"), refusals(market, "Sami Khoury"));
        assertEquals(Arrays.asList("2/2 Foreigners", "Insufficient Funds"), refusals(market, "Derek Stone"));
        assertEquals(Collections.singletonList("Insufficient Funds"), refusals(market, "Elie Matar"));
        // A player already in the squad still trips the foreigner and funds checks, so three
        // titles show.
        assertEquals(Arrays.asList("2/2 Foreigners", "Insufficient Funds", "Player already in squad"),
                refusals(market, "Marcus Webb"));
        // None of the refusals opened a profile.
        assertNull(shadowOf(market).getNextStartedActivity());
    }

    @Test
    public void sortingAndSearchChangeTheRows() throws Exception {
        signUp();
        TransferPage market = market(start(TransferPage.class));

        market.valueButton.performClick();
        assertEquals("Marcus Webb", names(market).get(0));
        market.posButton.performClick();
        assertEquals("Hadi Azar", names(market).get(15));

        // Search ignores case and matches inside a name, so MAR keeps two of the 16 players.
        market.searchPlayer.setText("MAR");
        assertEquals(Arrays.asList("Omar Haddad", "Marcus Webb"), names(market));
    }
}
