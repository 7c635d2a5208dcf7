/*
 * Runs the first editing screen: it shows the picked photo, lets the user apply a colour effect, a
 * frame, a brightness offset or an overlay with adjustable opacity, and then captures the edited
 * area and opens the next editor. Images and choices travel between screens through public static
 * fields; this class reads sourceBitmap and selectedFrameRes when it builds its views and writes
 * editedBitmap when saving. onClick drives the work: it clears empty text stickers, resets the
 * option tints and panels, then tints one button and shows one panel. Picking another image goes
 * through the gallery, the crop screen, and back into onResume. An interstitial ad is loaded at
 * creation, shown after saving or going back, and reloaded each time it is closed.
 */
package photoeditor.rainphotoeditornew.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import na_wala_nay_med_pade.EffectAdapter;
import na_wala_nay_med_pade.FrameAdapter;
import na_wala_nay_med_pade.OverlayAdapter;
import na_wala_nay_med_pade.ImageTouchListener;

import photoeditor.rainphotoeditornew.R;
import photoeditor.rainphotoeditornew.StickerView.StickerTextView;
import photoeditor.rainphotoeditornew.StickerView.StickerView;
import photoeditor.rainphotoeditornew.globals.HorizontalListView;
import photoeditor.rainphotoeditornew.globals.ImageFilters;

/**
 * Receives clicks from its own buttons and callbacks from the effect and frame adapters, so each
 * list reports the chosen item straight back into this activity.
 */
public class ImageEditActivity extends AppCompatActivity implements View.OnClickListener, EffectAdapter.EffectSelectListener, FrameAdapter.FrameSelectListener {
    /**
     * Set when a picked image has been sent to the crop screen, and cleared again in onResume once
     * that screen reports cropDone.
     */
    public static boolean pendingCrop = false;
    public static int selectedFrameRes;
    /**
     * Index into effectNames of the last applied effect; stored statically so other screens can
     * read it.
     */
    public static int selectedEffect;
    /**
     * The unedited photo; the brightness filter always draws from it, and onResume shows it again
     * after a crop.
     */
    public static Bitmap sourceBitmap;
    /**
     * Snapshot of the whole edit area taken in saveAndNext just before SecondEditActivity is
     * started.
     */
    public static Bitmap editedBitmap;
    public static Bitmap savedBitmap;
    public static String savedImagePath;
    /**
     * Static so the current frame overlay view can be reached from outside this activity.
     */
    public static ImageView frameSelectedView;
    public static String selectedImagePath;
    static StickerTextView currentSticker;
    /**
     * Order here must match the branches in applyEffect, because the adapter reports a position
     * and applyEffect maps that position to a filter; for example index 14, "Gama2", runs
     * applyGamma2.
     */
    String[] effectNames = new String[]{
            "None",
            "Flea",
            "HueFilter1",
            "SaturationFilter2",
            "ShadingFilter",
            "Snow",
            "Contrast1",
            "SepiaToningEffect1",
            "SepiaToningEffect2",
            "SepiaToningEffect3",
            "SepiaToningEffect4",
            "ColorDepth1",
            "ColorDepth3",
            "ColorFilter5",
            "Gama2",
            "Grey",
            "Invert",
            "emboss",
            "engrave",
            "MeanRemoval",
            "effect1",
            "effect2",
            "effect3"
    };
    private ImageView mainImage, picButton, frameButton, effectsButton, brightnessButton, saveButton;
    private ImageView overlayImage, overlayButton;
    private TextView titleText, doneButton;
    private RecyclerView stickerList, frameList, effectList;
    /**
     * True for 500 ms after a tap on the main image; a second tap inside that window counts as a
     * double tap.
     */
    private boolean awaitingSecondClick;
    private SeekBar brightnessSeekBar;
    /**
     * Last progress of the brightness seek bar, used as the offset added to each colour channel.
     */
    private int brightness;
    private Bitmap brightnessBitmap;
    private InterstitialAd interstitialAd;
    /**
     * Created on the activity's thread, so the delayed flag reset runs on the UI thread along with
     * the click handler.
     */
    private Handler handler = new Handler();
    private LinearLayoutManager frameLayoutManager, effectLayoutManager;
    private EffectAdapter effectAdapter;
    private FrameAdapter frameAdapter;
    private ArrayList<Integer> frameIcons;
    private LinearLayout optionsLayout;
    private FrameLayout mainLayout, editLayout, stickerLayout;

