// Stand-in for the CanDo file service's download callback (the CanDo library is not served here).
package com.lannedor.cando.file;

public interface CandoDownloadFileListener {
    void onProgress(long bytesWritten, long totalSize);

    void onSuccess(byte[] data);

    void onFailure();
}
