/*
 * Single onReady callback, stored in FacePreview through Builder.setListener.
 */
package com.didichuxing.diface.ninetysixgwscu;

public interface ReadyListener {

    void onReady();

}