    /**
     * Assigned in initImageViews and again in initOverlays; both look up the same view id.
     */
    HorizontalListView overlayList;
    SeekBar opacitySeekBar;
    ImageView backButton;

    /**
     * Hides the soft keyboard for whichever view has focus. When nothing has focus,
     * getCurrentFocus returns null, the resulting exception is caught, and the call does nothing.
     */
    public static void hideKeyboard(Activity activity) {

        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {

        }
    }

    /**
     * Creates the interstitial with the unit id from resources. Only onAdClosed adds behaviour: it
     * requests a new ad, so one can be ready for the next showAd call.
     */
    private void initAd(Context context) {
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

                // An interstitial can be shown once, so a fresh load is needed before the next
                // showAd can find it loaded.
                reloadAd();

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

    /**
     * Hides the option lists, shows the given one
     * and resets the tint of the option buttons.
     */
    private void showPanel(View panel) {
        // Resets the whole option bar. Callers must tint their chosen button after this call,
        // because the reset puts dselectcolor back on all six buttons.
        effectList.setVisibility(View.GONE);
        frameList.setVisibility(View.GONE);
        overlayList.setVisibility(View.GONE);
        if (panel != null) {
            panel.setVisibility(View.VISIBLE);
        }
        frameButton.setColorFilter(getResources().getColor(R.color.dselectcolor));
        effectsButton.setColorFilter(getResources().getColor(R.color.dselectcolor));
        picButton.setColorFilter(getResources().getColor(R.color.dselectcolor));
        overlayButton.setColorFilter(getResources().getColor(R.color.dselectcolor));
        brightnessButton.setColorFilter(getResources().getColor(R.color.dselectcolor));
        saveButton.setColorFilter(getResources().getColor(R.color.dselectcolor));
    }

    /**
     * Wires the back and done buttons, the horizontal effect and frame lists, and the brightness
     * seek bar. It needs mainImage and sourceBitmap to be set first, so onCreate runs it after
     * initImageViews.
     */
    private void initEditViews() {
        backButton = (ImageView) findViewById(R.id.ic_back);
        titleText = (TextView) findViewById(R.id.txtTitle);
        doneButton = (TextView) findViewById(R.id.iv_done);
        frameList = (RecyclerView) findViewById(R.id.rvFrameList);
        effectList = (RecyclerView) findViewById(R.id.rvEffectList);
        stickerList = (RecyclerView) findViewById(R.id.rvStickerList);
        brightnessSeekBar = (SeekBar) findViewById(R.id.sbBrightness);

        backButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);


        //initialize the effect adapter
        effectLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        effectList.setLayoutManager(effectLayoutManager);
        // The adapter reports taps back through applyEffect, because this activity is its
        // EffectSelectListener.
        effectAdapter = new EffectAdapter(effectNames, this);
        effectList.setAdapter(effectAdapter);

        //initialize the frame adapter
        loadFrameIcons();
        frameLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        frameList.setLayoutManager(frameLayoutManager);
        // The frame adapter gets the 18 icons from loadFrameIcons and the current source bitmap;
        // taps come back through setFrame.
        frameAdapter = new FrameAdapter(this, frameIcons, this, 1, sourceBitmap);
        frameList.setAdapter(frameAdapter);


        brightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean fromuser) {
                // Each step rebuilds the image from sourceBitmap rather than from what is shown,
                // so offsets do not pile up. Moving from 20 to 40 gives +40, not +60.
                brightness = i;
                // The identity colour matrix with the progress in the offset column, which adds it
                // to red, green and blue and leaves alpha alone. With progress 40, a pixel (100,
                // 150, 250) becomes (140, 190, 255), since the result is clamped to 255.
                float[] matrix_float = {
                        1, 0, 0, 0, brightness,
                        0, 1, 0, 0, brightness,
                        0, 0, 1, 0, brightness,
                        0, 0, 0, 1, 0
                };


                ColorMatrix colorMatrix = new ColorMatrix(matrix_float);
                //create a bitmap
                brightnessBitmap = Bitmap.createBitmap(
                        sourceBitmap.getWidth(),
                        sourceBitmap.getHeight(),
                        sourceBitmap.getConfig()
                );
                //draw the source through the brightness filter
                Canvas canvas = new Canvas(brightnessBitmap);
                // A new bitmap with the source's size and config is made on every progress change;
                // the previous brightnessBitmap is simply replaced.
                Paint paint = new Paint();
                ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
                paint.setColorFilter(filter);
                // The image is drawn at the origin through the filter, so the output matches the
                // source pixel for pixel.
                canvas.drawBitmap(sourceBitmap, 0, 0, paint);
                mainImage.setImageBitmap(brightnessBitmap);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }

