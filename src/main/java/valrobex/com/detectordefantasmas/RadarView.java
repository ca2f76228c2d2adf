/*
 * Draws a radar display with four concentric rings and a sweep line that rotates clockwise,
 * followed by a fading trail of its last 25 positions. A separate self-reposting task runs every
 * 10 seconds. It picks a random dot position, and when the dot lands in a fixed square it turns
 * red on a white background and the device vibrates; otherwise it is green on black. Frames are
 * driven only after startAnimation posts mTick. onDetachedFromWindow stops both the frame loop and
 * the 10-second task.
 */
package valrobex.com.detectordefantasmas;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

public class RadarView  extends View {

    /**
     * Length of the sweep trail; latestPaint gives index i an alpha of 255 - 10*i, so the oldest
     * slot (i = 24) still gets 15.
     */
    private final int POINT_ARRAY_SIZE = 25;
    private boolean showCircles = true;
    /**
     * Sweep angle in degrees, lowered by 0.5 each frame, so a full turn takes 720 frames.
     */
    float alpha = 0.0f;
    /**
     * Index 0 holds the newest sweep endpoint; slots stay null until enough frames have run to
     * fill them.
     */
    Point[] latestPoint = new Point[POINT_ARRAY_SIZE];
    Paint[] latestPaint = new Paint[POINT_ARRAY_SIZE];
    Handler mHandler = new Handler();
    Runnable mTick = new Runnable() {
        @Override
        public void run() {
            invalidate();
            // Reschedules itself, so once posted it redraws about every 10 ms until detached.
            mHandler.postDelayed(this, 10);
        }
    };
    private Paint paint;
    /**
     * Dot position, zero until the 10-second task first runs, so the dot starts at the view's
     * top-left corner.
     */
    int numberx;
    int numbery;
    Random rand;

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadarView(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        paint = new Paint();
        paint.setColor(Color.BLACK);
        rand = new Random();

        mHandler.postDelayed(new Runnable()
        {
            public void run()
            {
                // nextInt(800) + 1 gives values from 1 to 800 inclusive.
                numberx = rand.nextInt(800) + 1;
                numbery = rand.nextInt(800) + 1;
                // The square is tested in raw view pixels, not relative to the radar centre: (450,
                // 500) is inside, (450, 700) is not.
                boolean inrango = numberx>=400 & numberx<=600 & numbery>=400 & numbery<=600;
                if (inrango) {
                    paint.setColor(Color.RED);
                    setBackgroundColor(Color.parseColor("#FFFFFF"));
                    // Get instance of Vibrator from current Context
                    Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

                    // Start without a delay
                    // Each element then alternates between vibrate, sleep, vibrate, sleep...
                    long[] pattern = {0, 100, 500, 1000, 100, 500, 1000, 100, 500,
                            1000, 100, 500, 1000, 100, 500, 1000, 100, 500, 1000, 100};

                    // The '-1' here means to vibrate once, as '-1' is out of bounds in the pattern array
                    v.vibrate(pattern, -1);

                } else {
                    paint.setColor(Color.GREEN);
                    setBackgroundColor(Color.parseColor("#000000"));
                }
                // Reposting keeps this running every 10 seconds until the handler's queue is
                // cleared.
                mHandler.postDelayed(this, 10000);
            }
        }, 10000);


        Paint fade = new Paint();
        fade.setColor(Color.RED);
        fade.setAntiAlias(true);
        fade.setStyle(Paint.Style.STROKE);
        fade.setStrokeWidth(1);
        fade.setAlpha(0);

        for (int i = 0; i < latestPaint.length; ++i) {

            // Each copy starts from the red, 1-pixel stroke style; only its alpha differs.
            latestPaint[i] = new Paint(fade);
            latestPaint[i].setAlpha(255 - i*10);
        }




    }

    public void startAnimation() {
        // Removing first stops repeated calls from stacking several frame loops.
        mHandler.removeCallbacks(mTick);
        mHandler.post(mTick);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A null token clears every pending task, including both mTick and the 10-second dot task.
        mHandler.removeCallbacksAndMessages(null);
    }

    public void setShowCircles(boolean showCircles) {
        this.showCircles = showCircles;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawCircle(numberx, numbery, 20, paint);

        // The radar is square, fits the smaller side and is anchored at the top-left, so cx and cy
        // are equal.
        int min = Math.min(getWidth(), getHeight());
        int cx = min / 2;
        int cy = cx;
        int radius = cx - 1;


        Paint paint = latestPaint[0];



        if(showCircles) {
            canvas.drawCircle(cx, cy, radius, paint);
            canvas.drawCircle(cx, cy, radius, paint);
            canvas.drawCircle(cx, cy, 3 * radius / 4, paint);
            canvas.drawCircle(cx, cy, radius >> 1, paint);
            canvas.drawCircle(cx, cy, radius >> 2, paint);
            }

        // Draw line
        if ((alpha -= 0.5) < -360) {
            alpha = 0.0f;
        }

        double angle = Math.toRadians(alpha);

        // Shifts the history one slot and drops the oldest point, freeing index 0 for this frame's
        // endpoint.
        System.arraycopy(latestPoint, 0, latestPoint, 1, latestPoint.length - 1);

        latestPoint[0] = new Point(
                (int)(cx + (float)(cx * Math.cos(angle))),
                (int)(cy - (float)(cx * Math.sin(angle))));

        // Draw the histories
        for (int i = 0; i < latestPoint.length; ++i) {

            if (latestPoint[i] != null) {
                canvas.drawLine(cx, cy, latestPoint[i].x, latestPoint[i].y, latestPaint[i]);
            }
        }

        for (Point l : latestPoint)
        {
        }
    }
}
