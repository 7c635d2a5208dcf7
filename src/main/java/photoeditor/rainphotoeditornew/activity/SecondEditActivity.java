/*
 * Shows ImageEditActivity.editedBitmap. On Save or Share it writes the bitmap to a new PNG file,
 * records the path in static fields and then starts SaveActivity or ShareActivity. Both buttons
 * share one click handler: back returns early, and any other click saves first and opens the next
 * screen only if saving worked.
 */
package photoeditor.rainphotoeditornew.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import photoeditor.rainphotoeditornew.R;

/**
 * Shows the snapshot from ImageEditActivity.editedBitmap. Save and Share write it to a file in the
 * app's external files folder (covered by the FileProvider paths), then open SaveActivity or
 * ShareActivity.
 */
public class SecondEditActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Path of the most recently written file, read by the following screens.
     */
    public static String savedImagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_edit);
        ((ImageView) findViewById(R.id.ivEdited)).setImageBitmap(ImageEditActivity.editedBitmap);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.btnSave).setOnClickListener(this);
        findViewById(R.id.btnShare).setOnClickListener(this);
    }

    private void saveImage() throws IOException {
        // The millisecond timestamp gives each save its own file name.
        File file = new File(getExternalFilesDir(null), "edited_" + System.currentTimeMillis() + ".png");
        FileOutputStream out = new FileOutputStream(file);
        try {
            // PNG is lossless, so the quality value of 100 does not change the output.
            ImageEditActivity.editedBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            // Closed in finally so the stream is released even if compress throws.
            out.close();
        }
        savedImagePath = file.getAbsolutePath();
        // Set only after the file was written and closed; a failed write leaves these fields as
        // they were.
        ImageEditActivity.savedBitmap = ImageEditActivity.editedBitmap;
        ImageEditActivity.savedImagePath = savedImagePath;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back) {
            onBackPressed();
            return;
        }
        try {
            saveImage();
        } catch (IOException e) {
            Toast.makeText(this, "Could not save the image", Toast.LENGTH_SHORT).show();
            return;
        }
        // Any view other than back saves first; btnSave opens SaveActivity and every other id
        // opens ShareActivity.
        startActivity(new Intent(this, view.getId() == R.id.btnSave ? SaveActivity.class : ShareActivity.class));
    }
}
