/*
 * Starts the editing flow. A button opens the system image picker, and the returned content URI is
 * resolved through MediaStore to a file path. That path is stored in the static selectedImagePath,
 * which CropImageActivity reads once it is started. pendingCrop is cleared before the crop screen
 * opens, so the crop is treated as a new photo.
 */
package photoeditor.rainphotoeditornew.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import photoeditor.rainphotoeditornew.R;

/**
 * Home screen: picks a photo from the gallery and opens it in CropImageActivity.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Passed to the next screen through this static field rather than the intent; it holds the
     * most recent successful pick.
     */
    public static String selectedImagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btnGallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                // 1010 is the request code that onActivityResult matches.
                startActivityForResult(intent, 1010);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1010 && data != null) {
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(data.getData(), filePathColumn, null, null, null);
            // A null cursor and a missing DATA column both give -1, so both fall into the error
            // branch.
            int columnIndex = cursor == null ? -1 : cursor.getColumnIndex(filePathColumn[0]);
            // When columnIndex is negative the check stops there, so moveToFirst is never called
            // on a null cursor; an empty result also leads to the toast.
            if (columnIndex < 0 || !cursor.moveToFirst()) {
                if (cursor != null) cursor.close();
                Toast.makeText(this, "Something Want Wrong Please Select Another Image....", Toast.LENGTH_SHORT).show();
                return;
            }
            // The path is stored only after a row was found, so a failed pick leaves the previous
            // path in place.
            selectedImagePath = cursor.getString(columnIndex);
            cursor.close();
            // A fresh crop: Done opens the frame list rather than returning to an editor.
            ImageEditActivity.pendingCrop = false;
            startActivity(new Intent(this, CropImageActivity.class));
        }
    }
}
