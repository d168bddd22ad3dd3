package info.androidhive.materialdesign;

import com.selletix.makupphoto.editor.ImageRecordName;

/**
 * The full-image pager of the Makeup grid: pages show each record's getMakeup image.
 */
public class FullimageActivity3 extends FullimageActivity1 {
    @Override
    String pageImage(ImageRecordName record) {
        return record.getMakeup();
    }
}
