/*
 * Each club page's onCreate calls attach. attach refreshes G.context every time, but installs the
 * logging handler only when the current default handler is not already one, so repeated screens do
 * not stack wrappers.
 */
package crbt.electrocom.crbt;

import android.app.Activity;
import android.os.Environment;

import java.io.FileWriter;
import java.io.IOException;

/**
 * Attaches a club screen: it gives G its context and writes an uncaught error to the club
 * folder's crash.log before the default handler runs.
 */
public class EHandler {

    public static void attach(Activity activity) {
        G.context = activity.getApplicationContext();
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        if (previous instanceof Handler)
            return;
        Thread.setDefaultUncaughtExceptionHandler(new Handler(previous));
    }

    static class Handler implements Thread.UncaughtExceptionHandler {
        private final Thread.UncaughtExceptionHandler previous;

        Handler(Thread.UncaughtExceptionHandler previous) {
            this.previous = previous;
        }

        @Override
        public void uncaughtException(Thread thread, Throwable error) {
            // Append mode keeps earlier crashes; each line is the time in milliseconds and the
            // error's toString. If the folder is missing, the write fails silently.
            try (FileWriter log = new FileWriter(Environment.getExternalStorageDirectory() + "/.CRBT/crash.log", true)) {
                log.write(System.currentTimeMillis() + " " + error + "\n");
            } catch (IOException ignored) {
            }
            // Passing the error on afterwards keeps the platform's normal crash behaviour.
            if (previous != null)
                previous.uncaughtException(thread, error);
        }
    }
}
