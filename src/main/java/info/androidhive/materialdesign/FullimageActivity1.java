package info.androidhive.materialdesign;

import com.selletix.makupphoto.editor.ImageRecordName;

/**
 * The full-image pager of the Hairstyle grid: FullimgActivity2's pager, with download and share as there,
 * whose pages show each record's getLogo image.
 */
public class FullimageActivity1 extends FullimgActivity2 {
    /**
     * Only the page image differs from FullimgActivity2; download and share are inherited.
     */
    @Override
    String pageImage(ImageRecordName record) {
        return record.getLogo();
    }
}
