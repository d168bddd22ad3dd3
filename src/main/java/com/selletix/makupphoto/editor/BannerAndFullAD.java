/*
 * Loads AdMob ads: a banner placed in a caller's frame, and interstitials that show themselves as
 * soon as they finish loading. An interstitial is requested either at once or only on some calls,
 * as decided by a counter kept in CC. All ad objects live in static fields, so each new load
 * replaces the one before. A static connectivity check lets callers skip loading when offline.
 */
package com.selletix.makupphoto.editor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class BannerAndFullAD {

    static AdView adView ;
    /**
     * The interstitial listeners read this field when their ad loads, so a later call that
     * replaces it changes which ad they check and show.
     */
    static InterstitialAd interstitialAd;

    static Handler handler;

    // banner AD
    public static void LoadBannerAd(final FrameLayout frame, Context context){
        // banner
        handler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 121) {
                    frame.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });
        adView = new AdView(context);
        adView.setAdUnitId(context.getResources().getString(R.string.admob_banner));
        adView.setAdSize(AdSize.SMART_BANNER);

        adView.setAdListener(new BannerAdListner(context,handler));

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT,Gravity.CENTER_HORIZONTAL);
        frame.addView(adView, params);
        // The request goes out after the view is in the frame and its listener is set, so load
        // callbacks can reach the handler.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        System.out.println("admob called");
    }

    // is network AVailable
    public static boolean isNetworkAvailable(Context con) {
        ConnectivityManager connectivityManager = (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    // Full Screen Ad
    public static void loadFullScreenAd(Context context){
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getResources().getString(R.string.admob_intersitials));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        interstitialAd.setAdListener(new FullAdListener(context){
            public void onAdLoaded(){
                super.onAdLoaded();
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }
        });
    }
    // Full Screen Ad by Counter
    public static void loadFullScreenAdByCounter(Context context){

        // The count goes up on every call. With minBig 7 and maxBig 12, no call before the 7th can
        // match, because randInt never returns below 7. From then on, a call matches if the count
        // equals a fresh draw in 7..12, and the 12th call always matches. So an interstitial is
        // requested once every 7 to 12 calls, and the count restarts at 0.
        CC.startAd++;
        if(CC.startAd == CC.maxBig || CC.startAd == CC.randInt(CC.minBig, CC.maxBig)){
            CC.startAd = 0;
            interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdUnitId(context.getResources().getString(R.string.admob_intersitials));
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);

            interstitialAd.setAdListener(new FullAdListener(context) {
                public void onAdLoaded() {
                    super.onAdLoaded();
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    }
                }

                public void onAdFailedToLoad(int errorCode) {

                    super.onAdFailedToLoad(errorCode);
                }
            });
        }
    }

}
