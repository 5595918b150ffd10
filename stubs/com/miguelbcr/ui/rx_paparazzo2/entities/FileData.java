/*
 * Replacement for RxPaparazzo 2's picked file (RxPaparazzo is served by no registry here): the
 * copy of the picked image and its pixel size.
 */
package com.miguelbcr.ui.rx_paparazzo2.entities;

import com.miguelbcr.ui.rx_paparazzo2.interactors.Dimensions;

import java.io.File;

public class FileData {
    private final File file;
    private final Dimensions dimensions;

    public FileData(File file, Dimensions dimensions) {
        this.file = file;
        this.dimensions = dimensions;
    }

    public File getFile() {
        return file;
    }

    public Dimensions getTransformedDimensions() {
        return dimensions;
    }
}
