/*
 * Walks the app from its launcher activity the way a user who touches nothing would, saving a
 * picture of each screen. For each screen it polls for up to 100 ticks, each sleeping 20 ms of
 * real time so worker threads can answer and advancing the main looper 100 ms; a started activity
 * without a component is ignored. Each screen is saved once, and the walk stops at the first
 * screen that starts nothing within its 100 ticks.
 */
package com.valdanix.yyhouse;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.valdanix.yyhouse.ui.activity.adver.StartActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): the host's part only. It launches the manifest's launcher activity, lets the
 * program go where it goes by itself, and saves each screen it reaches to target/screens/. The
 * server is whatever -Dyyhouse.server names.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        Activity screen = Robolectric.buildActivity(StartActivity.class).setup().get();
        for (int n = 1; screen != null; n++) {
            Intent next = null;
            boolean saved = false;
            // 100 ticks of 100 ms give each screen up to 10 seconds of looper time, and at least 2
            // seconds of real sleep.
            for (int tick = 0; tick < 100 && next == null; tick++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                next = shadowOf(screen).getNextStartedActivity();
                if (next != null && next.getComponent() == null) {
                    next = null; // a system screen (the permission request): the host has none
                }
                // The picture is taken at tick 10, about a second of looper time in, or earlier if
                // the screen leaves sooner; the saved flag keeps it to one picture per screen.
                if (!saved && (tick == 10 || next != null)) {
                    save(screen, n);
                    saved = true;
                }
            }
            if (next == null) {
                break;
            }
            // The class named in the intent is loaded by name and must be an Activity, or
            // asSubclass throws.
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
        }
    }

    private static void save(Activity screen, int n) throws Exception {
        View root = screen.getWindow().getDecorView();
        // The decor view is drawn into a bitmap of its laid-out size; NATIVE graphics mode makes
        // that drawing produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Files are numbered by the order screens were reached, for example
        // target/screens/3-MainActivity.png, relative to the working directory.
        File out = new File("target/screens/" + n + "-" + screen.getClass().getSimpleName() + ".png");
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("screen " + n + ": " + screen.getClass().getName() + " -> " + out);
    }
}
