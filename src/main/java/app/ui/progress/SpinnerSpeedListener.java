/*
 * Lets HudDialog pass the ProgressHud speed to the spinner, which converts it into a frame delay.
 */
package app.ui.progress;

public interface SpinnerSpeedListener {
    void setSpeed(float speed);
}
