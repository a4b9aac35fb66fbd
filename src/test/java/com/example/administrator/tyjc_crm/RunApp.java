/*
 * Drives the app from its launcher screen through up to ten screens on the main looper, signing in
 * once if asked, and prints each screen with its texts. It then draws the last screen's decor view
 * into a bitmap and writes it as a PNG. The login and output path come from system properties, and
 * the screen size comes from the class's qualifiers.
 */
package com.example.administrator.tyjc_crm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.example.administrator.tyjc_crm.activity.reg.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (not a test; the normal test run skips it): runs the app as a device would, against the
 * server stand-in that DeviceApplication starts on 127.0.0.1. It launches the manifest's launcher screen, lets
 * each screen run, prints every screen reached with the texts it shows, and saves a PNG of the last one.
 * With -Dlogin=name:password it signs in on the login screen, as the user would.
 * -Dpng=path chooses the picture's file (default target/last-screen.png).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class RunApp extends AppTest {

    @Test
    public void run() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The launcher intent's component is the activity the manifest marks as launcher, so the
        // run starts where a device would.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("stand-in server: " + AppConfig.HTTP_URL);
        Activity screen = launch(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher);
        // The limit of 2 keeps colons in the password, so "a:b:c" gives name "a" and password
        // "b:c". With no property, split gives one empty element, so length is 1 and no sign-in
        // happens.
        String[] login = System.getProperty("login", "").split(":", 2);
        boolean signedIn = false;
        // At most ten screens are followed, so an app that keeps opening screens still ends. Each
        // pass first lets one second of main-looper time run, so delayed posts such as splash
        // timers fire before the screen is read.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            settle();
            System.out.println("== " + screen.getClass().getSimpleName() + "\n" + texts(screen));
            // The signedIn flag makes the form be filled only once, even if the login screen is
            // reached again.
            if (screen instanceof LoginActivity && login.length == 2 && !signedIn) {
                signedIn = true;
                type(screen, R.id.edit_loginName, login[0]);
                type(screen, R.id.edit_passWord, login[1]);
                click(screen, R.id.button_login);
            }
            // A null from next means nothing new was started, and the loop stops with the current
            // screen as the last one.
            Activity following = next(screen);
            if (following == null) {
                break;
            }
            screen = following;
        }
        // The absolute form gives even a bare file name such as "x.png" a parent directory, so
        // mkdirs has one to create.
        File png = new File(System.getProperty("png", "target/last-screen.png")).getAbsoluteFile();
        png.getParentFile().mkdirs();
        View decor = screen.getWindow().getDecorView();
        // ARGB_8888 at the decor's own laid-out size captures the whole window, status area
        // included, at full colour.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("PNG of the last screen (" + screen.getClass().getSimpleName() + "): " + png);
    }
}
