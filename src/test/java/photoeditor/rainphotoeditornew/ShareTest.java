/*
 * Checks the screens after editing: the second edit screen saving and opening the saved screen,
 * and the saved and share screens sending the image to other apps or their store page and going
 * home. Before each test a solid 40 by 30 bitmap is written as a PNG and set in the static fields
 * the editor would leave, and install makes chosen packages look installed. A share is judged by
 * its Intent: ACTION_SEND, its target package and a content Uri from the app's FileProvider.
 */
package photoeditor.rainphotoeditornew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

import photoeditor.rainphotoeditornew.activity.ImageEditActivity;
import photoeditor.rainphotoeditornew.activity.MainActivity;
import photoeditor.rainphotoeditornew.activity.SaveActivity;
import photoeditor.rainphotoeditornew.activity.SecondEditActivity;
import photoeditor.rainphotoeditornew.activity.ShareActivity;

/** The second edit screen, the saved screen and the share screen. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * Field initialisers run for each test, since JUnit makes a new instance per test, so every
     * test starts from a fresh bitmap.
     */
    Application app = RuntimeEnvironment.getApplication();
    Bitmap edited = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);

    @Before
    public void saveAnImage() throws Exception {
        // FileProvider keeps its roots in a static cache, and each test has its own folders
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        // One opaque colour, and PNG is lossless, so sameAs after decoding the file compares
        // exactly.
        edited.eraseColor(0xFF3366CC);
        ImageEditActivity.editedBitmap = ImageEditActivity.savedBitmap = edited;
        File file = new File(app.getExternalFilesDir(null), "saved.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            edited.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Both activities' path fields name this one file.
        ImageEditActivity.savedImagePath = SecondEditActivity.savedImagePath = file.getPath();
    }

    /** Makes another program known to the package manager, with a launcher activity. */
    void install(String packageName) throws Exception {
        // The activity name is made up; the MAIN and LAUNCHER filter below is what lets a query
        // for the package's launcher activity find it.
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * A null packageName stands for a send with no target app, as from the chooser.
     */
    static void assertSendsTheImage(Intent send, String packageName) {
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(packageName, send.getPackage());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // Ties the Uri to the app's own FileProvider authority.
        assertEquals("photoeditor.rainphotoeditornew.provider", stream.getAuthority());
    }

    /**
     * Fails unless the intent is a chooser, then gives the intent it wraps.
     */
    static Intent chosen(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    static void assertShows(Activity activity, int id, Bitmap expected) {
        // Assumes the view holds a BitmapDrawable; any other drawable ends the test with a
        // ClassCastException.
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
        assertTrue(expected.sameAs(shown));
    }

    @Test
    public void secondScreenSaveWritesTheFileAndShareOpensTheShareScreen() {
        SecondEditActivity second = Robolectric.setupActivity(SecondEditActivity.class);
        assertShows(second, R.id.ivEdited, edited);
        second.findViewById(R.id.btnSave).performClick();
        File saved = new File(SecondEditActivity.savedImagePath);
        // Saved into the app's external files folder, with the pixels intact and the path and
        // bitmap copied to ImageEditActivity.
        assertTrue(saved.getParentFile().equals(app.getExternalFilesDir(null)));
        assertTrue(edited.sameAs(BitmapFactory.decodeFile(saved.getPath())));
        assertEquals(saved.getPath(), ImageEditActivity.savedImagePath);
        // The very object, not a copy.
        assertSame(edited, ImageEditActivity.savedBitmap);
        assertEquals(SaveActivity.class.getName(), next(second).getComponent().getClassName());
        second.findViewById(R.id.btnShare).performClick();
        assertEquals(ShareActivity.class.getName(), next(second).getComponent().getClassName());
    }

    @Test
    public void savedScreenSharesToInstalledAppsOrSaysTheyAreMissingAndGoesHome() throws Exception {
        // Only Instagram is installed, so Facebook gives the missing toast and Instagram gets a
        // targeted send.
        install("com.instagram.android");
        SaveActivity save = Robolectric.setupActivity(SaveActivity.class);
        // Lets the posted ad load run, which puts one child in the ad container.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewGroup) save.findViewById(R.id.ll_ad_container)).getChildCount());
        assertShows(save, R.id.saveimage, edited);

        save.findViewById(R.id.facebook).performClick();
        assertEquals("Facebook doesn't installed", ShadowToast.getTextOfLatestToast());
        save.findViewById(R.id.instagram).performClick();
        assertSendsTheImage(next(save), "com.instagram.android");
        save.findViewById(R.id.sharemore).performClick();
        assertSendsTheImage(chosen(next(save)), null);

        save.findViewById(R.id.home).performClick();
        Intent home = next(save);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TOP is checked as a bit, since other flags may be set too.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(save.isFinishing());
    }

    @Test
    public void shareScreenSendsToInstalledAppsOrTheirStorePageAndGoesHomeOrBack() throws Exception {
        // Facebook is installed and WhatsApp not, so fb sends through a chooser while wa opens the
        // store page.
        install("com.facebook.katana");
        ShareActivity share = Robolectric.setupActivity(ShareActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        View ad = share.findViewById(R.id.native_ad_container);
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertEquals(1, ((ViewGroup) ad).getChildCount());
        assertShows(share, R.id.iv_image, edited);

        share.findViewById(R.id.fb).performClick();
        assertSendsTheImage(chosen(next(share)), "com.facebook.katana");
        share.findViewById(R.id.wa).performClick();
        Intent store = next(share);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.whatsapp", store.getDataString());
        share.findViewById(R.id.more).performClick();
        assertSendsTheImage(chosen(next(share)), null);

        share.findViewById(R.id.ivHome).performClick();
        assertEquals(MainActivity.class.getName(), next(share).getComponent().getClassName());
        assertTrue(share.isFinishing());
        // A new screen, as the first is already finishing after home.
        ShareActivity other = Robolectric.setupActivity(ShareActivity.class);
        other.findViewById(R.id.back).performClick();
        assertTrue(other.isFinishing());
    }
}
