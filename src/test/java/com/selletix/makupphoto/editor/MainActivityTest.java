package com.selletix.makupphoto.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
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
        ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals("Loading.....", shadowOf(loading).getMessage());

        MainActivity activity = controller.start().resume().visible().get();
        AppTestSupport.waitForGrid(activity, "hairstyle");
        assertFalse(loading.isShowing());
        assertEquals("Hairstyle", activity.getSupportActionBar().getTitle());
        assertEquals(3, ((GridView) activity.findViewById(R.id.grid_view)).getChildCount());
    }

    @Test
    public void startOfflineShowsTheToastAndLoadsNothing() throws Exception {
        AppTestSupport.goOffline();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Check your Internet connection! try again", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(MainActivity.imgrecords);
        assertEquals(0, ((FrameLayout) activity.findViewById(R.id.container_body)).getChildCount());
    }

    @Test
    public void jsonParserReadsTheListWithAQueryAndAnswersNullWhenTheListCantBeHad() {
        JSONParser parser = new JSONParser();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("page", "1"));
        assertEquals(3, parser.makeHttpRequest("http://images.example/makeup/mjson.php", "GET", params)
                .optJSONArray(MainActivity.TAG_ARRAY).length());
        assertNull(parser.makeHttpRequest("http://images.example/makeup/missing.php", "GET", params));
    }
}
