/*
 * Checks MainPage's home screen. With a user signed in the screen stays in front and all six
 * buttons show. The banner switches between two ad images every five seconds, driven by advancing
 * the paused main looper. A tap opens a view intent only for the ad that has a link, and the
 * fixtures button passes the ad lists on as extras. A destroyed screen no longer rotates its
 * banner.
 */
package com.dorlevex.joe.lblfantasy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.parse.ParseUser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;

public class HomeTest extends AppTest {

    /**
     * The resource id the banner's current drawable was created from.
     */
    private static int bannerImage(MainPage home) {
        return shadowOf(home.adBanner.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void bannerRotatesEveryFiveSecondsAndButtonsHandOnTheAdLists() throws Exception {
        // Signs in an existing user from the server's data so MainPage does not hand over to the
        // log-in screen.
        ParseUser.logIn("benchboss", "password1");
        MainPage home = start(MainPage.class);
        // Somebody is signed in: the home screen stays in front.
        assertNull(shadowOf(home).getNextStartedActivity());
        for (View button : new View[]{home.mTransferButton, home.mPickTeamButton, home.fixtureButton,
                home.statButton, home.resultButton, home.privateButton}) {
            assertEquals(View.VISIBLE, button.getVisibility());
        }

        assertEquals(R.drawable.fibaasia, bannerImage(home));
        // idleFor moves the looper's clock on five seconds, running the scheduled banner change.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(R.drawable.basketcourbanner, bannerImage(home));
        // The second ad has no link: a tap opens nothing.
        home.adBanner.performClick();
        // Null means the tap started no activity.
        assertNull(shadowOf(home).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(R.drawable.fibaasia, bannerImage(home));
        home.adBanner.performClick();
        Intent ad = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, ad.getAction());
        assertEquals("https://www.facebook.com/aseanbasketballleague/?fref=ts", ad.getDataString());

        home.fixtureButton.performClick();
        Intent fixtures = shadowOf(home).getNextStartedActivity();
        assertEquals(Fixtures.class.getName(), fixtures.getComponent().getClassName());
        assertEquals(Arrays.asList("drawable/fibaasia", "drawable/basketcourbanner"),
                fixtures.getStringArrayListExtra("adsImg"));
        // boolAds marks with 1 the ad that has a link, matching the tap results above.
        assertEquals(Arrays.asList(1, 0), fixtures.getIntegerArrayListExtra("boolAds"));
        assertEquals(2, fixtures.getStringArrayListExtra("adsLink").size());
    }

    @Test
    public void bannerStopsRotatingOnceTheScreenIsDestroyed() {
        // Nobody is signed in here; the test looks only at the banner.
        ActivityController<MainPage> controller = Robolectric.buildActivity(MainPage.class).setup();
        controller.destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Still the first image after five seconds, so destroying the screen removed the pending
        // rotation.
        assertEquals(R.drawable.fibaasia, bannerImage(controller.get()));
    }
}
