/*
 * Runs the appeal's camera page. A front-facing CameraController previews into a TextureView, and
 * the layout swaps between the capture buttons and the keep-or-retake buttons. confirmPhoto saves
 * the kept shot and posts it on the bus. The orientation listener shares the camera controller and
 * is on only between onResume and onPause; its rotation decides whether the photo is re-encoded
 * upright. The camera is released in onDestroy, and the page closes itself when the appeal is left
 * or a forced exit is posted.
 */
package com.didi.security.diface.appeal.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.TextureView;
import android.view.View;

import com.didi.security.diface.R;
import com.didi.security.diface.appeal.event.AppealExitEvent;
import com.didi.security.diface.appeal.event.TakePhotoDoneEvent;
import com.didichuxing.dfbasesdk.act.DiSafetyBaseActivity;
import com.didichuxing.dfbasesdk.camera.CameraController;
import com.didichuxing.dfbasesdk.event.ForceExitEvent;
import com.didichuxing.dfbasesdk.utils.BitmapUtils;
import com.didichuxing.dfbasesdk.utils.BusUtils;
import com.didichuxing.dfbasesdk.utils.FileUtils;
import com.didichuxing.dfbasesdk.utils.LogUtils;
import com.squareup.otto.Subscribe;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * The appeal's camera page: the front camera previews, the user shoots, then keeps the photo
 * (it goes to the submit page) or shoots again.
 */
public class TakePhotoAct extends DiSafetyBaseActivity {

    static final String FILE_NAME_KEY = "fileName";

    /**
     * Front camera, made in parseIntent and shared with the orientation listener; released only in
     * onDestroy.
     */
    CameraController cameraManager;
    SurfaceTexture surfaceTexture;
    /**
     * The shot waiting to be kept; confirmPhoto does nothing while it is null.
     */
    byte[] photoData;
    /**
     * Name of the file, inside the app's cache directory, that the kept photo is written to; it
     * comes from the intent.
     */
    private String fileName;
    private CameraOrientationListener orientationListener;
    private View captureLayout;
    private View resultLayout;

    public static void start(Context context, String fileName) {
        context.startActivity(new Intent(context, TakePhotoAct.class).putExtra(FILE_NAME_KEY, fileName));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.onesdk_face_take_photo_layout;
    }

    @Override
    protected void parseIntent(Intent intent) {
        fileName = intent.getStringExtra(FILE_NAME_KEY);
        cameraManager = new CameraController(Camera.CameraInfo.CAMERA_FACING_FRONT);
        orientationListener = new CameraOrientationListener(this, cameraManager);
    }

    @Override
    protected void initView() {
        ((TextureView) findViewById(R.id.take_photo_preview)).setSurfaceTextureListener(new TakePhotoSurfaceListener(this));
        captureLayout = findViewById(R.id.take_photo_capture_layout);
        resultLayout = findViewById(R.id.take_photo_result_layout);
        findViewById(R.id.take_photo_close).setOnClickListener(new TakePhotoCloseClickListener(this));
        findViewById(R.id.take_photo_capture).setOnClickListener(new TakePhotoClickListener(this));
        findViewById(R.id.take_photo_retry).setOnClickListener(new TakePhotoRetryClickListener(this));
        findViewById(R.id.take_photo_back).setOnClickListener(new TakePhotoBackListener(this));
        findViewById(R.id.take_photo_reset).setOnClickListener(new TakePhotoResetClickListener(this));
        findViewById(R.id.take_photo_confirm).setOnClickListener(new TakePhotoConfirmClickListener(this));
        // The page opens on the capture buttons.
        showPhotoResult(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Orientation is followed only while the page is in front; onPause turns it off before the
        // base class pauses.
        orientationListener.enable();
    }

    @Override
    protected void onPause() {
        orientationListener.disable();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        cameraManager.release();
        super.onDestroy();
    }

    /** Shows the taken photo's buttons (keep, shoot again) or the camera's. */
    void showPhotoResult(boolean taken) {
        captureLayout.setVisibility(taken ? View.GONE : View.VISIBLE);
        resultLayout.setVisibility(taken ? View.VISIBLE : View.GONE);
    }

    /**
     * Turns the photo upright for the way the phone was held, saves it under the page's file name
     * and hands it to the submit page.
     */
    void confirmPhoto() {
        // Confirming before any shot has no effect: nothing is saved or posted and the page stays
        // open.
        if (photoData == null) {
            return;
        }
        byte[] photo = photoData;
        int rotation = orientationListener.getRotation();
        // A rotation of 0 skips decoding, so the shot's bytes are saved as taken; if decoding
        // fails the bitmap is null and the bytes are likewise kept as they are.
        Bitmap bitmap = rotation == 0 ? null : BitmapFactory.decodeByteArray(photo, 0, photo.length);
        if (bitmap != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The upright copy is re-encoded as JPEG at quality 90, so a rotated photo's bytes
            // differ from the shot's.
            BitmapUtils.rotate(bitmap, rotation).compress(Bitmap.CompressFormat.JPEG, 90, out);
            photo = out.toByteArray();
        }
        File file = new File(getCacheDir(), fileName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(photo);
        } catch (Exception e) {
            LogUtils.logException(e);
        } finally {
            FileUtils.closeQuietly(out);
        }
        // The event carries the bytes that were written, rotated or not.
        BusUtils.post(new TakePhotoDoneEvent(file.getAbsolutePath(), photo));
        finish();
    }

    @Subscribe
    public void onAppealExitEvent(AppealExitEvent event) {
        // Leaving the appeal from another page closes the camera page too.
        finish();
    }

    @Subscribe
    public void onForceExitEvent(ForceExitEvent event) {
        finish();
    }
}