    /**
     * Frame drawables in the order the frame list shows them; the adapter position of a frame is
     * its index here.
     */
    private void loadFrameIcons() {
        frameIcons = new ArrayList<Integer>();
        frameIcons.add(R.drawable.f1);

        frameIcons.add(R.drawable.f2);
        frameIcons.add(R.drawable.f3);
        frameIcons.add(R.drawable.f4);
        frameIcons.add(R.drawable.f5);
        frameIcons.add(R.drawable.f6);
        frameIcons.add(R.drawable.f7);
        frameIcons.add(R.drawable.f8);
        frameIcons.add(R.drawable.f9);
        frameIcons.add(R.drawable.f10);
        frameIcons.add(R.drawable.f11);
        frameIcons.add(R.drawable.f12);
        frameIcons.add(R.drawable.f13);
        frameIcons.add(R.drawable.f14);
        frameIcons.add(R.drawable.f15);
        frameIcons.add(R.drawable.f16);
        frameIcons.add(R.drawable.f17);
        frameIcons.add(R.drawable.f18);
    }

    /**
     * Looks up the six option buttons and the overlay image view. All six buttons send clicks to
     * onClick, which tells them apart by view id.
     */
    private void initOptionButtons() {
        optionsLayout = (LinearLayout) findViewById(R.id.llOptions2);

        frameButton = (ImageView) findViewById(R.id.ivFrame);
        picButton = (ImageView) findViewById(R.id.ivPic);
        effectsButton = (ImageView) findViewById(R.id.ivEffects);
        brightnessButton = (ImageView) findViewById(R.id.ivBrightness);
        overlayButton = (ImageView) findViewById(R.id.ivOverlay);
        overlayImage = (ImageView) findViewById(R.id.overimg);
        saveButton = (ImageView) findViewById(R.id.ivSave);
        frameButton.setOnClickListener(this);
        picButton.setOnClickListener(this);
        effectsButton.setOnClickListener(this);
        brightnessButton.setOnClickListener(this);
        overlayButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);

    }

    /**
     * Looks up the layout and image views, shows the current frame and source image, and sets up
     * tap and double-tap handling. It must run first in onCreate, because later setup uses
     * mainImage and overlayList.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initImageViews() {
        // A tap on the background goes to onClick under rlMain, which only clears empty text
        // stickers.
        mainLayout = (FrameLayout) findViewById(R.id.rlMain);
        mainLayout.setOnClickListener(this);

        editLayout = (FrameLayout) findViewById(R.id.flEdit);
        stickerLayout = (FrameLayout) findViewById(R.id.flStickers);

        mainImage = (ImageView) findViewById(R.id.ivImage);
        frameSelectedView = (ImageView) findViewById(R.id.ivFrameSelected);
        overlayList = (HorizontalListView) findViewById(R.id.hlv_overlay);
        // Restores the frame chosen earlier, since selectedFrameRes is static and outlives this
        // activity.
        frameSelectedView.setImageResource(selectedFrameRes);

        // The touch listener handles touches on the image; the double-tap logic below relies on
        // click events still arriving.
        mainImage.setOnTouchListener(new ImageTouchListener());
        // Without a source bitmap the image stays empty and only a toast is shown; the rest of the
        // screen is still built.
        if (sourceBitmap != null) {
            mainImage.setImageBitmap(sourceBitmap);

        } else {

            Toast.makeText(ImageEditActivity.this, "Something Want Wrong Please Select Another Image....", Toast.LENGTH_SHORT).show();

        }

        mainImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Runnable resetClickFlag = new Runnable() {
                    @Override
                    public void run() {
                        awaitingSecondClick = false;
                    }
                };

                // A second tap within 500 ms of the first opens the gallery with request code
                // 1020, the same code the picture button uses, so both routes end in
                // onActivityResult.
                if (awaitingSecondClick) {
                    // Handle double click
                    awaitingSecondClick = false;

                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    startActivityForResult(intent, 1020);
                } else {
                    // Set flag, reset it after 500ms
                    awaitingSecondClick = true;
                    // The reset posted by the first tap still runs later; it only clears a flag
                    // that is already false by then.
                    handler.postDelayed(resetClickFlag, 500);
                }

            }
        });

        // Returning false consumes nothing, so touches on the edit area still reach its children,
        // such as the stickers.
        editLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return false;
            }
        });

    }

    /**
     * Hides every panel, including the sticker list and brightness bar that showPanel leaves
     * alone, but does not touch the button tints.
     */
    private void hideAllPanels() {
        effectList.setVisibility(View.GONE);
        frameList.setVisibility(View.GONE);
        stickerList.setVisibility(View.GONE);
        brightnessSeekBar.setVisibility(View.GONE);
        overlayList.setVisibility(View.GONE);
    }

    /**
     * Copies the drawing cache of the edit area, so the photo, frame, overlay and stickers are
     * captured together as one bitmap.
     */
    private void saveAndNext() {
        editLayout.setDrawingCacheEnabled(true);
        // The copy must be taken before the cache is disabled, because turning the cache off
        // releases the cached bitmap.
        editedBitmap = Bitmap.createBitmap(editLayout.getDrawingCache());
        editLayout.setDrawingCacheEnabled(false);

        // The next screen is started first and the ad is then shown over it if one is loaded.
        startActivity(new Intent(this, SecondEditActivity.class));
        showAd();


    }

    private void reloadAd() {
        if (interstitialAd != null) {
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Does nothing when no ad has finished loading, so saving or going back never waits for an ad.
     */
    private void showAd() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * Applies the filter chosen in the effect list to the main image.
     */
    @Override
    public void applyEffect(int position, boolean fromUser) {
        // Each position runs one ImageFilters routine on the main image view; a position above 22
        // applies nothing but is still recorded below.
        if (position == 0) {
            ImageFilters.applyNone(mainImage);
        } else if (position == 1) {
            ImageFilters.applyFlea(mainImage);
        } else if (position == 2) {
            ImageFilters.applyHueFilter1(mainImage);
        } else if (position == 3) {
            ImageFilters.applySaturationFilter2(mainImage);
        } else if (position == 4) {
            ImageFilters.applyShadingFilter(mainImage);
        } else if (position == 5) {
            ImageFilters.applySnow(mainImage);
        } else if (position == 6) {
            ImageFilters.applyContrast1(mainImage);
        } else if (position == 7) {
            ImageFilters.applySepiaToningEffect1(mainImage);
        } else if (position == 8) {
            ImageFilters.applySepiaToningEffect2(mainImage);
        } else if (position == 9) {
            ImageFilters.applySepiaToningEffect3(mainImage);
        } else if (position == 10) {
            ImageFilters.applySepiaToningEffect4(mainImage);
        } else if (position == 11) {
            ImageFilters.applyColorDepth1(mainImage);
        } else if (position == 12) {
            ImageFilters.applyColorDepth3(mainImage);
        } else if (position == 13) {
            ImageFilters.applyColorFilter5(mainImage);
        } else if (position == 14) {
            ImageFilters.applyGamma2(mainImage);
        } else if (position == 15) {
            ImageFilters.applyGrey(mainImage);
        } else if (position == 16) {
            ImageFilters.applyInvert(mainImage);
        } else if (position == 17) {
            ImageFilters.applyEmboss(mainImage);
        } else if (position == 18) {
            ImageFilters.applyEngrave(mainImage);
        } else if (position == 19) {
            ImageFilters.applyMeanRemoval(mainImage);
        } else if (position == 20) {
            ImageFilters.applyEffect1(mainImage);
        } else if (position == 21) {
            ImageFilters.applyEffect2(mainImage);
        } else if (position == 22) {
            ImageFilters.applyEffect3(mainImage);
        }
        // The index is stored before refresh, so the adapter can redraw with the new selection.
        selectedEffect = position;
        effectAdapter.refresh();
    }

    @Override
    public void setFrame(int resId) {
        // Stored statically as well as shown, so initImageViews can restore it when the screen is
        // created again.
        selectedFrameRes = resId;
        frameSelectedView.setImageResource(selectedFrameRes);
    }

    /**
     * Builds the overlay list and the opacity bar. Entry 0 is the "no effect" tile, and each other
     * position i shows overlayIcons[i] over the photo.
     */
    public void initOverlays() {

        final int[] overlayIcons = new int[]{
                R.drawable.noeefec,
                R.drawable.overlay_pic1,
                R.drawable.overlay_pic2,
                R.drawable.overlay_pic3,
                R.drawable.overlay_pic4,
                R.drawable.overlay_pic5,
                R.drawable.overlay_pic6,
                R.drawable.overlay_pic8,
                R.drawable.overlay_pic9,
                R.drawable.overlay_pic10,
                R.drawable.overlay_pic11,
                R.drawable.overlay_pic12,
                R.drawable.overlay_pic13,
                R.drawable.overlay_pic14,
                R.drawable.overlay_pic15,
                R.drawable.overlay_pic16,
                R.drawable.overlay_pic17,
                R.drawable.overlay_pic18,
                R.drawable.overlay_pic19,
                R.drawable.overlay_pic20,

        };
        overlayList = (HorizontalListView) findViewById(R.id.hlv_overlay);
        // The adapter gets the same array the click listener indexes, so the tile at position i
        // and the overlay shown for it stay in step.
        OverlayAdapter overlayAdapter = new OverlayAdapter(this, overlayIcons);
        overlayList.setAdapter(overlayAdapter);
        opacitySeekBar = (SeekBar) findViewById(R.id.seek_opacity);
        opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Progress is divided by 255 to give an alpha between 0 and 1; progress 128 gives
                // about 0.50.
                overlayImage.setAlpha(i / 255f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        overlayList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Choosing the first tile hides the overlay and its opacity bar, and leaves the
                // adapter's selected position unchanged.
                if (i == 0) {
                    opacitySeekBar.setVisibility(View.GONE);
                    overlayImage.setVisibility(View.GONE);
                } else {
                    overlayImage.setVisibility(View.VISIBLE);
                    // The overlay keeps its current alpha, so a new overlay appears at the opacity
                    // last set on the bar.
                    overlayImage.setImageResource(overlayIcons[i]);
                    opacitySeekBar.setVisibility(View.VISIBLE);
                    overlayAdapter.setSelectedPosition(i);
                    overlayAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    public void clearEmptyStickers() {
        // Deselects every sticker in the sticker layer and removes text stickers whose text is
        // empty.
        for (int i = 0; i < stickerLayout.getChildCount(); i++) {
            if (stickerLayout.getChildAt(i) instanceof StickerView) {
                StickerView stickerView = (StickerView) findViewById(stickerLayout.getChildAt(i).getId());
                stickerView.deselect();

            } else if (stickerLayout.getChildAt(i) instanceof StickerTextView) {
                StickerTextView stickerTextView = (StickerTextView) findViewById(stickerLayout.getChildAt(i).getId());
                stickerTextView.deselect();
                // Removing a child shifts the later children down by one, which is why the index
                // is stepped back below.
                if (stickerTextView.textView.getText().toString().isEmpty()) {
                    stickerLayout.removeView(stickerTextView);
                    // the next child has moved into this index
                    i--;
                }
                // Runs once for each text sticker found, so the keyboard closes after text editing
                // ends.
                hideKeyboard(this);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only a successful pick from either gallery route with data attached; other
        // results fall through to the superclass alone.
        if (resultCode == RESULT_OK && requestCode == 1020 && data != null) {
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            // Asks the media store for the file path column of the picked URI.
            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            int columnIndex = cursor == null ? -1 : cursor.getColumnIndex(filePathColumn[0]);
            // A null cursor, a missing column or an empty result ends with a toast, and the cursor
            // is closed if one was returned.
            if (columnIndex < 0 || !cursor.moveToFirst()) {
                if (cursor != null) cursor.close();
                Toast.makeText(this, "Something Want Wrong Please Select Another Image....", Toast.LENGTH_SHORT).show();
                return;
            }
            // The path is written to MainActivity's field, not this class's selectedImagePath,
            // before the crop screen is opened.
            MainActivity.selectedImagePath = cursor.getString(columnIndex);
            cursor.close();
            // Marks a crop in progress; onResume clears it when the crop screen reports it is
            // finished.
            pendingCrop = true;
            startActivity(new Intent(this, CropImageActivity.class));
        }
    }

    @Override
    public void onBackPressed() {
        // The default handling finishes this activity first, and then an ad is shown if one is
        // loaded.
        super.onBackPressed();
        showAd();
    }

    @Override
    public void onClick(View view) {
        // Every click first tidies the stickers and hides the opacity bar, whichever button was
        // pressed.
        clearEmptyStickers();
        opacitySeekBar.setVisibility(View.GONE);
        switch (view.getId()) {
            case R.id.ivPic: {
                final Intent intent = new Intent(Intent.ACTION_PICK);

                intent.setType("image/*");

                // Opens the gallery with request code 1020, and onActivityResult takes the result
                // from there.
                startActivityForResult(intent, 1020);
                break;
            }
            case R.id.ivEffects: {
                showPanel(effectList);
                // The chosen button is tinted after showPanel's reset. The list is made visible
                // again after hideAllPanels, because that call hides the panel showPanel has just
                // shown.
                effectsButton.setColorFilter(getResources().getColor(R.color.transcolor));
                hideAllPanels();
                titleText.setText("Effects");
                effectList.setVisibility(View.VISIBLE);
                break;
            }
            case R.id.ivFrame: {
                showPanel(frameList);
                frameButton.setColorFilter(getResources().getColor(R.color.transcolor));
                // Same order as the effects case: reset tints, tint the frame button, hide all
                // panels, then show the frame list.
                hideAllPanels();
                titleText.setText("Frames");
                frameList.setVisibility(View.VISIBLE);

                break;

            }
            case R.id.ivBrightness: {
                // Brightness has no list, so null is passed and only the seek bar is shown
                // afterwards.
                showPanel(null);
                brightnessButton.setColorFilter(getResources().getColor(R.color.transcolor));
                hideAllPanels();
                titleText.setText("Brightness");
                brightnessSeekBar.setVisibility(View.VISIBLE);
                break;
            }
            case R.id.ivOverlay: {
                showPanel(overlayList);
                overlayButton.setColorFilter(getResources().getColor(R.color.transcolor));
                hideAllPanels();
                titleText.setText("Contrast");
                overlayList.setVisibility(View.VISIBLE);

                break;
            }

            case R.id.ic_back: {
                onBackPressed();
                break;
            }
            // Closes whatever panel is open and returns every button to its unselected tint.
            case R.id.iv_done: {
                hideAllPanels();
                showPanel(null);
                break;
            }
            case R.id.ivSave: {
                // Panels are closed and stickers tidied before the capture, so no panel or empty
                // text sticker ends up in editedBitmap.
                showPanel(null);
                saveButton.setColorFilter(getResources().getColor(R.color.transcolor));
                hideAllPanels();
                clearEmptyStickers();
                saveAndNext();
                break;


            }
            // A tap on the background only does the sticker tidy-up, which onClick already ran at
            // its start.
            case R.id.rlMain: {
                clearEmptyStickers();

                break;


            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen flags are set before setContentView so the layout is drawn without the
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_image_edit);

        // The first ad is requested at once, so it may be loaded by the time the user saves or
        // goes back.
        initAd(ImageEditActivity.this);
        reloadAd();
        // Order matters: image views first, then the buttons, then the lists and brightness bar
        // that use mainImage and sourceBitmap, then the overlays and opacity bar that onClick
        // needs. The screen opens with every panel hidden and no button tinted.
        initImageViews();
        initOptionButtons();
        initEditViews();
        initOverlays();
        hideAllPanels();
        showPanel(null);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The crop screen's flag is consumed and reset here, so the image is reloaded once per
        // finished crop and not on every later resume.
        if (CropImageActivity.cropDone) {
            CropImageActivity.cropDone = false;
            pendingCrop = false;
            mainImage.setImageBitmap(sourceBitmap);
        }
    }
}
