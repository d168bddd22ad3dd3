package info.androidhive.materialdesign;

import com.selletix.makupphoto.editor.ImageRecordName;

/**
 * The full-image pager of the Makeup grid: FullimgActivity2's pager, with download and share as there,
 * whose pages show each record's getMakeup image.
 */
public class FullimageActivity3 extends FullimgActivity2 {
    /**
     * Only the page image differs from FullimgActivity2; download and share are inherited.
     */
    @Override
    String pageImage(ImageRecordName record) {
        return record.getMakeup();
    }
}
