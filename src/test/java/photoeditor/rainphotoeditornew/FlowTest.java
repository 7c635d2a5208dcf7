/*
 * Drives the app's first screens under Robolectric: splash to home, home's gallery pick to the
 * crop, the crop's Done to the frame grid, and a tapped frame to the editor. The screens pass data
 * through static fields, so each test sets the fields it reads before starting an activity and
 * checks the ones it expects written. Work posted to the main looper runs only when a test idles
 * it.
 */
package photoeditor.rainphotoeditornew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.Display;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;

import photoeditor.rainphotoeditornew.activity.CropImageActivity;
import photoeditor.rainphotoeditornew.activity.FrameListActivity;
import photoeditor.rainphotoeditornew.activity.ImageEditActivity;
import photoeditor.rainphotoeditornew.activity.MainActivity;
import photoeditor.rainphotoeditornew.activity.SplashScreen;

/** Splash, home, crop and frame grid, as the app joins them. */
@RunWith(RobolectricTestRunner.class)
public class FlowTest {

    /**
     * Takes the oldest started intent off the shadow's queue and gives its class name, or null
     * when nothing was started, so a second call sees only later starts.
     */
    static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * JPEG shifts colours, so red is judged by thresholds: pure red is 255,0,0 and pure blue
     * 0,0,255.
     */
    static boolean isRed(int c) {
        return Color.red(c) > 200 && Color.blue(c) < 60;
    }

    @Test
    public void splashOpensHomeOnceWhenTheAdLoads() {
        SplashScreen splash = Robolectric.setupActivity(SplashScreen.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), next(splash));
        assertTrue(splash.isFinishing());
        // Six seconds lets any delayed task fire; the null below shows home was started only once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(next(splash));
    }

    @Test
    public void splashLeftBeforeTheAdLoadsOpensNothingLater() {
        // Only created, so no posted work has run when back is pressed and the screen is
        // destroyed; nothing may start afterward.
        ActivityController<SplashScreen> controller = Robolectric.buildActivity(SplashScreen.class).create();
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(next(controller.get()));
    }

    @Test
    public void homePickOpensTheCropWithThePickedPath() throws Exception {
        String photo = TestGallery.jpeg(30, 20);
        // Set true so the check below proves the pick result clears it.
        ImageEditActivity.pendingCrop = true;
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        home.findViewById(R.id.btnGallery).performClick();
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, TestGallery.pick(photo));
        assertEquals(photo, MainActivity.selectedImagePath);
        assertFalse(ImageEditActivity.pendingCrop);
        assertEquals(CropImageActivity.class.getName(), next(home));

        shadowOf(home).clearNextStartedActivities();
        // With null the gallery answers without a DATA column, so no path is found and only the
        // toast, spelt as the app has it, appears.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, TestGallery.pick(null));
        assertNull(next(home));
        assertEquals("Something Want Wrong Please Select Another Image....", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cropDoneStoresTheTurnedSquareAndOpensTheFrameGrid() throws Exception {
        // 300 by 200, left 150 columns red. Right, right, left nets a quarter turn clockwise: 200
        // by 300 with red in rows 0 to 149, so a 200 by 200 square has red on row 20 and blue on
        // row 180 wherever its rows are taken.
        MainActivity.selectedImagePath = TestGallery.jpeg(300, 200);
        ImageEditActivity.pendingCrop = false;
        CropImageActivity crop = Robolectric.setupActivity(CropImageActivity.class);
        crop.findViewById(R.id.buttonRotateRight).performClick();
        crop.findViewById(R.id.buttonRotateRight).performClick();
        crop.findViewById(R.id.buttonRotateLeft).performClick();
        crop.findViewById(R.id.buttonDone).performClick();
        Bitmap square = ImageEditActivity.sourceBitmap;
        assertEquals(200, square.getWidth());
        assertEquals(200, square.getHeight());
        // turned a quarter clockwise, the red left half is on top
        assertTrue(isRed(square.getPixel(100, 20)));
        assertFalse(isRed(square.getPixel(100, 180)));
        assertEquals(FrameListActivity.class.getName(), next(crop));
        assertTrue(crop.isFinishing());
    }

    @Test
    public void cropOfAFileThatIsNoImageStaysUntilClosed() throws Exception {
        File text = File.createTempFile("note", ".txt");
        try (FileWriter writer = new FileWriter(text)) {
            writer.write("no image");
        }
        MainActivity.selectedImagePath = text.getPath();
        CropImageActivity crop = Robolectric.setupActivity(CropImageActivity.class);
        // The file cannot be decoded, so Done starts nothing and the screen stays open.
        crop.findViewById(R.id.buttonDone).performClick();
        assertNull(next(crop));
        assertFalse(crop.isFinishing());
        crop.findViewById(R.id.buttonclose).performClick();
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
    }

    @Test
    public void frameGridListsEighteenAndOpensTheEditorWithTheTappedFrame() {
        ImageEditActivity.sourceBitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        FrameListActivity grid = Robolectric.setupActivity(FrameListActivity.class);
        // Lets the list lay out so the view holder at position 2 exists.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = grid.findViewById(R.id.rvFrameList);
        assertEquals(18, list.getAdapter().getItemCount());
        // Position 2 is the third frame; frames are numbered from f1, hence f3.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(R.drawable.f3, ImageEditActivity.selectedFrameRes);
        assertEquals(ImageEditActivity.class.getName(), next(grid));
        grid.findViewById(R.id.ic_back).performClick();
        assertTrue(grid.isFinishing());
    }

    @Test
    public void framePreviewFillsTheScreenHeightWhenPortraitElseTheWidth() {
        ImageEditActivity.sourceBitmap = Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888);
        FrameListActivity grid = Robolectric.setupActivity(FrameListActivity.class);
        Display display = grid.getWindowManager().getDefaultDisplay();
        // A private field read by reflection, so renaming it breaks this test.
        Bitmap portrait = ReflectionHelpers.getField(grid, "previewBitmap");
        assertEquals(display.getHeight(), portrait.getHeight());
        // Portrait: height is the display's H and width 100 * H / 200 in integer maths, so H = 800
        // gives 400.
        assertEquals(100 * display.getHeight() / 200, portrait.getWidth());

        ImageEditActivity.sourceBitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        Bitmap square = ReflectionHelpers.getField(Robolectric.setupActivity(FrameListActivity.class), "previewBitmap");
        assertEquals(display.getWidth(), square.getWidth());
        assertEquals(display.getWidth(), square.getHeight());
    }
}
