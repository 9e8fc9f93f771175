// Stand-in for the maker's framework: com.u1city.androidframe.common.file.StorageUtils.
package com.u1city.androidframe.common.file;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class StorageUtils {

    /** The app's folder of the config's type on external storage (type 10: pictures), created. */
    public static File getDirectory(Context context, StorageConfig config) {
        File dir = context.getExternalFilesDir(config.getType() == 10 ? Environment.DIRECTORY_PICTURES : null);
        dir.mkdirs();
        return dir;
    }
}
