/*
 * Copies the stream at args[0] into a file named args[1] inside .CRBT on external storage, off the
 * main thread, and returns whether the copy completed.
 */
package crbt.electrocom.crbt;

import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads a file (url, file name) into the club folder.
 */
public class DownloadFromUrl extends AsyncTask<String, Void, Boolean> {

    @Override
    protected Boolean doInBackground(String... args) {
        File folder = new File(Environment.getExternalStorageDirectory(), ".CRBT");
        // The result of mkdirs is not checked; if the folder cannot be made, FileOutputStream
        // throws and the task returns false.
        folder.mkdirs();
        // An existing file of that name is overwritten, and a failure midway leaves the partly
        // written file in place.
        try (InputStream in = new URL(args[0]).openStream();
             OutputStream out = new FileOutputStream(new File(folder, args[1]))) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; )
                out.write(buffer, 0, n);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
