/*
 * A splash screen that requests an interstitial ad, then leaves for the home screen by one of
 * three paths. It leaves after the ad is shown and closed, 3 seconds after a failed load, or at a
 * 15-second cap if neither has happened. Ad_Show is the shared flag that lets only one path act:
 * showing the ad or navigating clears it, and each timer checks it first.
 */
package com.galrezo.imageresizer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Splash screen that tries to show a full-screen interstitial ad, then opens the home screen,
 * Make_Buttons_Activity.
 */
public class Splash_Activity extends Activity {
    Boolean full_Ad=false;
    /**
     * This is the delay, in milliseconds, before leaving after a failed ad load.
     */
    private int TIME_OUT = 3000;
    private InterstitialAd interstitialAd;
    InterstitialAd interstitial;
    private Boolean isLoaded = true;
    boolean Ad_Show = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the content view is set, so this runs first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);
        // The 15000 ms cap starts before the ad is requested, so a slow load is cut off. If the
        // cap fires first it navigates and clears Ad_Show, and a later onAdLoaded then shows
        // nothing.
        new Handler().postDelayed(new TimeoutRunnable(), 15000);
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(Ad_Global.AD_Full);
        interstitialAd.loadAd(adRequest);
        // Ad_Show is cleared when the ad shows, on navigation or when the splash is destroyed, so
        // timers firing later do nothing.
        Ad_Show= true;
        interstitialAd.setAdListener(new InterstitialListener());
    }
    @Override
    protected void onDestroy() {
        // Once the splash is gone, timers still pending and a late ad find Ad_Show false.
        Ad_Show = false;
        super.onDestroy();
    }
    private void GoToMainScreen() {
        Ad_Show = false;
        Intent returnIntent = new Intent(Splash_Activity.this, Make_Buttons_Activity.class);
        startActivity(returnIntent);
        finish();
    }
    class InterstitialListener extends AdListener {
        public void onAdLoaded() {
            // Checking the flag together with isLoaded means the ad is shown at most once, and
            // never after the splash has navigated or been destroyed.
            if (interstitialAd.isLoaded() && Ad_Show) {
                Ad_Show = false;
                interstitialAd.show();
            }
        }
        public void onAdFailedToLoad(int errorCode) {
            // The error code is not inspected; every failure waits TIME_OUT (3000 ms), then leaves
            // unless something else already has.
            new Handler().postDelayed(new FailedLoadRunnable(), TIME_OUT);
        }
        public void onAdClosed() {
            // Closing the ad is the only route out after a successful show, because showing it
            // cleared Ad_Show and the timers then do nothing.
            GoToMainScreen();
        }
        public void onAdOpened() {
            super.onAdOpened();
        }
        public void onAdLeftApplication() {
            super.onAdLeftApplication();
        }
        class FailedLoadRunnable implements Runnable {
            public void run() {
                if (Ad_Show) {
                    GoToMainScreen();
                }
            }
        }
    }
    class TimeoutRunnable implements Runnable {
        public void run() {
            if (Ad_Show) {
                GoToMainScreen();
            }
        }
    }
}
