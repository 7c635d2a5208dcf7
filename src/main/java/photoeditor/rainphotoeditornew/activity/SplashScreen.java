/*
 * Shows the splash layout full screen while an interstitial loads, then opens MainActivity by
 * whichever path fires first while shouldShowAd is true. The paths are: the ad loading, which
 * opens MainActivity and shows the ad over it; three seconds after a load failure; or five seconds
 * after onCreate. Each path clears the flag, and so does onDestroy, so the later paths do nothing.
 * For example, a failure at one second opens MainActivity at four seconds, and the five-second
 * timer then finds the flag false.
 */
package photoeditor.rainphotoeditornew.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import photoeditor.rainphotoeditornew.R;

public class SplashScreen extends AppCompatActivity {
    InterstitialAd interstitialAd;
    /**
     * Stays true until something navigates. Every path that opens MainActivity clears it, so the
     * two timeouts and the load callback cannot open it twice; leaving the splash clears it too.
     */
    boolean shouldShowAd = false;

    /**
     * Sets the flag to true right after the load starts, which arms every navigation path.
     */
    private void loadAd() {
        interstitialAd = new InterstitialAd(SplashScreen.this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_interstitial));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        shouldShowAd = true;
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // MainActivity was already started in onAdLoaded, so closing the ad only has to
                // finish the splash.
                finish();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // Waits three seconds after a failure, then navigates only if no other path has
                // done so already.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (shouldShowAd) {
                            openMainActivityAndFinish();
                        }

                    }
                }, 3000);

            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();

            }

            @Override
            public void onAdLoaded() {
                // MainActivity is started before the ad is shown, so it sits under the ad. The
                // splash stays until onAdClosed finishes it.
                if (interstitialAd.isLoaded() && shouldShowAd) {
                    openMainActivity();
                    shouldShowAd = false;
                    interstitialAd.show();
                }
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
    }

    /**
     * Leaves the splash running so the ad path can show the interstitial and finish the splash on
     * close.
     */
    private void openMainActivity() {
        shouldShowAd = false;
        startActivity(new Intent(SplashScreen.this, MainActivity.class));
    }

    private void openMainActivityAndFinish() {
        shouldShowAd = false;
        startActivity(new Intent(SplashScreen.this, MainActivity.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.spash_screen);
        // Sets an upper bound: if nothing has navigated within five seconds, MainActivity opens
        // and the splash finishes, even if the ad is still loading.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (shouldShowAd) {
                    openMainActivityAndFinish();
                }
            }
        }, 5000);
        loadAd();
    }

    @Override
    protected void onDestroy() {
        // Clearing the flag stops pending Handler runnables and late ad callbacks from opening
        // MainActivity after the splash is gone.
        shouldShowAd = false;
        super.onDestroy();
    }
}
