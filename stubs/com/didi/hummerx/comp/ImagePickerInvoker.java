/*
 * Stand-in for a HummerX native component of the Hummer JS engine (not rebuilt): picking or taking a photo, which
 * JS pages reach as 'ImagePicker'. The engine stand-in runs no JS, so nothing invokes it.
 */
package com.didi.hummerx.comp;

import com.didi.hummer.render.component.view.Invoker;

public class ImagePickerInvoker implements Invoker {
    @Override
    public String getName() {
        return "ImagePicker";
    }
}
