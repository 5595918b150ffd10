/*
 * Background job that reads the bytes at the share info's imageUrl and compresses them with
 * ThumbCompressor. On success it posts a ThumbSendTask to the UI thread. That task then runs
 * WxShareHandler.sendMiniProgram with the thumbnail. WxShareHandler starts this job on AsyncTask's
 * thread pool.
 */
package com.didi.onekeyshare.ninetysixqfuyp;

import android.util.Log;

import com.didi.onekeyshare.entity.OneKeyShareInfo;
import com.didi.sdk.util.UiThreadHandler;
import com.didi.util.ThumbCompressor;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

class ThumbDownloadTask implements Runnable {
    final WxShareHandler handler;
    final OneKeyShareInfo info;

    ThumbDownloadTask(WxShareHandler handler, OneKeyShareInfo info) {
        this.handler = handler;
        this.info = info;
    }

    public void run() {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] thumbData;
        try {
            InputStream input = (new URL(this.info.imageUrl)).openStream();
            DataInputStream dataInput = new DataInputStream(input);
            byte[] buffer = new byte[1024];

            int read;
            // Copies the data in chunks of up to 1024 bytes until read returns -1 at the end of
            // the stream.
            while((read = dataInput.read(buffer)) > 0) {
                output.write(buffer, 0, read);
            }

            thumbData = ThumbCompressor.compress(output.toByteArray());
        } catch (MalformedURLException e) {
            Log.e("SYNC getUpdate", "malformed url error", e);
            thumbData = null;
        } catch (IOException e) {
            Log.e("SYNC getUpdate", "io error", e);
            thumbData = null;
        } catch (SecurityException e) {
            thumbData = null;
            Log.e("SYNC getUpdate", "security error", e);
        }

        // Each caught failure sets thumbData to null. In that case sendMiniProgram is never
        // reached, and only the log records the failure.
        if (thumbData != null) {
            UiThreadHandler.post(new ThumbSendTask(this, thumbData));
        }

    }
}
