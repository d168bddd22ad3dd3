package info.androidhive.materialdesign;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.Toast;

import java.io.InputStream;
import java.net.URL;

/**
 * The fetch behind every pager's download and share: reads the image at url() on its own thread,
 * then hands it to fetched() on the UI thread and runs then, if given. A failed fetch is told to the user.
 */
abstract class PagerImageFetch extends Thread {
    private final Activity activity;
    private final Runnable then;

    /**
     * then may be null, in which case only fetched runs.
     */
    PagerImageFetch(Activity activity, Runnable then) {
        this.activity = activity;
        this.then = then;
    }

    /** Runs on the fetch thread, so a record that can't be read counts as a failed fetch. */
    abstract String url();

    /** Runs on the UI thread; image is null when the body could not be decoded. */
    abstract void fetched(Bitmap image);

    @Override
    public void run() {
        try {
            // url() is called on this thread, so anything it throws lands in the catch and shows
            // the toast.
            InputStream in = new URL(url()).openConnection().getInputStream();
            // decodeStream returns null rather than throwing on an undecodable body. That case
            // reaches fetched, not the toast.
            final Bitmap image = BitmapFactory.decodeStream(in);
            in.close();
            // fetched and then touch views, so both run on the UI thread. then runs only after a
            // fetch that read a body.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fetched(image);
                    if (then != null) {
                        then.run();
                    }
                }
            });
        } catch (Exception e) {
            Log.e("exception:", "" + e);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity.getApplicationContext(), "Check your Internet connection! try again", Toast.LENGTH_LONG).show();
                }
            });
        }
    }
}
