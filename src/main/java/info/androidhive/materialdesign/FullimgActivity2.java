/*
 * Lets the user page through remote makeup images at full screen and save or share the current
 * one, calling the full-screen ad loader on every page touch and button press. Both the page URL
 * and the fetch URL go through pageImage, so they stay in step. Saving runs through fetchAndSave:
 * a background fetch, then save_image on the UI thread writes a timestamped PNG into a Makeup
 * folder on external storage and starts a media scan. Sharing uses the same path and then reads
 * the file field save_image set, so the save has to finish before the share runnable runs.
 */
package info.androidhive.materialdesign;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.selletix.makupphoto.editor.BannerAndFullAD;
import com.selletix.makupphoto.editor.ImageRecordName;
import com.selletix.makupphoto.editor.MainActivity;
import com.selletix.makupphoto.editor.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Full-screen pager over MainActivity.imgrecords that opens at the "id" extra. Pages show each
 * record's getPhoto image, and download and share fetch that same image.
 */
public class FullimgActivity2 extends Activity{
    ViewPager viewPager;
    ImageView download,share,previws,next,imageView;
    /**
     * pos starts as the intent's index and is then overwritten by each page the adapter builds.
     */
    int pos,position;
    /**
     * save_image stores its context here for the media scan that follows; the field is static, so
     * every instance shares it.
     */
    public static Context TheThis;
    Bitmap myBitmap;
    SharedPreferences preferences;
    MyPagerAdapter myPagerAdapter;
    ImageView imgview;
    ProgressBar progressBar;
    /**
     * Holds the PNG save_image wrote last; the share runnable depends on it being set just before
     * it runs.
     */
    File file;
    FrameLayout adBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullimage);

        adBar = (FrameLayout)findViewById(R.id.adBar);
        // The banner loads at start only when a network is available; hideAndShowBanner reloads it
        // later without checking.
        if (BannerAndFullAD.isNetworkAvailable(getApplicationContext())) {
            BannerAndFullAD.LoadBannerAd(adBar,getApplicationContext());
        }

        download = (ImageView) findViewById(R.id.download);
        share = (ImageView) findViewById(R.id.share);
        previws = (ImageView) findViewById(R.id.previws);
        next = (ImageView) findViewById(R.id.next);
        progressBar = (ProgressBar) findViewById(R.id.progress1);
        progressBar.setVisibility(View.VISIBLE);
        viewPager = (ViewPager) findViewById(R.id.myviewpager);
        myPagerAdapter = new MyPagerAdapter();
        viewPager.setAdapter(myPagerAdapter);



        Intent i = getIntent();
        // getExtras() is used without a null check, so the intent must carry extras; a missing
        // "id" reads as 0.
        pos = i.getExtras().getInt("id");

        // The adapter is already set, so the pager can jump to this index; with a null imgrecords
        // the count is 0 and nothing happens.
        viewPager.setCurrentItem(pos);

        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    callFullAD();

                }
                // false lets the pager go on handling the touch; the ad hook runs once per
                // gesture, when the finger lifts.
                return false;
            }
        });

        previws.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAndShowBanner();

                callFullAD();

                // ViewPager clamps -1 to 0, so on the first page this changes nothing.
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
            }
        });

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAndShowBanner();

                callFullAD();

                // Past the last page the index is clamped to count - 1, so the button has no
                // effect there.
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);


            }
        });
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAndShowBanner();

                callFullAD();

                // StrictMode's checks are lifted on the UI thread; the download below runs on its
                // own thread, and only the save comes back to the UI thread.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                }

                // No follow-up is given, so the download ends with the save.
                fetchAndSave(viewPager.getCurrentItem(), null);
            }

        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAndShowBanner();

                callFullAD();

                // As in download, the fetch runs on its own thread; the save and then the share run on the UI thread.
                fetchAndSave(viewPager.getCurrentItem(), new Runnable() {
                    @Override
                    public void run() {
                        // The file field was just set by fetchAndSave's save_image, so the share sends
                        // the file written in this click.
                        Uri bmpUri = Uri.fromFile(file);
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.setType("image/*");
                        shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
                        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");
                        shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                        // A chooser is shown on each share, so the user picks the receiving app
                        // every time.
                        startActivity(Intent.createChooser(shareIntent, "Share Photo "));
                    }
                });
            }

        });

    }
    public void callFullAD(){

            // Every touch and button press passes straight to the counter-based loader, with no
            // counting in this class.
            BannerAndFullAD.loadFullScreenAdByCounter(getApplicationContext());

    }
    public void hideAndShowBanner(){
        // The bar is hidden first; nothing in this method makes it visible again.
        adBar.setVisibility(View.GONE);
        BannerAndFullAD.LoadBannerAd(adBar,getApplicationContext());
    }
    /**
     * Fetches record item's image on its own thread, then on the UI thread saves it and runs then,
     * if given. A failed fetch is told to the user.
     */
    void fetchAndSave(final int item, final Runnable then){
        // The page index is fixed at the moment of the click, so swiping during the fetch does not
        // change which image is saved.
        new PagerImageFetch(this, then) {
            @Override
            String url() {
                // imgrecords is read again when the URL is built, so the list must still contain
                // item.
                return "http://images.example/makeup/" + pageImage(MainActivity.imgrecords.get(item));
            }

            @Override
            void fetched(Bitmap image) {
                // This application context becomes TheThis, the context of the media scan.
                save_image(getApplicationContext(), image);
            }
        }.start();
    }


    /** The record's image that the pages show; the Hairstyle, Makeup and Bride pagers show another. */
    String pageImage(ImageRecordName record) {
        // A null photo becomes the text "null" at the end of the URL, since the string is
        // concatenated.
        return record.getPhoto();
    }

    /**
     * Creates an ImageView for each page as the pager needs it and removes it when the pager lets
     * the page go.
     */
    private class MyPagerAdapter extends PagerAdapter {
        LinearLayout layout;
        LinearLayout.LayoutParams layoutParams;

        public Object instantiateItem(ViewGroup container, final int position)
        {
            // Neighbouring pages are built too, so this can leave pos at an index next to the one
            // on screen.
            pos = position;
            ImageView imgview = new ImageView(FullimgActivity2.this);
            imgview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT));
            // FIT_XY stretches the image over the whole page, ignoring its aspect ratio.
            imgview.setScaleType(ImageView.ScaleType.FIT_XY);
            imgview.setPadding(0, 5, 0, 5);
            final String Url="http://images.example/makeup/"+pageImage(MainActivity.imgrecords.get(position));
            // The load runs in the background, so the page is added and shown empty until the
            // image arrives.
            Picasso.with(getApplicationContext()).load(Url).into(imgview);
            container.addView(imgview, 0);
            return imgview;


        }

        /**
         * Zero pages means instantiateItem is never called, so a null list is not read there.
         */
        @Override
        public int getCount()
        {
            // The list is null when the system brings this screen back after the process restarted.
            return MainActivity.imgrecords == null ? 0 : MainActivity.imgrecords.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object)
        {
            // Each page's key object is its own view, so an identity test matches them.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            // Undoes the addView in instantiateItem for pages the pager has dropped.
            container.removeView((View) object);
        }

    }

    /**
     * Saves finalBitmap as a lossless PNG named "background" plus digits from the year down to
     * milliseconds; a second save within the same millisecond reuses the name and replaces the
     * first file.
     */
    public void save_image(Context Mycontext, Bitmap finalBitmap) {

        TheThis = Mycontext;
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        File myDir = new File(root+"/Makeup/");
        // A failed mkdirs goes unnoticed here; the FileOutputStream below then throws and the
        // catch handles it.
        myDir.mkdirs();
        SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMddHHmmssSS");
        Date myDate = new Date();
        String filename = timeStampFormat.format(myDate);
        file = new File(myDir, "background"+filename+".png");
        try {
            // The inner finally closes this stream whether compress succeeds or throws.
            OutputStream fOut = new FileOutputStream(file);
            try {
                // compress returns false, without throwing, when the PNG could not be written.
                if (!finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut)) {
                    throw new IOException("The image could not be written to " + file);
                }
                fOut.flush();
            } finally {
                fOut.close();
            }
            // Reached only when writing and closing both succeed.
            Toast.makeText(getApplicationContext(), "Successfully Save To Gallery", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            // On failure the exception is only printed, no toast appears, and file still holds the
            // attempted path.
            e.printStackTrace();
        }

        // Runs after the catch, so the scan is requested even when the write failed.
        MakeSureFileWasCreatedThenMakeAvabile(file);
    }
    private void MakeSureFileWasCreatedThenMakeAvabile(File filename)
    {
        // With null MIME types the scanner infers the type from the .png extension; the listener
        // ignores the result.
        MediaScannerConnection.scanFile(TheThis,new String[] { filename.toString() }, null,new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {

                    }
                });

    }
}
