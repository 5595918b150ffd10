/*
 * Turns device orientation events into the rotation, in degrees, that getRotation returns for the
 * camera whose id the CameraController reports. On each event it reads that camera's info, snaps
 * the device angle to a multiple of 90, and combines it with the camera's mounting orientation.
 * The device angle is subtracted for a front camera and added for a back camera.
 */
package com.didi.security.diface.appeal.activity;

import android.content.Context;
import android.hardware.Camera;
import android.view.OrientationEventListener;

import com.didichuxing.dfbasesdk.camera.CameraController;
import com.didichuxing.dfbasesdk.utils.LogUtils;

class CameraOrientationListener extends OrientationEventListener
{
	/**
	 * Latest computed rotation; it stays 0 until the first handled event and keeps its last value
	 * when an event is skipped or fails.
	 */
	private int rotation;

	private final CameraController cameraProvider;

	CameraOrientationListener(Context context, CameraController cameraProvider)
	{
		super(context);
		this.cameraProvider = cameraProvider;
	}

	@Override
	public void onOrientationChanged(int orientation)
	{
		// An unknown orientation leaves the previous rotation in place.
		if(orientation == ORIENTATION_UNKNOWN)
		{
			return;
		}

		try
		{
			Camera.CameraInfo info = new Camera.CameraInfo();
			Camera.getCameraInfo(cameraProvider.getCameraId(), info);

			// Rounds to the nearest quarter turn by integer division: 44 gives 0, 45 gives 90, and
			// 350 gives 360, which the % 360 below folds back into range.
			orientation = (orientation + 45) / 90 * 90;

			if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
			{
				// Example: camera orientation 270 and device 90 give (270 - 90 + 360) % 360 = 180;
				// the + 360 keeps the result from going negative when the device angle is larger.
				rotation = (info.orientation - orientation + 360) % 360;
			}
			else
			{
				// back-facing camera
				rotation = (info.orientation + orientation) % 360;
			}
		}
		catch (Exception e)
		{
			// A failure while reading the camera info is only logged, and rotation keeps its old
			// value.
			LogUtils.logException(e);
		}
	}

	int getRotation()
	{
		return rotation;
	}
}
