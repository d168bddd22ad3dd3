package com.selletix.makupphoto.editor;

import info.androidhive.materialdesign.FullimageActivity6;

import java.util.ArrayList;

/**
 * Grid of the marriage dress images from the shared records: EyeFragment's grid, showing each record's getMarraige
 * image. Tapping an image opens FullimageActivity6.
 */
public class MarrigeFragment extends EyeFragment {
    public MarrigeFragment(ArrayList<ImageRecordName> rec){
        super(rec);
    }

    /**
     * The platform recreates fragments through a public no-argument constructor. This one hands
     * EyeFragment no records.
     */
    public MarrigeFragment(){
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
