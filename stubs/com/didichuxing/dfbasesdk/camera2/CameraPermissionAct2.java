// Stands for the host's camera-permission dialog activity. It shows no dialog: it reports at once
// whether the app holds the camera permission (a run or test grants it through the shadow app).
package com.didichuxing.dfbasesdk.camera2;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

public class CameraPermissionAct2 {

    public static class DialogConfig {
        public String instruction;
        public String title;
        public String message;
        public String settingText;
        public String cancelText;
    }

    public static void start(Context context, DialogConfig config, CameraOpenCallback callback) {
        callback.onResult(context.checkSelfPermission(Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED);
    }
}
