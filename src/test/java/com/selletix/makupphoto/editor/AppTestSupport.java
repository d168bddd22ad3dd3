package com.selletix.makupphoto.editor;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import imageserver.ImageServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the tests share: the stand-in image server, the app's static state, and waiting. */
final class AppTestSupport {
    private AppTestSupport() {
    }

    /** Starts the image server if it isn't running, and clears the state that the app keeps in statics. */
    static void freshApp() throws Exception {
        ImageServer.start();
        // Statics survive from one test to the next. Without these resets, one test's records and
        // ad counts leak into the next.
        MainActivity.imgrecords = null;
        CC.counter = 0;
        CC.startAd = 0;
        CC.startAd2 = 0;
        CC.fbflag2 = true;
        // Restores the bounds that AdsTest narrows to 3 and 3.
        CC.minBig = 7;
        CC.maxBig = 12;
        BannerAndFullAD.interstitialAd = null;
    }

    /** Starts the app as its launcher does, and waits until the Hairstyle grid shows every record's image. */
    static MainActivity startApp() throws InterruptedException {
        // setup() runs create, start and resume in turn, as a launch does.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForGrid(activity, "hairstyle");
        return activity;
    }

    /** Waits until the grid on screen shows, cell by cell, the served images named prefix1.png, prefix2.png, ... */
    static GridView waitForGrid(final Activity activity, final String prefix) throws InterruptedException {
        final List<Integer> expected = new ArrayList<>();
        // Counts files from 1 up to the first gap. If hairstyle3.png is missing, only two are
        // expected, even when hairstyle4.png exists.
        for (int i = 1; new File(System.getProperty("imageserver.root") + "/makeup/" + prefix + i + ".png").exists(); i++) {
            expected.add(served(prefix + i + ".png"));
        }
        waitFor(prefix + " grid", () -> {
            GridView grid = (GridView) activity.findViewById(R.id.grid_view);
            // The cell count must equal the file count, so a grid with extra or missing cells
            // keeps the wait going.
            if (grid == null || grid.getChildCount() != expected.size()) {
                return false;
            }
            for (int i = 0; i < grid.getChildCount(); i++) {
                // shown is null while a cell has no bitmap, and equals(null) is false, so the wait
                // continues until every cell has its image.
                if (!expected.get(i).equals(shown((ImageView) grid.getChildAt(i).findViewById(R.id.image)))) {
                    return false;
                }
            }
            return true;
        });
        return (GridView) activity.findViewById(R.id.grid_view);
    }

    /** Stops the stand-in image server, so the app's server can't be reached; freshApp starts it again. */
    static void stopServer() {
        ((HttpServer) System.getProperties().remove("imageserver")).stop(0);
    }

    static void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, a connectivity check reports no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** Runs the main looper, with the clock moving on, until the condition holds (the AsyncTask and Picasso work on real threads). */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // 15 s in all. Each round runs 50 ms of looper time, then sleeps 10 ms so background
        // threads can post their results.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out waiting for " + what);
    }

    /** The colour of the image file that the stand-in server serves under that name. */
    static int served(String name) {
        try (InputStream in = new FileInputStream(System.getProperty("imageserver.root") + "/makeup/" + name)) {
            // Only pixel (0, 0) is compared, so every served file needs a distinct colour at its
            // top-left.
            return BitmapFactory.decodeStream(in).getPixel(0, 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The colour of the image that the view shows, or null while it shows none. */
    static Integer shown(ImageView view) {
        Drawable drawable = view.getDrawable();
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap().getPixel(0, 0) : null;
    }
}
