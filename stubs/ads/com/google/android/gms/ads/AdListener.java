// Stand-in for Google Mobile Ads' AdListener (an ad service is not rebuilt here): only what the app
// calls. The stand-in ads always load, so onAdLoaded is the one callback they make.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
