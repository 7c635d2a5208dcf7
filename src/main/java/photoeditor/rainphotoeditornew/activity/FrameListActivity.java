/*
 * Shows the cropped image, scaled to the screen, as a preview inside a two-column grid of 18 frame
 * drawables, with a banner ad and a Facebook interstitial. onCreate reads the static
 * ImageEditActivity.sourceBitmap, so a bitmap must already be stored there before this screen
 * starts. When FrameAdapter reports a pick through setFrame, the frame resource goes into the
 * static ImageEditActivity.selectedFrameRes and ImageEditActivity is started. The interstitial is
 * loaded once in onCreate, reloaded each time it is dismissed, and shown after navigating forward
 * or going back.
 */
package photoeditor.rainphotoeditornew.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import na_wala_nay_med_pade.FrameAdapter;

import photoeditor.rainphotoeditornew.R;

public class FrameListActivity extends AppCompatActivity implements FrameAdapter.FrameSelectListener {

    private RecyclerView frameList;
    private ArrayList<Integer> frameIds;
    private FrameAdapter adapter;
    private Bitmap previewBitmap;
    AdView bannerAd;
    ImageView backButton;

    private InterstitialAd interstitialAd;
    /**
     * Scales the bitmap so its longer side matches the same screen dimension, keeping the aspect
     * ratio with integer math. On a 1080x1920 screen, a 1000x2000 bitmap becomes 960x1920
     * (1000*1920/2000), and a 2000x1000 bitmap becomes 1080x540. A square bitmap takes the else
     * branch and is matched to the screen width.
     */
    private Bitmap scaleToScreen(Bitmap curBitmap) {
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();

        if (curBitmap.getHeight() > curBitmap.getWidth())
            width = (curBitmap.getWidth() * height) / curBitmap.getHeight();

        else
            height = (curBitmap.getHeight() * width) / curBitmap.getWidth();

        curBitmap = Bitmap.createScaledBitmap(curBitmap, width, height, false);
        return curBitmap;

    }

    /**
     * Frame resources go to the adapter in this order, f1 to f18; a new frame needs an entry here
     * as well as its drawable.
     */
    private void loadFrames() {
        frameIds = new ArrayList<>();
        frameIds.add(R.drawable.f1);
        frameIds.add(R.drawable.f2);
        frameIds.add(R.drawable.f3);
        frameIds.add(R.drawable.f4);
        frameIds.add(R.drawable.f5);
        frameIds.add(R.drawable.f6);
        frameIds.add(R.drawable.f7);
        frameIds.add(R.drawable.f8);
        frameIds.add(R.drawable.f9);
        frameIds.add(R.drawable.f10);
        frameIds.add(R.drawable.f11);
        frameIds.add(R.drawable.f12);
        frameIds.add(R.drawable.f13);
        frameIds.add(R.drawable.f14);
        frameIds.add(R.drawable.f15);
        frameIds.add(R.drawable.f16);
        frameIds.add(R.drawable.f17);
        frameIds.add(R.drawable.f18);

    }

    public void loadInterstitialAd(Context context) {

        // The Facebook placement id comes from the finterstitial1 string resource.
        interstitialAd = new InterstitialAd(context, getResources().getString(R.string.finterstitial1));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {

                Log.e("Ad error", "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onError(Ad ad, AdError adError) {

                Log.e("Ad error", "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Reloading on dismiss keeps a fresh ad ready for the next navigation, since one
                // loaded interstitial can only be shown once.
                interstitialAd.loadAd();
            }
        });

        interstitialAd.loadAd();
    }

    /**
     * Called by FrameAdapter when a frame is picked; the frame reaches the editor only through the
     * static field, not through the intent.
     */
    @Override
    public void setFrame(int frameRes) {
        ImageEditActivity.selectedFrameRes = frameRes;
        Intent intent = new Intent(this, ImageEditActivity.class);
        startActivity(intent);
        showInterstitialAd();

    }
    public void showInterstitialAd() {
        // Shows the ad only when it exists and isAdLoaded() returns true. Otherwise it only logs,
        // and the navigation has already happened either way.
        if (interstitialAd != null && interstitialAd.isAdLoaded())
        {
            interstitialAd.show();
        }
        else
            Log.e("Ad error", "The FB int wasn't loaded yet.");
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Finishes only when both request code 101 and RESULT_OK match; any other result leaves
        // this screen open.
        if (resultCode == RESULT_OK && requestCode == 101)
            finish();
    }

    @Override
    public void onBackPressed() {
        // The superclass call finishes the activity first, so the ad is shown while the user is
        // already leaving this screen.
        super.onBackPressed();
        showInterstitialAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_frame_list);

        loadInterstitialAd(this);



        backButton = (ImageView)findViewById(R.id.ic_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                onBackPressed();
            }
        });

        // Throws if ImageEditActivity.sourceBitmap is null, so the crop screen must store its
        // bitmap before starting this activity.
        previewBitmap = scaleToScreen(ImageEditActivity.sourceBitmap);

        loadFrames();

        frameList = (RecyclerView) findViewById(R.id.rvFrameList);
        frameList.setHasFixedSize(true);
        // Two columns, so the 18 frames fill nine rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        frameList.setLayoutManager(gridLayoutManager);
        adapter = new FrameAdapter(this, frameIds, this, 0, previewBitmap);
        frameList.setAdapter(adapter);


        bannerAd = (AdView)findViewById(R.id.bannerads);

        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAd.loadAd(adRequest);



    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's home/up item acts like the back button, which also shows the interstitial.
        if (menuItem.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(menuItem);
    }
}
