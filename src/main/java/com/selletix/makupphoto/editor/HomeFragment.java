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

import info.androidhive.materialdesign.FullimageActivity1;

import java.util.ArrayList;

/**
 * Grid of the hairstyle images from the shared records. Tapping an image opens FullimageActivity1.
 * The other new category grids extend it, each naming its image and its full-image pager.
 */
public class HomeFragment extends Fragment {
    GridView gridView;
    private ArrayList<ImageRecordName> record;
    public HomeFragment(ArrayList<ImageRecordName> rec){
        record = rec;
    }

    /** The record's image that this grid shows. */
    String imageName(ImageRecordName item) {
        return item.getLogo();
    }

    /** The full-image pager that a tap opens. */
    Class<?> fullImageActivity() {
        return FullimageActivity1.class;
    }

    // listener while clicking the image
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.home_fragment, container, false);
        gridView = (GridView) rootView.findViewById(R.id.grid_view);
        gridView.setAdapter(new ImageAdapter(getActivity(), record));

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(getActivity(), fullImageActivity());
                i.putExtra("id", position);
                startActivity(i);
            }
        });
        return rootView;
    }

    private class ImageAdapter extends BaseAdapter {
        ArrayList<ImageRecordName> result;
        private Context mContext;
        public ImageAdapter(Context activity, ArrayList<ImageRecordName> imgrecords1) {
            mContext = activity;
            result = imgrecords1;
        }

        @Override
        public int getCount() {
            return result.size();
        }

        @Override
        public Object getItem(int position) {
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

            String img_full_path = MainActivity.LOGO_URL_WEB + imageName(result.get(position));
            Picasso.with(mContext).load(img_full_path).into(imageView);
            return grid;
        }
    }
}
