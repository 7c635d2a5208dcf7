/*
 * Builds frame preview tiles for a RecyclerView. Each tile stacks the shared preview bitmap under
 * one frame drawable from frameIds, and a tap passes that drawable's resource id to the
 * FrameSelectListener. The mode fixed at construction sets the tile size: mode 0 makes squares
 * half the parent's width with no margin, and any other value makes 72dp squares inset by a 4dp
 * margin. Every tile shows the same preview bitmap object.
 */
package na_wala_nay_med_pade;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Frame previews: the preview bitmap with a frame drawable laid over it.
 * Mode 0 is a two-column grid (square of half the parent's width), mode 1 a small horizontal strip.
 */
public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.Holder> {

    public interface FrameSelectListener {
        void setFrame(int resId);
    }

    private final Context context;
    private final ArrayList<Integer> frameIds;
    private final FrameSelectListener listener;
    private final int mode;
    private final Bitmap preview;

    public FrameAdapter(Context context, ArrayList<Integer> frameIds, FrameSelectListener listener, int mode, Bitmap preview) {
        this.context = context;
        this.frameIds = frameIds;
        this.listener = listener;
        this.mode = mode;
        this.preview = preview;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView photo, frame;

        Holder(View root, ImageView photo, ImageView frame) {
            super(root);
            this.photo = photo;
            this.frame = frame;
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        float density = context.getResources().getDisplayMetrics().density;
        // margin starts at 4dp and is set to zero in grid mode.
        int size, margin = (int) (4 * density);
        if (mode == 0) {
            // The parent may not be measured yet when the first holders are created, so the screen
            // width is used instead; a 1080 px width gives 540 px tiles.
            int width = parent.getMeasuredWidth();
            if (width == 0) {
                width = context.getResources().getDisplayMetrics().widthPixels;
            }
            size = width / 2;
            margin = 0;
        } else {
            size = (int) (72 * density);
        }
        FrameLayout root = new FrameLayout(context);
        // The margin is taken off both sides so that tile plus margins still equals size. In strip
        // mode at density 2, size 144 and margin 8 give a 128 px tile.
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(size - 2 * margin, size - 2 * margin);
        lp.setMargins(margin, margin, margin, margin);
        root.setLayoutParams(lp);
        ImageView photo = new ImageView(context);
        // The photo is cropped to fill the square, while the frame is stretched to the tile's
        // exact bounds so its edges meet the tile's edges.
        photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageView frame = new ImageView(context);
        frame.setScaleType(ImageView.ScaleType.FIT_XY);
        root.addView(photo, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Added after the photo so the frame draws on top of it.
        root.addView(frame, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final Holder holder = new Holder(root, photo, frame);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time because holders are reused; taps on NO_POSITION
                // are ignored.
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    listener.setFrame(frameIds.get(position));
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.photo.setImageBitmap(preview);
        // Only the frame differs per item; the photo layer is the same preview for all.
        holder.frame.setImageResource(frameIds.get(position));
    }

    @Override
    public int getItemCount() {
        // A null id list shows as empty.
        return frameIds == null ? 0 : frameIds.size();
    }
}
