package com.selletix.makupphoto.editor;

import info.androidhive.materialdesign.FullimageActivity3;

import java.util.ArrayList;

/**
 * Grid of the makeup images from the shared records: EyeFragment's grid, showing each record's getMakeup
 * image. Tapping an image opens FullimageActivity3.
 */
public class MessagesFragment extends EyeFragment {
    public MessagesFragment(ArrayList<ImageRecordName> rec){
        super(rec);
    }

    /**
     * The platform recreates fragments through a public no-argument constructor. This one hands
     * EyeFragment no records.
     */
    public MessagesFragment(){
    }

    @Override
    String imageName(ImageRecordName item) {
        return item.getMakeup();
    }

    @Override
    Class<?> fullImageActivity() {
        return FullimageActivity3.class;
    }
}
