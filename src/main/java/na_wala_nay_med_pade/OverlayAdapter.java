/*
 * Supplies overlay icon ImageViews for an AdapterView and marks the icon at selectedPosition with
 * a background colour that shows through its 4dp padding. setSelectedPosition sends no change
 * notice, so the caller must trigger the redraw itself.
 */
package na_wala_nay_med_pade;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import photoeditor.rainphotoeditornew.R;

/**
 * Overlay icons; the selected one gets a coloured border (background showing through the padding).
 */
public class OverlayAdapter extends BaseAdapter {
    private final Context context;
    private final int[] icons;
    /**
     * Defaults to 0, so the first icon is highlighted until a selection is set.
     */
    private int selectedPosition;

    public OverlayAdapter(Context context, int[] icons) {
        this.context = context;
        this.icons = icons;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        return icons == null ? 0 : icons.length;
    }

    @Override
    public Object getItem(int position) {
        return icons[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is an ImageView; anything else is replaced with a
        // new one.
        ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        int pad = (int) (4 * context.getResources().getDisplayMetrics().density);
        image.setPadding(pad, pad, pad, pad);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setImageResource(icons[position]);
        // The background is set on every bind, so a reused view never keeps an old highlight.
        image.setBackgroundColor(position == selectedPosition
                ? context.getResources().getColor(R.color.transcolor) : Color.TRANSPARENT);
        return image;
    }
}
