/*
 * Prints the app's first screen for a reader: the app name, the toolbar title, whether the banner
 * is shown, and, for each grid cell, the image URL with its size and top-left colour. It has no
 * assertions, so it fails only if a step throws or the grid wait times out.
 */
package com.selletix.makupphoto.editor;

import static com.selletix.makupphoto.editor.AppTestSupport.shown;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app: MainActivity launched in Robolectric against the stand-in image server, printing
 * what its first screen shows. Not part of the test suite; the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Set before freshApp, so the property is already in place when freshApp starts the image
        // server.
        System.setProperty("imageserver.log", "true");
        AppTestSupport.freshApp();
        MainActivity activity = AppTestSupport.startApp();
        GridView grid = (GridView) activity.findViewById(R.id.grid_view);
        System.out.println("== " + activity.getString(R.string.app_name));
        System.out.println("toolbar title: " + activity.getSupportActionBar().getTitle());
        System.out.println("banner shown: " + (activity.findViewById(R.id.adBar).getVisibility() == View.VISIBLE));
        System.out.println("grid: " + grid.getCount() + " cells");
        // Reads the child views directly; this relies on startApp having waited until every cell
        // is laid out and showing its image, since getDrawable is null otherwise.
        for (int i = 0; i < grid.getCount(); i++) {
            ImageView image = (ImageView) grid.getChildAt(i).findViewById(R.id.image);
            // The mask & 0xFFFFFF drops the alpha byte so that %06X prints six hex digits; for
            // example, 0xFFFF0000 prints as FF0000.
            System.out.println("  cell " + i + ": " + MainActivity.LOGO_URL_WEB + MainActivity.imgrecords.get(i).getLogo()
                    + String.format(" -> %dx%d image, colour #%06X", image.getDrawable().getIntrinsicWidth(),
                    image.getDrawable().getIntrinsicHeight(), shown(image) & 0xFFFFFF));
        }
    }
}
