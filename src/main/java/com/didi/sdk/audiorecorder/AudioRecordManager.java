/*
 * Only one recorder thread runs at a time, guarded by the manager's monitor. It writes microphone
 * buffers into a file whose 44-byte header is filled in last. Each closed file goes both to the
 * result listener and to a single-threaded upload queue. The recording set marks files still being
 * written, so resumeUploadTasks skips them, and pendingUploads keeps a file from being queued
 * twice. Every listener call is posted to the main handler and reads the volatile listener field
 * when it runs, so a listener set in the meantime gets the event. Stop, pause and slice only set
 * flags, which the thread checks between reads.
 */
package com.didi.sdk.audiorecorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.didi.sdk.audiorecorder.helper.RecordResultHelper;
import com.didi.sdk.audiorecorder.helper.recorder.AudioRecorder;
import com.didi.sdk.audiorecorder.model.RecordResult;
import com.didi.sdk.business.api.AppContextService;
import com.didichuxing.foundation.net.rpc.http.HttpRpcClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The in-trip recorder: records the microphone into WAV files (16 kHz, mono, 16 bit) under the
 * app's cache folder "audio_record", one file a recording or slice, and tells its listeners of
 * the recording's course, its loudness, its errors and each finished file. Listeners are called
 * on the main thread. Each finished file is uploaded, one at a time, to the upload URL (a POST of
 * the WAV with the recording's business, times and orders as query parameters; the app's server
 * redirection applies), tried again up to the retry count; an uploaded file is deleted, one that
 * failed waits for resumeUploadTasks.
 */
public final class AudioRecordManager {

    /**
     * With 16-bit mono samples this is 32000 bytes a second, used both for the header's byte rate
     * and for the buffer floor.
     */
    static final int SAMPLE_RATE = 16000;
    private static final String DIR = "audio_record";

    private static final AudioRecordManager INSTANCE = new AudioRecordManager();

    public static AudioRecordManager getInstance() {
        return INSTANCE;
    }

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Read when a file opens, for its name, and again when it closes, for its result.
     */
    private String business = "default";
    private volatile AudioRecorder.ControlListener controlListener;
    private volatile AudioRecorder.ErrorListener errorListener;
    private volatile AudioRecorder.LevelListener levelListener;
    private volatile RecordResultHelper.ResultListener resultListener;
    private volatile String speechDetectParams;
    /**
     * The live recorder, guarded by this. It is null between recordings, and the thread clears it
     * itself when it ends.
     */
    private RecordThread thread;
    private volatile String uploadUrl;
    /**
     * Extra tries after the first one: 2 allows up to three posts, and a negative value makes no
     * attempt and leaves the file on disk.
     */
    private volatile int maxUploadRetry;
    /**
     * One worker, so uploads run one after another in queue order.
     */
    private final ExecutorService uploads = Executors.newSingleThreadExecutor();
    /**
     * Files queued or being uploaded. When add returns false, a second request for the same file
     * is dropped.
     */
    private final Set<File> pendingUploads = ConcurrentHashMap.newKeySet();
    private final Set<File> recording = ConcurrentHashMap.newKeySet();

