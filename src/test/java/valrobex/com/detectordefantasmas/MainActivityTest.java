/*
 * Checks RadarView inside a running MainActivity. Each test moves the main looper's clock with
 * idleFor, then draws the view onto an off-screen canvas and reads the recorded circles, lines and
 * paints from its ShadowCanvas. Tests read alpha and set rand on the view directly.
 */
package valrobex.com.detectordefantasmas;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.Vibrator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowVibrator;

import java.time.Duration;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> screen;
    private RadarView radar;

    @Before
    public void startRadarScreen() {
        // setup() takes the activity through create, start and resume, so startAnimation has
        // already run and every test begins with fresh timers.
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        radar = screen.get().findViewById(R.id.radar);
    }

    @Test
    public void sweepRedrawsEvery10msTurningHalfADegreeAndLeavesAFadingTrail() {
        // Clearing the flag first means the check below can only pass because of the 10 ms tick
        // itself.
        shadowOf(radar).clearWasInvalidated();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        assertTrue(shadowOf(radar).wasInvalidated());

        ShadowCanvas frame = null;
        for (int i = 0; i < 30; i++) {
            frame = draw();
        }
        // -15 after 30 frames is -0.5 per frame if alpha starts at 0.
        assertEquals(-15f, radar.alpha, 0f);
        // One circle is always drawn, the dot read as circle 0 in the next test, plus five that
        // setShowCircles(false) removes.
        assertEquals(1 + 5, frame.getCirclePaintHistoryCount());
        // Only 25 trail lines remain after 30 frames, newest first; 255 down to 15 fits a step of
        // 10 per line, since 255 − 24 × 10 = 15.
        assertEquals(25, frame.getLinePaintHistoryCount());
        assertEquals(255, frame.getDrawnLine(0).paint.getAlpha());
        assertEquals(15, frame.getDrawnLine(24).paint.getAlpha());
        // The newest line leads the one drawn a frame before.
        assertNotEquals(frame.getDrawnLine(0).stopY, frame.getDrawnLine(1).stopY, 0f);

        radar.setShowCircles(false);
        assertEquals(1, draw().getCirclePaintHistoryCount());
    }

    @Test
    public void dotHitsOnlyInsideTheRangeAndThenVibrates() {
        // nextInt(800) + 1: a miss at (601, 500), then a hit at the range's edges (400, 600).
        radar.rand = new Random() {
            // Each call returns the next value and ignores bound, so the four values give exactly
            // two dot positions.
            final int[] values = {600, 499, 399, 599};
            int next;

            @Override
            public int nextInt(int bound) {
                return values[next++];
            }
        };
        ShadowVibrator vibrator = shadowOf(radar.getContext().getSystemService(Vibrator.class));

        // The first 10 s place the miss: the background stays black, the dot is green and nothing
        // vibrates.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(Color.BLACK, ((ColorDrawable) radar.getBackground()).getColor());
        assertEquals(Color.GREEN, draw().getDrawnCircle(0).paint.getColor());
        assertNull(vibrator.getPattern());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(Color.WHITE, ((ColorDrawable) radar.getBackground()).getColor());
        assertEquals(Color.RED, draw().getDrawnCircle(0).paint.getColor());
        // Twenty entries starting with a zero delay; repeat -1 makes the Vibrator play the pattern
        // once.
        assertArrayEquals(new long[] {0, 100, 500, 1000, 100, 500, 1000, 100, 500,
                1000, 100, 500, 1000, 100, 500, 1000, 100, 500, 1000, 100}, vibrator.getPattern());
        assertEquals(-1, vibrator.getRepeat());
    }

    @Test
    public void closingTheScreenStopsTheSweepAndTheDot() {
        screen.destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Duration.ZERO means nothing is left queued on the main looper, so destroy stopped both
        // timers.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    /**
     * Each call draws one frame onto a fresh 100×100 bitmap and returns the shadow that records
     * it.
     */
    private ShadowCanvas draw() {
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        radar.draw(canvas);
        return shadowOf(canvas);
    }
}
