/*
 * Collects one home request's parts through the setters as their replies arrive, and turns them
 * into list rows on demand. getDisplayHeader, getRewardInfo, getWebCards and getH5CardInfo each
 * build a fresh object from the stored parts, or return null when the part they need is missing.
 * requestCount, requestFinished and loaded track the request's progress. The nested ItemData
 * classes are the rows that HomeListAdapter tells apart by getType.
 */
package com.peltelin.driver.home.model;

import com.peltelin.driver.home.component.mainview.HomeListAdapter;
import com.peltelin.driver.msg.db.HomeMsg;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * What one home request gathers from its replies; the flag says which parts were asked for.
 */
public class HomePageInfo {
    /** hasJinGangWei's value when the JinGang entrance row is taken. */
    public static final int HAS_JIN_GANG_WEI_TAKEN_PNB = 1;

    public int flag;
    public int hasJinGangWei;
    public String cityId;
    /** The replies this page still waits on. */
    public final AtomicInteger requestCount = new AtomicInteger();
    private List<HomeMsg> blockMessages;
    private HomePopInfo.HotMapInfo hotMapInfo;
    private HomeLocNetResponse.GeoReverseResponse locInfo;
    private NIndexMenuResponse.Data.DriverInfo driverInfo;
    private List<NIndexMenuResponse.Data.DataInfo> indexMenuInfo;
    private List<NIndexMenuResponse.Data.QuickLink> quickLinks;
    private Head head;
    private BannerList bannerList;
    private HomeRewardInfo.Data.NewDriverActivity newDriverActivity;
    private List<HomeRewardInfo.Data.RewardCard> rewardCards;
    private List<HomeRewardInfo.Data.H5CardGroup> h5CardArea;
    /**
     * Only onRequestFinished writes it, and only to true, so once a page is finished it stays
     * finished.
     */
    private boolean requestFinished;
    private boolean loaded;

    /**
     * Only the flag is set here; every part stays null until its setter runs, so each getter
     * returns null for a part not asked for or not yet arrived.
     */
    public HomePageInfo(int flag) {
        this.flag = flag;
    }

    public List<HomeMsg> getBlockMessages() {
        return blockMessages;
    }

    public void setBlockMessages(List<HomeMsg> blockMessages) {
        this.blockMessages = blockMessages;
    }

    public HomePopInfo.HotMapInfo getHotMapInfo() {
        return hotMapInfo;
    }

    public void setHotMapInfo(HomePopInfo.HotMapInfo hotMapInfo) {
        this.hotMapInfo = hotMapInfo;
    }

    public HomeLocNetResponse.GeoReverseResponse getLocInfo() {
        return locInfo;
    }

    public void setLocInfo(HomeLocNetResponse.GeoReverseResponse locInfo) {
        this.locInfo = locInfo;
    }

    public NIndexMenuResponse.Data.DriverInfo getDriverInfo() {
        return driverInfo;
    }

    public void setDriverInfo(NIndexMenuResponse.Data.DriverInfo driverInfo) {
        this.driverInfo = driverInfo;
    }

    public void setIndexMenuInfo(List<NIndexMenuResponse.Data.DataInfo> indexMenuInfo) {
        this.indexMenuInfo = indexMenuInfo;
    }

    public void setQuickLinks(List<NIndexMenuResponse.Data.QuickLink> quickLinks) {
        this.quickLinks = quickLinks;
    }

    public void setHead(Head head) {
        this.head = head;
    }

    public BannerList getBannerList() {
        return bannerList;
    }

    public void setBannerList(BannerList bannerList) {
        this.bannerList = bannerList;
    }

    public void setNewDriverActivity(HomeRewardInfo.Data.NewDriverActivity newDriverActivity) {
        this.newDriverActivity = newDriverActivity;
    }

    public void setRewardCards(List<HomeRewardInfo.Data.RewardCard> rewardCards) {
        this.rewardCards = rewardCards;
    }

    public void setH5CardArea(List<HomeRewardInfo.Data.H5CardGroup> h5CardArea) {
        this.h5CardArea = h5CardArea;
    }

    public List<HomeRewardInfo.Data.H5CardGroup> getH5Areas() {
        return h5CardArea;
    }

    public void onRequestFinished() {
        requestFinished = true;
    }

    public boolean isRequestFinished() {
        return requestFinished;
    }

    /** Set when the header's or the rewards' request failed: the page came back without them. */
    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    /** The driver's header: who the driver is, the menu's data items and the quick links. */
    public HeaderInfo getDisplayHeader() {
        // A header needs the driver: with driverInfo null no header row is made even if menu items
        // or links arrived, and with it set the items and links may still be null.
        return driverInfo == null ? null : new HeaderInfo(driverInfo, indexMenuInfo, quickLinks);
    }

