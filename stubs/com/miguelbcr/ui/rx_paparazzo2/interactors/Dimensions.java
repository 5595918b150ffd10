/*
 * Replacement for RxPaparazzo 2's image dimensions (RxPaparazzo is served by no registry here).
 */
package com.miguelbcr.ui.rx_paparazzo2.interactors;

public class Dimensions {
    private final int width;
    private final int height;

    public Dimensions(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
