package com.selletix.makupphoto.editor;

import info.androidhive.materialdesign.FullimageActivity7;

import java.util.ArrayList;

/**
 * Grid of the party dress images from the shared records: EyeFragment's grid, showing each record's getParty
 * image. Tapping an image opens FullimageActivity7.
 */
public class PartyFragment extends EyeFragment {
    public PartyFragment(ArrayList<ImageRecordName> rec){
        super(rec);
    }

    /**
     * The platform recreates fragments through a public no-argument constructor. This one hands
     * EyeFragment no records.
     */
    public PartyFragment(){
    }

    @Override
    String imageName(ImageRecordName item) {
        return item.getParty();
    }

    @Override
    Class<?> fullImageActivity() {
        return FullimageActivity7.class;
    }
}
