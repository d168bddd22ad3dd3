/*
 * Robolectric tests that open each pager activity in DrawerTest.PAGERS with an "id" extra, as its
 * grid does, and check the starting page, the next and previous buttons, download, share, and the
 * failure paths. setUp swaps in a ProxySelector that records any HTTP connection opened on the
 * main thread, and tearDown puts the saved one back. The download and share tests assert
 * afterwards that no such connection happened. savedImage and clearSaved work on the one Makeup
 * folder under external storage, and the tests change the static MainActivity.imgrecords that
 * every pager reads.
 */
package com.selletix.makupphoto.editor;

import static com.selletix.makupphoto.editor.AppTestSupport.served;
import static com.selletix.makupphoto.editor.AppTestSupport.shown;
import static com.selletix.makupphoto.editor.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

/** The seven full-image pagers, each opened as its grid opens it, over the records that the app loaded. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PagerTest {
    /**
     * The standard eight bytes that begin every PNG file, compared with the head of the saved
     * file.
     */
    static final byte[] PNG_SIGNATURE = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'};

    /** Set when the app opens a connection on the main thread, where a slow server freezes the screen. */
    static volatile boolean connectedOnMainThread;
    /**
     * Captured when the test object is built, before setUp replaces the default, so it is the real
     * selector that both overrides delegate to.
     */
    ProxySelector direct = ProxySelector.getDefault();

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshApp();
        AppTestSupport.startApp();
        connectedOnMainThread = false;
        // HTTP connections ask the default ProxySelector for each URI on the thread that opens
        // them, which is what lets select() detect the main thread.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                if (Looper.getMainLooper().isCurrentThread()) {
                    connectedOnMainThread = true;
                }
                return direct.select(uri);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
                direct.connectFailed(uri, address, e);
            }
        });
    }

    @After
    public void tearDown() {
        ProxySelector.setDefault(direct);
    }

    /**
     * Builds the intent a grid would send, with the record index as "id", and runs create through
     * visible via setup().
     */
    Activity open(int category, int index) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DrawerTest.PAGERS.get(category)).putExtra("id", index);
        return Robolectric.buildActivity(DrawerTest.PAGERS.get(category), intent).setup().get();
    }

    @Test
    public void pagerOpensAtTheTappedRecordAndItsButtonsMoveOnePageUpToTheEnds() throws Exception {
        for (int category = 0; category < DrawerTest.PAGERS.size(); category++) {
            Activity pager = open(category, 1);
            final ViewPager pages = (ViewPager) pager.findViewById(R.id.myviewpager);
            // Opened with index 1, the pager starts on page 1 of the three records.
            assertEquals(1, pages.getCurrentItem());
            final String image = DrawerTest.IMAGES[category];
            // With page 1 current, both neighbours are created as well, so three page views must
            // exist and each must show a decoded image.
            waitFor(image + " pages", () -> pages.getChildCount() == 3 && shown((ImageView) pages.getChildAt(0)) != null
                    && shown((ImageView) pages.getChildAt(1)) != null && shown((ImageView) pages.getChildAt(2)) != null);
            int[] colours = new int[3];
            for (int i = 0; i < 3; i++) {
                colours[i] = shown((ImageView) pages.getChildAt(i));
            }
            // Both sides are sorted because the child order of the pager does not follow page
            // order.
            Arrays.sort(colours);
            int[] expected = {served(image + "1.png"), served(image + "2.png"), served(image + "3.png")};
            Arrays.sort(expected);
            assertArrayEquals(image, expected, colours);

            // Starting at page 1: next goes to 2, next stays at 2 at the end, previous goes to 1
            // and then 0, and a last previous stays at 0.
            int[] afterEachClick = {2, 2, 1, 0, 0};
            int[] buttons = {R.id.next, R.id.next, R.id.previws, R.id.previws, R.id.previws};
            for (int i = 0; i < buttons.length; i++) {
                pager.findViewById(buttons[i]).performClick();
                assertEquals(image, afterEachClick[i], pages.getCurrentItem());
            }
        }
    }

    /** Waits for the PNG that a save writes under external storage Makeup/, checked to be the image that the category's pages show. */
    static File savedImage(int category, int record) throws Exception {
        final File folder = new File(Environment.getExternalStorageDirectory(), "Makeup");
        waitFor("the saved image", () -> folder.list() != null && folder.list().length > 0);
        File[] saved = folder.listFiles();
        // Exactly one file is expected, which is why each test loop calls clearSaved first.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("background\\d+\\.png"));
        byte[] bytes = Files.readAllBytes(saved[0].toPath());
        assertArrayEquals(PNG_SIGNATURE, Arrays.copyOf(bytes, 8));
        // Image files are numbered from 1, so record 2 must hold the first pixel colour served for
        // the category's "3.png".
        assertEquals(served(DrawerTest.IMAGES[category] + (record + 1) + ".png"), BitmapFactory.decodeByteArray(bytes, 0, bytes.length).getPixel(0, 0));
        return saved[0];
    }

    static void clearSaved() {
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Makeup").listFiles();
        // listFiles returns null when the folder is missing or is not a directory, so the loop
        // then has nothing to delete.
        for (File file : saved == null ? new File[0] : saved) {
            file.delete();
        }
    }

    @Test
    public void downloadSavesTheImageAsAPngInTheGallery() throws Exception {
        for (int category = 0; category < DrawerTest.PAGERS.size(); category++) {
            clearSaved();
            ShadowToast.reset();
            open(category, 2).findViewById(R.id.download).performClick();
            savedImage(category, 2);
            assertTrue(ShadowToast.showedToast("Successfully Save To Gallery"));
        }
        // Checked once after every category has downloaded, covering all seven pagers.
        assertFalse("fetched on the UI thread", connectedOnMainThread);
    }

    @Test
    public void shareSavesTheImageAndOffersItToOtherApps() throws Exception {
        for (int category = 0; category < DrawerTest.PAGERS.size(); category++) {
            clearSaved();
            Activity pager = open(category, 0);
            pager.findViewById(R.id.share).performClick();
            File saved = savedImage(category, 0);
            // The chooser is started only after the save finishes off the main thread, so it is
            // polled for.
            waitFor("the chooser", () -> shadowOf(pager).peekNextStartedActivity() != null);
            Intent chooser = shadowOf(pager).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("image/*", send.getType());
            // The shared stream must be the file Uri of the very PNG that was saved.
            assertEquals(Uri.fromFile(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));
        }
        assertFalse("fetched on the UI thread", connectedOnMainThread);
    }

    @Test
    public void failuresAreToldAndAPagerWithoutTheListStaysUp() throws Exception {
        // A file where the Makeup folder goes, so nothing can be saved.
        clearSaved();
        File folder = new File(Environment.getExternalStorageDirectory(), "Makeup");
        folder.delete();
        // With a plain file at the folder's path, the save cannot create the directory.
        assertTrue(folder.createNewFile());
        open(0, 0).findViewById(R.id.download).performClick();
        // The save has finished once the media scanner has been given a path; only then can the
        // missing success toast be trusted.
        waitFor("the save", () -> !ShadowMediaScannerConnection.getSavedPaths().isEmpty());
        assertFalse(ShadowToast.showedToast("Successfully Save To Gallery"));
        // Removing the blocking file lets the later saves create the folder again.
        folder.delete();

        // A record whose image the server lacks.
        MainActivity.imgrecords.get(0).setParty("missing.png");
        // Pager 6 reads the record field changed above, so its share must fetch an image the
        // server lacks.
        Activity pager = open(6, 0);
        pager.findViewById(R.id.share).performClick();
        waitFor("the failure toast", () -> ShadowToast.showedToast("Check your Internet connection! try again"));
        // A failed fetch must start no chooser.
        assertNull(shadowOf(pager).getNextStartedActivity());

        // Brought back after the process restarted, before MainActivity has loaded the list again.
        MainActivity.imgrecords = null;
        // With the records gone, every pager must still open, showing an adapter with zero pages
        // instead of failing.
        for (int category = 0; category < DrawerTest.PAGERS.size(); category++) {
            assertEquals(0, ((ViewPager) open(category, 1).findViewById(R.id.myviewpager)).getAdapter().getCount());
        }
    }
}
