/*
 * Turns raw image bytes into a JPEG file by decoding them, scaling the bitmap down when it has
 * more pixels than 720x1080, rotating it by the camera orientation, encoding it at quality 75 and
 * writing it to the given file. Any exception is printed and swallowed, so the passed-in file is
 * always returned even when it holds no image. The output stream, byte buffer and bitmap are
 * closed or recycled in the finally block.
 */
package com.didi.safety.shannon.ninetysixjwgertym;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.didichuxing.dfbasesdk.utils.BitmapUtils;
import com.didichuxing.dfbasesdk.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapCompressor {

    /**
     * Target size of the longer and shorter side when a picture is larger than 720x1080.
     */
    public static final int maxLongSide = 1080;
    public static final int maxShortSide = 720;

    public static File compressToFile(Context context, byte[] data,
                                      int cameraOrientation, File pictureFile) {
        FileOutputStream fos = null;
        Bitmap bitmap = null;
        ByteArrayOutputStream outStream = null;
        try {
            fos = new FileOutputStream(pictureFile);

            // decodeByteArray returns null for bytes it cannot decode; the exception then raised
            // at getWidth ends in the catch block.
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);

            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Compares pixel count, not each side: 800x1000 = 800000 > 777600, so it becomes
            // 720x900. Aspect ratio is kept, so 3000x3000 becomes 720x720.
            if (width * height > 720 * 1080) {
                int dstWidth;
                int dstHeight;
                // Picks the smaller of the two ratios so both limits hold. For example, 4000x3000
                // gives min(1080/4000, 720/3000) = 0.24, which becomes 960x720.
                float scale = Math.min((float) maxLongSide / Math.max(width, height),
                        (float) maxShortSide / Math.min(width, height));
                // Keeps each side at least one pixel when a very long, thin image would round a
                // side down to zero.
                dstWidth = Math.max(1, Math.round(width * scale));
                dstHeight = Math.max(1, Math.round(height * scale));
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, dstWidth, dstHeight, false);
                LogUtils.log("create scaled bitmap...");
                // createScaledBitmap can hand back the same object when the size is unchanged, and
                // recycling it then would leave nothing to rotate.
                if (scaledBitmap != null && scaledBitmap != bitmap) {
                    bitmap.recycle();
                    bitmap = scaledBitmap;
                }

            }

            // Rotation works on the already scaled bitmap, and the returned bitmap replaces the
            // reference so the finally block recycles the rotated one.
            bitmap = BitmapUtils.rotate(bitmap, cameraOrientation);
            outStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 75, outStream);


            fos.write(outStream.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (bitmap != null && !bitmap.isRecycled()) {
                try {
                    bitmap.recycle();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
        return pictureFile;
    }


}
