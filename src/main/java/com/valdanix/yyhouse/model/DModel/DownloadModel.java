/*
 * Downloads a file by URL into a directory under external storage and emits the written File. The
 * body is copied in 1 KB chunks inside map, which runs on the IO scheduler. Progress reaches the
 * listener on the UI thread through the activity, at most about every 200 ms or at completion.
 * Write failures are rethrown as RuntimeException and reach subscribers as onError.
 */
package com.valdanix.yyhouse.model.DModel;

import android.app.Activity;
import android.os.Environment;

import com.valdanix.yyhouse.http.RequestClient;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DownloadModel {

    /**
     * The speed passed here is bytes since the previous report divided by the whole seconds
     * elapsed, with at least 1 second used as the divisor.
     */
    public interface IDownFileListener {
        void onDownFileProgress(long currentBytes, long totalBytes, long speed);
    }

    /**
     * 下载文件
     *
     * @param activity    当前的一个activity，用来在主线程回调下载进度
     * @param url         下载文件地址
     * @param savefileDir 外部存储下保存文件的目录
     * @param listener    下载过程回调
     * @return 下载得到的文件File对象
     */
    public static Observable<File> download(final Activity activity, final String url, final String savefileDir, final IDownFileListener listener) {
        return RequestClient
                .getClient()
                .download(url)
                .map(new Func1<ResponseBody, File>() {
                    @Override
                    public File call(ResponseBody mResponseBody) {
                        // contentLength is -1 when the server sends no length. The completion test
                        // below then never matches, and only the 200 ms timer triggers reports.
                        long length = mResponseBody.contentLength();
                        long startDownTime = System.currentTimeMillis();
                        InputStream fis = mResponseBody.byteStream();
                        // Files go into savefileDir under the external storage root, and the
                        // directory is created first if it is missing.
                        String path = Environment.getExternalStorageDirectory().getPath() + "/" + savefileDir;
                        File mFile = null;
                        FileOutputStream fos = null;
                        checkLocalFilePath(path);
                        try {
                            //获取路径字符串中的文件名
                            String fileName = url.substring(url.lastIndexOf("/") + 1);
                            mFile = new File(path + "/" + fileName);

                            // An existing file with the same name is replaced by the new download.
                            if (mFile.exists()) {
                                mFile.delete();
                            }
                            mFile.createNewFile();

                            fos = new FileOutputStream(mFile);
                            byte[] buffer = new byte[1024];
                            int len = fis.read(buffer);
                            long currentBytes = 0;
                            long lastSavedTime = 0;
                            while (-1 != len) {
                                fos.write(buffer, 0, len);
                                currentBytes = currentBytes + len;
                                // The next chunk is read before the report, so a report counts
                                // only bytes already written.
                                len = fis.read(buffer);
                                final long currentBytesFinal = currentBytes;
                                // 每200毫秒或下载完成时回调一次，减轻主线程压力
                                long passTime = System.currentTimeMillis() - startDownTime;
                                // With 150 ms elapsed and bytes still outstanding, no report is
                                // made. At 200 ms, or once all bytes have arrived, one is posted.
                                if (passTime >= 200 || currentBytesFinal == length) {
                                    // For example, 2500 ms elapsed gives 2 seconds, while 400 ms
                                    // gives 0, which is raised to 1.
                                    long speedSeconds = passTime / 1000;
                                    if (speedSeconds == 0) {
                                        speedSeconds = speedSeconds + 1;
                                    }
                                    // lastSavedTime holds the byte count at the previous report.
                                    // With 150000 bytes now, 50000 bytes then and 2 seconds, the
                                    // speed is 50000.
                                    final long networkSpeed = (currentBytesFinal - lastSavedTime) / speedSeconds;
                                    if (listener != null) {
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                listener.onDownFileProgress(currentBytesFinal, length, networkSpeed);
                                            }
                                        });
                                    }
                                    // The timer is reset after each report, so passTime measures
                                    // the time since the last report.
                                    startDownTime = System.currentTimeMillis();
                                    lastSavedTime = currentBytesFinal;
                                }
                            }
                            fos.flush();
                            fos.close();

                        } catch (FileNotFoundException e) {
                            throw new RuntimeException(e);
                        } catch (IOException e) {
                            throw new RuntimeException(e);
                        } finally {
                            // The body is closed on both success and failure. fos is closed again
                            // here for the error path, and a second close of a closed stream has
                            // no effect.
                            mResponseBody.close();
                            if (fos != null) {
                                try {
                                    fos.close();
                                } catch (IOException ignored) {
                                }
                            }
                        }
                        return mFile;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * mkdirs creates every missing parent directory. If creation fails, it surfaces later as an
     * IOException from createNewFile.
     */
    private static void checkLocalFilePath(String path) {
        File destDir = new File(path);
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
    }
}
