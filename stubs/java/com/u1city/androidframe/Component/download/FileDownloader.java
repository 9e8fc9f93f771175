// Stand-in for the maker's framework: com.u1city.androidframe.Component.download.FileDownloader.
// Downloads a URL into the app's cache folder, reporting the bytes read on the progress dialog.
package com.u1city.androidframe.Component.download;

import android.app.ProgressDialog;

import com.u1city.androidframe.base.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class FileDownloader {

    /** The downloaded file, named by the URL's last part; the dialog's maximum is the length in KB. */
    public static File download(String url, ProgressDialog progressDialog) throws Exception {
        URLConnection connection = new URL(url).openConnection();
        progressDialog.setMax(Math.max(1, connection.getContentLength() / 1024));
        String name = url.substring(url.lastIndexOf('/') + 1);
        File file = new File(BaseApplication.getInstance().getCacheDir(), name.isEmpty() ? "download" : name);
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            long total = 0;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                total += read;
                progressDialog.setProgress((int) (total / 1024));
            }
        }
        return file;
    }
}
