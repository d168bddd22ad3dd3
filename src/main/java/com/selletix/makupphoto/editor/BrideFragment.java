/*
 * Shows one grid cell per image record, and each cell loads that record's bride image from the web
 * with Picasso. Tapping a cell opens FullimageActivity4 at the tapped position. The records come
 * from the constructor, or from MainActivity.imgrecords when the system rebuilds the fragment, so
 * the grid shows whatever list that static held when the fragment was made.
 */
package com.selletix.makupphoto.editor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.squareup.picasso.Picasso;

import info.androidhive.materialdesign.FullimageActivity4;

import java.util.ArrayList;

public class BrideFragment extends Fragment {
    GridView gridView;
    private ArrayList<ImageRecordName> record;
    public BrideFragment(ArrayList<ImageRecordName> rec){
        record = rec;

    }
    /** The system makes the fragment again this way when it restores the screen. */
    public BrideFragment(){
        this(MainActivity.imgrecords);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    // listener while clicking the image
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.bride_fragment, container, false);
        gridView = (GridView) rootView.findViewById(R.id.grid_view);
        // The adapter keeps a reference to this same list, so a later list that replaces
        // MainActivity.imgrecords does not reach an existing grid.
        gridView.setAdapter(new BrideAdapter(getActivity(), record));

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(getActivity(), FullimageActivity4.class);
                // Only the position goes into the intent, under "id"; no record or list is passed
                // from here.
                i.putExtra("id", position);
                startActivity(i);
            }
        });
        return rootView;
    }

    private class BrideAdapter extends BaseAdapter {
        ArrayList<ImageRecordName> result;
        private Context mContext;
        public static final String LOGO_URL_WEB =
                "http://images.example/makeup/";
        public BrideAdapter(Context context, ArrayList<ImageRecordName> imgrecords) {
            mContext = context;
            result = imgrecords;
        }

        @Override
        public int getCount() {
            // The list is null until one has loaded.
            return result == null ? 0 : result.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the record.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a fresh cell and shows its progress bar, then starts the image
            // request; Picasso fills imageView when the download finishes.
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE); // inflate the layout
            View grid = inflater.inflate(R.layout.gridview, null);
            ProgressBar progressBar = (ProgressBar) grid.findViewById(R.id.Progress1);
            ImageView imageView = (ImageView) grid.findViewById(R.id.image);

            progressBar.setVisibility(View.VISIBLE);

            // getCount returns 0 for a null list, so this runs only with a list, and the size
            // check covers the empty case. The URL is the base address plus the record's bride
            // name: a name "b1.jpg" gives the base followed by "b1.jpg".
            if (result.size() != 0) {
                ImageRecordName item = result.get(position);
                String img_full_path = LOGO_URL_WEB + item.getBride().toString();
                Picasso.with(mContext).load(img_full_path).into(imageView);
            }
            return grid;

        }


    }
}
