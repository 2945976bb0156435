package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads request: an ad service is not rebuilt here. It carries
 * nothing; no ad is ever served for it.
 */
public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        /**
         * Builds an empty request; the library's builder also takes targeting settings.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
