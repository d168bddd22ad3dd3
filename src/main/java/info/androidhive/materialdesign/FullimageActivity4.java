package info.androidhive.materialdesign;

import com.selletix.makupphoto.editor.ImageRecordName;

/**
 * The full-image pager of the Bride grid: pages show each record's getBride image.
 */
public class FullimageActivity4 extends FullimageActivity1 {
    @Override
    String pageImage(ImageRecordName record) {
        return record.getBride();
    }
}
