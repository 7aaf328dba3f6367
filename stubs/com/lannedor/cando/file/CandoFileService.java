// Stand-in for the CanDo file service client (the CanDo library is not served here): it downloads
// a file by app key and field id as GET <fileServer>/<appKey>/<fieldId>, where fileServer is the
// setting of assets/local.properties, and answers on the main thread.
package com.lannedor.cando.file;

import android.os.Handler;
import android.os.Looper;

import com.velvelio.khalafi.util.AppUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Properties;

public class CandoFileService {
    private static CandoFileService instance;
    private final String server;

    public static synchronized CandoFileService getInstance() {
        if (instance == null)
            instance = new CandoFileService();
        return instance;
    }

    private CandoFileService() {
        Properties properties = new Properties();
        try (InputStream in = AppUtils.appContext.getAssets().open("local.properties")) {
            properties.load(in);
        } catch (IOException ignored) {
        }
        server = properties.getProperty("fileServer", "");
    }

    public void asyncDownloadFile(final String appKey, final String fieldId, final CandoDownloadFileListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(server + "/" + appKey + "/" + fieldId).openConnection();
                    if (connection.getResponseCode() != 200)
                        throw new IOException("HTTP " + connection.getResponseCode());
                    final long total = connection.getContentLength();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    try (InputStream in = connection.getInputStream()) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) != -1; )
                            out.write(buffer, 0, n);
                    }
                    final byte[] data = out.toByteArray();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onProgress(data.length, total);
                            listener.onSuccess(data);
                        }
                    });
                } catch (IOException e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailure();
                        }
                    });
                }
            }
        }).start();
    }
}
