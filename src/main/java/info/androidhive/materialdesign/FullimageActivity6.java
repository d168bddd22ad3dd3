/*
 * Shows remote makeup images full-screen in a ViewPager over the shared MainActivity.imgrecords
 * list, opening at the index given by the "id" extra; each page loads its record's getMarraige
 * image. Previous and next buttons move the pager, while download and share fetch the current
 * record's image through PagerImageFetch, save it as a PNG under Makeup on external storage and
 * have the media scanner index it; share then sends that saved file. Every finger lift on the
 * pager and every button press also advances the full-screen ad counter, and button presses reload
 * the banner.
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
 * Same pager as FullimageActivity5 but pages load each record's getMarraige image, which download
 * and share fetch too.
 */
public class FullimageActivity6 extends Activity{
	ImageView download,share,previws,next;
	Bitmap myBitmap;
	/**
	 * The PNG most recently saved by save_image; the share step reads it after the save.
	 */
	File file;

	ProgressBar progressBar;

	MyPagerAdapter myPagerAdapter;
	ViewPager viewPager;
	/**
	 * Written both by onCreate and by instantiateItem, so it ends up holding the last page built,
	 * not always the one shown.
	 */
	int pos;
	/**
	 * Set by save_image to the application context; the media scan uses it.
	 */
	public static Context TheThis;
	ImageView imgview;
	SharedPreferences preferences;
	FrameLayout adBar;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The same layout FullimageActivity5 uses, so both screens share these view ids.
		setContentView(R.layout.activity_fullimage);

		adBar = (FrameLayout) findViewById(R.id.adBar);


		// The banner is loaded here only if a network is available at start; hideAndShowBanner
		// loads it later without that check.
		if(BannerAndFullAD.isNetworkAvailable(getApplicationContext()))
		{
			BannerAndFullAD.LoadBannerAd(adBar, getApplicationContext());
		}

		download=(ImageView)findViewById(R.id.download);
		share=(ImageView)findViewById(R.id.share);
		previws=(ImageView)findViewById(R.id.previws);
		next=(ImageView)findViewById(R.id.next);
		viewPager=(ViewPager)findViewById(R.id.myviewpager);
		progressBar = (ProgressBar) findViewById(R.id.progress1);
		progressBar.setVisibility(View.VISIBLE);

		myPagerAdapter=new MyPagerAdapter();
		viewPager.setAdapter(myPagerAdapter);	
		Intent i=getIntent();

		// Needs an extras bundle holding "id"; ViewPager clamps the index to its page range, so
		// with 10 records an id of 12 opens page 9.
		pos=i.getExtras().getInt("id");
		viewPager.setCurrentItem(pos);
		viewPager.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_UP)
				{
					callFullAD();
				}
				// Returning false leaves the event to the pager, so swiping still works while each
				// lift counts toward an ad.
				return false;
			}
		});

		previws.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideAndShowBanner();
				callFullAD();
				// On the first page this asks for item -1, which ViewPager clamps to 0, so the
				// press only counts toward the ad.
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
				// Lifts StrictMode's checks on the UI thread; the network read below runs on its own
				// thread, and only the save comes back to the UI thread.
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
					StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
							.permitAll().build();
					StrictMode.setThreadPolicy(policy);
				}
				// A null follow-up means download stops once the image is saved.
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
						// fetchAndSave's save_image has set the field file that the share Uri is built from.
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

	public void callFullAD()
	{
		// Unlike FullimageActivity5, no flag gates this, so each call goes straight to the shared
		// counter.
		BannerAndFullAD.loadFullScreenAdByCounter(getApplicationContext());
	}

	public void hideAndShowBanner()
	{
		// Hides the banner container, then asks BannerAndFullAD to load a new banner into it.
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
				// item is fixed when the button is pressed, so swiping during the fetch does not
				// change which image is saved.
				return "http://photo-host.example/makeup/" + MainActivity.imgrecords.get(item).getMarraige();
			}

			@Override
			void fetched(Bitmap image) {
				save_image(getApplicationContext(), image);
			}
		}.start();
	}

	public void save_image(Context context, Bitmap mIcon) {
		TheThis = context;

		// If the Makeup folder cannot be made, opening the stream below throws and the catch only
		// logs it.
		File filepath = Environment.getExternalStorageDirectory();
		String selectedoutputpath = filepath.getAbsolutePath() + "/Makeup/";
		File dir = new File(selectedoutputpath);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// Year through seconds, then milliseconds, so names differ unless two saves fall within
		// one millisecond.
		SimpleDateFormat s = new SimpleDateFormat("yyyyMMddHHmmssSS");
		Date myDate = new Date();
		String timestamp = s.format(myDate);
		String temp = "background" + timestamp;

		// Assigned before writing, so file names this path even when the write fails.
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
			// Shown only after the stream is flushed and closed without error.
			Toast.makeText(getApplicationContext(),
					"Successfully Save To Gallery", Toast.LENGTH_LONG).show();

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Runs even after a failed write, since the catch above does not return.
		MakeSureFileWasCreatedThenMakeAvabile(file);

	}

	private void MakeSureFileWasCreatedThenMakeAvabile(File file){
		// The scan lets gallery apps list the new PNG; the empty callback means nothing waits for
		// it to finish.
		MediaScannerConnection.scanFile(TheThis,
				new String[] { file.toString() } , null,
				new MediaScannerConnection.OnScanCompletedListener() {
					public void onScanCompleted(String path, Uri uri) {

					}
				});
	}


	private class MyPagerAdapter extends  PagerAdapter{

		LinearLayout.LayoutParams layoutParams;

		LinearLayout layout;

		@SuppressWarnings("deprecation")
		@Override
		public Object instantiateItem(ViewGroup container, int position) 
		{
			// ViewPager also builds neighbouring pages ahead of time, so this may be an index next
			// to the visible one.
			pos=position;
			ImageView imgview=new ImageView(FullimageActivity6.this);
			imgview.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			// FIT_XY stretches the image to fill the page, ignoring its aspect ratio.
			imgview.setScaleType(ImageView.ScaleType.FIT_XY);
            imgview.setPadding(0, 5, 0, 5);

			// Picasso loads asynchronously from the same URL that fetchAndSave uses, so the saved
			// image matches the page.
			Picasso.with(getApplicationContext()).
					load("http://photo-host.example/makeup/"
							+ MainActivity.imgrecords.get(position).getMarraige())
					.into(imgview);
			container.addView(imgview,0);

			return imgview;
		}
		@Override
		public int getCount() {

			// The list is null when the system brings this screen back after the process restarted.
			return MainActivity.imgrecords == null ? 0 : MainActivity.imgrecords.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) 
		{
			// The page view itself is the key instantiateItem returns.
			return view==object;
		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) 
		{
			container.removeView((View) object);

		}
	}


}
