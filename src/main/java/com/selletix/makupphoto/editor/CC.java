/*
 * Keeps app-wide mutable state in public static fields and offers an inclusive random-number
 * helper; the ad code reads and writes the interstitial counters and bounds held here.
 */
package com.selletix.makupphoto.editor;

import android.graphics.Bitmap;
import android.util.Log;

import java.util.ArrayList;
import java.util.Random;

public class CC {

    public static Bitmap bitmap;
    public static int width, height;
    public static int totalClick;

    public static ArrayList<String> moreId;
    public static ArrayList<String> moreIMG;
    public static int moreTotal = 0;
    public static boolean testflag = true;

    public static String imageName;
    public static class Extra{

        public static final String IMAGES =
                "com.nostra13.example.universalimageloader.IMAGES";

        public static final String IMAGE_POSITION =
                "com.nostra13.example.universalimageloader.IMAGE_POSITION";
    }

    public static ArrayList<String> splashIMG;
    public static int splashTotal = 0;
    public static int temp = 0;

    /**
     * Set to 1 by MainActivity.callFullAD after its one immediate interstitial request; 0 means
     * none has been made yet.
     */
    public static int counter = 0;
    public static  int counter1 = 0;

    /**
     * Returns a value from min to max inclusive: randInt(7, 12) calls nextInt(6), which gives 0 to
     * 5, then adds 7. A new Random is made per call, and each result is logged.
     */
    public static int randInt(int min, int max) {

        // Usually this can be a field rather than a method variable
        Random rand = new Random();

        // nextInt is normally exclusive of the top value,
        // so add 1 to make it inclusive
        int randomNum = rand.nextInt((max - min) + 1) + min;
        Log.d(" random value", ""+randomNum);
        return randomNum;
    }
    // Full Screen ad
    public static int startAd = 0;
    public static int startAd2 = 0;
    /**
     * Bounds for the draw in loadFullScreenAdByCounter; maxBig is also the count at which it
     * always fires.
     */
    public static int minBig = 7;
    public static int maxBig = 12;

    public static boolean fbflag1 = true;
    public static boolean fbflag2 = true;

    public static int cnt = 0;
    public static int cnt1 = 0;
    public static int cnt2 = 0;
}
