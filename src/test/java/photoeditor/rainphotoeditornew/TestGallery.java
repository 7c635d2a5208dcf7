/*
 * Is registered as the content provider for authority test.gallery, so a picked Uri resolves as a
 * real gallery's would. pick keeps the file in a static field and registers the provider, and
 * query builds its one row from that field; jpeg writes the picture files that tests pick.
 */
package photoeditor.rainphotoeditornew;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Stands in for the gallery, another program: answers the picker's Uri with a DATA column naming
 * a file that a test wrote, or with no DATA column when there is no file.
 */
public class TestGallery extends ContentProvider {
    /**
     * Static because the provider is built by Robolectric, not the test; the last pick decides
     * every later query.
     */
    static String path;

    /** The picker's answer for the given file. */
    static Intent pick(String file) {
        path = file;
        Robolectric.setupContentProvider(TestGallery.class, "test.gallery");
        // The path after the authority is ignored; query answers the same for any Uri.
        return new Intent().setData(Uri.parse("content://test.gallery/images/1"));
    }

    /** A JPEG whose left half is red and right half blue. */
    static String jpeg(int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        // Columns below width / 2 are red, so an odd width such as 31 gives 15 red columns and 16
        // blue.
        for (int x = 0; x < width / 2; x++) {
            for (int y = 0; y < height; y++) {
                bitmap.setPixel(x, y, Color.RED);
            }
        }
        File file = File.createTempFile("photo", ".jpg", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 is still lossy JPEG, so colours come back near, not equal.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file.getAbsolutePath();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        // With no file, the answer lacks the DATA column, as some providers' answers do.
        MatrixCursor cursor = new MatrixCursor(new String[]{path == null ? MediaStore.Images.Media.DISPLAY_NAME : MediaStore.Images.Media.DATA});
        cursor.addRow(new Object[]{path == null ? "photo.jpg" : path});
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
