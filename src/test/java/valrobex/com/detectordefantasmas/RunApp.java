/*
 * Runs the app end to end under Robolectric. It passes the splash screen and starts MainActivity
 * with the Intent the splash screen fired. It then advances the clock for one simulated minute in
 * 10 ms steps, redrawing the whole window whenever the radar asks for it. Every 10 s it prints the
 * dot's state, and at the end it saves the last frame as a PNG.
 */
package valrobex.com.detectordefantasmas;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {
    @Test
    public void run() throws Exception {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // idle() runs every task already posted to the main looper; only afterwards has the splash
        // screen fired its next Intent.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("SplashScreen showed the ad and starts " + next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RadarView radar = main.findViewById(R.id.radar);
        View screen = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // 6000 steps of 10 ms make 60 s, matching the radar's 10 ms redraw tick.
        for (int ms = 10; ms <= 60000; ms += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            // The phone redraws the screen whenever RadarView asks for it.
            if (shadowOf(radar).wasInvalidated()) {
                shadowOf(radar).clearWasInvalidated();
                screen.draw(new Canvas(bitmap));
            }
            // Printing every 10 s lines up with the interval at which MainActivityTest sees a new
            // dot.
            if (ms % 10000 == 0) {
                boolean hit = ((ColorDrawable) radar.getBackground()).getColor() == Color.WHITE;
                System.out.println(ms / 1000 + " s: dot at (" + radar.numberx + ", " + radar.numbery + "), "
                        + (hit ? "hit" : "miss") + ", vibrating: "
                        + shadowOf(main.getSystemService(Vibrator.class)).isVibrating());
            }
        }
        // The path is relative to the working directory, so the target folder must already exist
        // there.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/radar.png"));
    }
}
