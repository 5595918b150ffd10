/*
 * Marks the image, optionally keeps a copy through ImageUtils, and fills an ImageCallback.Result
 * before passing it to deliverCallback. The copy is written only when the mark worked and both a
 * cache folder and the owner's context exist; otherwise the marked bytes pass straight through.
 */
package com.didi.safety.onesdk.ninetysixagviol;

import com.didi.safety.onesdk.callback.ImageCallback;
import com.didi.safety.onesdk.image.ImageUtils;
import com.didichuxing.alphaonesdk.AlphaOneSdk;

/**
 * Marks an image with the engine's dark-mark algorithm on the worker thread, keeps a copy in the
 * cache folder when one is given, and hands the result back on the callback thread.
 */
class ImageProcessTask implements Runnable {
    final DetectController owner;
    final int algo;
    final byte[] data;
    final String cacheDir;
    final ImageCallback callback;

    ImageProcessTask(DetectController owner, int algo, byte[] data, String cacheDir, ImageCallback callback) {
        this.owner = owner;
        this.algo = algo;
        this.data = data;
        this.cacheDir = cacheDir;
        this.callback = callback;
    }

    @Override
    public void run() {
        ImageCallback.Result result = new ImageCallback.Result();
        byte[] marked = AlphaOneSdk.getInstance().darkMark(data, algo);
        result.data = marked != null && cacheDir != null && owner.context != null
                ? ImageUtils.process(owner.context, marked, cacheDir) : marked;
        // A failed cache write also leaves data null, so the result reports -1 and "dark mark
        // failed" even though marking worked.
        result.code = result.data != null ? 0 : -1;
        result.message = result.data != null ? "darkMarkAlgo is " + algo : "dark mark failed";
        owner.deliverCallback(result, callback);
    }
}
