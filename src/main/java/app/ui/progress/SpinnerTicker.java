/*
 * Animation step for SpinnerView: each run turns it 30 degrees, wraps the angle below 360 (330
 * becomes 360, then 0), redraws, and reposts itself after the view's delay while spinning stays
 * true.
 */
package app.ui.progress;

public class SpinnerTicker implements Runnable {
    public final SpinnerView spinner;

    public SpinnerTicker(SpinnerView spinner) {
        this.spinner = spinner;
    }

    @Override
    public void run() {
        spinner.rotation += 30.0f;
        spinner.rotation = spinner.rotation < 360.0f ? spinner.rotation : spinner.rotation - 360.0f;
        spinner.invalidate();
        if (spinner.spinning) {
            spinner.postDelayed(this, spinner.delay);
        }
    }
}
