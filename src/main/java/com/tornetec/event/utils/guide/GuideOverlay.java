/*
 * GuideBuilder sets the target, padding, images and cancelability on a private overlay, and build
 * returns that overlay. show must run after the target is laid out. It measures the target's
 * window position, grows the hole by the padding, shifts every image by that position and attaches
 * the overlay to the decor view. onDraw dims everything outside the hole. onTouchEvent consumes
 * every touch and acts only when the finger lifts.
 */
package com.tornetec.event.utils.guide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tornetec.event.utils.guide.listener.GuideListener;

/**
 * A guide step over the activity: it dims all but the target, padded by setTarget's int in dp, and
 * shows images offset from the target. A tap on either (any tap when cancelable) removes it.
 */
public class GuideOverlay extends FrameLayout {
    private final Activity activity;
    private final Rect hole = new Rect();
    /**
     * Only the builder sets this, and show throws if it was never set.
     */
    private View target;
    /**
     * Kept in dp and converted to pixels each time show runs.
     */
    private int padding;
    private boolean cancelable;
    private GuideListener listener;

    private GuideOverlay(Activity activity) {
        super(activity);
        this.activity = activity;
        // A FrameLayout skips onDraw by default; this turns drawing on so the dim layer is
        // painted.
        setWillNotDraw(false);
    }

    public static int dp(Context context, float dp) {
        // Rounds to the nearest pixel: at density 2.75 a 15 dp offset is 41.25, which becomes 41
        // pixels.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public void setListener(GuideListener listener) {
        this.listener = listener;
    }

    public void show() {
        int[] at = new int[2];
        target.getLocationInWindow(at);
        // Window coordinates: a 100 by 40 target at (20, 300) with padding 2 at density 3 gives
        // the hole (14, 294) to (126, 346).
        hole.set(at[0], at[1], at[0] + target.getWidth(), at[1] + target.getHeight());
        hole.inset(-dp(activity, padding), -dp(activity, padding));
        for (int i = 0; i < getChildCount(); i++) {
            // Adding the target's position makes the builder's image offsets relative to the
            // target rather than to the window.
            getChildAt(i).setTranslationX(getChildAt(i).getTranslationX() + at[0]);
            getChildAt(i).setTranslationY(getChildAt(i).getTranslationY() + at[1]);
        }
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this);
        if (listener != null) {
            listener.onShow();
        }
    }

    private void dismiss() {
        // A second call finds no parent and does nothing, so onDismiss fires at most once per
        // show.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
            if (listener != null) {
                listener.onDismiss();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        // clipOutRect needs API 26 or later; it keeps the hole undimmed.
        canvas.clipOutRect(hole);
        canvas.drawColor(0xB3000000);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Taps on an image go to its click listener first and never reach this method. Down and
        // move events are swallowed so views beneath get no touches.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Touch coordinates are overlay-local, which are window coordinates here, so they
            // compare with the hole directly.
            if (hole.contains((int) event.getX(), (int) event.getY())) {
                if (listener != null) {
                    listener.onTargetClick(target);
                }
                dismiss();
            } else if (cancelable) {
                dismiss();
            }
        }
        return true;
    }

    /**
     * Holds the overlay under construction. Each setter returns the builder for chaining, and
     * build returns that same overlay every time.
     */
    public static class GuideBuilder {
        private final GuideOverlay overlay;

        public GuideBuilder(Activity activity) {
            overlay = new GuideOverlay(activity);
        }

        public GuideBuilder setTarget(View target, int padding) {
            overlay.target = target;
            overlay.padding = padding;
            return this;
        }

        /** An image x and y pixels from the target's top left corner. */
        public GuideBuilder addImage(int res, int x, int y) {
            ImageView image = new ImageView(overlay.activity);
            image.setImageResource(res);
            image.setTranslationX(x);
            image.setTranslationY(y);
            // Clicking any image dismisses the overlay without calling onTargetClick.
            image.setOnClickListener(v -> overlay.dismiss());
            overlay.addView(image, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            return this;
        }

        public GuideBuilder setCancelable(boolean cancelable) {
            overlay.cancelable = cancelable;
            return this;
        }

        public GuideOverlay build() {
            return overlay;
        }
    }
}
