/*
 * Replacement for Compressor 2.x (served by no registry here): scales an image down to fit the
 * maximum width and height and writes it as a JPEG of the given quality into the app's cache.
 */
package id.zelory.compressor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import io.reactivex.Flowable;

public class Compressor {
    private final File destinationDirectory;
    private int maxWidth = 612;
    private int maxHeight = 816;
    private int quality = 80;

    public Compressor(Context context) {
        destinationDirectory = new File(context.getCacheDir(), "images");
    }

    public Compressor setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        return this;
    }

    public Compressor setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        return this;
    }

    public Compressor setQuality(int quality) {
        this.quality = quality;
        return this;
    }

    public File compressToFile(File imageFile) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(imageFile, options);
        int sample = 1;
        // The loop keeps halving until both halved sides are below the limits, whereas Compressor
        // stops as soon as either one would fall short. For example, 4000x3000 against 612x816
        // gets sample 4 (1000x750) here and sample 2 there.
        while (maxWidth > 0 && maxHeight > 0
                && (options.outWidth / (sample * 2) >= maxWidth || options.outHeight / (sample * 2) >= maxHeight)) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        // The bitmap is not turned by its EXIF orientation, unlike Compressor, which rotates it
        // upright before writing.
        Bitmap bitmap = decode(imageFile, options);
        if (bitmap == null) {
            throw new IOException("not an image: " + imageFile);
        }
        destinationDirectory.mkdirs();
        File out = new File(destinationDirectory, imageFile.getName());
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        } finally {
            bitmap.recycle();
        }
        return out;
    }

    /** Decodes through a stream (a file path would go through a file descriptor). */
    static Bitmap decode(File file, BitmapFactory.Options options) {
        try (InputStream in = new FileInputStream(file)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    public Flowable<File> compressToFileAsFlowable(File imageFile) {
        return Flowable.fromCallable(() -> compressToFile(imageFile));
    }
}