    public RewardInfo getRewardInfo() {
        // Null only when neither part arrived; otherwise the header is the inner reward head, or
        // null when head is missing, so head null with cards [a] gives RewardInfo(null, [a]).
        return head == null && rewardCards == null ? null
                : new RewardInfo(head == null ? null : head.head, rewardCards);
    }

    /** The cards of the reward head's card groups. */
    public List<HomeRewardInfo.Data.WebCard> getWebCards() {
        // Null when there is no head or no card groups; groups whose cards are null add nothing,
        // so groups that are present but all empty give an empty list rather than null.
        if (head == null || head.cardGroups == null) {
            return null;
        }
        // Cards keep their order: group by group, then card by card within each group.
        List<HomeRewardInfo.Data.WebCard> cards = new ArrayList<>();
        for (HomeRewardInfo.Data.CardGroup group : head.cardGroups) {
            if (group.cards != null) {
                cards.addAll(group.cards);
            }
        }
        return cards;
    }

    /** The new-driver activity as a card group. */
    public HomeRewardInfo.Data.H5CardGroup getH5CardInfo() {
        // The H5CardGroup constructor puts an empty Head in for a null header and an empty list in
        // for null cards; hidden cards are not dropped here.
        return newDriverActivity == null ? null
                : new HomeRewardInfo.Data.H5CardGroup(newDriverActivity.header, newDriverActivity.cards);
    }

    /**
     * Wraps the three header parts as one row; getData hands back the wrapper itself, so the
     * adapter gets all three together.
     */
    public static class HeaderInfo implements HomeListAdapter.ItemData {
        public final NIndexMenuResponse.Data.DriverInfo driverInfo;
        public final List<NIndexMenuResponse.Data.DataInfo> dataInfo;
        public final List<NIndexMenuResponse.Data.QuickLink> quickLinks;

        public HeaderInfo(NIndexMenuResponse.Data.DriverInfo driverInfo,
                List<NIndexMenuResponse.Data.DataInfo> dataInfo,
                List<NIndexMenuResponse.Data.QuickLink> quickLinks) {
            this.driverInfo = driverInfo;
            this.dataInfo = dataInfo;
            this.quickLinks = quickLinks;
        }

        @Override
        public int getType() {
            return HomeListAdapter.TYPE_HEADER;
        }

        @Override
        public Object getData() {
            return this;
        }
    }

    /** The location row: where the driver is, and the hot-map entrance beside it. */
    public static class LocationRow implements HomeListAdapter.ItemData {
        public final HomeLocNetResponse.GeoReverseResponse locInfo;
        public final HomePopInfo.HotMapInfo hotMapInfo;

        public LocationRow(HomeLocNetResponse.GeoReverseResponse locInfo, HomePopInfo.HotMapInfo hotMapInfo) {
            this.locInfo = locInfo;
            this.hotMapInfo = hotMapInfo;
        }

        @Override
        public int getType() {
            return HomeListAdapter.TYPE_LOCATION;
        }

        @Override
        public Object getData() {
            return this;
        }
    }

    /**
     * Rows of type TYPE_BANNER; banners is public and left unset, to be filled by whoever builds
     * the row.
     */
    public static class BannerInfo implements HomeListAdapter.ItemData {
        public List<HomeRewardInfo.Data.Banner> banners;

        @Override
        public int getType() {
            return HomeListAdapter.TYPE_BANNER;
        }

        @Override
        public Object getData() {
            return this;
        }
    }

    /**
     * Has the same row type and data as BannerInfo; only its class differs.
     */
    public static class BannerList extends BannerInfo {
    }

    /**
     * A row with no data of its own, reported as TYPE_EMPTY.
     */
    public static class EmptyViewInfo implements HomeListAdapter.ItemData {
        @Override
        public int getType() {
            return HomeListAdapter.TYPE_EMPTY;
        }

        @Override
        public Object getData() {
            return this;
        }
    }

    /**
     * Not an ItemData, so it is not a list row itself; it only pairs the reward head with the
     * reward cards.
     */
    public static class RewardInfo {
        public final HomeRewardInfo.Data.Head header;
        public final List<HomeRewardInfo.Data.RewardCard> rewardCards;

        public RewardInfo(HomeRewardInfo.Data.Head header, List<HomeRewardInfo.Data.RewardCard> rewardCards) {
            this.header = header;
            this.rewardCards = rewardCards;
        }
    }

    /** The reward head with its card groups. */
    public static class Head {
        public final HomeRewardInfo.Data.Head head;
        public final List<HomeRewardInfo.Data.CardGroup> cardGroups;

        /**
         * Keeps the given references as they are; both may be null, which getRewardInfo and
         * getWebCards check.
         */
        public Head(HomeRewardInfo.Data.Head head, List<HomeRewardInfo.Data.CardGroup> cardGroups) {
            this.head = head;
            this.cardGroups = cardGroups;
        }
    }
}