    private AudioRecordManager() {
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public void setControlListener(AudioRecorder.ControlListener listener) {
        controlListener = listener;
    }

    public void setErrorListener(AudioRecorder.ErrorListener listener) {
        errorListener = listener;
    }

    public void setLevelListener(AudioRecorder.LevelListener listener) {
        levelListener = listener;
    }

    public void setResultListener(RecordResultHelper.ResultListener listener) {
        resultListener = listener;
    }

    /** Where finished files go, and how often a failed upload is tried again. */
    public void setUploadConfig(String url, int maxRetry) {
        uploadUrl = url;
        maxUploadRetry = maxRetry;
    }

    /** Starts a recording, or resumes the paused one. */
    public synchronized void startRecord() {
        // A second start while the thread runs only resumes it if it is paused, and otherwise does
        // nothing.
        if (thread != null) {
            thread.resumeRecording();
            return;
        }
        thread = new RecordThread();
        thread.start();
    }

    /** Ends the recording; its last file is handed on. */
    public synchronized void stopRecord() {
        if (thread != null) {
            // Returns before the last file is closed. The thread closes that file and hands it on
            // after its current read.
            thread.finish();
            thread = null;
        }
    }

    public synchronized void pauseRecord() {
        if (thread != null) {
            thread.pauseRecording();
        }
    }

    /** Closes the current file, hands it on and goes on recording into a new one. */
    public synchronized void sliceAudioFile() {
        if (thread != null) {
            // The flag is checked after the next buffer is written, so the cut falls on a buffer
            // boundary. While paused, nothing is cut until recording resumes.
            thread.slice = true;
        }
    }

    /** Uploads the files still pending: an earlier run left them, or their upload failed. */
    public void resumeUploadTasks() {
        File[] files = dir().listFiles();
        // listFiles gives null when the folder is missing or cannot be read.
        if (files == null) {
            return;
        }
        RecordThread current;
        // The thread is read under the lock. Its current file is skipped, and so is every file
        // still marked as recording.
        synchronized (this) {
            current = thread;
        }
        for (File file : files) {
            if ((current == null || !file.equals(current.file)) && !recording.contains(file)) {
                // A file found on disk is sent with start time 0, its last-modified time as the
                // end, the current business and no speech parameters. Nothing is queued while the
                // upload URL is null.
                upload(new RecordResult(file, business, 0, file.lastModified(), null));
            }
        }
    }

    /** The orders being served, kept with each file recorded from now on. */
    public void updateSpeechDetectParams(JSONObject params) {
        // Stored as a string. Each file takes the value that is current when it closes.
        speechDetectParams = params == null ? null : params.toString();
    }

    static File dir() {
        return new File(AppContextService.getInstance().getContext().getCacheDir(), DIR);
    }

    private void deliver(RecordResult result, int errorCode, Throwable error) {
        main.post(() -> {
            // Read on the main thread when the task runs. With no listener the result is dropped.
            RecordResultHelper.ResultListener listener = resultListener;
            if (listener == null) {
                return;
            }
            if (error == null) {
                listener.onResult(result);
            } else {
                listener.onResultError(result, errorCode, error);
            }
        });
    }

    private void upload(RecordResult result) {
        // A local copy, so every attempt uses the same URL. With no URL the file stays on disk
        // until a later resumeUploadTasks.
        String url = uploadUrl;
        if (url == null || !pendingUploads.add(result.file)) {
            return;
        }
        uploads.execute(() -> {
            // Example: maxUploadRetry 2 gives attempts 0, 1 and 2, so at most three posts. The
            // first success deletes the file and stops.
            for (int attempt = 0; attempt <= maxUploadRetry; attempt++) {
                if (post(url, result)) {
                    result.file.delete();
                    break;
                }
            }
            // Removed whether or not the upload succeeded, so a later resumeUploadTasks can queue
            // a failed file again.
            pendingUploads.remove(result.file);
        });
    }

    /** One try: true when the server took the file (errno 0). */
    private static boolean post(String url, RecordResult result) {
        HttpUrl target = HttpUrl.parse(HttpRpcClient.target(url));
        // A URL that cannot be parsed counts as a failed attempt.
        if (target == null) {
            return false;
        }
        HttpUrl.Builder query = target.newBuilder()
                .addQueryParameter("business", result.business)
                .addQueryParameter("start_time", String.valueOf(result.startTime))
                .addQueryParameter("end_time", String.valueOf(result.endTime))
                .addQueryParameter("file_name", result.file.getName());
        if (result.speechDetectParams != null) {
            query.addQueryParameter("speech_detect_params", result.speechDetectParams);
        }
        Request request = new Request.Builder().url(query.build())
                .post(RequestBody.create(MediaType.parse("audio/wav"), result.file)).build();
        try (Response response = CLIENT.newCall(request).execute()) {
            // Success needs both an HTTP 2xx and a JSON body whose errno is 0. A missing errno
            // reads as -1, and a body that is not JSON throws, so both give false.
            return response.isSuccessful() && new JSONObject(response.body().string()).optInt("errno", -1) == 0;
        } catch (IOException | JSONException e) {
            return false;
        }
    }

    /**
     * Event codes: 0 is start, 1 resume, 2 pause, and any other value stop; the thread sends 3 for
     * stop.
     */
    private void control(int event) {
        main.post(() -> {
            AudioRecorder.ControlListener listener = controlListener;
            if (listener == null) {
                return;
            }
            switch (event) {
                case 0: listener.onStart(); break;
                case 1: listener.onResume(); break;
                case 2: listener.onPause(); break;
                default: listener.onStop(); break;
            }
        });
    }

    private void error(int code) {
        main.post(() -> {
            AudioRecorder.ErrorListener listener = errorListener;
            if (listener != null) {
                listener.onError(code);
            }
        });
    }

    private void level(int value) {
        main.post(() -> {
            AudioRecorder.LevelListener listener = levelListener;
            if (listener != null) {
                listener.onLevelChanged(value);
            }
        });
    }

    private final class RecordThread extends Thread {
        /**
         * Written by caller threads and read by the record loop, so they are volatile.
         */
        volatile boolean finished;
        volatile boolean paused;
        volatile boolean slice;
        File file;
        private RandomAccessFile out;
        private long fileStart;

        RecordThread() {
            super("audio-record");
        }

        void pauseRecording() {
            // A repeated pause or resume is not reported twice.
            if (!paused) {
                paused = true;
                control(2);
            }
        }

        void resumeRecording() {
            if (paused) {
                paused = false;
                control(1);
            }
        }

        void finish() {
            finished = true;
        }

        @Override
        public void run() {
            // At least SAMPLE_RATE / 5 = 3200 bytes, which is 1600 samples or 100 ms of sound.
            int size = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT), SAMPLE_RATE / 5);
            AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
            // If the microphone fails here, listeners hear only the error: there is no start and
            // no stop. The slot is also cleared so a new start can make a fresh thread.
            if (record.getState() != AudioRecord.STATE_INITIALIZED) {
                record.release();
                error(AudioRecorder.ERROR_DEVICE);
                clear();
                return;
            }
            byte[] buffer = new byte[size];
            try {
                // The file is opened before the microphone starts, and the start is reported only
                // after both have succeeded.
                openFile();
                record.startRecording();
                control(0);
                while (!finished) {
                    if (paused) {
                        // The microphone stays started while paused. The loop polls every 20 ms,
                        // so a stop still ends it quickly.
                        Thread.sleep(20);
                        continue;
                    }
                    int read = record.read(buffer, 0, buffer.length);
                    // A negative count is an AudioRecord error code. The loop ends, and the file
                    // still gets its header and is handed on.
                    if (read < 0) {
                        error(AudioRecorder.ERROR_DEVICE);
                        break;
                    }
                    out.write(buffer, 0, read);
                    // One loudness value is reported for each buffer read.
                    level(level(buffer, read));
                    if (slice) {
                        slice = false;
                        closeFile();
                        openFile();
                    }
                }
                closeFile();
            } catch (IOException e) {
                error(AudioRecorder.ERROR_FILE);
                // The failed file is reported as an error and is not queued for upload here. Its
                // file is null if the folder could not be made.
                deliver(new RecordResult(file, business, fileStart, System.currentTimeMillis(), speechDetectParams),
                        AudioRecorder.ERROR_FILE, e);
            } catch (InterruptedException e) {
                // Restores the interrupt status for the thread.
                Thread.currentThread().interrupt();
            } finally {
                // The stop is skipped if recording never started, for example when openFile threw.
                if (record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                    record.stop();
                }
                record.release();
                // Unmarks a file left open by an error, so resumeUploadTasks can pick it up later.
                if (file != null) {
                    recording.remove(file);
                }
                clear();
                // Once past the device check, stop is reported on every path, after the slot has
                // been cleared.
                control(3);
            }
        }

