/*
 * An AdapterView that places every adapter item in one horizontal row and scrolls the whole row
 * with scrollTo. Item views are fetched only when dataChanged is set by setAdapter or the data set
 * observer. That fetch happens inside onLayout, which then measures each child to the inner height
 * and places the children left to right. Touches reach the children first through normal dispatch.
 * A GestureDetector then turns drags into clamped scrolling and single taps into item clicks,
 * found by hit-testing the scrolled x position.
 */
package photoeditor.rainphotoeditornew.globals;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Lays all the adapter's items in one row (no recycling), each as tall as this view and square
 * unless its layout params give a width. Scrolls by dragging; a tap goes to the OnItemClickListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    /**
     * Set whenever the item views must be rebuilt and cleared at the end of each layout.
     */
    private boolean dataChanged;
    private final GestureDetector gestures;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged = true;
            // The rebuild itself waits for the next layout pass.
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // The detector reports the later scroll and tap only if the down event is claimed.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // Stops a scrolling parent from taking over the gesture once the row is being
                // dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
                // dx is the distance since the previous scroll event and is positive when the
                // finger moves left, so adding it moves the content with the finger.
                scrollTo(clampScroll(getScrollX() + (int) dx), 0);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Converts the tap into content coordinates, which is what child bounds use; a tap
                // at 30 with scroll 200 hits the child spanning 200 to 300.
                int x = (int) e.getX() + getScrollX();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (x >= child.getLeft() && x < child.getRight()) {
                        // The child index equals the adapter position, because onLayout adds one
                        // child per item in order.
                        return performItemClick(child, i, adapter.getItemId(i));
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter newAdapter) {
        if (adapter != null) {
            // The old adapter stops notifying this view before the new one is registered.
            adapter.unregisterDataSetObserver(observer);
        }
        adapter = newAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // The old views are dropped here, so the rebuild never reuses views from the previous
        // adapter.
        removeAllViewsInLayout();
        dataChanged = true;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    /**
     * Selection is not supported: this does nothing, and getSelectedView always returns null.
     */
    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (dataChanged && adapter != null) {
            // re-fetch every item, offering the old views for reuse
            View[] old = new View[getChildCount()];
            for (int i = 0; i < old.length; i++) {
                old[i] = getChildAt(i);
            }
            removeAllViewsInLayout();
            for (int i = 0; i < adapter.getCount(); i++) {
                // Old views are offered by index, and the adapter decides whether to reuse them.
                View child = adapter.getView(i, i < old.length ? old[i] : null, this);
                LayoutParams lp = child.getLayoutParams();
                // An item without params gets wrap width and full height; the true flag keeps the
                // add from requesting another layout while this one runs.
                addViewInLayout(child, -1, lp != null ? lp : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT), true);
            }
        }
        // Cleared even when there is no adapter, so the next rebuild waits for setAdapter or a
        // data change.
        dataChanged = false;
        int height = bottom - top - getPaddingTop() - getPaddingBottom();
        int x = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            // A width of 0 or a negative value such as WRAP_CONTENT or MATCH_PARENT makes the item
            // square, so a row 100 px tall lays out 100 px wide items.
            int width = lp != null && lp.width > 0 ? lp.width : height;
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            child.layout(x, getPaddingTop(), x + width, getPaddingTop() + height);
            x += width;
        }
        // Re-clamped after every layout because the content may have shrunk below the current
        // scroll.
        scrollTo(clampScroll(getScrollX()), 0);
        invalidate();
    }

    /** Keeps the scroll offset within the content width. */
    private int clampScroll(int x) {
        int n = getChildCount();
        // Content end minus visible width: a last child ending at 600 with no padding and a width
        // of 400 gives 200. Narrower content gives a negative max, which the outer max turns into
        // 0.
        int max = n == 0 ? 0 : getChildAt(n - 1).getRight() + getPaddingRight() - getWidth();
        return Math.max(0, Math.min(x, max));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        // The detector sees every event whether or not a child handled it, and the event counts as
        // handled if either one did.
        return gestures.onTouchEvent(ev) || handled;
    }
}
