package com.selletix.makupphoto.editor;

import info.androidhive.materialdesign.FullimageActivity6;

import java.util.ArrayList;

/**
 * Grid of the marriage dress images from the shared records. Tapping an image opens FullimageActivity6.
 */
public class MarrigeFragment extends HomeFragment {
    public MarrigeFragment(ArrayList<ImageRecordName> rec){
        super(rec);
    }

    @Override
    String imageName(ImageRecordName item) {
        return item.getMarraige();
    }

    @Override
    Class<?> fullImageActivity() {
        return FullimageActivity6.class;
    }
}
