/*
 * Streams a successful HTTP response body into a file at the root of external storage and reports
 * progress, completion or failure to a DownloadCallback. HttpManager.download enqueues it, and the
 * RPC layer then calls onSuccess with the response or onFailure with the request.
 */
package com.didi.payment.base.net.ninetysixpzxnz;

import android.os.Environment;

import com.didi.payment.base.net.DownloadCallback;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.rpc.Rpc;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

class FileDownloadCallback implements Rpc.Callback {
    final HttpManager manager;
    final DownloadCallback listener;
    final String fileName;

    FileDownloadCallback(HttpManager manager, DownloadCallback listener, String fileName) {
        this.manager = manager;
        this.listener = listener;
        this.fileName = fileName;
    }


    @Override
    public void onFailure(Object o, IOException e) {
        onError((HttpRpcRequest) o, e);
    }

    @Override
    public void onSuccess(Object o) {
        writeToFile((HttpRpcResponse) o);
    }

    /**
     * Does nothing when listener is null, so the body is neither read nor saved. A file of the
     * same name is overwritten from the start, because the output stream is opened without append.
     */
    public void writeToFile(HttpRpcResponse response) {

        if (listener != null) {
            InputStream is = null;
            byte[] buf = new byte[1024];
            int len = 0;
            FileOutputStream fos = null;
            try {
                is = response.getEntity().getContent();
                //获取下载资源文件大小
                long total = response.getEntity().getContentLength();
                File file = new File(Environment.getExternalStorageDirectory(), fileName);
                if (!file.exists()) {
                    file.createNewFile();
                }

                fos = new FileOutputStream(file);
                long sum = 0;
                while ((len = is.read(buf)) != -1) {
                    fos.write(buf, 0, len);
                    sum += len;
                    // Percent of bytes received so far, computed in float so integer division does
                    // not round it to zero. For example, with total 4096, after the first
                    // 1024-byte chunk progress is 1024 / 4096 * 100 = 25.
                    int progress = (int) (sum * 1.0f / total * 100);
                    //回调进度
                    listener.onProgress(progress);
                }
                fos.flush();
                //下载完成
                listener.onComplete();
            } catch (Exception e) {
                // Any error while opening, reading or writing reports onFailure instead of
                // onComplete.
                e.printStackTrace();
                listener.onFailure();
            } finally {

                // Both streams are closed whether or not the copy succeeded, and a failing close
                // also reports onFailure.
                try {
                    if (is != null)
                        is.close();
                    if (fos != null)
                        fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    listener.onFailure();
                }
            }

        }

    }

    /**
     * A transport failure carries no response, so the listener learns only that the download
     * failed.
     */
    public void onError(HttpRpcRequest request, IOException e) {
        if (listener != null) {
            listener.onFailure();
        }
    }


}
