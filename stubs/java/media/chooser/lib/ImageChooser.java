// Stand-in for ImageChooser of the media chooser library (not served): lets the user pick an image
// through the system's image chooser; the pick comes back to the activity's onActivityResult with
// the request code given.
package media.chooser.lib;

import android.app.Activity;
import android.content.Intent;

public class ImageChooser {
    private static ImageChooser config;
    private String folderName;

    /** The chooser settings of this app, kept for every later openChooser. */
    public static ImageChooser configure(Activity activity) {
        if (config == null) {
            config = new ImageChooser();
        }
        return config;
    }

    /** The folder the library keeps chosen images in. */
    public ImageChooser setFolderName(String folderName) {
        this.folderName = folderName;
        return this;
    }

    public static void openChooser(Activity activity, String title, int requestCode) {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(Intent.createChooser(pick, title), requestCode);
    }
}
