package com.selletix.makupphoto.editor;

import info.androidhive.materialdesign.FullimageActivity1;

import java.util.ArrayList;

/**
 * Grid of the hairstyle images from the shared records: EyeFragment's grid, showing each record's getLogo
 * image. Tapping an image opens FullimageActivity1.
 */
public class HomeFragment extends EyeFragment {
    public HomeFragment(ArrayList<ImageRecordName> rec){
        super(rec);
    }

    /**
     * The platform recreates fragments through a public no-argument constructor. This one hands
     * EyeFragment no records.
     */
    public HomeFragment(){
    }

    @Override
    String imageName(ImageRecordName item) {
        return item.getLogo();
    }

    @Override
    Class<?> fullImageActivity() {
        return FullimageActivity1.class;
    }
}
