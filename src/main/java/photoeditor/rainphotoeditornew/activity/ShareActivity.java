/*
 * Shows the image whose path SecondEditActivity left in its static savedImagePath, and shares it
 * to a chosen app or through a chooser. onCreate makes the window full screen, creates and
 * requests an interstitial, and starts a native ad that fills its container only when it loads. It
 * then copies the path and wires the views, and setupViews needs the path to already be set. A
 * single onClick routes each button by id. Each share method builds the image URI (FileProvider
 * from API 23, a file URI below) and either sends ACTION_SEND or, if the target package has no
 * launch intent, opens that package's store page. The interstitial is offered when leaving via
 * back or home and is requested again after each close.
 */
package photoeditor.rainphotoeditornew.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import photoeditor.rainphotoeditornew.R;

/**
 * One onClick in this class serves all six buttons, choosing by the view id.
 */
public class ShareActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView backButton;
    private ImageView homeButton;
    private ImageView  facebookButton, instagramButton, whatsappButton, moreButton;
    private ImageView imageView;
    /**
     * Each share method overwrites this before use. It only carries the URI from the branch that
     * built it into the intent.
     */
    private Uri imageUri;
    /**
     * Created in onCreate with the application context. requestInterstitialAd loads it, and it is
     * loaded again after each close.
     */
    private InterstitialAd interstitialAd;

    private NativeAd nativeAd;
    /**
     * Empty until onCreate copies SecondEditActivity.savedImagePath into it. That copy happens
     * before setupViews, and every share call reads this field.
     */
    private String imagePath = "";

    /**
     * Only creates the ad and sets its unit id and listener. Loading is left to
     * requestInterstitialAd, which must be called afterwards for the ad to ever become ready.
     */
    private void loadAdmobInterstitial(final Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getResources().getString(R.string.admob_interstitial));

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            // Requests a new ad as soon as one is closed, so another may be ready by the next exit
            // through back or home.
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                requestInterstitialAd();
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
     * Must run after setContentView and after imagePath is set, because it looks up views from
     * activity_share and loads the image from the path right away.
     */
    @SuppressLint({"ClickableViewAccessibility"})
    private void setupViews() {
        homeButton = (ImageView) findViewById(R.id.ivHome);
        backButton = (ImageView) findViewById(R.id.back);

        homeButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        imageView = (ImageView) findViewById(R.id.iv_image);
        // A plain path parses to a URI without a scheme, and ImageView then loads it as a file
        // path.
        imageView.setImageURI(Uri.parse(imagePath));

        whatsappButton = (ImageView) findViewById(R.id.wa);
        whatsappButton.setOnClickListener(this);

        facebookButton = (ImageView) findViewById(R.id.fb);
        facebookButton.setOnClickListener(this);

        instagramButton = (ImageView) findViewById(R.id.insta);
        instagramButton.setOnClickListener(this);

        moreButton = (ImageView) findViewById(R.id.more);
        moreButton.setOnClickListener(this);

    }

    /**
     * Does nothing until loadAdmobInterstitial has created the ad. Each call starts a fresh load
     * with a default request.
     */
    private void requestInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Skipped silently when the ad has not loaded yet, so leaving the screen never waits for it.
     */
    private void showInterstitialAd() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * Builds a new native ad for R.string.fb_native and loads it. Only on success is the container
     * shown and filled. An error is just logged, leaving the container as the layout declared it.
     */
    public void loadFacebookNativeAd(final Context context, final LinearLayout adContainers) {
        nativeAd = new NativeAd(context, getString(R.string.fb_native));
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.i("hr", "onError:n " + adError.getErrorCode() + " " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                adContainers.setVisibility(View.VISIBLE);
                // Inflated with the container as parent only to get its layout params. It is
                // attached below after any earlier ad view is removed, so repeated loads leave one
                // ad view.
                LinearLayout adView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.ad_unit_fb_second_splash, adContainers, false);
                if (adContainers != null) {
                    adContainers.removeAllViews();
                }
                adContainers.addView(adView);
                AdIconView nativeAdIcon = (AdIconView) adView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
                TextView nativeAdSponsoredLabel = (TextView) adView.findViewById(R.id.sponsored_label);
                MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = (TextView) adView.findViewById(R.id.native_ad_body);
                Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);

                // Set the Text.
                nativeAdTitle.setText(nativeAd.getAdvertiserName());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                nativeAdBody.setText(nativeAd.getAdBodyText());
                // INVISIBLE keeps the button's space in the layout when the ad has no call to
                // action.
                nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                nativeAdSponsoredLabel.setText(nativeAd.getSponsoredTranslation());

                LinearLayout adChoicesContainer = (LinearLayout) adView.findViewById(R.id.ad_choices_container);
                AdChoicesView adChoicesView = new AdChoicesView(context, nativeAd, true);
                adChoicesContainer.addView(adChoicesView);

                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                // Registers the whole ad view along with the media and icon views, but makes only
                // the title and the call-to-action button clickable.
                nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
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
        });

        // Request an ad
        nativeAd.loadAd();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_share);

        // Replaces the process-wide VM policy with one built with no detections.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        // This only creates the ad and the next line starts the load, so the two must stay in this
        // order.
        loadAdmobInterstitial(getApplicationContext());
        requestInterstitialAd();
        // The container is looked up after setContentView, and it is only made visible once an ad
        // loads.
        loadFacebookNativeAd(this,(LinearLayout) findViewById(R.id.native_ad_container));
        // Copied before setupViews because setupViews displays the image from this path.
        imagePath = SecondEditActivity.savedImagePath;
        setupViews();
    }

    /**
     * The back button also comes here. The screen is finished first, and the interstitial is shown
     * only if it has already loaded.
     */
    @Override
    public void onBackPressed() {
        finish();
        showInterstitialAd();
    }

    @Override
    public void onClick(View view) {
        // Every case returns at once. Ids not listed fall to default and do nothing.
        switch (view.getId()) {
            case R.id.fb:
                shareToFacebook(this.imagePath);
                return;
            case R.id.insta:
                shareToInstagram(this.imagePath);
                return;
            case R.id.ivHome:
                Intent intent = new Intent(this, MainActivity.class);
                // An existing MainActivity in this task is reused and the activities above it are
                // finished.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                showInterstitialAd();

                return;
            case R.id.back:
                onBackPressed();
                return;
            case R.id.more:
                shareGeneric(this.imagePath);
                return;
            case R.id.wa:
                shareToWhatsapp(this.imagePath);
                return;
            default:
                return;
        }
    }

    /**
     * Offers every app that accepts an image send, through a chooser titled "Share with". The text
     * names this app and links to its store page by package name.
     */
    public void shareGeneric(String imagePath1) {
        // From API 23 the file goes through the FileProvider with a fixed authority; below that, a
        // file URI is used directly. The same split is repeated in each share method.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.imageUri = FileProvider.getUriForFile(this, "photoeditor.rainphotoeditornew.provider", new File(imagePath1));
        } else {
            this.imageUri = Uri.fromFile(new File(imagePath1));
        }

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");

        share.putExtra(Intent.EXTRA_TEXT, "Hey.. I'm Having a Grate Photo Editing App For Your Awesome Personality \n Check Out *" + getResources().getString( R.string.app_name ) + "* App And Have Fun !!..... \n This Image Was Made By Me on This Special App Download Now ... \n\n\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
        share.putExtra(Intent.EXTRA_STREAM, this.imageUri);
        // setFlags replaces any flags already on the intent.
        share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(Intent.createChooser(share, "Share with"));
    }

    /**
     * Uses getLaunchIntentForPackage as the install check: a null result means
     * com.instagram.android has no launchable activity. If the app is there, the image and text go
     * straight to that package with no chooser. Otherwise its store page opens and no image URI is
     * built.
     */
    public void shareToInstagram(String imagePath1) {
        Intent share;

        Context context = getApplicationContext();
        PackageManager pm = context.getPackageManager();
        Intent appIntent = pm.getLaunchIntentForPackage("com.instagram.android");
        if (appIntent != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                this.imageUri = FileProvider.getUriForFile(this, "photoeditor.rainphotoeditornew.provider", new File(imagePath1));
            } else {
                this.imageUri = Uri.fromFile(new File(imagePath1));
            }
            share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.setType("image/*");
            share.putExtra(Intent.EXTRA_TEXT, "Hey.. I'm Having a Grate Photo Editing App For Your Awesome Personality \n Check Out *" + getResources().getString( R.string.app_name ) + "* App And Have Fun !!.....\n This Image Was Made By Me on This Special App Download Now ... \n \n\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
            share.putExtra(Intent.EXTRA_STREAM, this.imageUri);
            share.setPackage("com.instagram.android");
            share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            share = new Intent(Intent.ACTION_VIEW);
            share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The two string pieces join into the store id of the same package checked above.
            share.setData(Uri.parse("market://details?id=com."+"instagram.android"));
        }
        startActivity(share);
    }

    /**
     * Unlike the other app shares, this builds the URI and pins the package before the install
     * check. If the app is installed, the pinned intent is wrapped in a chooser. If not, the
     * variable is replaced by a store intent, which drops the pin.
     */
    public void shareToFacebook(String pathimg) {
        Intent share;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.imageUri = FileProvider.getUriForFile(this, "photoeditor.rainphotoeditornew.provider", new File(pathimg));
        } else {
            this.imageUri = Uri.fromFile(new File(pathimg));
        }

        share = new Intent(Intent.ACTION_SEND);
        // Packege Name
        share.setPackage("com.facebook.katana");

                if (getApplicationContext().getPackageManager().getLaunchIntentForPackage("com.facebook.katana") != null) {
                    share.putExtra(Intent.EXTRA_TEXT, "Hey.. I'm Having a Grate Photo Editing App For Your Awesome Personality \n Check Out *" + getResources().getString( R.string.app_name ) + "* App And Have Fun !!.....\n This Image Was Made By Me on This Special App Download Now ... \n \n\nhttps://play.google.com/store/apps/details?id=" + getPackageName());

                    share.putExtra(Intent.EXTRA_STREAM, this.imageUri);
                    share.setType("image/*");
                    share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The chooser wraps the pinned intent, so its choices come only from that
                    // package's activities. The CLEAR_TOP flag added above stays on the inner
                    // intent.
                    share = Intent.createChooser(share, "Share Gif.");
                } else {
                    share = new Intent(Intent.ACTION_VIEW);
                    share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    share.setData(Uri.parse("market://details?id=com." + "facebook.katana"));
                }

        startActivity(share);
    }

    /**
     * Tries com.whatsapp first, then com.whatsapp.w4b, and opens the com.whatsapp store page when
     * neither has a launch intent. The URI is built before the checks, so it is computed even when
     * only the store page opens.
     */
    public void shareToWhatsapp(String pathimg) {
        Intent share;

        Context context = getApplicationContext();
        PackageManager pm = context.getPackageManager();
        Intent appIntent = pm.getLaunchIntentForPackage("com.whatsapp");
        Intent appIntent2 = pm.getLaunchIntentForPackage("com.whatsapp.w4b");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.imageUri = FileProvider.getUriForFile(this, "photoeditor.rainphotoeditornew.provider", new File(pathimg));
        } else {
            this.imageUri = Uri.fromFile(new File(pathimg));
        }

        if (appIntent != null) {
            share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.setType("image/*");
            share.putExtra(Intent.EXTRA_TEXT, "Hey.. I'm Having a Grate Photo Editing App For Your Awesome Personality \n Check Out *" + getResources().getString( R.string.app_name ) + "* App And Have Fun !!.....\n This Image Was Made By Me on This Special App Download Now ... \n \n\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
            share.putExtra(Intent.EXTRA_STREAM, this.imageUri);
            share.setPackage("com.whatsapp");
            share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else if (appIntent2 != null) {
            share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.setType("image/*");
            share.putExtra(Intent.EXTRA_TEXT, "Hey.. I'm Having a Grate Photo Editing App For Your Awesome Personality \n Check Out *" + getResources().getString( R.string.app_name ) + "* App And Have Fun !!.....\n This Image Was Made By Me on This Special App Download Now ... \n \n\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
            share.putExtra(Intent.EXTRA_STREAM, this.imageUri);
            share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            share.setPackage("com.whatsapp.w4b");
        } else {
            share = new Intent(Intent.ACTION_VIEW);
            share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            share.setData(Uri.parse("market://details?id=com." + "whatsapp"));
            // The store branch starts its intent and returns here. The two send branches share the
            // startActivity at the end.
            startActivity(share);
            return;
        }

        startActivity(share);
    }
}
