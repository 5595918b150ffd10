/*
 * Uploads one buffer off the caller's thread through UploadHelper, with a progress listener bound
 * to this task. The result, which may be null, is handed to the controller's deliverUpload along
 * with the caller's listener.
 */
package com.didi.safety.onesdk.ninetysixagviol;

import com.didi.safety.onesdk.codec.StreamCodec;
import com.didi.safety.onesdk.net.UploadListener;
import com.didi.safety.onesdk.upload.UploadHelper;

class UploadTask implements Runnable {

    final DetectController detectController;
    final int type;
    final byte[] data;
    final String tag;
    final UploadListener callback;
    final StreamCodec encoder = new StreamCodec();

    UploadTask(DetectController controller, int type, byte[] data, String tag, UploadListener callback) {
        this.detectController = controller;
        this.type = type;
        this.data = data;
        this.tag = tag;
        this.callback = callback;
    }

    @Override
    public void run() {
        UploadListener.Response uploadResult = UploadHelper
                .upload(detectController.context, type, data,
                        new UploadProgressListener(this));
        // The tag is attached only when the response, its data and the tag are all non-null.
        // Otherwise the response passes through unchanged.
        if (uploadResult != null && uploadResult.data != null && tag != null) {
            uploadResult.data = UploadHelper
                    .attachTag(detectController.context, uploadResult.data, tag);
        }

        // Delivery happens even when the upload returned null, leaving the controller to report
        // that outcome.
        detectController.deliverUpload(uploadResult, callback);
    }
}
