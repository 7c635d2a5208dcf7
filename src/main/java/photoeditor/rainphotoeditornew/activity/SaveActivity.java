/*
 * Shows the edited image that ImageEditActivity left in its static savedBitmap and savedImagePath
 * fields, and shares that image's file through ACTION_SEND intents carrying a FileProvider content
 * URI. onCreate starts loading an interstitial and a native banner ad, wires the buttons, and
 * builds one shared intent. The three app-specific buttons reuse that intent, each pointing it at
 * its own package before starting it, while the more button builds a fresh intent and a chooser.
 * The back and home buttons both go through onBackPressed, which returns to MainActivity and then
 * shows the interstitial only if it has finished loading by then.
 */
package photoeditor.rainphotoeditornew.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import photoeditor.rainphotoeditornew.R;
import photoeditor.rainphotoeditornew.globals.Globals;

public class SaveActivity extends AppCompatActivity {

    ImageView backButton;
    /**
     * Built once in onCreate, then changed by each app button's setPackage call. If getUriForFile
     * or the File constructor throws, the intent created first still stays here, but without its
     * type or extras. A click then starts that bare intent for the chosen package.
     */
    Intent shareIntent;
    /**
     * Created by loadInterstitialAd in onCreate, shown by showInterstitialAd when the user leaves,
     * and released in onDestroy.
     */
    private InterstitialAd interstitialAd;

    @Override
    public void onBackPressed() {
        // Both on-screen buttons call this too, so every way out of this screen returns to
        // MainActivity and offers the interstitial.
        Intent intent = new Intent(this, MainActivity.class);
        // An existing MainActivity is brought forward and the activities above it are cleared.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // The screen is finished before the ad is asked to show, so it is not kept in the back
        // stack behind the ad.
        finish();
        showInterstitialAd();
    }

