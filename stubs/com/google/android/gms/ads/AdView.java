package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the Google Mobile Ads banner: a plain, empty View that loads nothing, since the
 * ad service is not rebuilt here.
 */
public class AdView extends View {
    /**
     * Never read: loadAd here skips the library's check that the size and unit id are set.
     */
    private AdSize adSize;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Serves no ad: the banner stays empty.
     */
    public void loadAd(AdRequest adRequest) {
    }

    /**
     * With no ad to show, the banner takes no room from the screen's content.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }
}
