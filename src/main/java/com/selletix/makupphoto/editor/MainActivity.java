/*
 * Main screen: a navigation drawer picks one of seven image categories, and each pick swaps a grid
 * fragment into the content area. On start it shows a banner and, when online, runs LoadImages.
 * LoadImages fetches a JSON list of image records on a background thread into the static
 * imgrecords that every grid reads, then opens the first category. Each category pick also goes
 * through callFullAD, which requests an interstitial on the first pick and afterwards on a
 * counter. A loading dialog blocks the screen during the fetch and goes when the fetch ends or the
 * activity is destroyed.
 */
package com.selletix.makupphoto.editor;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements FragmentDrawer.FragmentDrawerListener {

    public static String TAG = MainActivity.class.getSimpleName();
    public static final String TAG_ARRAY  = "categories_sms";
    public static final String LOGO_URL_WEB =
            "http://images.example/makeup/";
    // Json array , intent get for data , progess bar layout, array list, grid view, list view, animation, custom
    // class get for images, parameter access for passing the imagesfrom database
    JSONArray images = null;
    Intent intent;
    LinearLayout Progress;
    ArrayList<ImageRecordName> data = new ArrayList<ImageRecordName>();
    JSONParser jParser = new JSONParser();
    Animation animation;
    ProgressDialog pd;
    LoadImages loadImages;
    ListView listview;
    int layoutResourceId;
    GridView gridView;
    FrameLayout adBar;
    static Context Context;
    private Toolbar mToolbar;
    private FragmentDrawer drawerFragment;
    /**
     * Shared with the grids, whose no-argument constructors read it when the system rebuilds them.
     * It stays null until a load assigns it, and each later load replaces it.
     */
    public static ArrayList<ImageRecordName> imgrecords;

    @Override
    // navigation drawer
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        MyCustomGCM.myGCM(this,"YOUR_GCM_APP_ID","Makup Photo Editor (Demo)");

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        adBar = (FrameLayout) findViewById(R.id.adBar);
        // The banner and the image load check the network separately. With no network neither
        // starts and a toast asks the user to retry; no grid is shown until a category is picked.
        if (BannerAndFullAD.isNetworkAvailable(getApplicationContext())) {
            BannerAndFullAD.LoadBannerAd(adBar, getApplicationContext());
        }
        try {
            if (isNetworkAvailable()) {
                loadImages = new LoadImages();
                loadImages.execute();
            } else {
                Toast.makeText(MainActivity.this, "Check your Internet connection! try again", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        drawerFragment = (FragmentDrawer)
                getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        // The drawer reports picks to onDrawerItemSelected on this activity, which is how they
        // reach displayView.
        drawerFragment.setUp(R.id.fragment_navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout), mToolbar);
        drawerFragment.setDrawerListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // A load still running when this screen goes (on rotation, say) must not show its grid on
        // it; the new screen loads the list again. The loading dialog goes with this screen.
        if (loadImages != null) {
            // cancel(false) lets a running doInBackground finish but keeps onPostExecute from
            // running afterward.
            loadImages.cancel(false);
        }
        if (pd != null) {
            pd.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Returns false both when there is no active network and when it is not connected, the same
     * test as BannerAndFullAD.isNetworkAvailable.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void onDrawerItemSelected(View view, int position) {
        displayView(position);
    }

    /**
     * CC.counter is static, so the immediate interstitial is requested once per process, not once
     * per activity. On that first call the counter path also runs and raises CC.startAd to 1,
     * which cannot yet match; later calls only advance that counter.
     */
    public void callFullAD() {
        if (CC.counter == 0) {
            CC.counter = 1;
            BannerAndFullAD.loadFullScreenAd(getApplicationContext());
        }
        BannerAndFullAD.loadFullScreenAdByCounter(getApplicationContext());
    }

    /**
     * Positions 0 to 6 each pick a grid fragment, given the current imgrecords, and a title
     * string. callFullAD runs before the network check, so the ad counter advances even when
     * offline. When offline, when an exception is caught, or for any other position, fragment
     * stays null, and the current grid and title are kept.
     */
    private void displayView(int position) {
        // Fragment class- To replace the fragment of navigation drawer

        Fragment fragment = null;
        String title = getString(R.string.app_name);
        switch (position) {
            case 0:
                try {
                    callFullAD();
                    if(isNetworkAvailable()){
                        fragment = new HomeFragment(imgrecords);
                        title = getString(R.string.title_hairstyle);
                    }else{
                        Toast.makeText(MainActivity.this, "Check your Internet connection! try again", Toast.LENGTH_LONG).show();
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                try {
                    callFullAD();
                    if(isNetworkAvailable()){
                        fragment = new FriendsFragment(imgrecords);
                        title = getString(R.string.title_nailart);
                    }else{
                        Toast.makeText(MainActivity.this, "Check your Internet connection! try again", Toast.LENGTH_LONG).show();
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                try {
                    callFullAD();
                    if(isNetworkAvailable()){
                        fragment = new MessagesFragment(imgrecords);
                        title = getString(R.string.title_makeup);
                    }else{
                        Toast.makeText(MainActivity.this, "Check your Internet connection! try again", Toast.LENGTH_LONG).show();
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                try {
                    callFullAD();
                    if(isNetworkAvailable()){
                        fragment = new BrideFragment(imgrecords);
                        title = getString(R.string.title_bride);
                    }else{
                        Toast.makeText(MainActivity.this, "Check your Internet connection! try again", Toast.LENGTH_LONG).show();
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 4:
                try {
                    callFullAD();
                    if(isNetworkAvailable()){
                        fragment = new EyeFragment(imgrecords);
                        title = getString(R.string.title_eye);
                    }else{
                        Toast.makeText(MainActivity.this, "Check your Internet connection! try again", Toast.LENGTH_LONG).show();
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 5:
                try {
                    callFullAD();
                    if(isNetworkAvailable()){
                        fragment = new MarrigeFragment(imgrecords);
                        title = getString(R.string.title_marriage);
                    }else{
                        Toast.makeText(MainActivity.this, "Check your Internet connection! try again", Toast.LENGTH_LONG).show();
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 6:
                try {
                    callFullAD();
                    if(isNetworkAvailable()){
                        fragment = new PartyFragment(imgrecords);
                        title = getString(R.string.title_party);
                    }else{
                        Toast.makeText(MainActivity.this, "Check your Internet connection! try again", Toast.LENGTH_LONG).show();
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            default:
                break;
        }

        if (fragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // replace removes whatever grid is in container_body, so only one category shows at a
            // time; commit schedules the change rather than running it at once.
            fragmentTransaction.replace(R.id.container_body, fragment);
            fragmentTransaction.commit();
            // set the toolbar title
            getSupportActionBar().setTitle(title);
        }
    }

    /**
     * Started from onCreate when online; onPreExecute and onPostExecute run on the main thread
     * around the background fetch.
     */
    class LoadImages extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            createProgressBar(MainActivity.this, "Loading.....");

        }

        @Override
        protected String doInBackground(String... args) {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // Runs off the main thread with no request parameters. If the parser returns null, the
            // getJSONArray call throws, and the catch below handles it.
            JSONObject json = jParser.makeHttpRequest("http://images.example/makeup/mjson.php", "GET", params);
            try {
                // Getting array of image records
                images = json.getJSONArray(TAG_ARRAY);
                // The new list is assigned to the static before the loop fills it. A failure
                // partway leaves imgrecords holding the records parsed so far, and a failure
                // before this assignment keeps the earlier value, which is null on a first run.
                // Each array entry needs all seven keys, since getString throws when one is
                // missing.
                imgrecords = new ArrayList<ImageRecordName>();
                for (int i = 0; i < images.length(); i++) {
                    JSONObject catObj = (JSONObject) images.get(i);
                    ImageRecordName currentRecord = new ImageRecordName();
                    currentRecord.setLogo(catObj.getString("hairstyel"));
                    currentRecord.setPhoto(catObj.getString("nailart"));
                    currentRecord.setMakeup(catObj.getString("makeup"));
                    currentRecord.setBride(catObj.getString("bridemakeup"));
                    currentRecord.setEye(catObj.getString("eyemakeup"));
                    currentRecord.setMarraige(catObj.getString("marriagedress"));
                    currentRecord.setParty(catObj.getString("partydress"));

                    imgrecords.add(currentRecord);

                }


            } catch (Exception e) {
                // A failure is only logged; onPostExecute still runs and decides what to do from
                // imgrecords.
                Log.d("Exception", e.toString());
            }
            return null;
        }
        // Display progress bar
        private void createProgressBar(Context context, String strMsg) {
            pd = new ProgressDialog(context);
            pd.requestWindowFeature(Window.FEATURE_NO_TITLE);
            pd.setMessage(strMsg);
            // Not cancelable, so the user cannot dismiss it before the load ends, and the no-title
            // feature leaves only the message.
            pd.setCancelable(false);
            pd.show();
        }

        protected void onPostExecute(String result) {
            destroyProgressBar();
            // Runs whether or not loading succeeded; a failed load is told, and its grid stays
            // empty. It shows the first category and, through callFullAD, requests the first
            // interstitial.
            if (imgrecords == null) {
                // imgrecords is null only when no load has ever built a list, so this toast
                // appears for a first-run failure; a later failure keeps the previous list and
                // shows no toast.
                Toast.makeText(MainActivity.this, "Check your Internet connection! try again", Toast.LENGTH_LONG).show();
            }
            // displayView checks the network again, so a connection lost during the fetch ends in
            // a toast and no grid.
            displayView(0);

        }
        // Destroy progress bar
        private void destroyProgressBar() {
            // pd holds the dialog created in onPreExecute.
            pd.dismiss();
        }
    }
}
