/*
 * Holds the POI search reply, shared by recommendations and suggestions. getExtraInfo pulls out
 * the search id and the return-directly flag into a small Serializable object that travels with
 * each pick.
 */
package com.sdk.poibase.model.recsug;

import com.sdk.poibase.model.RpcPoi;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The POI server's recommendation (empty query) or suggestion (text query) reply: the list, the
 * user's home and company, a tip and the search id that ties a later pick to this reply.
 */
public class RpcRecSug implements Serializable {
    public int errno;
    public String errmsg;
    public String search_id;
    public String data_provider_logo;
    /** When true a picked POI is final; otherwise its detail is fetched first. */
    public boolean return_directly = true;
    public ArrayList<RpcPoi> rec_poi_list;
    public ArrayList<RpcPoi> result;
    public RpcPoi home_poi;
    public RpcPoi company_poi;
    public TipsInfo tips_info;

    /** What the list keeps of this reply for the pick that follows. */
    public RecSugCallback getExtraInfo() {
        // A new object on each call, so a pick holds its own copy and not a reference to the
        // reply.
        RecSugCallback info = new RecSugCallback();
        info.searchId = search_id;
        info.returnDirectly = return_directly;
        return info;
    }

    /** The reply's facts that go with each POI the user picks from its list. */
    public static class RecSugCallback implements Serializable {
        public String searchId;
        /**
         * Defaults to true, the same default as the reply's field.
         */
        public boolean returnDirectly = true;
    }
}
