/*
 * A plain mutable holder of one share's inputs, filled field by field by the caller. Nothing here
 * checks the fields.
 */
package com.didi.onekeyshare.entity;

import android.graphics.Bitmap;

import java.util.Map;

/**
 * What one share sends: the platform, a page address, title and text, and an image given as a
 * remote address, a local file or a bitmap. type "miniApp" shares a mini program, whose id, path
 * and version are in extra.
 */
public class OneKeyShareInfo {
    public SharePlatform platform;
    public String type;
    public String url;
    public String title;
    public String content;
    public String imageUrl;
    public String imagePath;
    /**
     * An in-memory image, given instead of imageUrl or imagePath.
     */
    public Bitmap imageData;
    public Map<String, String> extra;
}
