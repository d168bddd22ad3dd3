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
 * Full-screen pager over MainActivity.imgrecords; each page loads the record's getEye image, and
 * download and share fetch that same image.
 */
public class FullimageActivity5 extends Activity {
	ImageView download, share, previws, next;
	Bitmap myBitmap;
	File file;

	ProgressBar progressBar;

	MyPagerAdapter myPagerAdapter;
	ViewPager viewPager;
	/**
	 * Starts as the "id" extra, then is overwritten by instantiateItem with whichever page the
	 * adapter built last, which need not be the visible page.
	 */
	int pos;
	public static Context TheThis;
	ImageView imgview;
	SharedPreferences preferences;
	FrameLayout adBar;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fullimage);

		adBar = (FrameLayout) findViewById(R.id.adBar);

		if(BannerAndFullAD.isNetworkAvailable(getApplicationContext()))
		{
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

		// The launching intent must carry an "id" int extra; without any extras getExtras()
		// returns null and this line throws.
		pos = i.getExtras().getInt("id");
		viewPager.setCurrentItem(pos);

		// Each finger lift on the pager counts toward the full-screen ad.
		viewPager.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					callFullAD();
				}
				// Returning false leaves the event unconsumed, so the pager still handles swipes
				// itself.
				return false;
			}
		});

		previws.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideAndShowBanner();
				callFullAD();
				// ViewPager clamps the index, so pressing this on the first page stays on page 0.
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
				// permitAll lifts StrictMode's checks on the UI thread; the fetch below runs on its
				// own thread, and only the save comes back to the UI thread.
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
					StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
							.permitAll().build();
					StrictMode.setThreadPolicy(policy);
				}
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
						// fetchAndSave's save_image has set the field file, which the share intent below
						// reads.
						Uri imageUri = Uri.fromFile(file);
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_SEND);

						intent.setType("image/*");
						intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
						intent.putExtra(android.content.Intent.EXTRA_TEXT, "");

						intent.putExtra(Intent.EXTRA_STREAM, imageUri);

						startActivity(Intent.createChooser(intent,
								"Share Photo "));
					}
				});
			}
		});

	}

	// While fbflag2 is set, only count taps until the threshold is hit; otherwise use the shared ad counter
	public void callFullAD()
	{
		if(CC.fbflag2)
		{
			// A fresh random value is drawn on every call, so the counter resets once it equals
			// maxBig or happens to match that draw.
			CC.startAd2++;
			if(CC.startAd2 == CC.maxBig || CC.startAd2 ==CC.randInt(CC.minBig, CC.maxBig))
			{
				CC.startAd2 = 0;
				CC.fbflag2 = false;
			}
		}
		else
			BannerAndFullAD.loadFullScreenAdByCounter(getApplicationContext());
	}

	/**
	 * Hides the banner slot and then requests a new banner for it on every button press.
	 */
	public void hideAndShowBanner()
	{
		adBar.setVisibility(View.GONE);
		BannerAndFullAD.LoadBannerAd(adBar, getApplicationContext());
	}

	/**
	 * Fetches record item's image on its own thread, then on the UI thread saves it and runs then,
	 * if given. A failed fetch is told to the user.
	 */
	void fetchAndSave(final int item, final Runnable then)
	{
		new PagerImageFetch(this, then) {
			@Override
			String url() {
				return "http://photo-host.example/makeup/" + MainActivity.imgrecords.get(item).getEye();
			}

			@Override
			void fetched(Bitmap image) {
				save_image(getApplicationContext(), image);
			}
		}.start();
	}

	/**
	 * The success toast is shown only once the file has been written.
	 */
	public void save_image(Context context, Bitmap mIcon) {
		// Stored statically so the media scan below can use it; it holds whatever context the last
		// save passed in.
		TheThis = context;

		File filepath = Environment.getExternalStorageDirectory();
		String selectedoutputpath = filepath.getAbsolutePath() + "/Makeup/";
		File dir = new File(selectedoutputpath);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// Name is "background" plus year, month, day, hour, minute and second, then milliseconds;
		// two saves in the same millisecond get the same name and the second overwrites the first.
		SimpleDateFormat s = new SimpleDateFormat("yyyyMMddHHmmssSS");
		Date myDate = new Date();
		String timestamp = s.format(myDate);
		String temp = "background" + timestamp;

		file = new File(dir, temp + ".png");

		try {
			OutputStream fOut = new FileOutputStream(file);
			try {
				// compress returns false, without throwing, when the PNG could not be written.
				if (!mIcon.compress(Bitmap.CompressFormat.PNG, 100, fOut)) {
					throw new IOException("The image could not be written to " + file);
				}
				fOut.flush();
			} finally {
				fOut.close();
			}
			Toast.makeText(getApplicationContext(),
					"Successfully Save To Gallery", Toast.LENGTH_LONG).show();

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Runs even when the write threw, so the scanner may be pointed at a missing or partial
		// file.
		MakeSureFileWasCreatedThenMakeAvabile(file);

	}

	private void MakeSureFileWasCreatedThenMakeAvabile(File file){
	    // Scanning adds the new PNG to the media store so it shows in gallery apps.
	    MediaScannerConnection.scanFile(TheThis,
	            new String[] { file.toString() } , null,
	            new MediaScannerConnection.OnScanCompletedListener() {
	        public void onScanCompleted(String path, Uri uri) {

	        }
	    });
	}

	
	/**
	 * One ImageView per record; getCount follows imgrecords, so that list must not change while
	 * this pager is shown without notifying the adapter.
	 */
	private class MyPagerAdapter extends PagerAdapter {

		LinearLayout.LayoutParams layoutParams;

		LinearLayout layout;

		@SuppressWarnings("deprecation")
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			pos = position;
			ImageView imgview = new ImageView(FullimageActivity5.this);
			imgview.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

			// FIT_XY stretches each image to the page without keeping its aspect ratio.
			imgview.setScaleType(ImageView.ScaleType.FIT_XY);
            imgview.setPadding(0, 5, 0, 5);
			
			Picasso.with(getApplicationContext()).
			load("http://photo-host.example/makeup/"
					+ MainActivity.imgrecords.get(position).getEye())
					.into(imgview);
			container.addView(imgview, 0);

			return imgview;
		}

		@Override
		public int getCount() {

			// The list is null when the system brings this screen back after the process restarted.
			return MainActivity.imgrecords == null ? 0 : MainActivity.imgrecords.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the view itself as the key, so identity comparison is
			// enough.
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);

		}
	}

}
