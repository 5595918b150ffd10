/*
 * Manages script bundles kept on device storage. Apollo toggle parameters describe each bundle:
 * name, url, sign, version and force flag. The fetch methods compare that description with the
 * installed copy and download when the bundle is missing, has a different version, or has a
 * different sign. Downloads go to BundleDownloader with a BundleLoadCallback, which checks the
 * bytes and calls back into installBundle and saveBundleInfo. Each bundle has its own directory
 * under the JsBundles storage dir, next to an "info" file that holds its BundleInfo as JSON. The
 * read methods take the script from that directory or from an assets folder, whichever
 * compareVersions ranks newer.
 */
package com.didi.hummerx;

import android.content.Context;
import android.text.TextUtils;

import com.didi.hummerx.bundle.data.BundleInfo;
import com.didi.hummerx.bundle.download.BundleDownloader;
import com.didi.hummerx.bundle.util.FileUtil;
import com.didi.hummerx.bundle.util.LogUtil;
import com.didi.hummerx.bundle.util.ZipUtil;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BundleHelper {
    //用来管理下载的hummer资源包
    private static final String TAG = "BundleHelper";
    // bundle目录
    private static final String BUNDLE_DIR = "JsBundles";
    // 临界区锁
    static final Object lock = new Object();


    /**
     * Package-private entry used by BundleLoadCallback after a verified install, so the info file
     * describes the bundle that was just unpacked.
     */
    static void saveBundleInfo(Context context, BundleInfo newBundle) {
        saveBundleInfoImpl(context, newBundle);
    }

    /** Whether the bundle's files were unpacked in full. */
    static boolean installBundle(Context context, BundleInfo newBundle, byte[] bytes) {
        return installBundleImpl(context, newBundle, bytes);
    }

    /**
     * 线上获取最新的js bundle资源
     *
     * @param manifestKey 线上配置的manifest key
     */
    public static void fetchAllBundles(Context context, String manifestKey) {
        fetchAllBundles(context, manifestKey, null);
    }

    /**
     * Resolves the manifest into one BundleInfo per entry and fetches each. counter is a
     * one-element array so this loop and every BundleBatchCallback can add to the same count. A
     * null entry (toggle off or without parameters) is reported through onBundleFailed and counted
     * here, and onAllFinished fires once the count reaches the list size. An empty or missing
     * manifest gives onListFailed.
     */
    public static void fetchAllBundles(Context context, String manifestKey, FetchAllCallback callback) {
        LogUtil.log(TAG, "fetchAllJsBundles, manifestKey = " + manifestKey);
        final int[] counter = {0};
        List<BundleInfo> infoList = fetchBundleInfos(manifestKey);
        if (infoList != null && !infoList.isEmpty()) {
            for (BundleInfo info : infoList) {
                if (info != null) {
                    fetchBundleIfNeeded(context, info, new BundleBatchCallback(callback, counter, infoList));
                } else {
                    if (callback != null) {
                        callback.onBundleFailed(new RuntimeException("fetch bundle info failed"));
                    }
                    counter[0]++;
                    if (counter[0] >= infoList.size()) {
                        if (callback != null) {
                            callback.onAllFinished();
                        }
                    }
                }
            }
        } else {
            if (callback != null) {
                callback.onListFailed(new RuntimeException("fetch bundle info failed"));
            }
        }
    }

    public static void fetchBundle(Context context, String bundleKey) {
        fetchBundle(context, bundleKey, null);
    }

    /**
     * A missing, disabled or parameterless toggle gives null info, which is reported through
     * onFailure. Otherwise the bundle is downloaded only when hasNewBundle says so; if not,
     * onSuccess gets the remote info at once.
     */
    public static void fetchBundle(Context context, String bundleKey, final BundleListener bundleListener) {
        LogUtil.log(TAG, "fetchJsBundle, bundleKey = " + bundleKey);
        BundleInfo info = parseBundleInfo(bundleKey);
        if (info != null) {
            fetchBundleIfNeeded(context, info, bundleListener);
        } else {
            if (bundleListener != null) {
                bundleListener.onFailure(new RuntimeException("fetch bundle info failed"));
            }
        }
    }

    /**
     * 读取最新的js bundle资源
     *
     * @param bundleName  bundle名字
     */
    public static BundleInfo readBundle(Context context, String bundleName) {
        return readBundle(context, bundleName, null);
    }

    // assetsDir：资源包存放在assets的哪个文件夹，可为null
    public static BundleInfo readBundle(Context context, String bundleName, String assetsDir) {
        LogUtil.log(TAG, "readJs <<<< bundleName = " + bundleName);
        BundleInfo info = null;
        if (isBundleInstalled(context, bundleName)) {
            info = readBundleInfo(context, bundleName);
        }

        // With no installed info and no assetsDir, the result is a fresh BundleInfo with only
        // strJs filled from the installed directory, which may be null.
        if (info == null && TextUtils.isEmpty(assetsDir)) {
            LogUtil.log(TAG, "readJs 111");
            info = new BundleInfo();
            info.strJs = readLocalJs(context, bundleName);
        } else {
            String assetsVersion = readAssetsVersion(context, bundleName, assetsDir);
            // local is newer
            if (info != null && compareVersions(info.version, assetsVersion) == 1) {
                LogUtil.log(TAG, "readJs 222");
                info.strJs = readLocalJs(context, bundleName);
            } else {
                LogUtil.log(TAG, "readJs 333");
                // get js from assets
                String js = readAssetsJs(context, bundleName, assetsDir);
                info = new BundleInfo();
                info.bundleName = bundleName;
                info.bundleUrl = "assets";
                info.version = assetsVersion;
                info.strJs = js;
            }
        }

        LogUtil.log(TAG, "readJs >>>> info = " + info);
        return info;
    }

    /**
     * 加载远程js和assets里面的js，两者比较，取较新的使用
     */
    public static void loadBundle(Context context, String bundleKey, String bundleName, String assetsDir, BundleResultCallback callback) {
        // hasNewBundle runs first; a null info returns false, so forceMode is never read on null.
        // Only a force-mode bundle that is missing or changed is downloaded before answering.
        // Every other case is answered at once from disk and assets. hasNewBundle can delete the
        // installed copy on a sign mismatch even without force mode, and readBundle then falls
        // back to assets.
        BundleInfo info = parseBundleInfo(bundleKey);
        if (hasNewBundle(context, info) && info.forceMode) {
            downloadBundle(context, info, new ForceLoadCallback(context, bundleName, callback));
        } else {
            BundleInfo bundleInfo = readBundle(context, bundleName, assetsDir);
            if (callback != null) {
                callback.onResult(bundleInfo);
            }
        }
    }

    /**
     * 获取manifestKey下所有的bundle信息
     *
     * @param manifestKey key of all bundle keys
     */
    private static List<BundleInfo> fetchBundleInfos(String manifestKey) {
        // Never returns null; a missing manifest gives an empty list. Only the map values are used
        // as bundle keys. An entry whose toggle fails becomes a null element, which
        // fetchAllBundles counts as a failure.
        List<BundleInfo> infos = new ArrayList<>();
        Map<String, String> manifest = fetchBundleManifest(manifestKey);
        if (manifest != null) {
            for (Map.Entry<String, String> entry : manifest.entrySet()) {
                infos.add(parseBundleInfo(entry.getValue()));
            }
        }
        LogUtil.log(TAG, "fetchAllJsBundleInfos, " + infos);
        return infos;
    }

    /**
     * Reads the toggle's "manifest" parameter and parses it as a JSON object of string to string.
     * A disabled toggle, an empty string or malformed JSON all give null.
     */
    private static Map<String, String> fetchBundleManifest(String manifestKey) {
        String manifest = null;
        IToggle exp = Apollo.getToggle(manifestKey);
        if (exp != null && exp.allow()) {
            IExperiment param = exp.getExperiment();
            if (param != null) {
                //通过主key来获取主manifest_key
                manifest = param.getParam("manifest", "");
                LogUtil.log(TAG, "fetchJsBundleManifest, manifest = " + manifest);
            }
        }

        Map<String, String> map = null;
        if (!TextUtils.isEmpty(manifest)) {
            Gson gson = new Gson();
            try {
                map = gson.fromJson(manifest, new ManifestTypeToken().getType());
                LogUtil.log(TAG, "fetchJsBundleManifest, map = " + map);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    /**
     * force_mode counts as true only when it is exactly 1. Absent string parameters become empty
     * strings, which compareVersions treats as lower than any version.
     */
    private static BundleInfo parseBundleInfo(String bundleKey) {
        if (!TextUtils.isEmpty(bundleKey)) {
            IToggle exp = Apollo.getToggle(bundleKey);
            if (exp != null && exp.allow()) {
                IExperiment param = exp.getExperiment();
                if (param != null) {
                    BundleInfo info = new BundleInfo();
                    info.forceMode = param.getParam("force_mode", 0) == 1;
                    info.bundleName = param.getParam("bundle_name", "");
                    info.bundleUrl = param.getParam("bundle_url", "");
                    info.bundleSign = param.getParam("bundle_sign", "");
                    info.version = param.getParam("version", "");
                    return info;
                }
            }
        }
        return null;
    }

    private static void fetchBundleIfNeeded(Context context, BundleInfo info, BundleListener listener) {
        if (hasNewBundle(context, info)) {
            downloadBundle(context, info, listener);
        } else {
            if (listener != null) {
                listener.onSuccess(info);
            }
        }
    }

    /**
     * Returns true when the bundle is not installed, or when the remote version differs from the
     * local info in either direction. It also returns true when the versions match but the signs
     * differ; that case first deletes the installed directory so the download lands in a clean
     * slot. A directory without a readable info file counts as a different version.
     */
    private static boolean hasNewBundle(Context context, BundleInfo info) {
        LogUtil.log(TAG, "hasNewJsBundle: 1");
        if (info == null) {
            LogUtil.log(TAG, "hasNewJsBundle: 2");
            return false;
        } else {
            LogUtil.log(TAG, "hasNewJsBundle: 3");
            if (!isBundleInstalled(context, info.bundleName)) {
                LogUtil.log(TAG, "hasNewJsBundle: 4");
                return true;
            } else {
                LogUtil.log(TAG, "hasNewJsBundle: 5");
                if (!isSameVersion(context, info)) {
                    LogUtil.log(TAG, "hasNewJsBundle: 6");
                    return true;
                } else {
                    LogUtil.log(TAG, "hasNewJsBundle: 7");
                    if (!isSameSign(context, info)) {
                        LogUtil.log(TAG, "hasNewJsBundle: 8");
                        // sign diff, delete local bundle
                        deleteBundle(context, info.bundleName);
                        return true;
                    }

                    LogUtil.log(TAG, "hasNewJsBundle: 9");
                }
            }
        }
        return false;
    }

    /**
     * Uses the first name ending in .js from the listing of assetsDir/bundleName. Listing errors
     * and folders without a .js file give null.
     */
    private static String readAssetsJs(Context context, String bundleName, String assetsDir) {
        // no assets dir specified, forbid using assets
        if (TextUtils.isEmpty(assetsDir)) {
            return null;
        }
        // get js from assets
        String jsPath = null;
        try {
            String targetDir = assetsDir + "/" + bundleName;
            String[] fileNames = context.getAssets().list(targetDir);
            if (fileNames != null) {
                for (String fileName : fileNames) {
                    if (fileName.endsWith(".js")) {
                        jsPath = targetDir + "/" + fileName;
                        break;
                    }
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(jsPath)) {
            return null;
        }
        return FileUtil.readAssetFile(context, jsPath);
    }

    /**
     * Same first-.js rule as the assets reader, applied to the installed directory. File.list
     * returns null when the directory does not exist, which gives null here.
     */
    static String readLocalJs(Context context, String bundleName) {
        String dir = getBundleRootDir(context) + "/" + bundleName;
        File file = new File(dir);
        String jsPath = null;
        String[] list = file.list();
        if (list == null) {
            return null;
        }
        for (String fileName : list) {
            if (fileName.endsWith(".js")) {
                jsPath = dir + "/" + fileName;
                break;
            }
        }
        if (TextUtils.isEmpty(jsPath)) {
            return null;
        }
        return FileUtil.readFile(jsPath);
    }

    private static void downloadBundle(Context context, BundleInfo bundleInfo, BundleListener listener) {
        new BundleDownloader().download(bundleInfo.bundleUrl, new BundleLoadCallback(bundleInfo, context, listener));
    }

    private static String readAssetsVersion(Context context, String bundleName, String assetsDir) {
        // no assets dir specified, forbid using assets
        if (TextUtils.isEmpty(assetsDir)) {
            return null;
        }
        String version = null;
        try {
            String targetDir = assetsDir + "/" + bundleName;
            String[] fileNames = context.getAssets().list(targetDir);
            if (fileNames != null) {
                for (String fileName : fileNames) {
                    if (fileName.endsWith(".js")) {
                        // The version is the text between the last underscore and .js:
                        // "main_1.2.3.js" gives "1.2.3". With no underscore, lastIndexOf returns
                        // -1, so the substring starts at 0 and "1.4.js" gives "1.4".
                        version = fileName.substring(fileName.lastIndexOf("_") + 1, fileName.lastIndexOf(".js"));
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.log(TAG, "readAssetsBundleVersion, version: " + version);
        return version;
    }

    /**
     * Errors while parsing the info file are printed and give null, which isSameVersion and
     * isSameSign treat as "differs".
     */
    private static synchronized BundleInfo readBundleInfo(Context context, String bundleName) {
        String dir = getBundleRootDir(context) + "/" + bundleName;
        String infoPath = dir + "/info";
        String infoJson = FileUtil.readFile(infoPath);
        BundleInfo info = null;
        try {
            Gson gson = new Gson();
            info = gson.fromJson(infoJson, BundleInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Overwrites the info file with the whole BundleInfo as JSON. Errors are printed and not
     * reported to the caller.
     */
    private static synchronized void saveBundleInfoImpl(Context context, BundleInfo newBundle) {
        String dir = getBundleRootDir(context) + "/" + newBundle.bundleName;
        String infoPath = dir + "/info";
        try {
            Gson gson = new Gson();
            String infoJson = gson.toJson(newBundle);
            FileUtil.writeString(infoPath, infoJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the bytes to <download dir>/<name>.zip, creates the bundle directory if needed, then
     * unpacks into it. The zip is deleted only after a successful unzip; an IOException returns
     * false and leaves the zip in place.
     */
    private static synchronized boolean installBundleImpl(Context context, BundleInfo newBundle, byte[] bytes) {
        // zip write to download dir
        String path = getDownloadDir(context) + "/" + newBundle.bundleName + ".zip";
        FileUtil.writeBytes(path, bytes);
        // unzip to bundle dir
        String dir = getBundleRootDir(context) + "/" + newBundle.bundleName;
        File dirFile = new File(dir);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        try {
            ZipUtil.unzip(path, dir);
            // delete download zip when install success
            FileUtil.delete(path);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * When the storage dir is unavailable this becomes an empty string, so paths built on it start
     * with "/".
     */
    private static String getDownloadDir(Context context) {
        File dir = FileUtil.getStorageDir(context, null);
        return dir != null ? dir.getAbsolutePath() : "";
    }

    private static String getBundleRootDir(Context context) {
        File dir = FileUtil.getStorageDir(context, BUNDLE_DIR);
        return dir != null ? dir.getAbsolutePath() : "";
    }


    static synchronized void deleteBundle(Context context, String bundleName) {
        FileUtil.delete(getBundleRootDir(context) + "/" + bundleName);
    }

    /**
     * A bundle counts as installed whenever its directory exists, whatever it contains.
     */
    private static boolean isBundleInstalled(Context context, String bundleName) {
        String dir = getBundleRootDir(context) + "/" + bundleName;
        File file = new File(dir);
        return file.exists();
    }

    private static boolean isSameVersion(Context context, BundleInfo remoteInfo) {
        BundleInfo localInfo = readBundleInfo(context, remoteInfo.bundleName);
        if (localInfo == null) {
            return false;
        } else {
            LogUtil.log(TAG, "checkBundleVersion, remoteInfo: " + remoteInfo);
            LogUtil.log(TAG, "checkBundleVersion, localInfo: " + localInfo);
            int compareRet = compareVersions(remoteInfo.version, localInfo.version);
            LogUtil.log(TAG, "checkBundleVersion, compareRet: " + compareRet);
            return compareRet == 0;
        }
    }

    /**
     * A local info without a sign never matches, so that bundle is treated as changed whenever the
     * versions agree.
     */
    private static boolean isSameSign(Context context, BundleInfo remoteInfo) {
        BundleInfo localInfo = readBundleInfo(context, remoteInfo.bundleName);
        if (localInfo == null) {
            return false;
        } else {
            return localInfo.bundleSign != null && localInfo.bundleSign.equals(remoteInfo.bundleSign);
        }
    }

    /**
     * Returns 1 when remote is newer, -1 when local is newer and 0 when they are equal. An empty
     * version ranks below any non-empty one. Parts split on dots compare as numbers, so "1.10"
     * against "1.9" gives 10-9>0 and returns 1. Extra zero parts are ignored, so "1.2.0" against
     * "1.2" returns 0. A non-numeric part throws, and the catch turns that into 0.
     */
    public static int compareVersions(String remoteVersion, String localVersion) {
        if (TextUtils.isEmpty(remoteVersion) && TextUtils.isEmpty(localVersion)) {
            return 0;
        }
        if (TextUtils.isEmpty(remoteVersion)) {
            return -1;
        }
        if (TextUtils.isEmpty(localVersion)) {
            return 1;
        }
        if (remoteVersion.equals(localVersion)) {
            return 0;
        }
        try {
            String[] array1 = remoteVersion.split("\\.");
            String[] array2 = localVersion.split("\\.");
            int index = 0;
            int minLen = Math.min(array1.length, array2.length);
            int diff = 0;
            // diff is assigned inside the condition, so a loop that stops on a mismatch keeps that
            // part's difference. A loop that stops at minLen leaves diff at 0, and index then
            // points at the first extra part.
            while (index < minLen
                    && (diff = Integer.parseInt(array1[index]) - Integer.parseInt(array2[index])) == 0) {
                index++;
            }
            if (diff != 0) {
                return diff > 0 ? 1 : -1;
            } else {
                for (int i = index; i < array1.length; i++) {
                    if (Integer.parseInt(array1[i]) > 0) {
                        return 1;
                    }
                }
                for (int i = index; i < array2.length; i++) {
                    if (Integer.parseInt(array2[i]) > 0) {
                        return -1;
                    }
                }
                return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }


    public interface BundleResultCallback {
        void onResult(BundleInfo bundleInfo);
    }

    /**
     * onSuccess receives the remote info whether or not a download happened.
     */
    public interface BundleListener {
        void onSuccess(BundleInfo bundleInfo);

        void onFailure(Exception e);
    }

    /**
     * onBundleFailed and onBundleLoaded report single bundles, onListFailed reports that the
     * manifest gave nothing, and onAllFinished closes a non-empty batch.
     */
    public interface FetchAllCallback {
        void onBundleLoaded(BundleInfo bundleInfo);

        void onBundleFailed(Exception e);

        void onListFailed(Exception e);

        void onAllFinished();
    }
}
