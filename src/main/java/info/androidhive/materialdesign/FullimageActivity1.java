package info.androidhive.materialdesign;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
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
import java.io.OutputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Full-screen pager over MainActivity.imgrecords that opens at the index passed in the "id" extra.
 * Pages show each record's getLogo image, and download and share fetch it too. FullimageActivity3
 * and FullimageActivity4 are the same pager over another image of the record.
 */
public class FullimageActivity1 extends Activity {
    ViewPager viewPager;
    ImageView download, share, previws, next;
    int pos;
    public static Context TheThis;
    MyPagerAdapter myPagerAdapter;
    ProgressBar progressBar;
    File file;
    FrameLayout adBar;

    /** The record's image that the pages show. */
    String pageImage(ImageRecordName record) {
        return record.getLogo();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullimage);

        adBar = (FrameLayout) findViewById(R.id.adBar);
        if (BannerAndFullAD.isNetworkAvailable(getApplicationContext())) {
            BannerAndFullAD.LoadBannerAd(adBar, getApplicationContext());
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
        pos = i.getExtras().getInt("id");
        viewPager.setCurrentItem(pos);

        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    callFullAD();
                }
                return false;
            }
        });
        previws.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAndShowBanner();
                callFullAD();
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAndShowBanner();
                callFullAD();
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
        });
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAndShowBanner();
                callFullAD();
                // allow the download to run on the UI thread
                if (Build.VERSION.SDK_INT > 9) {
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                }
                try {
                    URL newurl = new URL(MainActivity.LOGO_URL_WEB + MainActivity.imgrecords.get(viewPager.getCurrentItem()).getLogo());
                    save_image(getApplicationContext(), BitmapFactory.decodeStream(newurl.openConnection().getInputStream()));
                } catch (Exception e) {
                    Log.e("exception:", "" + e);
                }
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAndShowBanner();
                callFullAD();
                try {
                    URL newurl = new URL(MainActivity.LOGO_URL_WEB + MainActivity.imgrecords.get(viewPager.getCurrentItem()).getLogo());
                    save_image(getApplicationContext(), BitmapFactory.decodeStream(newurl.openConnection().getInputStream()));
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.setType("image/*");
                    shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
                    shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                    startActivity(Intent.createChooser(shareIntent, "Share Photo "));
                } catch (Exception e) {
                    Log.e("exception:", "" + e);
                }
            }
        });
    }

    public void callFullAD() {
        BannerAndFullAD.loadFullScreenAdByCounter(getApplicationContext());
    }

    public void hideAndShowBanner() {
        adBar.setVisibility(View.GONE);
        BannerAndFullAD.LoadBannerAd(adBar, getApplicationContext());
    }

    private class MyPagerAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            pos = position;
            ImageView imgview = new ImageView(FullimageActivity1.this);
            imgview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            imgview.setScaleType(ImageView.ScaleType.FIT_XY);
            imgview.setPadding(0, 5, 0, 5);
            Picasso.with(getApplicationContext()).load(MainActivity.LOGO_URL_WEB + pageImage(MainActivity.imgrecords.get(position))).into(imgview);
            ((ViewPager) container).addView(imgview, 0);
            return imgview;
        }

        @Override
        public int getCount() {
            return MainActivity.imgrecords.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }
    }

    /**
     * Writes the bitmap as a PNG named background plus a timestamp under the Makeup folder on
     * external storage, then has the media scanner add it to the gallery.
     */
    public void save_image(Context Mycontext, Bitmap finalBitmap) {
        Toast.makeText(getApplicationContext(), "Successfully Save To Gallery", Toast.LENGTH_LONG).show();
        TheThis = Mycontext;
        File myDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Makeup/");
        myDir.mkdirs();
        String filename = new SimpleDateFormat("yyyyMMddHHmmssSS").format(new Date());
        file = new File(myDir, "background" + filename + ".png");
        try {
            OutputStream fOut = new FileOutputStream(file);
            finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
            fOut.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        MediaScannerConnection.scanFile(TheThis, new String[] { file.toString() }, null, null);
    }
}
