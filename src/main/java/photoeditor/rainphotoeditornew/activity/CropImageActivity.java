/*
 * Lets the user crop and rotate the image at MainActivity.selectedImagePath inside a square crop
 * frame, then hands the result to the editing flow. onCreate builds an AdMob interstitial and
 * starts loading it before the views are set up, so an ad may be ready when the user leaves.
 * Pressing Done stores the cropped bitmap in the static ImageEditActivity.sourceBitmap. It then
 * either opens FrameListActivity or, when ImageEditActivity.pendingCrop is set, only raises the
 * static cropDone flag. Back, the close button and Done all finish the activity and then show the
 * interstitial if one has loaded.
 */
package photoeditor.rainphotoeditornew.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.isseiaoki.simplecropview.CropImageView;

import photoeditor.rainphotoeditornew.R;

public class CropImageActivity extends AppCompatActivity
        implements View.OnClickListener{

    private InterstitialAd interstitialAd;
    private CropImageView cropView;
    /**
     * Static flag set on Done when a crop was pending, so other screens can tell that a new
     * cropped bitmap is in ImageEditActivity.sourceBitmap; this class only ever sets it to true.
     */
    public static boolean cropDone = false;




    /**
     * Only creates and configures the interstitial; loading is started separately by requestAd, so
     * both calls are needed before showAd can display anything.
     */
    private void loadInterstitialAd(Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getResources().getString(R.string.admob_interstitial));

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Load the next ad once the current one is dismissed
                requestAd();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
    }

    private void initViews() {
        cropView = (CropImageView) findViewById(R.id.cropImageView);
        // Decodes the full file at the path chosen in MainActivity; the crop view then holds this
        // bitmap as the source for rotation and getCroppedBitmap.
        cropView.setImageBitmap(BitmapFactory.decodeFile(MainActivity.selectedImagePath));
        cropView.setCropMode(CropImageView.CropMode.SQUARE);

        findViewById(R.id.buttonclose).setOnClickListener(this);
        findViewById(R.id.buttonRotateLeft).setOnClickListener(this);
        findViewById(R.id.buttonRotateRight).setOnClickListener(this);
        findViewById(R.id.buttonDone).setOnClickListener(this);

    }


    private void requestAd() {
        // Guarded because the ad object exists only after loadInterstitialAd has run.
        if (interstitialAd != null)
            interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    private void showAd() {
        // Shows nothing when the ad has not finished loading, so leaving the screen is never held
        // up by the ad.
        if (interstitialAd != null && interstitialAd.isLoaded()){
            interstitialAd.show();
        }
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is returned even on cancel, so a caller waiting for a result cannot tell
        // cancel from success by the result code.
        setResult(RESULT_OK);
        finish();
        showAd();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonclose:
                onBackPressed();
                break;
            case R.id.buttonRotateLeft:
                cropView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
                break;
            case R.id.buttonRotateRight:
                cropView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                break;


            case R.id.buttonDone:
                try{
                    // Any exception while cropping or navigating skips finish, so the user stays
                    // on this screen and sees the toast.
                    ImageEditActivity.sourceBitmap = cropView.getCroppedBitmap();
                    // Without a pending crop this is the first pass, so the flow goes on to frame
                    // selection; otherwise the earlier screen picks up the new bitmap through
                    // cropDone.
                    if (!ImageEditActivity.pendingCrop) {
                        Intent intent = new Intent(this, FrameListActivity.class);
                        startActivity(intent);
                    }else {
                        cropDone = true;
                    }
                    finish();
                    showAd();
                }catch (Exception e){
                    Toast.makeText(this, "Something Want Wrong Please Select Another Image....", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this order cannot change.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_crop_image);
        loadInterstitialAd(this);
        requestAd();
        initViews();
    }

}
