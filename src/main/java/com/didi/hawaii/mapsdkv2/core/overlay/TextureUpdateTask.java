/*
 * A MainViewEvent whose run sends the engine only the texture's key, not the Texture itself. The
 * key is read when run, so the texture must be non-null by then.
 */
package com.didi.hawaii.mapsdkv2.core.overlay;

import com.didi.hawaii.mapsdkv2.core.Texture;
import com.didi.hawaii.mapsdkv2.view.MainViewEvent;

class TextureUpdateTask extends MainViewEvent {
    final RouteOverlay outer;
    final Texture texture;

    TextureUpdateTask(RouteOverlay outer, Texture texture) {
        this.outer = outer;
        this.texture = texture;
    }

    @Override
    public void run() {
        outer.mapEngine.setLineTexture(outer.nativeId, texture.getKey());
    }
}
