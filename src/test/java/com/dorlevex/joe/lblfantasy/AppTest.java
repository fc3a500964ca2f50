package com.dorlevex.joe.lblfantasy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.widget.TextView;

import com.parse.ParseTestReset;
import com.parse.ParseUser;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * Runs the app's screens under Robolectric against the local Parse Server (server/start.sh).
 * Parse answers on the main looper, so the helpers idle it until the expected state shows.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * MainPage logs its signing certificates; the host gives the package one.
     */
    @Before
    public void signPackage() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(pkg);
        info.signatures = new Signature[]{new Signature(new byte[]{1, 2, 3, 4})};
    }

    @After
    public void resetParse() {
        ParseTestReset.reset();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles the main looper until the condition holds, for at most 30 seconds.
     */
    static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /**
     * Waits for the next screen the activity opens, checks it is the expected one and runs it.
     */
    static <T extends Activity> T next(final Activity from, Class<T> screen) throws Exception {
        final Intent[] started = new Intent[1];
        waitFor(screen.getSimpleName(), new Callable<Boolean>() {
            public Boolean call() {
                started[0] = shadowOf(from).getNextStartedActivity();
                return started[0] != null;
            }
        });
        assertEquals(screen.getName(), started[0].getComponent().getClassName());
        return start(screen, started[0]);
    }

    /**
     * The title of the next dialog shown after the given one (null: any dialog).
     */
    static String nextDialogTitle(final Dialog previous) throws Exception {
        waitFor("a dialog", new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != previous;
            }
        });
        TextView title = (TextView) ShadowDialog.getLatestDialog().findViewById(
                android.support.v7.appcompat.R.id.alertTitle);
        return title.getText().toString();
    }

    /**
     * Saves the given key, value pairs on the current user, as earlier screens would have.
     */
    static void saveOnUser(Object... keysAndValues) throws Exception {
        ParseUser user = ParseUser.getCurrentUser();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            user.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        user.save();
    }

    /**
     * A field of a screen that no view shows, such as a value loaded in the background.
     */
    static Object field(Object screen, String name) throws Exception {
        java.lang.reflect.Field field = screen.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(screen);
    }

    static String uniqueName(String prefix) {
        return prefix + Long.toString(System.nanoTime(), 36);
    }

    /**
     * Keeps every AsyncTask from running, as on a network that has not answered yet.
     */
    static void holdBackgroundTasks() {
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            public void execute(Runnable task) {
            }
        });
    }

    /**
     * Signs a new user up through the sign-up screen; the user is then the current one.
     */
    static String signUp() throws Exception {
        final RegistrationPage page = start(RegistrationPage.class);
        waitFor("the open round", new Callable<Boolean>() {
            public Boolean call() {
                return page.histroyRoundScore != null;
            }
        });
        return signUp(page);
    }

    static String signUp(RegistrationPage page) throws Exception {
        String username = uniqueName("user");
        page.mUserTextField.setText(username);
        page.mEmailTextField.setText(username + "@example.com");
        page.mPasswordTextField.setText("secret1");
        page.mConfirmTextField.setText("secret1");
        page.mSignUpButton.performClick();
        next(page, MainPage.class);
        assertEquals(username, ParseUser.getCurrentUser().getUsername());
        return username;
    }
}
