package com.meldatia.game.colorpuzzle;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The start: MainActivity under Robolectric. target/screen.png shows the first board after the first
 * layout, target/screen-round.png the round after the first-run start (1 s later).
 * Run with mvn -B test -Dtest=Launch (the test run skips it).
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void launch() throws Exception {
        // A device has been up for a while: updateMenuGrid skips calls within 500 ms of boot
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        snap(activity, "target/screen.png");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        snap(activity, "target/screen-round.png");
    }

    private static void snap(MainActivity activity, String file) throws Exception {
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
