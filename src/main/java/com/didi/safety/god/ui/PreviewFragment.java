/*
 * Created through newInstance and given its bitmap through setBitmap before the view is built. The
 * bitmap is only a field and is not kept in the fragment's arguments, so a recreated fragment
 * shows no photo until it is set again.
 */
package com.didi.safety.god.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/** Shows a captured photo whole on black; a tap closes it. */
public class PreviewFragment extends Fragment {

    private Bitmap bitmap;

    public static PreviewFragment newInstance() {
        return new PreviewFragment();
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        ImageView image = new ImageView(inflater.getContext());
        image.setBackgroundColor(Color.BLACK);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setImageBitmap(bitmap);
        // Popping the parent manager's back stack closes the preview only when it was added with
        // addToBackStack.
        image.setOnClickListener(v -> getParentFragmentManager().popBackStack());
        return image;
    }
}
