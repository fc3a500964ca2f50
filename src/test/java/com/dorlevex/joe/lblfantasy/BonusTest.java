/*
 * Tests the bonus shop reached from the About page. A signed-up user opens the shop, taps a row's
 * buy button, and the user's BonusEachRound list is then fetched from the server. With the shop's
 * own helper nothing is stored and the wait dialog ends up closed. With PaidIabHelper placed in
 * the shop's mHelper the purchase goes through, the bonus is stored for the open round, and
 * PickTeam opens. Each test signs up before opening the shop.
 */
package com.dorlevex.joe.lblfantasy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.TextView;

import com.dorlevex.joe.lblfantasy.utils.IabHelper;
import com.dorlevex.joe.lblfantasy.utils.IabResult;
import com.dorlevex.joe.lblfantasy.utils.Purchase;
import com.parse.ParseUser;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public class BonusTest extends AppTest {

    /**
     * A store that accepts every purchase; only tests put it in place of the shop's helper.
     */
    static class PaidIabHelper extends IabHelper {

        PaidIabHelper(Context context) {
            super(context, "");
        }

        @Override
        public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                       OnIabPurchaseFinishedListener listener, String extraData) {
            // Reports success at once with response code 0, so the shop's finished-listener runs
            // inside the click, with no store involved.
            listener.onIabPurchaseFinished(new IabResult(0, "OK"), new Purchase(sku));
        }

        @Override
        public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
            // Consumption succeeds at once as well, so the shop goes on past its consume step.
            listener.onConsumeFinished(purchase, new IabResult(0, "OK"));
        }
    }

    /**
     * From the About page to the bonus shop of the open round.
     */
    static BonusMainPage shop() throws Exception {
        AboutPage about = start(AboutPage.class);
        about.bonusPageButton.performClick();
        BonusMainPage shop = next(about, BonusMainPage.class);
        // Round 3 is the open round in the server's data; the stored index checked below relies on
        // it.
        assertEquals(3, shop.roundNumber);
        assertEquals(5, shop.lvBonus.getAdapter().getCount());
        return shop;
    }

    static void buy(BonusMainPage shop, int position) {
        // Asks the adapter for the row's view directly, so the row does not need to be on screen
        // to be clicked.
        shop.lvBonus.getAdapter().getView(position, null, shop.lvBonus).findViewById(R.id.bonusBuyButton)
                .performClick();
    }

    @Test
    public void unpaidPurchaseClosesTheWaitDialogAndStoresNothing() throws Exception {
        signUp();
        BonusMainPage shop = shop();
        // Row 4 is checked by name so the test buys a known bonus.
        assertEquals("Bench Support", ((TextView) shop.lvBonus.getAdapter().getView(4, null, shop.lvBonus)
                .findViewById(R.id.bonusName)).getText().toString());

        buy(shop, 4);

        // The latest dialog is the shop's progress dialog; its not showing means the failure path
        // closed it.
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait instanceof ProgressDialog);
        assertFalse(wait.isShowing());
        assertNull(shadowOf(shop).getNextStartedActivity());
        // BonusEachRound stays at fifty zeros, one entry per round index.
        assertEquals(Collections.nCopies(50, 0), ParseUser.getCurrentUser().fetch().getList("BonusEachRound"));
    }

    @Test
    public void paidPurchaseStoresTheBonusForTheOpenRoundAndOpensPickTeam() throws Exception {
        signUp();
        BonusMainPage shop = shop();
        // Replacing the helper after setup routes this shop's purchase through the stub.
        shop.mHelper = new PaidIabHelper(shop);

        buy(shop, 1);

        final PickTeam pickTeam = next(shop, PickTeam.class);
        List<Integer> bonuses = new ArrayList<>(Collections.nCopies(50, 0));
        // Buying row 1 stores 2 at index 3, the open round; the other 49 entries stay 0.
        bonuses.set(3, 2);
        assertEquals(bonuses, ParseUser.getCurrentUser().fetch().getList("BonusEachRound"));
        // PickTeam loads the bonus in the background, so the test idles until the button text
        // shows it.
        waitFor("the bonus", new Callable<Boolean>() {
            public Boolean call() {
                return pickTeam.bonusButton.getText().toString().equals("Double Captains");
            }
        });
    }
}
