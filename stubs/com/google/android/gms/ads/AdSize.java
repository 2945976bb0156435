package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads banner size; the stand-in AdView draws no ad of any size.
 */
public class AdSize {
    /**
     * Carries no width or height, unlike the library's 320x50 banner.
     */
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
