/*
 * Shows the activity_main layout and starts the RadarView with id radar as soon as the screen is
 * created.
 */
package valrobex.com.detectordefantasmas;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        RadarView radar = findViewById(R.id.radar);
        radar.startAnimation();
    }
}
