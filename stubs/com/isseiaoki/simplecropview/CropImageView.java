// Stand-in for SimpleCropView's CropImageView: a fixed centred crop with rotation, no touch handles; see README.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {
    /**
     * Only SQUARE exists here; SimpleCropView also offers modes such as FREE and CIRCLE.
     */
    public enum CropMode { SQUARE }

    public enum RotateDegrees { ROTATE_90D, ROTATE_M90D }

    private final Paint outline = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;
    private CropMode cropMode;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        outline.setStyle(Paint.Style.STROKE);
        outline.setStrokeWidth(2f);
        outline.setColor(0xCCFFFFFF);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
        invalidate();
    }

    public void rotateImage(RotateDegrees degrees) {
        if (bitmap == null) return;
        Matrix m = new Matrix();
        m.postRotate(degrees == RotateDegrees.ROTATE_90D ? 90 : -90);
        setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true));
    }

    public Bitmap getCroppedBitmap() {
        if (bitmap == null) throw new IllegalStateException("No image to crop");
        Rect r = cropRect();
        return Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
    }

    // The largest centred square in SQUARE mode, otherwise the whole bitmap.
    private Rect cropRect() {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        if (cropMode != CropMode.SQUARE) return new Rect(0, 0, w, h);
        // Unlike the library's movable frame, this square can't be adjusted: a 400×300 bitmap
        // always crops 300×300 at left 50, top 0.
        int s = Math.min(w, h), l = (w - s) / 2, t = (h - s) / 2;
        return new Rect(l, t, l + s, t + s);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || getDrawable() == null || cropMode != CropMode.SQUARE) return;
        // Bitmap pixels -> drawable bounds (density scaling) -> view, as ImageView draws it.
        float k = (float) getDrawable().getIntrinsicWidth() / bitmap.getWidth();
        Matrix m = new Matrix(getImageMatrix());
        m.preScale(k, k);
        m.postTranslate(getPaddingLeft(), getPaddingTop());
        RectF r = new RectF(cropRect());
        m.mapRect(r);
        canvas.drawRect(r, outline);
    }
}