    TextView titleView;
    ImageView homeButton, saveImageView;
    ImageView facebookButton, instagramButton, whatsappButton, shareMoreButton;
    LinearLayout adContainer;
    /**
     * Holds the latest banner request. onAdLoaded compares the loaded ad against this field, so
     * only the most recent request is rendered.
     */
    private NativeBannerAd nativeAd;
    private LinearLayout nativeAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save);

        // Started first so the interstitial has the whole time spent on this screen to load before
        // back or home asks for it.
        loadInterstitialAd (SaveActivity.this);

        // Replaces the process-wide VM policy with one built with no detections.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        backButton = (ImageView) findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.title);
        homeButton = (ImageView) findViewById(R.id.home);



        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        saveImageView = (ImageView) findViewById(R.id.saveimage);


        facebookButton = (ImageView) findViewById(R.id.facebook);
        instagramButton = (ImageView) findViewById(R.id.instagram);
        whatsappButton = (ImageView) findViewById(R.id.whatsapp);
        shareMoreButton = (ImageView) findViewById(R.id.sharemore);

        adContainer= (LinearLayout) findViewById (R.id.ll_ad_container);
        loadNativeAd (SaveActivity.this, adContainer);

        // The image comes from a static field that ImageEditActivity sets. If it is null, the view
        // shows no image.
        saveImageView.setImageBitmap(ImageEditActivity.savedBitmap);

        try {
            shareIntent = new Intent(Intent.ACTION_SEND);
            // The authority is the app's package name plus ".provider", and it must match a
            // FileProvider declared for the app whose paths cover the file. Otherwise
            // getUriForFile throws, and the catch below leaves the intent without type or extras.
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(ImageEditActivity.savedImagePath));
            shareIntent.setType("image/*");
            // The text is the share message, then " Created By : ", then the store link prefix
            // followed by this package name, so the recipient gets a link to this app.
            shareIntent.putExtra(Intent.EXTRA_TEXT, Globals.shareMessage + " Created By : " + Globals.storeLinkPrefix + getPackageName());
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        } catch (Exception e) {

        }

        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Globals.isAppInstalled chooses between sending and the toast. The package it
                    // checks is the same one the intent is then pinned to.
                    if (Globals.isAppInstalled(SaveActivity.this, "com.facebook.katana")) {
                        // This changes the shared intent, so its package is whatever the last
                        // pressed button set. That is why each button sets its own package right
                        // before starting it.
                        shareIntent.setPackage("com.facebook.katana");
                        // If the target app cannot take the intent, the exception lands in the
                        // catch and shows the same toast as the not-installed case.
                        startActivity(shareIntent);
                    } else {
                        Toast.makeText(SaveActivity.this, "Facebook doesn't installed", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e){
                    Toast.makeText(SaveActivity.this, "Facebook doesn't installed", Toast.LENGTH_LONG).show();
                }
            }
        });

        instagramButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (Globals.isAppInstalled(SaveActivity.this, "com.instagram.android")) {
                        shareIntent.setPackage("com.instagram.android");
                        startActivity(shareIntent);
                    } else {
                        Toast.makeText(SaveActivity.this, "Instagram doesn't installed", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e){
                    Toast.makeText(SaveActivity.this, "Instagram doesn't installed", Toast.LENGTH_LONG).show();
                }
            }
        });


        whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (Globals.isAppInstalled(SaveActivity.this, "com.whatsapp")) {
                        shareIntent.setPackage("com.whatsapp");
                        startActivity(shareIntent);
                    } else {
                        Toast.makeText(SaveActivity.this, "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e){
                    Toast.makeText(SaveActivity.this, "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
                }
            }
        });

        shareMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh intent is built here instead of reusing shareIntent. That way no package
                // left by an earlier app button limits the chooser, which lists every app that
                // accepts an image send.
                Intent intent = new Intent(Intent.ACTION_SEND);
                Uri uri = FileProvider.getUriForFile(SaveActivity.this, getPackageName() + ".provider", new File(ImageEditActivity.savedImagePath));
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_TEXT, Globals.shareMessage + " Created By : " + Globals.storeLinkPrefix + getPackageName());
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(intent, "Share Image"));
            }
        });


    }


    /**
     * Binds a loaded banner to a freshly inflated layout. Any earlier view registration of the ad
     * is dropped, the container is emptied and given the new layout, and the AdChoices view is
     * placed first in its slot. The text fields are then filled from the ad. Last, the root is
     * registered so that only the title and the call-to-action button respond to clicks, with
     * adIconView receiving the icon.
     */
    private void renderNativeAd(final NativeBannerAd ad, Context context, LinearLayout adContainer1) {

        ad.unregisterView();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflating against the container without attaching gives the root the container's layout
        // params. The root is added explicitly below, after the old views are cleared.
        nativeAdView = (LinearLayout) layoutInflater.inflate(R.layout.native_banner_ad_layout, adContainer1, false);
        if (adContainer1 != null) {
            adContainer1.removeAllViews();
        }
        adContainer1.addView(nativeAdView);
        RelativeLayout adChoicesContainer = (RelativeLayout)nativeAdView.findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(context, ad, true);
        adChoicesContainer.addView(adChoicesView, 0);

        TextView adTitle;
        TextView adBody;
        TextView sponsoredLabel;
        AdIconView adIconView;
        Button nativeAdCallToAction;

        // Create native UI using the ad metadata.
        adTitle = (TextView) nativeAdView.findViewById(R.id.native_ad_title);
        adBody = (TextView) nativeAdView.findViewById(R.id.native_ad_social_context);
        sponsoredLabel = (TextView) nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        adIconView = (AdIconView) nativeAdView.findViewById(R.id.native_icon_view);
        nativeAdCallToAction = (Button) nativeAdView.findViewById(R.id.native_ad_call_to_action);
        nativeAdCallToAction.setText(ad.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // an ad has no call to action.
        nativeAdCallToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        adTitle.setText(ad.getAdvertiserName());
        adBody.setText(ad.getAdSocialContext());
        sponsoredLabel.setText(ad.getSponsoredTranslation());
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(adTitle);
        clickableViews.add(nativeAdCallToAction);
        ad.registerViewForInteraction(nativeAdView, adIconView, clickableViews);
    }

    /**
     * Each call replaces the field with a new ad for the placement id in R.string.finterstitial1
     * and starts loading it. The listener only logs success or failure, so nothing is shown until
     * showInterstitialAd finds the ad loaded.
     */
    public void loadInterstitialAd(final Context context) {
        interstitialAd = new InterstitialAd(context,getResources().getString(R.string.finterstitial1));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("Ad error", "Interstitial ad is loaded and ready to be displayed!");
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

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("Ad error", "Interstitial ad failed to load: " + adError.getErrorMessage());
            }
        });
        interstitialAd.loadAd();
    }

    /**
     * The field is assigned before loading so the listener's identity check can tell this request
     * apart from any earlier one. On success the banner goes through renderNativeAd into the given
     * container. On error it is only logged, and the container keeps what it had.
     */
    public void loadNativeAd(final Context context, final LinearLayout adContainers) {
        nativeAd = new NativeBannerAd(context, getResources().getString(R.string.fb_native));
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("FB Ad TAG", "The native wasn't loaded yet, Error Code : " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Only render the ad that was requested last
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                // Inflate Native Banner Ad into Container
                renderNativeAd(nativeAd, context, adContainers);

            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
            }
        };

        // load the ad
        nativeAd.setAdListener(nativeAdListener);
        nativeAd.loadAd();
    }

    /**
     * When the ad is missing or still loading, showing is skipped with only a log line, so leaving
     * the screen never waits for an ad.
     */
    public void showInterstitialAd() {
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        } else {
            Log.e("Ad error", "The FB int wasn't loaded yet.");
        }
    }

    /**
     * Releases the interstitial created in onCreate once the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

}
