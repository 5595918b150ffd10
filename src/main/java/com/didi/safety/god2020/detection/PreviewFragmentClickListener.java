/*
 * Lets UploadResultPage prepare for the preview, then shows the captured bitmap in a new
 * PreviewFragment. The fragment replaces the detection fragment container and is added to the back
 * stack, so Back returns to the result page.
 */
package com.didi.safety.god2020.detection;

import android.graphics.Bitmap;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.didi.safety.god.R;
import com.didi.safety.god.ui.PreviewFragment;

class PreviewFragmentClickListener implements View.OnClickListener {
    final UploadResultPage host;
    final Bitmap bitmap;

    PreviewFragmentClickListener(UploadResultPage hostPage, Bitmap previewBitmap) {
        host = hostPage;
        bitmap = previewBitmap;
    }

    @Override
    public void onClick(View view) {
        host.prepareForPreview();
        PreviewFragment fragment = PreviewFragment.newInstance();

        fragment.setBitmap(bitmap);
        FragmentTransaction ft = host.activity
                .getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.detection_fragment_container, fragment);
        ft.addToBackStack(null);
        // Allows the commit even after the activity has saved its state, accepting that the change
        // may be lost if that state is restored.
        ft.commitAllowingStateLoss();
    }
}
