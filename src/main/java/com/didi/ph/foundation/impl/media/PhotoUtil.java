/*
 * Lets the user pick one or more gallery images, or take a camera photo, through RxPaparazzo, then
 * optionally recompresses each file toward a size limit in KB. Every public entry point runs the
 * picker and compression on the io scheduler and delivers results on the Android main thread. A
 * quality of zero or less, which the one-argument overloads pass, returns the original files
 * untouched.
 */
package com.didi.ph.foundation.impl.media;

import android.app.Activity;
import android.content.Context;

import com.miguelbcr.ui.rx_paparazzo2.RxPaparazzo;
import com.miguelbcr.ui.rx_paparazzo2.entities.FileData;
import com.miguelbcr.ui.rx_paparazzo2.interactors.Dimensions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

public class PhotoUtil {

  public static Observable<File> pickImage(Activity activity) {
    return pickImage(activity, 0);
  }

  public static Observable<List<File>> pickImages(Activity activity) {
    return pickImages(activity, 0);
  }

  /**
   * @param quality 上传图片大小上限（单位：KB）
   */
  public static Observable<File> pickImage(Activity activity, float quality) {
    return RxPaparazzo
        .single(activity)
        .usingGallery()
        .flatMap((result) -> PhotoUtil.compressImage(activity, quality, result.data()))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread());
  }

  /**
   * @param quality 上传图片大小上限（单位：KB）
   */
  public static Observable<List<File>> pickImages(Activity activity, float quality) {
    return RxPaparazzo
        .multiple(activity)
        .usingGallery()
        .flatMap((list) -> PhotoUtil.compressImages(activity, quality, list.data()))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread());
  }

  public static Observable<File> takePhoto(Activity activity) {
    return takePhoto(activity, 0);
  }

  /**
   * @param quality 上传图片大小上限（单位：KB）
   */
  public static Observable<File> takePhoto(Activity activity, float quality) {
    return RxPaparazzo
        .single(activity)
        .usingCamera()
        .flatMap((result) -> PhotoUtil.compressImage(activity, quality, result.data()))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread());
  }

  private static Observable<File> compressImage(Context context, float quality, FileData fileData) {
    if (quality <= 0) {
      return Observable.just(fileData.getFile());
    } else {
      File inputFile = fileData.getFile();
      Dimensions dimensions = fileData.getTransformedDimensions();
      // KB -> Byte
      // 期望质量的值下浮的存在边界(0 - 100)
      double safeCompressionQuality = Math.min((quality * 1024 / inputFile.length()) * 100 * 1.3, 100);
      int width = dimensions.getWidth();
      int height = dimensions.getHeight();
      // The picker's transformed width and height become the maximum size, so only the quality
      // setting shrinks the file.
      return new id.zelory.compressor.Compressor(context)
          .setMaxWidth(width)
          .setMaxHeight(height)
          .setQuality((int) safeCompressionQuality)
          .compressToFileAsFlowable(inputFile)
          .toObservable();
    }
  }

  private static Observable<List<File>> compressImages(Context context, float quality, List<FileData> list) {
    // Compresses every file and gathers the results into one list; flatMap may emit them in
    // completion order rather than input order.
    return Observable.fromIterable(list)
        .flatMap((fileData) -> PhotoUtil.compressImage(context, quality, fileData))
        .toList()
        .toObservable();
  }
}
