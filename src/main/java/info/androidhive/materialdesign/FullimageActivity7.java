/*
 * Lets the user page through remote makeup images at full screen and save or share the one on
 * screen, while ad hooks run on every page touch and button press. Saving goes through
 * fetchAndSave: a background fetch, then save_image on the UI thread, which writes a timestamped
 * PNG into a Makeup folder on external storage and starts a media scan. Sharing takes the same
 * path and then reads the file field that save_image has just set, so the save must come before
 * the share runnable. The adapter and the fetch both read the shared MainActivity.imgrecords list,
 * which sets the page count and every URL.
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
import com.selletix.makupphoto.editor.CC;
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
 * Full-screen pager over MainActivity.imgrecords that opens at the index passed in the "id" extra.
 * Pages show each record's getParty image, and download and share fetch that same image.
 */
public class FullimageActivity7 extends Activity {
    ViewPager viewPager;
    ImageView download, share, previws, next;
    /**
     * Starts as the index from the intent, then is overwritten with each position the adapter
     * builds, so it tracks the last page created rather than the start index.
     */
    int pos;
    /**
     * Set by save_image and then used as the context of the media scan; being static, it is shared
     * by every instance of this activity.
     */
    public static Context TheThis;
    Bitmap myBitmap;
    SharedPreferences preferences;
    MyPagerAdapter myPagerAdapter;
    ImageView imgview;
    ProgressBar progressBar;
    /**
     * The PNG most recently created by save_image; the share runnable reads it right after the
     * save.
     */
    File file;
    FrameLayout adBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullimage);

        adBar = (FrameLayout)findViewById(R.id.adBar);
        // At start the banner loads only when a network is available; hideAndShowBanner reloads it
        // later without that check.
        if (BannerAndFullAD.isNetworkAvailable(getApplicationContext())) {
            BannerAndFullAD.LoadBannerAd(adBar,getApplicationContext());
        }

        download = (ImageView) findViewById(R.id.download);
        share = (ImageView) findViewById(R.id.share);
        previws = (ImageView) findViewById(R.id.previws);
        next = (ImageView) findViewById(R.id.next);
        viewPager = (ViewPager) findViewById(R.id.myviewpager);
        progressBar = (ProgressBar) findViewById(R.id.progress1);
        progressBar.setVisibility(View.VISIBLE);
        myPagerAdapter = new MyPagerAdapter();
        viewPager.setAdapter(myPagerAdapter);

        Intent i = getIntent();
        // getExtras() is used directly, so the launching intent must carry extras; a missing "id"
        // key reads as 0, the first page.
        pos = i.getExtras().getInt("id");
        // This must follow setAdapter, or the pager has no pages and ignores the index; if
        // imgrecords is null, getCount is 0 and the call has no effect.
        viewPager.setCurrentItem(pos);

        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    callFullAD();

                }
                // Returning false leaves the touch to the pager, so swiping still works; ACTION_UP
                // fires once per gesture, so each swipe or tap counts once toward ads.
                return false;
            }
        });
        previws.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAndShowBanner();

                callFullAD();

                // On page 0 this asks for -1, which ViewPager clamps to 0, so the button has no
                // visible effect there.
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);

            }
        });

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAndShowBanner();

                callFullAD();

                // On the last page the index past the end is clamped back to count - 1, so nothing
                // moves.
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

                // With no follow-up runnable, the save and its toast end the download.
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
                        // The file field is set by fetchAndSave's save_image call just before this runs,
                        // so this share always points at the file written in this click.
                        Uri bmpUri = Uri.fromFile(file);

                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.setType("image/*");
                        shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
                        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");
                        shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                        // The chooser asks the user for the target app on every share rather than
                        // using a default.
                        startActivity(Intent.createChooser(shareIntent, "Share Photo "));
                    }
                });
            }

        });

    }
    // skips full-screen ads until the counter reaches its limit, then falls back to the regular ad counter
    public void callFullAD(){
        // While fbflag2 is set, each call only counts; when the count equals maxBig or the value
        // CC.randInt returns for minBig and maxBig, it resets to 0 and the flag clears, so later
        // calls reach the counter-based loader. From 0 with maxBig 4, the fourth call resets it at
        // the latest.
        if (CC.fbflag2){
            CC.startAd2++;
            if (CC.startAd2 == CC.maxBig || CC.startAd2 == CC.randInt(CC.minBig,CC.maxBig)) {
                CC.startAd2 = 0;
                CC.fbflag2 = false;
            }
        }else {
            BannerAndFullAD.loadFullScreenAdByCounter(getApplicationContext());
        }
    }
    public void hideAndShowBanner(){
        // The bar is hidden before the reload, and nothing in this method shows it again.
        adBar.setVisibility(View.GONE);
        BannerAndFullAD.LoadBannerAd(adBar,getApplicationContext());
    }
    /**
     * Fetches record item's image on its own thread, then on the UI thread saves it and runs then,
     * if given. A failed fetch is told to the user.
     */
    void fetchAndSave(final int item, final Runnable then){
        // item is captured when the button is pressed, so paging away during the fetch still saves
        // the image that was on screen at that moment.
        new PagerImageFetch(this, then) {
            @Override
            String url() {
                // Reads imgrecords when the fetch builds its URL, so the list must still hold item
                // at that point.
                return "http://images.example/makeup/" + MainActivity.imgrecords.get(item).getParty();
            }

            @Override
            void fetched(Bitmap image) {
                // The application context passed here ends up in TheThis for the media scan.
                save_image(getApplicationContext(), image);
            }
        }.start();
    }



    /**
     * Builds one ImageView per page on demand and removes it once the pager drops that page.
     */
    private class MyPagerAdapter extends PagerAdapter {
        LinearLayout layout;
        LinearLayout.LayoutParams layoutParams;

        public Object instantiateItem(ViewGroup container, final int position) {
            // ViewPager also builds pages next to the visible one, so after a swipe pos can hold a
            // neighbour's index.
            pos = position;
            final ImageView imgview = new ImageView(FullimageActivity7.this);
            imgview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT));
            // FIT_XY stretches the image to fill the page, so its aspect ratio is not kept.
            imgview.setScaleType(ImageView.ScaleType.FIT_XY);
            imgview.setPadding(0,5,0,5);
            final String Url="http://images.example/makeup/"+MainActivity.imgrecords.get(position).getParty();

            // Picasso loads in the background, so the page appears before its image arrives.
            Picasso.with(getApplicationContext()).load(Url).into(imgview);
            container.addView(imgview, 0);
            // The view itself is the page's key object, which isViewFromObject compares by
            // identity.
            return imgview;
        }



        /**
         * With 0 pages the pager never calls instantiateItem, so a null list is never read there.
         */
        @Override
        public int getCount() {
            // The list is null when the system brings this screen back after the process restarted.
            return MainActivity.imgrecords == null ? 0 : MainActivity.imgrecords.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Writes finalBitmap as a lossless PNG named "background" plus year-to-second digits and
     * milliseconds; two saves in the same millisecond get the same name, and the later one
     * overwrites the earlier.
     */
    public void save_image(Context Mycontext, Bitmap finalBitmap) {
        TheThis = Mycontext;
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        File myDir = new File(root + "/Makeup/");
        // The result of mkdirs is not checked; if the folder cannot be made, the FileOutputStream
        // below throws and the catch takes it.
        myDir.mkdirs();
        SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMddHHmmssSS");
        Date myDate = new Date();
        String filename = timeStampFormat.format(myDate);
        file = new File(myDir, "background" + filename + ".png");
        try {
            OutputStream fOut = new FileOutputStream(file);
            try {
                // compress returns false, without throwing, when the PNG could not be written.
                if (!finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut)) {
                    throw new IOException("The image could not be written to " + file);
                }
                fOut.flush();
            } finally {
                // The stream is closed even when compress fails and the IOException is on its way
                // out.
                fOut.close();
            }
            // The toast appears only after the write and close both succeed.
            Toast.makeText(getApplicationContext(), "Successfully Save To Gallery", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            // A failure is only printed: the user sees no toast, and file still names the path
            // that was attempted.
            e.printStackTrace();
        }
        // The scan runs even after a failed write.
        MakeSureFileWasCreatedThenMakeAvabile(file);
    }

    private void MakeSureFileWasCreatedThenMakeAvabile(File filename) {
        // Passing null MIME types lets the scanner work out the type from the .png extension; the
        // completion listener does nothing.
        MediaScannerConnection.scanFile(TheThis,new String[] { filename.toString() }, null,new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
    }
}
