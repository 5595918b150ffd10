/*
 * Holds the banner list of the server's reply in data, alongside the base response's own fields.
 * Field names mirror the reply's keys, snake case and camel case alike.
 */
package com.peltelin.driver.splash.model;

import com.didi.sdk.foundation.net.BaseNetResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The pop-up banners the server offers on the home page: a picture ("posterImage") or a web page
 * ("h5", shown at its width ratio), where a click leads, and the tracking of each.
 */
public class BannerResponse extends BaseNetResponse {

    public ArrayList<BannerData> data;

    public static class BannerData {
        public String id;
        public String type;
        /**
         * The picture of a "posterImage" banner; an "h5" banner uses displayH5Url and
         * h5DisplayRatio instead.
         */
        public String pic_url;
        public String displayH5Url;
        public double h5DisplayRatio;
        public String to_page_link;
        public String logData;
        /**
         * Tracking lists for show, click and close; each stays null unless the reply fills it.
         */
        public List<String> impTracks;
        public List<String> clickTracks;
        public List<String> closeTracks;
    }
}
