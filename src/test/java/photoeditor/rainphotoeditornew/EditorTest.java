/*
 * Robolectric tests that drive ImageEditActivity through its views. openEditor builds a 100x100
 * photo, left half LEFT and right half RIGHT, stores it in the static sourceBitmap with frame f1
 * selected, and starts the activity. Because the editor's state lives in static fields, this setup
 * resets it before every test. The helpers click views, tap RecyclerView items after scrolling to
 * them and send synthetic touches. Most helpers drain the main looper so posted work finishes
 * before asserting. The tests cover frames, effects, overlays, brightness, changing the photo,
 * dragging, saving and the missing-photo case.
 */
package photoeditor.rainphotoeditornew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import photoeditor.rainphotoeditornew.activity.CropImageActivity;
import photoeditor.rainphotoeditornew.activity.ImageEditActivity;
import photoeditor.rainphotoeditornew.activity.MainActivity;
import photoeditor.rainphotoeditornew.activity.SecondEditActivity;
import photoeditor.rainphotoeditornew.globals.ImageFilters;

/** What the editor does, and the filter rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    /**
     * Two distinct colours meeting at x = 50, so filters and edge effects can be checked against
     * known input.
     */
    static final int LEFT = Color.rgb(120, 80, 40), RIGHT = Color.rgb(20, 60, 200);
    ActivityController<ImageEditActivity> controller;
    ImageEditActivity editor;

    @Before
    public void openEditor() {
        Bitmap photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(RIGHT);
        for (int x = 0; x < 50; x++) {
            for (int y = 0; y < 100; y++) {
                photo.setPixel(x, y, LEFT);
            }
        }
        ImageEditActivity.sourceBitmap = photo;
        ImageEditActivity.selectedFrameRes = R.drawable.f1;
        controller = Robolectric.buildActivity(ImageEditActivity.class).setup();
        editor = controller.get();
        // Runs work posted during setup so views are laid out before any test looks at them.
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    Bitmap photo() {
        return ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.ivImage)).getDrawable()).getBitmap();
    }

    void click(int id) {
        editor.findViewById(id).performClick();
        idle();
    }

    void tapItem(int listId, int position) {
        RecyclerView list = editor.findViewById(listId);
        list.scrollToPosition(position);
        idle();
        // The scroll and idle make sure the holder exists, since findViewHolderForAdapterPosition
        // returns null for an item that is not laid out.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    static void touch(View view, int action, float x, float y) {
        // The pointer is at x, y in the view's coordinates, with a down time of 0.
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    @Test
    public void frameStripChangesTheFrameOverThePhoto() {
        click(R.id.ivFrame);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.rvFrameList).getVisibility());
        // Position 4 is expected to put drawable f5 on the frame view, compared bitmap by bitmap.
        tapItem(R.id.rvFrameList, 4);
        ImageView frame = editor.findViewById(R.id.ivFrameSelected);
        assertTrue(((BitmapDrawable) frame.getDrawable()).getBitmap()
                .sameAs(BitmapFactory.decodeResource(editor.getResources(), R.drawable.f5)));
    }

    @Test
    public void effectListChangesThePhotoAndNoneGivesItBack() {
        click(R.id.ivEffects);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.rvEffectList).getVisibility());
        // Position 15 is expected to be a grey effect, so all three channels match.
        tapItem(R.id.rvEffectList, 15);
        int grey = photo().getPixel(10, 10);
        assertEquals(Color.red(grey), Color.green(grey));
        assertEquals(Color.green(grey), Color.blue(grey));
        assertEquals(15, ImageEditActivity.selectedEffect);
        tapItem(R.id.rvEffectList, 0);
        // Item 0 restores the source bitmap object itself rather than a copy.
        assertSame(ImageEditActivity.sourceBitmap, photo());
    }

    @Test
    public void filtersWorkOnTheCropAndDoNotStack() {
        ImageView view = new ImageView(editor);
        ImageFilters.applyInvert(view);
        Bitmap inverted = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // 255 minus LEFT's 120, 80 and 40.
        assertEquals(Color.rgb(135, 175, 215), inverted.getPixel(10, 10));
        ImageFilters.applyInvert(view);
        // The second invert starts again from the source, giving the same image instead of undoing
        // the first.
        assertTrue(inverted.sameAs(((BitmapDrawable) view.getDrawable()).getBitmap()));
        ImageFilters.applyEmboss(view);
        Bitmap embossed = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // x = 49 is the last LEFT column beside the RIGHT half, so emboss changes it while the
        // source pixel stays LEFT.
        assertNotEquals(LEFT, embossed.getPixel(49, 50));
        assertEquals(LEFT, ImageEditActivity.sourceBitmap.getPixel(49, 50));
    }

    @Test
    public void overlayListShowsTheOverlayAndOpacityBarAndItemZeroHidesThem() {
        click(R.id.ivOverlay);
        View list = editor.findViewById(R.id.hlv_overlay);
        ImageView overlay = editor.findViewById(R.id.overimg);
        SeekBar opacity = editor.findViewById(R.id.seek_opacity);
        assertEquals(View.VISIBLE, list.getVisibility());
        View third = ((android.view.ViewGroup) list).getChildAt(3);
        // Centre of the fourth child, moved into the list's visible coordinates by subtracting its
        // scroll.
        float x = (third.getLeft() + third.getRight()) / 2f - list.getScrollX(), y = list.getHeight() / 2f;
        // A down and up at one point form a single tap for HorizontalListView's gesture detector.
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        touch(list, MotionEvent.ACTION_UP, x, y);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals(View.VISIBLE, opacity.getVisibility());
        assertTrue(((BitmapDrawable) overlay.getDrawable()).getBitmap()
                .sameAs(BitmapFactory.decodeResource(editor.getResources(), R.drawable.overlay_pic3)));
        opacity.setProgress(51);
        // The expected alpha of 0.2 is 51/255.
        assertEquals(0.2f, overlay.getAlpha(), 0.001f);

        // Child 0 is the entry that hides both the overlay and the opacity bar.
        x = ((android.view.ViewGroup) list).getChildAt(0).getWidth() / 2f - list.getScrollX();
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        touch(list, MotionEvent.ACTION_UP, x, y);
        assertEquals(View.GONE, overlay.getVisibility());
        assertEquals(View.GONE, opacity.getVisibility());
    }

    @Test
    public void brightnessBarBrightensThePhoto() {
        SeekBar bar = editor.findViewById(R.id.sbBrightness);
        assertEquals(View.GONE, bar.getVisibility());
        click(R.id.ivBrightness);
        assertEquals(View.VISIBLE, bar.getVisibility());
        bar.setProgress(50);
        int c = photo().getPixel(10, 10);
        // Each channel is 50 above LEFT's 120, 80 and 40, within a tolerance of 1.
        assertEquals(170, Color.red(c), 1);
        assertEquals(130, Color.green(c), 1);
        assertEquals(90, Color.blue(c), 1);
    }

    @Test
    public void changePhotoByPickOrDoubleTapRecropsAndShowsTheNewPhoto() throws Exception {
        click(R.id.ivPic);
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        View image = editor.findViewById(R.id.ivImage);
        // Two quick clicks count as a double tap and open the picker as well.
        image.performClick();
        image.performClick();
        pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        String photo = TestGallery.jpeg(60, 40);
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, TestGallery.pick(photo));
        assertEquals(photo, MainActivity.selectedImagePath);
        assertEquals(CropImageActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        shadowOf(editor).clearNextStartedActivities();
        CropImageActivity crop = Robolectric.setupActivity(CropImageActivity.class);
        crop.findViewById(R.id.buttonDone).performClick();
        // After a pick from the editor, Done is expected to start no new screen.
        assertNull(shadowOf(crop).getNextStartedActivity());

        controller.pause().resume();
        // After resume the editor shows the cropped photo, 40 pixels wide, as its source bitmap,
        // and pendingCrop is cleared.
        assertEquals(40, photo().getWidth());
        assertSame(ImageEditActivity.sourceBitmap, photo());
        assertFalse(ImageEditActivity.pendingCrop);

        click(R.id.ivPic);
        pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        shadowOf(editor).clearNextStartedActivities();
        // A pick that yields no path ends with the error toast, no crop screen and pendingCrop
        // still false.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, TestGallery.pick(null));
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertFalse(ImageEditActivity.pendingCrop);
        assertEquals("Something Want Wrong Please Select Another Image....", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dragMovesThePhotoAndIsNoTap() {
        View image = editor.findViewById(R.id.ivImage);
        // Each drag moves the pointer by 40 and 30 in total, and the translations add up to 80 and
        // 60.
        for (int i = 0; i < 2; i++) {
            touch(image, MotionEvent.ACTION_DOWN, 50, 50);
            touch(image, MotionEvent.ACTION_MOVE, 70, 60);
            touch(image, MotionEvent.ACTION_MOVE, 90, 80);
            touch(image, MotionEvent.ACTION_UP, 90, 80);
        }
        assertEquals(80, image.getTranslationX(), 0.01);
        assertEquals(60, image.getTranslationY(), 0.01);
        // Two clicks 600 ms apart are expected not to count as a double tap, and the drags before
        // them must not count as taps either, so no picker opens.
        image.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        image.performClick();
        assertNull(shadowOf(editor).getNextStartedActivityForResult());
    }

    @Test
    public void saveHandsASnapshotOfTheEditAreaToTheNextScreen() {
        click(R.id.ivSave);
        View area = editor.findViewById(R.id.flEdit);
        Bitmap snapshot = ImageEditActivity.editedBitmap;
        // The snapshot is exactly the size of the edit area.
        assertEquals(area.getWidth(), snapshot.getWidth());
        assertEquals(area.getHeight(), snapshot.getHeight());
        // the frame is laid over the photo at the edge
        int frameColour = BitmapFactory.decodeResource(editor.getResources(), R.drawable.f1).getPixel(0, 60);
        // The left edge pixel at mid height must match the frame drawable's pixel at 0, 60.
        assertEquals(frameColour, snapshot.getPixel(1, snapshot.getHeight() / 2));
        assertEquals(SecondEditActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void editorOpenedWithNoPhotoSaysSo() {
        // A null source must lead to the error toast rather than a crash.
        ImageEditActivity.sourceBitmap = null;
        Robolectric.setupActivity(ImageEditActivity.class);
        assertEquals("Something Want Wrong Please Select Another Image....", ShadowToast.getTextOfLatestToast());
    }
}
