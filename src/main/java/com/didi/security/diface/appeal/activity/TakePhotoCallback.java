/*
 * Receives the captured JPEG bytes, stores them on the activity, stops the preview and asks the
 * activity to show the result.
 */
package com.didi.security.diface.appeal.activity;

import android.hardware.Camera;

import com.didichuxing.dfbasesdk.utils.LogUtils;

class TakePhotoCallback implements Camera.PictureCallback
{
	final TakePhotoClickListener captureListener;

	TakePhotoCallback(TakePhotoClickListener captureListener)
	{
		this.captureListener = captureListener;
	}

	@Override
	public void onPictureTaken(byte[] data, Camera camera)
	{
		LogUtils.log("camera jpeg data.length====" + data.length);
		captureListener.act.photoData = data;
		// The preview stays stopped until TakePhotoBackListener calls startPreview again.
		camera.stopPreview();
		// Runs after photoData is set, so showPhotoResult sees the new bytes.
		captureListener.act.showPhotoResult(true);
	}
}
