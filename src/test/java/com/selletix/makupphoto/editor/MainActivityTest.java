/*
 * Robolectric tests that drive MainActivity through its lifecycle and check what it shows when the
 * record list loads, when there is no connection, when the load fails, and when the activity is
 * recreated mid-load or on each drawer grid; the last test calls JSONParser directly. JUnit runs
 * AppTestSupport.freshApp() before every test. Grids are told apart by the image names in
 * DrawerTest.IMAGES, and the category order comes from DrawerTest.PAGERS.
 */
package com.selletix.makupphoto.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshApp();
    }

    @Test
    public void startLoadsTheRecordsAndShowsTheHairstyleGrid() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        // Read right after create() and before start(), so the loading dialog must already be up
        // during onCreate.
        ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals("Loading.....", shadowOf(loading).getMessage());

        MainActivity activity = controller.start().resume().visible().get();
        AppTestSupport.waitForGrid(activity, "hairstyle");
        // The same dialog object is checked again, so the finished load must dismiss it rather
        // than leave it showing.
        assertFalse(loading.isShowing());
        assertEquals("Hairstyle", activity.getSupportActionBar().getTitle());
        // Three cells are expected, matching the three entries that the list query returns in the
        // parser test below.
        assertEquals(3, ((GridView) activity.findViewById(R.id.grid_view)).getChildCount());
    }

    @Test
    public void startOfflineShowsTheToastAndLoadsNothing() throws Exception {
        AppTestSupport.goOffline();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling the main looper runs any posted work, such as the toast, before the assertions.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Check your Internet connection! try again", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        // Null records and no dialog show that no load was started at all while offline.
        assertNull(MainActivity.imgrecords);
        assertEquals(0, ((FrameLayout) activity.findViewById(R.id.container_body)).getChildCount());
    }

    @Test
    public void rotatingWhileTheListLoadsOrAnyGridShowsKeepsTheAppRunning() throws Exception {
        // Rotated while the list is still loading.
        PausedExecutorService loads = new PausedExecutorService();
        // AsyncTask background work queues in the paused executor until runAll(), so the recreate
        // below happens while the list load is still pending.
        ShadowPausedAsyncTask.overrideExecutor(loads);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.recreate();
        loads.runAll();
        // Clears the override so the loads made in the loop below are not held back.
        ShadowPausedAsyncTask.overrideExecutor(null);
        AppTestSupport.waitForGrid(controller.get(), "hairstyle");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Rotated while each grid shows: its fragment is made again, then the reload shows Hairstyle.
        for (int category = 0; category < DrawerTest.PAGERS.size(); category++) {
            // The view argument is null, so drawer selection must work from the category index
            // alone.
            controller.get().onDrawerItemSelected(null, category);
            AppTestSupport.waitForGrid(controller.get(), DrawerTest.IMAGES[category]);
            controller.recreate();
            // After recreation the activity reloads and lands on the Hairstyle grid, not on the
            // grid that was chosen before.
            AppTestSupport.waitForGrid(controller.get(), "hairstyle");
        }
    }

    @Test
    public void aListThatCantBeLoadedIsToldAndLeavesEveryGridEmpty() throws Exception {
        AppTestSupport.stopServer();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The dismissed dialog marks the end of the failed load; the toast and the empty grid are
        // checked only after it.
        AppTestSupport.waitFor("the failed load", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowToast.showedToast("Check your Internet connection! try again"));
        assertEquals(0, ((GridView) activity.findViewById(R.id.grid_view)).getCount());
        // Picking another category after a failed load must also leave the grid empty.
        activity.onDrawerItemSelected(null, 3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((GridView) activity.findViewById(R.id.grid_view)).getCount());
    }

    @Test
    public void jsonParserReadsTheListWithAQueryAndAnswersNullWhenTheListCantBeHad() {
        JSONParser parser = new JSONParser();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("page", "1"));
        assertEquals(3, parser.makeHttpRequest("http://images.example/makeup/mjson.php", "GET", params)
                .optJSONArray(MainActivity.TAG_ARRAY).length());
        // A missing path yields null from makeHttpRequest rather than a thrown exception.
        assertNull(parser.makeHttpRequest("http://images.example/makeup/missing.php", "GET", params));
    }
}
