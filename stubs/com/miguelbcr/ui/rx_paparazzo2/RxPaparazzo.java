/*
 * Replacement for RxPaparazzo 2 (served by no registry here): picks one or several images from
 * the gallery, or takes a photo with the camera, through the system's pick/capture screens, and
 * answers each picked image copied to a file in the app's cache with its pixel size. A pick the
 * user cancels completes without an item.
 */
package com.miguelbcr.ui.rx_paparazzo2;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.miguelbcr.ui.rx_paparazzo2.entities.FileData;
import com.miguelbcr.ui.rx_paparazzo2.entities.Response;
import com.miguelbcr.ui.rx_paparazzo2.interactors.Dimensions;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Each builder opens the system gallery or camera screen from a headless PickFragment and sends
 * the result through a PublishSubject, so every Response it emits carries RESULT_OK. A cancelled
 * pick, or one that returns no image, only completes the Observable, unlike RxPaparazzo 2, which
 * emits a Response with the cancelled result code for callers to check through resultCode.
 */
public final class RxPaparazzo {
    private RxPaparazzo() {
    }

    public static SingleSelectionBuilder single(Activity activity) {
        return new SingleSelectionBuilder(activity);
    }

    public static MultipleSelectionBuilder multiple(Activity activity) {
        return new MultipleSelectionBuilder(activity);
    }

    public static final class SingleSelectionBuilder {
        private final Activity activity;

        SingleSelectionBuilder(Activity activity) {
            this.activity = activity;
        }

        public Observable<Response<Activity, FileData>> usingGallery() {
            return pick(activity, galleryIntent(false), null)
                    .map(files -> new Response<>(activity, files.get(0), Activity.RESULT_OK));
        }

        public Observable<Response<Activity, FileData>> usingCamera() {
            File target = newFile(activity);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(target));
            return pick(activity, intent, target)
                    .map(files -> new Response<>(activity, files.get(0), Activity.RESULT_OK));
        }
    }

    public static final class MultipleSelectionBuilder {
        private final Activity activity;

        MultipleSelectionBuilder(Activity activity) {
            this.activity = activity;
        }

        public Observable<Response<Activity, List<FileData>>> usingGallery() {
            return pick(activity, galleryIntent(true), null)
                    .map(files -> new Response<>(activity, files, Activity.RESULT_OK));
        }
    }

    /** Decodes through a stream (a file path would go through a file descriptor). */
    static android.graphics.Bitmap decode(File file, BitmapFactory.Options options) {
        try (InputStream in = new FileInputStream(file)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    static Intent galleryIntent(boolean multiple) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
        return intent;
    }

    static File newFile(Context context) {
        File dir = new File(context.getCacheDir(), "rx_paparazzo");
        dir.mkdirs();
        return new File(dir, "IMG_" + System.nanoTime() + ".jpg");
    }

    /** Opens the pick screen from a headless fragment and answers the picked images. */
    static Observable<List<FileData>> pick(Activity activity, Intent intent, File cameraTarget) {
        return Observable.defer(() -> {
            PublishSubject<List<FileData>> subject = PublishSubject.create();
            PickFragment fragment = new PickFragment();
            fragment.intent = intent;
            fragment.cameraTarget = cameraTarget;
            fragment.subject = subject;
            activity.runOnUiThread(() -> {
                FragmentManager fm = activity.getFragmentManager();
                fm.beginTransaction().add(fragment, "rx_paparazzo_" + System.nanoTime()).commitAllowingStateLoss();
            });
            return subject;
        });
    }

    /** The screen-less fragment that starts the pick and reads its result. */
    public static class PickFragment extends Fragment {
        static final int REQUEST = 0x7A1;
        Intent intent;
        File cameraTarget;
        PublishSubject<List<FileData>> subject;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            startActivityForResult(intent, REQUEST);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != REQUEST) {
                return;
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (resultCode != Activity.RESULT_OK) {
                subject.onComplete();
                return;
            }
            try {
                List<FileData> files = new ArrayList<>();
                if (cameraTarget != null) {
                    files.add(fileData(cameraTarget));
                } else if (data != null && data.getClipData() != null) {
                    ClipData clip = data.getClipData();
                    for (int i = 0; i < clip.getItemCount(); i++) {
                        files.add(copy(clip.getItemAt(i).getUri()));
                    }
                } else if (data != null && data.getData() != null) {
                    files.add(copy(data.getData()));
                }
                if (files.isEmpty()) {
                    subject.onComplete();
                } else {
                    subject.onNext(files);
                    subject.onComplete();
                }
            } catch (IOException e) {
                subject.onError(e);
            }
        }

        private FileData copy(Uri uri) throws IOException {
            Context context = getActivity();
            File target = newFile(context);
            try (InputStream in = context.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(target)) {
                if (in == null) {
                    throw new IOException("cannot read " + uri);
                }
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            return fileData(target);
        }

        private static FileData fileData(File file) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            RxPaparazzo.decode(file, options);
            return new FileData(file, new Dimensions(options.outWidth, options.outHeight));
        }
    }
}
