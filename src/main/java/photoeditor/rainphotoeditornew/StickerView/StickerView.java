/*
 * An empty FrameLayout used as an image sticker; deselect only clears its selected state.
 */
package photoeditor.rainphotoeditornew.StickerView;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Image sticker placed on the edit area.
 */
public class StickerView extends FrameLayout {

    public StickerView(Context context) {
        super(context);
    }

    public void deselect() {
        setSelected(false);
    }
}
