/*
 * Builds the category list shown inside the navigation drawer and reports each pick to a listener.
 * onCreateView turns the title resources into strings and shows them in a white ListView. The
 * hosting activity calls setUp afterwards, and setDrawerListener before the first tap, because the
 * click handler uses the drawer layout and container view that setUp stores and calls the listener
 * without a null check. The position reported is the title's index in TITLES.
 */
package com.selletix.makupphoto.editor;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The navigation drawer of activity_main: the seven categories in MainActivity.displayView's order.
 * A pick closes the drawer and is handed to the listener.
 */
public class FragmentDrawer extends Fragment {

    /**
     * The order matters: a title's index is the position given to onDrawerItemSelected, so
     * reordering this array changes which category a pick opens.
     */
    private static final int[] TITLES = {R.string.title_hairstyle, R.string.title_nailart,
            R.string.title_makeup, R.string.title_bride, R.string.title_eye, R.string.title_marriage,
            R.string.title_party};

    private DrawerLayout mDrawerLayout;
    /**
     * The drawer's own view inside the DrawerLayout, looked up by id in setUp; closeDrawer needs
     * it to know which drawer to close.
     */
    private View containerView;
    private FragmentDrawerListener drawerListener;

    public interface FragmentDrawerListener {
        void onDrawerItemSelected(View view, int position);
    }

    public void setDrawerListener(FragmentDrawerListener listener) {
        this.drawerListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The titles are resolved here rather than in a static field, because getString needs the
        // fragment attached to its activity.
        String[] titles = new String[TITLES.length];
        for (int i = 0; i < TITLES.length; i++) {
            titles[i] = getString(TITLES[i]);
        }
        ListView listView = new ListView(getActivity());
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, titles));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The drawer is closed before the listener runs, so a slow category switch does
                // not hold the drawer open.
                mDrawerLayout.closeDrawer(containerView);
                drawerListener.onDrawerItemSelected(view, position);
            }
        });
        return listView;
    }

    /**
     * Ties the drawer to the DrawerLayout and to the toolbar, whose button opens and closes it.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar) {
        containerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        final ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout,
                toolbar, R.string.drawer_open, R.string.drawer_close);
        // The toggle listens to the drawer so the toolbar icon follows the drawer as it slides.
        mDrawerLayout.setDrawerListener(drawerToggle);
        // syncState is posted so it runs after the layout pass, when the drawer's open state is
        // settled and the icon can match it.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                drawerToggle.syncState();
            }
        });
    }
}
