/*
 * Computes a scan frame inside a view by insetting left and right by a fixed fraction of the
 * width, and top and bottom by a fixed fraction of the height.
 */
package com.didi.cardscan.ninetysixgwscu;

import android.graphics.Rect;

/**
 * 计算扫描框所在范围
 */
public class ScanRectCalculator {
    private static float verticalRatio;
    private static float horizontalRatio;
    
    private static final int REFERENCE_HEIGHT_428 = 428;
    private static final int REFERENCE_WIDTH_480 = 480;
    
    private static final int REFERENCE_270 = 270;
    private static final int REFERENCE_640 = 640;
    
    public static Rect getScanRect(int scanViewWidth, int scanViewHeight) {
        // The ratios are static and filled on the first call; zero marks them unset.
        if (verticalRatio == 0f || horizontalRatio == 0f) {
            verticalRatio = 0.2890625f;
            horizontalRatio = 0.054166667f;
        }

        // 上下、左右按比例对称留出边距
        Rect scanRect = new Rect();
        // Example: width 1080 gives 0.054166667 * 1080 = 58.5, truncated to 58, so left 58 and
        // right 1022; height 1920 gives top 555 and bottom 1365.
        int horizontalOffset = (int) (horizontalRatio * scanViewWidth);
        int verticalOffset = (int) (verticalRatio * scanViewHeight);
        scanRect.left = horizontalOffset;
        scanRect.top = verticalOffset;
        scanRect.right = scanViewWidth - horizontalOffset;
        scanRect.bottom = scanViewHeight - verticalOffset;
        return scanRect;
    }
}
