/*
 * Moves and pinch-scales the attached view by changing its translation and scale, driven by a
 * small state machine over one touch stream. ACTION_DOWN records the start point and returns false
 * so the view's own click handling still sees the tap. Once the finger travels past the system
 * touch slop, or a second finger lands, startDrag cancels that pending press and the listener
 * consumes the rest of the gesture. Dragging uses raw screen coordinates because the view moves
 * under the finger.
 */
package na_wala_nay_med_pade;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Drags the view (translation) and pinch-scales it. Plain taps are left to the view's own
 * click handling; once a gesture moves past the touch slop, the rest of it is consumed.
 */
public class ImageTouchListener implements View.OnTouchListener {
    private float downX, downY, lastX, lastY, startSpan, startScale;
    /**
     * dragging and pinching last until the next ACTION_DOWN; resync skips the translation on one
     * move after a finger lifts.
     */
    private boolean dragging, pinching, resync;

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        float x = e.getRawX(), y = e.getRawY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                dragging = pinching = resync = false;
                // false lets the view's own touch handling receive the down event, so a plain tap
                // can still become a click.
                return false;
            case MotionEvent.ACTION_POINTER_DOWN:
                startDrag(v, e);
                pinching = true;
                // startSpan is in screen pixels, so later ratios are not skewed by the scale
                // already applied.
                startSpan = span(v, e);
                startScale = v.getScaleX();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pinching) {
                    if (startSpan > 0 && e.getPointerCount() > 1) {
                        // Scale is relative to the span when the second finger landed and is
                        // clamped to 0.2..8. Starting at scale 1 with a 200 px span, spreading to
                        // 300 px gives 1.5.
                        float s = Math.max(0.2f, Math.min(8f, startScale * span(v, e) / startSpan));
                        v.setScaleX(s);
                        v.setScaleY(s);
                    }
                    return true;
                }
                if (!dragging && Math.hypot(x - downX, y - downY) > ViewConfiguration.get(v.getContext()).getScaledTouchSlop()) {
                    startDrag(v, e);
                    // Deltas are measured from the down point, so the distance already travelled
                    // inside the slop is applied and the view does not lag behind the finger.
                    lastX = downX;
                    lastY = downY;
                }
                // Skipped for one move after a pointer lifts, since the raw coordinates may then
                // follow a different finger and the delta would jump.
                if (dragging && !resync) {
                    v.setTranslationX(v.getTranslationX() + x - lastX);
                    v.setTranslationY(v.getTranslationY() + y - lastY);
                }
                resync = false;
                lastX = x;
                lastY = y;
                // Returns false until the slop is crossed, so small wobbles still count toward a
                // tap.
                return dragging;
            case MotionEvent.ACTION_POINTER_UP:
                // getRawX follows pointer 0, which may change here: re-read it on the next move
                pinching = false;
                resync = true;
                return true;
            // Covers UP and CANCEL: a gesture that became a drag is consumed so it cannot end as a
            // click.
            default:
                if (dragging) {
                    v.setPressed(false);
                    return true;
                }
                return false;
        }
    }

    /** Turns the gesture into a drag: cancels the view's pending press/click. */
    private void startDrag(View v, MotionEvent e) {
        if (!dragging) {
            dragging = true;
            // A copy of the current event turned into ACTION_CANCEL makes the view drop its
            // pending press and long press; the copy is recycled at once.
            MotionEvent cancel = MotionEvent.obtain(e);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            v.onTouchEvent(cancel);
            cancel.recycle();
            v.setPressed(false);
        }
    }

    /** Distance between the first two pointers in screen pixels (event coords are view-local). */
    private float span(View v, MotionEvent e) {
        // Fewer than two pointers gives 0, which the move handler treats as no pinch.
        if (e.getPointerCount() < 2) {
            return 0;
        }
        // Local distances shrink as the view scales up, so multiplying by the current scale keeps
        // the span steady for a fixed finger gap.
        return (float) Math.hypot(e.getX(0) - e.getX(1), e.getY(0) - e.getY(1)) * v.getScaleX();
    }
}
