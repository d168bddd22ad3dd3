// Stand-in for Google Mobile Ads' AdSize (an ad service is not rebuilt here): the banner height in dp.
package com.google.android.gms.ads;

public final class AdSize {
    /**
     * Fixed at 50 dp; the library's smart banner takes its height from the screen.
     */
    public static final AdSize SMART_BANNER = new AdSize(50);

    final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
