/*
 * Static helpers for screen metrics, argument checks, power-save detection, asset reading, date
 * formatting and SDK channel and UTM parameters. Screen width and density are process-wide static
 * values: the width is an override set by setScreenWidth, and the density is cached from the first
 * context passed in. The dp conversions and the status bar fallback all read that cached density.
 * The channel and UTM helpers read pay params from the HebeSdk singleton. When the SDK or its
 * params are absent they return the url unchanged or an empty map.
 */
package com.garmetro.finance.hebe.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.garmetro.finance.hebe.HebePayParams;
import com.garmetro.finance.hebe.HebeSdk;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class DeviceUtils {

    /**
     * Override width in pixels; -1 means unset, and any value of zero or below falls back to the
     * display width, so setScreenWidth(0) restores it.
     */
    private static int customScreenWidth = -1;

    /**
     * Gets the device screen width in pixels
     *
     * @param context Application context
     * @return the screen width in pixels
     */
    public static int getScreenWidth(Context context) {
        if (customScreenWidth <= 0) {
            return context.getResources().getDisplayMetrics().widthPixels;
        }
        return customScreenWidth;
    }

    /**
     * Sets a custom screen width, used instead of the display width when positive.
     *
     * @param customWidth the custom screen width in pixels
     */
    public static void setScreenWidth(int customWidth) {
        DeviceUtils.customScreenWidth = customWidth;
    }

    /**
     * Cached after the first read; later calls ignore their context, so the density of the first
     * context is used for the whole process.
     */
    private static float cachedDensity = -1;

    /**
     * Gets the device screen density
     *
     * @param context Application context
     * @return the screen density
     */
    public static float getDensity(Context context) {
        if (cachedDensity <= 0) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            cachedDensity = metrics.density;
        }
        return cachedDensity;
    }

    /**
     * Convert dp to pixels
     *
     * @param context Application context
     * @param dp      Value of dp
     * @return the dp value in pixels
     */
    public static float dpToPixels(Context context, float dp) {
        return dp * getDensity(context);
    }

    /**
     * Convert dp to pixels
     *
     * @param context Application context
     * @param dp      Value in dp
     * @return the dp value in pixels
     */
    public static int dpToPixelsRounded(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to nearest for non-negative results: 25dp at
        // density 2.75 gives 68.75, plus 0.5 is 69.25, cast to 69.
        return (int) (dp * getDensity(context) + 0.5);
    }

    /**
     * Gets the status bar height in pixels
     *
     * @param context Application context
     * @return the status bar height
     */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // getIdentifier returns 0 when the platform has no such dimen, which sends this to the
        // 25dp fallback.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId <= 0) {
            return dpToPixelsRounded(context, 25f);
        }
        try {
            return resources.getDimensionPixelSize(resourceId);
        } catch (Resources.NotFoundException ex) {
            return dpToPixelsRounded(context, 25f);
        }
    }

    //*************************************************************************************//
    // COMPONENT ARGUMENT CHECKS
    /*************************************************************************************/

    public static void checkSpeed(float speed) {
        // Zero and negative speeds are both rejected.
        if (speed <= 0) {
            throw new IllegalArgumentException("Speed must be >= 0");
        }
    }

    public static void checkColors(int[] colors) {
        if (colors == null || colors.length == 0) {
            throw new IllegalArgumentException("You must provide at least 1 color");
        }
    }

    public static void checkAngle(int angle) {
        // Both ends are inclusive, so 0 and 360 pass while -1 and 361 throw.
        if (angle < 0 || angle > 360) {
            throw new IllegalArgumentException(String.format("Illegal angle %d: must be >=0 and <=360", angle));
        }
    }

    public static void checkPositiveFloat(float width, String argument) {
        // Zero passes; only negative values throw.
        if (width < 0) {
            throw new IllegalArgumentException(String.format("%s %f must be positive", argument, width));
        }
    }

    public static void checkPositiveInt(int width, String argument) {
        // Unlike checkPositiveFloat, zero is rejected here as well as negatives.
        if (width <= 0) {
            throw new IllegalArgumentException(String.format("%s must not be null", argument));
        }
    }

    public static void checkNotNull(Object object, String argument) {
        if (object == null) {
            throw new IllegalArgumentException(String.format("%s must be not null", argument));
        }
    }

    //*************************************************************************************//
    // POWER SAVE
    /*************************************************************************************/

    public static boolean isPowerSaveOn(PowerManager powerManager) {
        // isPowerSaveMode exists from Lollipop on, so older devices always report power save off.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        try {
            return powerManager.isPowerSaveMode();
        } catch (Exception e) {
            return false;
        }
    }

    public static PowerManager getPowerManager(Context context) {
        return (PowerManager) context.getSystemService(Context.POWER_SERVICE);
    }

    public static String readAssetAsString(Context context, String filename) {
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open(filename);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A missing asset or failed open leaves inputStream null, which readStream turns into an
        // empty string rather than null.
        return readStream(inputStream);
    }

    /**
     * Returns an empty string for a null stream, null when reading fails, and otherwise the text
     * decoded with the platform default charset, with every line, the last included, followed by a
     * newline.
     */
    public static String readStream(InputStream inputStream) {
        if (inputStream == null) {
            return "";
        }
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder builder = new StringBuilder();
            String line;
            do {
                line = in.readLine();
                if (line != null) {
                    builder.append(line).append("\n");
                }
            } while (line != null);
            in.close();
            inputStream.close();
            return builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block also closes the stream on the error path, swallowing any failure
            // from close.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {

                }
            }
        }
        return null;
    }

    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * date is milliseconds since the epoch, formatted as year-month-day in the default time zone,
     * e.g. 0 gives 1970-01-01 when that zone is UTC.
     */
    public static String formatDate(long date) {
        Date date1 = new Date(date);
        return dateFormat.format(date1);
    }

    public static boolean isActivityAlive(Activity activity) {
        // Null, finishing or destroyed activities all count as not alive; HebeAuthUtils uses this
        // to skip launching pages.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static String appendChannelId(String url) {
        if (HebeSdk.getInstance() != null && HebeSdk.getInstance().getPayParams() != null
                && !TextUtils.isEmpty(HebeSdk.getInstance().getPayParams().getChannelId())) {
            // The separator is always '&', so url must already carry a query string: "page?a=1"
            // with channel c7 becomes "page?a=1&channelId=c7".
            return url.concat("&channelId=").concat(HebeSdk.getInstance().getPayParams().getChannelId());
        }
        return url;
    }


    public static Map<String, String> buildUtmParams() {
        Map<String, String> utmParams = new HashMap<>();
        // When the SDK and its pay params exist, all five keys are put even if a getter returns
        // null or empty; otherwise the map stays empty.
        if (HebeSdk.getInstance() != null && HebeSdk.getInstance().getPayParams() != null) {
            HebePayParams hebePayParams = HebeSdk.getInstance().getPayParams();
            utmParams.put("channelId", hebePayParams.getChannelId());
            utmParams.put("utmContent", hebePayParams.getUtmContent());
            utmParams.put("utmMedium", hebePayParams.getUtmMedium());
            utmParams.put("utmSource", hebePayParams.getUtmSource());
            utmParams.put("utmCampaign", hebePayParams.getUtmCampaign());
        }
        return utmParams;
    }
}
