// Stand-in for the maker's framework: com.u1city.androidframe.common.file.FileDirUtils, the app's
// folder of a kind (a folder per type under the app's external pictures folder), made when missing.
package com.u1city.androidframe.common.file;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileDirUtils {
    public static File getDir(Context context, FileDirOptions options) {
        File dir = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "type" + options.getType());
        dir.mkdirs();
        return dir;
    }
}
