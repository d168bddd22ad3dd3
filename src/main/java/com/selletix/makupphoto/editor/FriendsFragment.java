package com.selletix.makupphoto.editor;

import info.androidhive.materialdesign.FullimgActivity2;

import java.util.ArrayList;

/**
 * Grid of the nail art images from the shared records: EyeFragment's grid, showing each record's getPhoto
 * image. Tapping an image opens FullimgActivity2.
 */
public class FriendsFragment extends EyeFragment {
    public FriendsFragment(ArrayList<ImageRecordName> rec){
        super(rec);
    }

    /**
     * The platform recreates fragments through a public no-argument constructor. This one hands
     * EyeFragment no records.
     */
    public FriendsFragment(){
    }

    @Override
    String imageName(ImageRecordName item) {
        return item.getPhoto();
    }

    @Override
    Class<?> fullImageActivity() {
        return FullimgActivity2.class;
    }
}
