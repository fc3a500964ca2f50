package com.dorlevex.joe.lblfantasy;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.parse.ParseUser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start: the launcher activity from the manifest, run through the application class.
 * With nobody signed in, MainPage hands over to the log-in screen. A picture of the screen in front
 * is saved as target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest extends AppTest {

    @Test
    public void launcherOpensLogInWhenNobodyIsSignedIn() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof ApplicationDelegate);
        assertNull(ParseUser.getCurrentUser());

        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity home = start(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class),
                launcher);
        Activity front = next(home, LogInHQ.class);

        View screen = front.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
