/*
 * Drives the drawer the way a user would: it opens the drawer, taps a category, waits for the
 * drawer to close, then checks the grid, the title or the started pager. The three arrays below
 * run in parallel, indexed by drawer position. Every test begins on the Hairstyle screen, because
 * setUp waits for that grid.
 */
package com.selletix.makupphoto.editor;

import static com.selletix.makupphoto.editor.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;

import info.androidhive.materialdesign.FullimageActivity1;
import info.androidhive.materialdesign.FullimageActivity3;
import info.androidhive.materialdesign.FullimageActivity4;
import info.androidhive.materialdesign.FullimageActivity5;
import info.androidhive.materialdesign.FullimageActivity6;
import info.androidhive.materialdesign.FullimageActivity7;
import info.androidhive.materialdesign.FullimgActivity2;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawerTest {
    /**
     * These titles must match the string resources in FragmentDrawer.TITLES, in the same order.
     */
    static final String[] TITLES = {"Hairstyle", "Nail Art", "Makeup", "Bride", "Eye", "Marriage", "Party"};
    static final String[] IMAGES = {"hairstyle", "nailart", "makeup", "bride", "eye", "marriage", "party"};
    /**
     * Index 1 (Nail Art) is FullimgActivity2, which is the activity FriendsFragment opens; the
     * other pagers follow the order of the category titles.
     */
    static final List<Class<? extends Activity>> PAGERS = Arrays.asList(FullimageActivity1.class, FullimgActivity2.class, FullimageActivity3.class,
            FullimageActivity4.class, FullimageActivity5.class, FullimageActivity6.class, FullimageActivity7.class);

    MainActivity activity;
    DrawerLayout drawer;
    ListView categories;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshApp();
        activity = AppTestSupport.startApp();
        drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        // The fragment tag's id ends up on the fragment's root view, which is the ListView that
        // FragmentDrawer builds.
        categories = (ListView) activity.findViewById(R.id.fragment_navigation_drawer);
    }

    /** DrawerLayout moves the drawer only while drawing, so the test drives its scroll. */
    void waitForDrawer(final boolean open) throws InterruptedException {
        waitFor("the drawer", () -> {
            // Each poll advances the drawer's slide by one step; without this call, the open state
            // would never change under the test.
            drawer.computeScroll();
            return drawer.isDrawerOpen(GravityCompat.START) == open;
        });
    }

    void pick(int position) throws InterruptedException {
        drawer.openDrawer(GravityCompat.START);
        waitForDrawer(true);
        // The id argument equals the position, as ArrayAdapter's item ids are positions, so the
        // call matches a real tap on that row.
        categories.performItemClick(categories.getChildAt(position), position, position);
        // Waiting for the drawer to close confirms that the click handler ran closeDrawer before
        // the listener.
        waitForDrawer(false);
    }

    @Test
    public void toolbarButtonOpensTheDrawerWithTheSevenCategories() throws Exception {
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        // Clicks every ImageButton in the toolbar, since the toolbar's child list is scanned by
        // type; the toggle's navigation button is among them.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        waitForDrawer(true);
        assertEquals(TITLES.length, categories.getCount());
        for (int i = 0; i < TITLES.length; i++) {
            assertEquals(TITLES[i], categories.getItemAtPosition(i));
        }
    }

    @Test
    public void eachPickShowsThatCategorysGridUnderItsTitle() throws Exception {
        // Goes backwards so that the first pick (Party) differs from the Hairstyle screen already
        // shown; otherwise waitForGrid for position 0 would pass at once.
        for (int position = TITLES.length - 1; position >= 0; position--) {
            pick(position);
            AppTestSupport.waitForGrid(activity, IMAGES[position]);
            assertEquals(TITLES[position], activity.getSupportActionBar().getTitle());
        }
    }

    @Test
    public void pickOfflineShowsTheToastAndKeepsTheScreen() throws Exception {
        GridView grid = (GridView) activity.findViewById(R.id.grid_view);
        // With no active network, the pick of position 3 (Bride) should only raise the toast.
        AppTestSupport.goOffline();
        pick(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Check your Internet connection! try again", ShadowToast.getTextOfLatestToast());
        assertEquals("Hairstyle", activity.getSupportActionBar().getTitle());
        // The same GridView instance shows that the Hairstyle fragment was not replaced.
        assertSame(grid, activity.findViewById(R.id.grid_view));
    }

    @Test
    public void tapOnACellOpensThatCategorysPagerAtThatIndex() throws Exception {
        for (int position = 0; position < PAGERS.size(); position++) {
            pick(position);
            GridView grid = AppTestSupport.waitForGrid(activity, IMAGES[position]);
            // Taps cell 2 with a row id of 0, so an id extra of 2 shows that the pager is given
            // the position, not the row id.
            grid.performItemClick(grid.getChildAt(2), 2, 0);
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(PAGERS.get(position).getName(), started.getComponent().getClassName());
            assertEquals(2, started.getIntExtra("id", -1));
        }
    }
}
