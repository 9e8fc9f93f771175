// Stand-in for the maker's framework: com.u1city.androidframe.common.file.FileStorage.
package com.u1city.androidframe.common.file;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileStorage {

    /** The file of the config in its folder (created); null when the storage is not there. */
    public static File getFile(Context context, FileConfig config) {
        String type = config.getDirectoryType() == 10 ? Environment.DIRECTORY_PICTURES : null;
        File dir = config.isExternal() ? context.getExternalFilesDir(type) : new File(context.getFilesDir(), type == null ? "" : type);
        if (dir == null || !(dir.isDirectory() || dir.mkdirs())) {
            return null;
        }
        return new File(dir, config.getFileName());
    }
}
