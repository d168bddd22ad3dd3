/*
 * Base interstitial listener that keeps the host context and turns a load error code into a short
 * text in errorReason. Its other callbacks do nothing, so subclasses override only the events they
 * need.
 */
package com.selletix.makupphoto.editor;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

public class FullAdListener extends AdListener {
    public Context mContext;
    String errorReason = "";

    public FullAdListener(Context context){
        mContext = context;
    }
    public void onAdLoaded(){
    }

    public void onAdFailedToLoad(int errorCode) {
        // Codes other than these four leave errorReason as it was: empty if no earlier failure set
        // it.
        switch (errorCode) {

            case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                errorReason = "Internal error";
                break;
            case AdRequest.ERROR_CODE_INVALID_REQUEST:
                errorReason = "Invalid request";
                break;
            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                errorReason = "Network Error";
                break;
            case AdRequest.ERROR_CODE_NO_FILL:
                errorReason = "No fill";
                break;
        }
    }
    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

}
