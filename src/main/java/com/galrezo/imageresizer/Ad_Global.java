/*
 * Holds app-wide static state and helpers for AdMob ads, plus a byte-size formatter. Get_Banner
 * and Get_Full run only while AdStatus is true and isOnline reports a network. Each builds an
 * AdRequest and picks the test or production unit ID by isTestAppAds. The banner is placed inside
 * the calling activity's R.id.adView layout and kept in the static adView field. The interstitial
 * is shown by Ad_Listener_Class once it has loaded. Any exception in either loader is printed and
 * otherwise ignored.
 */
package com.galrezo.imageresizer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.text.DecimalFormat;

public class Ad_Global {

    /**
     * Last banner created by Get_Banner; each call replaces it with a new AdView.
     */
    public static AdView adView;

    public static Bitmap bitmap;
    public static Bitmap make_original;

    public static String app_name = "Image Compressor";

    /**
     * Unit IDs used instead of the production ones below when isTestAppAds is true.
     */
    public static String AD_Banner_ID_TEST = "ca-app-pub-3940256099942544/6300978111";
    public static String AD_Full_ID_Test = "ca-app-pub-3940256099942544/1033173712";



    /**
     * Production unit IDs, used while isTestAppAds is false.
     */
    public static String AD_Banner = "YOUR_BANNER_AD_UNIT_ID";
    public static String AD_Full = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    public static String Native_id = "YOUR_NATIVE_AD_UNIT_ID";

    public static boolean isTestAppAds = false;
    public static boolean AdStatus = true;

    public static String getFileSize(long size) {
        // Zero and negative sizes return a bare "0" with no unit.
        if (size <= 0)
            return "0";
        final String[] units = new String[]{"B", "kB", "MB", "GB", "TB"};
        // Number of whole 1024 steps in size, which picks the unit: 1536 gives log ratio about
        // 1.06, so 1, and the result is "1.5 kB".
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups))
                + " " + units[digitGroups];
    }

    public static void Get_Full(Context context) {

        try {
            if (AdStatus) {

                if (isOnline(context)) {
                    AdRequest adRequest = new AdRequest.Builder()
                            .build();
                    InterstitialAd interstitialAd = new InterstitialAd(context);
                    interstitialAd.setAdUnitId(isTestAppAds ? AD_Full_ID_Test : AD_Full);
                    interstitialAd.loadAd(adRequest);
                    // The listener keeps this interstitial so it can show it from onAdLoaded.
                    interstitialAd.setAdListener(new Ad_Listener_Class(interstitialAd));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void Get_Banner(Context context) {

        try {

            if (AdStatus) {

                AdRequest adRequest;
                // The context must be an Activity whose layout has a RelativeLayout with id
                // adView; otherwise the cast fails and the exception is caught below.
                RelativeLayout r_lay = (RelativeLayout) ((Activity) context).findViewById(R.id.adView);
                if (isOnline(context)) {

                    adRequest = new AdRequest.Builder()
                            .build();

                    // The container is made visible only when online, so offline it keeps the
                    // visibility set in the layout.
                    r_lay.setVisibility(View.VISIBLE);
                    adView = new AdView(context);
                    adView.setAdSize(AdSize.BANNER);
                    adView.setAdUnitId(isTestAppAds ? AD_Banner_ID_TEST : AD_Banner);
                    r_lay.addView(adView);
                    adView.loadAd(adRequest);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isOnline(Context context) {

        ConnectivityManager cManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // True when there is an active network that is connected or still connecting.
        if (cManager.getActiveNetworkInfo() != null && cManager.getActiveNetworkInfo().isConnectedOrConnecting()) {
            return true;
        } else
            return false;
    }

    /**
     * Shows the interstitial as soon as it finishes loading; the other callbacks do nothing.
     */
    static class Ad_Listener_Class extends AdListener {
        private final InterstitialAd interstitialAd;

        Ad_Listener_Class(InterstitialAd interstitialAd) {
            this.interstitialAd = interstitialAd;
        }

        public void onAdLeftApplication() {
        }

        public void onAdClosed() {
        }

        public void onAdFailedToLoad(int i) {
        }

        public void onAdLoaded() {
            if (this.interstitialAd.isLoaded()) {
                this.interstitialAd.show();
            }
        }
    }
}
