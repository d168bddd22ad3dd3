/*
 * Checks the ad flow against Robolectric. The banner frame stays hidden until the banner
 * listener's message is handled on the main looper, and the pager's next button loads the banner
 * again. Interstitials follow a counter that each category pick and pager button raises, shown
 * when it reaches the configured bound. The last test covers how FullAdListener turns error codes
 * into reasons. Each test starts from freshApp, because the counters and the interstitial live in
 * statics that outlast a single activity.
 */
package com.selletix.makupphoto.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import info.androidhive.materialdesign.FullimgActivity2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdsTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshApp();
    }

    @Test
    public void bannerFrameShowsOnceTheBannerHasLoadedAndPagerButtonsRequestItAgain() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        FrameLayout mainBar = (FrameLayout) main.findViewById(R.id.adBar);
        // The frame is hidden until BannerAdListner's message 121 is handled, and that message
        // waits in the main looper until idle runs it.
        assertEquals(View.GONE, mainBar.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, mainBar.getVisibility());
        assertTrue(mainBar.getChildAt(0) instanceof AdView);

        // The pager reads its records from MainActivity's static list, which a background load
        // fills, so the pager is built only once that list is set.
        AppTestSupport.waitFor("the records", () -> MainActivity.imgrecords != null);
        Intent intent = new Intent(main, FullimgActivity2.class).putExtra("id", 0);
        Activity pager = Robolectric.buildActivity(FullimgActivity2.class, intent).setup().get();
        FrameLayout pagerBar = (FrameLayout) pager.findViewById(R.id.adBar);
        assertEquals(View.VISIBLE, pagerBar.getVisibility());
        // next hides the frame and asks for a banner again; after idling, the frame holds two
        // children, so the reload adds a view rather than replacing the first.
        pager.findViewById(R.id.next).performClick();
        assertEquals(View.GONE, pagerBar.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, pagerBar.getVisibility());
        assertEquals(2, pagerBar.getChildCount());
    }

    @Test
    public void firstPickShowsAnInterstitialAndLaterPicksAndPagerButtonsCountToTheNext() throws Exception {
        // With both bounds at 3, the number of counted actions before the next interstitial cannot
        // vary, which makes this trace exact.
        CC.minBig = 3;
        CC.maxBig = 3;
        MainActivity main = AppTestSupport.startApp();
        // the start's displayView(0) is the first pick: an interstitial at once, and count 1
        assertEquals("Interstitial ad", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(1, CC.startAd);

        // Second counted action: startAd goes from 1 to 2, and no new toast appears because 2 is
        // below 3.
        main.onDrawerItemSelected(null, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(2, CC.startAd);

        Intent intent = new Intent(main, FullimgActivity2.class).putExtra("id", 0);
        Activity pager = Robolectric.buildActivity(FullimgActivity2.class, intent).setup().get();
        // Third counted action: the count reaches 3, so the interstitial's toast shows (the total
        // becomes 2) and startAd is reset to 0.
        pager.findViewById(R.id.next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Interstitial ad", ShadowToast.getTextOfLatestToast());
        assertEquals(0, CC.startAd);
    }

    @Test
    public void fullAdListenerGivesTheReasonForEachKnownErrorCodeAndKeepsItForOthers() {
        FullAdListener listener = new FullAdListener(RuntimeEnvironment.getApplication());
        int[] codes = {AdRequest.ERROR_CODE_INTERNAL_ERROR, AdRequest.ERROR_CODE_INVALID_REQUEST,
                AdRequest.ERROR_CODE_NETWORK_ERROR, AdRequest.ERROR_CODE_NO_FILL};
        String[] reasons = {"Internal error", "Invalid request", "Network Error", "No fill"};
        // Each known code is checked on its own call, so every reason is set freshly rather than
        // carried over from the previous code.
        for (int i = 0; i < codes.length; i++) {
            listener.onAdFailedToLoad(codes[i]);
            assertEquals(reasons[i], listener.errorReason);
        }
        // 99 matches none of the known codes, so errorReason keeps its last value, "No fill" from
        // the loop's final code.
        listener.onAdFailedToLoad(99);
        assertEquals("No fill", listener.errorReason);
    }
}
