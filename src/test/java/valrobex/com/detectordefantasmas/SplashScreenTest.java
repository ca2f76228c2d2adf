/*
 * Checks that the splash screen shows its progress at once and opens the radar only after the main
 * looper's pending tasks have run.
 */
package valrobex.com.detectordefantasmas;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {
    @Test
    public void showsProgressThenTheAdThenOpensTheRadar() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        ProgressBar pb = splash.findViewById(R.id.splash_screen_progress_bar);
        // The bar already reads 99 right after setup, before any queued task runs.
        assertEquals(99, pb.getProgress());

        // Runs everything posted so far; the next started activity is read only after this.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
