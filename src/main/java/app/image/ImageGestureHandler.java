/*
 * Makes an image view draggable with one finger and scalable and rotatable with two, all through
 * one touch listener that the constructor installs. The listener keeps the gesture mode in the
 * handler's public fields. A first finger down starts a drag, and a second finger more than 10 px
 * away switches to pinch-and-rotate. Lifting a second finger ends both. Dragging rewrites the
 * view's RelativeLayout margins, while pinching changes its scale and rotation, with the static
 * spacing and angle helpers measuring the two pointers.
 */
package app.image;

import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class ImageGestureHandler {
    /**
     * Gesture state: 0 ignores moves, 1 drags, 2 scales and rotates. ACTION_UP leaves it
     * unchanged; only a second finger lifting resets it to 0, after which one-finger moves do
     * nothing until the next first-finger down.
     */
    public int mode = 0;
    /**
     * Pointer distance measured when a second finger went down; pinch moves divide the current
     * distance by it to get the size ratio.
     */
    public float startDistance = 1f;
    /**
     * Pointer angle in degrees at second-finger-down, the reference each move's rotation is
     * measured from.
     */
    public float baseAngle = 0;
    public float angle = 0;
    /**
     * Last scale actually applied to the view; it stays 0 until the first accepted pinch, and the
     * pinch branch also reads it when placing the margins.
     */
    public float scale;


    public ImageGestureHandler(ImageView imageView) {
        // The listener later casts the params back to RelativeLayout.LayoutParams, so the view
        // must sit in a RelativeLayout; it starts 500 by 500 px, 50 px in from the parent's
        // top-left.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(500, 500);
        layoutParams.leftMargin = 50;
        layoutParams.topMargin = 50;
        layoutParams.bottomMargin = -500;
        layoutParams.rightMargin = -500;
        imageView.setLayoutParams(layoutParams);

        imageView.setDrawingCacheEnabled(true);
        imageView.setOnTouchListener(
                new ImageView.OnTouchListener() {
                    public RelativeLayout.LayoutParams layoutParams;
                    // Distance from the view's left and top margins to the finger at ACTION_DOWN,
                    // so dragging keeps the grabbed point under the finger.
                    public float offsetX = 0.0f;
                    public float offsetY = 0.0f;
                    public float rawX = 0.0f;
                    public float rawY = 0.0f;

                    public float rotationDelta = 0.0f;

                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        ImageView imageView = (ImageView)view;
                        // Requires a BitmapDrawable; any other drawable type fails this cast, and
                        // a view with no drawable fails on the next line.
                        BitmapDrawable drawable = (BitmapDrawable)imageView.getDrawable();
                        drawable.setAntiAlias(true);


                        // Masking strips the pointer-index bits, so a second finger's down and up
                        // arrive as ACTION_POINTER_DOWN and ACTION_POINTER_UP whichever pointer
                        // caused them.
                        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                            //first finger down only
                            case MotionEvent.ACTION_DOWN:
                                // Stores the live params object that both move branches mutate and
                                // set back; ACTION_DOWN begins every gesture, so it is filled
                                // before any move uses it.
                                layoutParams = (RelativeLayout.LayoutParams)imageView.getLayoutParams();
                                layoutParams.width = layoutParams.width;
                                // Example: leftMargin 50 and raw x 120 give offsetX 70; when the
                                // finger reaches raw x 200, the drag sets leftMargin to 130.
                                offsetX = motionEvent.getRawX() - layoutParams.leftMargin;
                                offsetY = motionEvent.getRawY() - layoutParams.topMargin;
                                mode = 1;
                                break;

                            //first finger lifted
                            case MotionEvent.ACTION_UP:
                                break;

                            //second finger lifted
                            case MotionEvent.ACTION_POINTER_UP:
                                mode = 0;
                                break;

                            //first and second finger down
                            case MotionEvent.ACTION_POINTER_DOWN:
                                startDistance = spacing(ImageGestureHandler.this, motionEvent);
                                // Pointers 10 px apart or closer leave the mode as it is, so a
                                // drag in progress carries on.
                                if (startDistance > 10f) {
                                    mode = 2;
                                }
                                baseAngle = angle(ImageGestureHandler.this, motionEvent);
                                break;

                            case MotionEvent.ACTION_MOVE:
                                if (mode == 1) {
                                    rawX = motionEvent.getRawX();
                                    rawY = motionEvent.getRawY();
                                    layoutParams.leftMargin = (int) (rawX - offsetX);
                                    layoutParams.topMargin = (int) (rawY - offsetY);
                                    layoutParams.rightMargin = 0;
                                    layoutParams.bottomMargin = 0;
                                    layoutParams.rightMargin = layoutParams.leftMargin + (5 * layoutParams.width);
                                    layoutParams.bottomMargin = layoutParams.topMargin + (10 * layoutParams.height);
                                    imageView.setLayoutParams(layoutParams);

                                } else if (mode == 2) {
                                    // With three or more fingers down, moves are consumed but
                                    // ignored.
                                    if (motionEvent.getPointerCount() != 2) {
                                        return true;
                                    }

                                    angle = angle(ImageGestureHandler.this, motionEvent);
                                    // Example: baseAngle 30 and current angle 45 give a 15 degree
                                    // turn, added to the view's rotation at once because the
                                    // animation duration is 0.
                                    rotationDelta = angle - baseAngle;
                                    rawX = motionEvent.getRawX();
                                    rawY = motionEvent.getRawY();

                                    float dis = spacing(ImageGestureHandler.this, motionEvent);
                                    if (dis > 10f) {
                                        // Example: view scale 1.0, start distance 100 and current
                                        // distance 150 give 1.5; results of 0.6 or less are not
                                        // applied, which bounds how far the view shrinks.
                                        float size = dis / startDistance;
                                        float _scale = imageView.getScaleX() * size;
                                        if (_scale > 0.60) {
                                            scale = _scale;
                                            imageView.setScaleX(_scale);
                                            imageView.setScaleY(_scale);
                                        }
                                    }

                                    imageView.animate()
                                            .rotationBy(rotationDelta)
                                            .setDuration(0)
                                            .setInterpolator(new LinearInterpolator())
                                            .start();

                                    rawX = motionEvent.getRawX();
                                    rawY = motionEvent.getRawY();

                                    layoutParams.leftMargin = (int) (rawX - offsetX + scale);
                                    layoutParams.topMargin = (int) (rawY - offsetY + scale);

                                    layoutParams.rightMargin = 0;
                                    layoutParams.bottomMargin = 0;

                                    layoutParams.rightMargin = layoutParams.leftMargin + (5 * layoutParams.width);
                                    layoutParams.bottomMargin = layoutParams.topMargin + (10 * layoutParams.height);
                                    imageView.setLayoutParams(layoutParams);
                                }
                                break;
                        }
                        // Returning true consumes every event, including ACTION_DOWN, so the view
                        // keeps receiving the rest of the gesture.
                        return true;
                    }
                });

    }

    /**
     * Straight-line distance between pointers 0 and 1 in view coordinates; the event needs at
     * least two pointers, and the handler argument is not read. Example: (0,0) and (30,40) give
     * 50.
     */
    public static float spacing(ImageGestureHandler handler, MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Direction from pointer 1 to pointer 0 in degrees, from -180 to 180 via atan2; the handler
     * argument is not read. Example: dx 10 and dy 10 give 45.
     */
    public static float angle(ImageGestureHandler handler, MotionEvent event) {
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }
}
