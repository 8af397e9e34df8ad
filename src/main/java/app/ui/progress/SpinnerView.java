/*
 * ImageView that rotates the HUD spinner drawable in 30-degree steps. Attaching it to a window
 * sets spinning and posts the SpinnerTicker, and detaching clears the flag so the ticker stops
 * reposting itself. onDraw turns the canvas about the view's center by the current angle before
 * the image is drawn.
 */
package app.ui.progress;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.widget.ImageView;

import com.apps.congressphotoeditor.R;

@SuppressLint("AppCompatCustomView")
public class SpinnerView extends ImageView implements SpinnerSpeedListener {
    public float rotation;
    public int delay;
    public boolean spinning;
    public Runnable ticker;

    public SpinnerView(Context context) {
        super(context);
        setImageResource(R.drawable.kprogresshud_spinner);
        // 1000 / 12 is 83.33, which rounds to 83 ms, the same base that setSpeed divides, so speed
        // 1 matches this default.
        delay = Math.round(1000f / 12f); // default to 12 fps
        ticker = new SpinnerTicker(this);
    }

    /*
    * Public interface
    */

    @Override
    public void setSpeed(float speed) {
        // Speed 2 gives 41.5, truncated to 41 ms; speed 0 gives infinity, which the int cast turns
        // into Integer.MAX_VALUE.
        delay = (int) (83.0f / speed);
    }

    /*
     * Animation
     */

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        spinning = true;
        post(ticker);
    }

    @Override
    public void onDetachedFromWindow() {
        // An already posted tick still runs once after this, but it sees the flag cleared and does
        // not repost.
        spinning = false;
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.rotate(rotation, getWidth() / 2, getHeight() / 2);
        super.onDraw(canvas);
    }
}