        private void clear() {
            synchronized (AudioRecordManager.this) {
                // A new thread from a later startRecord may already hold the slot, and an ending
                // thread must not clear it.
                if (thread == this) {
                    thread = null;
                }
            }
        }

        private void openFile() throws IOException {
            File dir = dir();
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            fileStart = System.currentTimeMillis();
            // Named business_<start millis>.wav.
            file = new File(dir, business + "_" + fileStart + ".wav");
            recording.add(file);
            out = new RandomAccessFile(file, "rw");
            // Truncates any existing file with that name. The 44 zero bytes then hold the header's
            // place until closeFile.
            out.setLength(0);
            out.write(new byte[44]);
        }

        private void closeFile() throws IOException {
            // Example: 10 s of sound is 320000 data bytes, which gives a RIFF size of 320036.
            long dataLength = out.length() - 44;
            out.seek(0);
            out.write(wavHeader(dataLength));
            out.close();
            // Unmarked before it is handed on, so it can be uploaded.
            recording.remove(file);
            RecordResult result = new RecordResult(file, business, fileStart, System.currentTimeMillis(), speechDetectParams);
            deliver(result, 0, null);
            upload(result);
        }
    }

    /** Loudness of 16-bit little-endian samples, 0 to 100, from their root mean square. */
    static int level(byte[] buffer, int length) {
        // An odd trailing byte is ignored: 5 bytes give 2 samples.
        int samples = length / 2;
        if (samples == 0) {
            return 0;
        }
        double sum = 0;
        for (int i = 0; i + 1 < length; i += 2) {
            // The low byte is masked, and the signed high byte carries the sign. The bytes 0x00,
            // 0x80 give -32768.
            short sample = (short) ((buffer[i] & 0xff) | (buffer[i + 1] << 8));
            sum += (double) sample * sample;
        }
        // Scaled against full scale: an RMS of 3277 gives 10, and samples of -32768 give 100.
        // Anything above is capped at 100.
        return (int) Math.min(100, Math.round(Math.sqrt(sum / samples) * 100 / 32768d));
    }

    /**
     * The standard 44-byte PCM WAV header, with its fields little-endian.
     */
    static byte[] wavHeader(long dataLength) {
        int byteRate = SAMPLE_RATE * 2;
        byte[] h = new byte[44];
        put(h, 0, "RIFF");
        // The RIFF size counts everything after its first 8 bytes: the 36 bytes of header that
        // follow, plus the data. The int cast limits this to values below 2 GB.
        putInt(h, 4, (int) (36 + dataLength));
        put(h, 8, "WAVE");
        put(h, 12, "fmt ");
        putInt(h, 16, 16);
        // These two-byte fields set only their low byte. The array starts zeroed and every value
        // fits in one byte.
        h[20] = 1; // PCM
        h[22] = 1; // mono
        putInt(h, 24, SAMPLE_RATE);
        putInt(h, 28, byteRate);
        h[32] = 2; // block align
        h[34] = 16; // bits per sample
        put(h, 36, "data");
        putInt(h, 40, (int) dataLength);
        return h;
    }

    private static void put(byte[] h, int at, String s) {
        for (int i = 0; i < 4; i++) {
            // Writes exactly four ASCII characters.
            h[at + i] = (byte) s.charAt(i);
        }
    }

    private static void putInt(byte[] h, int at, int v) {
        for (int i = 0; i < 4; i++) {
            // Byte i holds bits 8i to 8i+7, so 16000 (0x3E80) is written as 80 3E 00 00.
            h[at + i] = (byte) (v >> (8 * i));
        }
    }
}
