/*
 * Shows a grid of image records in which each cell downloads one image per record with Picasso,
 * and a tap opens a full-image activity at the tapped position. Two hooks pick the parts that
 * vary: imageName chooses which of the record's names forms the URL, here the eye name, and
 * fullImageActivity chooses the activity to open, here FullimageActivity5. The record list comes
 * from the constructor or, on rebuild, from MainActivity.imgrecords at that moment.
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

import info.androidhive.materialdesign.FullimageActivity5;

import java.util.ArrayList;

public class EyeFragment extends Fragment {
    GridView gridView;
    private ArrayList<ImageRecordName> record;
    public EyeFragment(ArrayList<ImageRecordName> rec){
        record = rec;

    }
    /** The system makes the fragment again this way when it restores the screen. */
    public EyeFragment(){
        this(MainActivity.imgrecords);
    }

    /** The record's image that this grid shows; the grids that extend this one show another. */
    String imageName(ImageRecordName item) {
        return item.getEye();
    }

    /** The full-image pager that a tap opens. */
    Class<?> fullImageActivity() {
        return FullimageActivity5.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    // listener while clicking the image
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.eye_fragment, container, false);
        gridView = (GridView) rootView.findViewById(R.id.grid_view);
        // The host's context is what the adapter uses to inflate cells and to start Picasso
        // requests.
        gridView.setAdapter(new EyeAdapter(getContext(), record));

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The class is taken from the hook at tap time, so an overriding grid opens its
                // own pager while sharing this listener.
                Intent i = new Intent(getActivity(), fullImageActivity());
                i.putExtra("id", position);
                startActivity(i);
            }
        });
        return rootView;
    }

    private class EyeAdapter extends BaseAdapter {
        ArrayList<ImageRecordName> result;
        private Context mContext;
        public static final String LOGO_URL_WEB =
                "http://images.example/makeup/";
        public EyeAdapter(Context context, ArrayList<ImageRecordName> imgrecords) {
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
            // Returns the position itself, not the record.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE); // inflate the layout
            View grid = inflater.inflate(R.layout.gridview, null);
            ProgressBar progressBar = (ProgressBar) grid.findViewById(R.id.Progress1);
            ImageView imageView = (ImageView) grid.findViewById(R.id.image);

            progressBar.setVisibility(View.VISIBLE);

                // Reached only when getCount was above zero, so result is a list here. The URL is
                // the shared base address followed by the name imageName gives, so overriding that
                // hook changes the image without touching this adapter.
                if (result.size() != 0) {
                    ImageRecordName item = result.get(position);
                    String img_full_path = LOGO_URL_WEB + imageName(item).toString();
                    Picasso.with(mContext).load(img_full_path).into(imageView);
                }
            return grid;

        }


    }
}
