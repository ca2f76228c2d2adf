/*
 * Splash activity that tints its progress bar red and steps it forward, then requests an
 * interstitial ad. The ad listener shows the ad once it loads. When the ad is closed, or fails to
 * load, the listener opens MainActivity.
 */
package valrobex.com.detectordefantasmas;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class SplashScreen extends AppCompatActivity {
    private InterstitialAd mInterstitialAd;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        final ProgressBar pb = findViewById(R.id.splash_screen_progress_bar);

        int progress = 0;
        // mutate() gives this bar its own drawable state, so the red filter does not reach other
        // views sharing it.
        Drawable progressDrawable = pb.getProgressDrawable().mutate();
        progressDrawable.setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
        pb.setProgressDrawable(progressDrawable);

        /*******Se carga el anuncio***********/
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // Progress goes 0, 33, 66, 99; the next step gives 132, which ends the loop, so the bar is
        // left at 99.
        while(progress<100) {
            try {
                Thread.sleep(0);
                pb.setProgress(progress);
            }catch (Exception e){
                e.printStackTrace();
            }
            progress +=33;
        }

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Showing only after the loaded check avoids calling show on an ad that is not
                // ready.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Sends a failed load down the same path as a closed ad, so MainActivity opens
                // either way.
                onAdClosed();
            }

            @Override
            public void onAdClosed() {
                Intent i = new Intent(SplashScreen.this, MainActivity.class);
                startActivity(i);
            }
        });
    }

}
