package com.selletix.makupphoto.editor;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.ads.AdListener;

/**
 * Banner listener. Once the banner has loaded it sends message 121 to the handler that
 * BannerAndFullAD.LoadBannerAd gives it, which shows the banner's frame.
 */
public class BannerAdListner extends AdListener {
    /**
     * Never read by the listener itself.
     */
    Context mContext;
    Handler handler;

    public BannerAdListner(Context context, Handler handler) {
        mContext = context;
        this.handler = handler;
    }

    /**
     * Only a successful load sends 121. No failure callback is overridden, so a failed banner
     * sends no message.
     */
    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        handler.sendEmptyMessage(121);
    }
}
