/*
 * Fills a horizontal RecyclerView with one TextView per effect name and sends each tap to an
 * EffectSelectListener with the tapped adapter position. The adapter keeps no selection of its
 * own. onBindViewHolder compares each position with the static ImageEditActivity.selectedEffect,
 * so the caller must update that field and then call refresh for the tint to move.
 */
package na_wala_nay_med_pade;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import photoeditor.rainphotoeditornew.R;
import photoeditor.rainphotoeditornew.activity.ImageEditActivity;

/**
 * Effect names as text items; the one in ImageEditActivity.selectedEffect is tinted.
 */
public class EffectAdapter extends RecyclerView.Adapter<EffectAdapter.Holder> {

    /**
     * Callback for a chosen effect; taps coming from this adapter always pass fromUser as true.
     */
    public interface EffectSelectListener {
        void applyEffect(int position, boolean fromUser);
    }

    private final String[] names;
    private final EffectSelectListener listener;

    public EffectAdapter(String[] names, EffectSelectListener listener) {
        this.names = names;
        this.listener = listener;
    }

    /** Redraws the items so the newly chosen effect stands out. */
    public void refresh() {
        // Rebinds every visible holder, so each one rereads ImageEditActivity.selectedEffect; no
        // change for a single item is signalled.
        notifyDataSetChanged();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(TextView text) {
            super(text);
            this.text = text;
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(parent.getContext());
        // Twelve density-independent pixels of horizontal padding, for example 24 px at density 2.
        int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
        text.setPadding(pad, 0, pad, 0);
        text.setGravity(Gravity.CENTER);
        text.setBackgroundColor(0xFF212121);
        // Width follows the text and height fills the list.
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final Holder holder = new Holder(text);
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at creation, because a
                // recycled holder serves other positions. NO_POSITION means the item is being
                // removed or a layout is pending, so the tap is dropped.
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    listener.applyEffect(position, true);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.text.setText(names[position]);
        // Only the position equal to the static selection gets the selected colour and every other
        // one gets the other colour, so a stale tint is replaced whenever a holder is rebound.
        int color = position == ImageEditActivity.selectedEffect ? R.color.transcolor : R.color.dselectcolor;
        holder.text.setTextColor(holder.text.getResources().getColor(color));
    }

    @Override
    public int getItemCount() {
        // A null names array gives an empty list instead of failing.
        return names == null ? 0 : names.length;
    }
}
