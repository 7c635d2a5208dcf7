/*
 * A FrameLayout holding a single TextView that is exposed as a public field, so callers set the
 * sticker's text and style on it directly; deselect clears the selected state.
 */
package photoeditor.rainphotoeditornew.StickerView;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Text sticker placed on the edit area; its text is in textView.
 */
public class StickerTextView extends FrameLayout {
    public TextView textView;

    public StickerTextView(Context context) {
        super(context);
        textView = new TextView(context);
        addView(textView);
    }

    public void deselect() {
        setSelected(false);
    }
}
