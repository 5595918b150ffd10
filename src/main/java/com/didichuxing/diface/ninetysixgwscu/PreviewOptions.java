/*
 * Options type with no fields, passed to FacePreview.Builder.setOptions.
 */
package com.didichuxing.diface.ninetysixgwscu;

public class PreviewOptions {
}
