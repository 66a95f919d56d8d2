/*
 * Downloads a URL into a file through one OkHttp client, which belongs to a lazily created shared
 * instance. download enqueues an asynchronous request. Its response callback prepares the target
 * directory, streams the body into destFileDir/fileName in 2 KB chunks, and reports progress,
 * success or failure through OnDownloadListener. Failure and progress callbacks run on OkHttp's
 * worker thread, but success is posted to the main looper, so a listener has to expect calls on
 * both threads.
 */
package com.bratevo.app.chargingwizard.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadUtil {

    private String TAG = "下载页面";

    private static DownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient;
    private Context context;

    /**
     * Creates the instance on the first call and returns that same instance on later calls, so
     * every download shares one OkHttpClient.
     */
    public static DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    private DownloadUtil() {
        okHttpClient = new OkHttpClient();
    }

    /**
     * @param url         下载连接
     * @param destFileDir 储存下载文件的SDCard目录如sdcard/music/
     * @param fileName    保存的文件名
     * @param listener    下载监听
     */
    public void download(Context context, final String url, final String destFileDir, final String fileName, final OnDownloadListener listener) {
        this.context = context;
        Request request = new Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 下载失败
                listener.onDownloadFailed();
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {

                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                // 储存下载文件的目录
                String savePath = isExistDir(destFileDir);
                Log.w(TAG, "存储下载目录：" + savePath );
                try {
                    // Any status outside 200–299 is turned into an exception, so it reaches the
                    // same catch that reports failure.
                    if (!response.isSuccessful())
                        throw new IOException("下载失败：" + response.code());
                    is = response.body().byteStream();
                    long total = response.body().contentLength();
                    File file = new File(savePath, getNameFromUrl(fileName));
                    Log.w(TAG, "最终路径：" + file );
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Example: 1024 of 4096 bytes gives 25. When the server sends no length,
                        // contentLength is -1 and the value is meaningless, so the guard below
                        // holds it back.
                        int progress = (int) (sum * 1.0f / total * 100);
                        // 下载中（长度未知时不报进度）
                        if (total > 0)
                            listener.onDownloading(progress);
                    }
                    fos.flush();
                    // 下载完成（回到主线程，监听里会更新界面）
                    new Handler(Looper.getMainLooper()).post(listener::onDownloadSuccess);
                } catch (Exception e) {
                    // Any exception, such as a missing body or a file that can't be opened, is
                    // reported here on the worker thread, and a partly written file stays on disk.
                    listener.onDownloadFailed();
                } finally {
                    // Each stream is closed in its own try, so a failure while closing one still
                    // lets the other close.
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        });
    }

    /**
     * 判断下载目录是否存在
     */
    private String isExistDir(String saveDir) throws IOException {
        // 下载位置
        File downloadFile = new File(saveDir);
        // mkdirs returns false when the directory already exists or can't be made; createNewFile
        // then creates a plain file only if nothing is at that path.
        if (!downloadFile.mkdirs()) {
            downloadFile.createNewFile();
        }
        String savePath = downloadFile.getAbsolutePath();
        Log.w(TAG, "下载目录：" + savePath );
        return savePath;
    }

    /**
     * 返回传入的文件名
     */
    public String getNameFromUrl(String url) {
        // Returns its argument unchanged, so the caller's fileName is used exactly as given.
        return url;
    }

    /**
     * Receives the events of one download: onDownloading gets a whole percentage, and at most one
     * of success or failure follows.
     */
    public interface OnDownloadListener {
        /**
         * 下载成功
         */
        void onDownloadSuccess();

        /**
         * @param progress
         * 下载进度
         */
        void onDownloading(int progress);

        /**
         * 下载失败
         */
        void onDownloadFailed();
    }

}
