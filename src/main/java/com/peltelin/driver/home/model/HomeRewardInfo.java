/*
 * Gson maps the reward reply onto Data and its nested card types, and HomeListAdapter shows each
 * of them as a row: a Card as TYPE_CARD and a Head as a section head. H5CardGroup and
 * NewDriverActivity hold cards and drop the hidden ones through filterCards, which builds a new
 * list rather than editing the old one.
 */
package com.peltelin.driver.home.model;

import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.home.component.mainview.HomeListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of the reward request: the reward head and card groups, banners, the new-driver activity,
 * reward cards and the H5 card areas of the home list.
 */
public class HomeRewardInfo extends HomeResponse<HomeRewardInfo.Data> {

    public static class Data {
        public Head head;
        @SerializedName("card_groups")
        public List<CardGroup> cardGroups;
        public List<Banner> banners;
        @SerializedName("new_driver_activity")
        public NewDriverActivity newDriverActivity;
        @SerializedName("reward_cards")
        public List<RewardCard> rewardCards;
        @SerializedName("h5_card_area")
        public List<H5CardGroup> h5CardArea;

        /** A card of the list; hidden ones are dropped before they are shown. */
        public static class Card implements HomeListAdapter.ItemData {
            public String title;
            public String url;
            @SerializedName("is_hidden")
            public boolean isHidden;

            @Override
            public int getType() {
                return HomeListAdapter.TYPE_CARD;
            }

            @Override
            public Object getData() {
                return this;
            }
        }

        /** The head of the reward section. */
        public static class Head extends Card {
            /** The head shown over the reward section: the given one, or an empty one. */
            public static Head get(Head header) {
                // Never returns null, so a group always has a head to show over it.
                return header != null ? header : new Head();
            }

            @Override
            public int getType() {
                return HomeListAdapter.TYPE_SECTION_HEAD;
            }
        }

        public static class WebCard extends Card {
        }

        public static class RewardCard extends Card {
        }

        public static class Banner extends Card {
        }

        public static class CardGroup extends Card {
            public List<WebCard> cards;
        }

        /** A titled group of H5 cards. */
        public static class H5CardGroup {
            /**
             * Initialised so that a group built with the no-arg constructor starts with an empty
             * head and no cards rather than nulls.
             */
            public Head header = new Head();
            public List<WebCard> cards = new ArrayList<>();

            public H5CardGroup() {
            }

            public H5CardGroup(Head header, List<WebCard> cards) {
                this.header = Head.get(header);
                // A null list becomes empty, so this constructor never leaves cards null for
                // filterCards or callers.
                this.cards = cards != null ? cards : new ArrayList<>();
            }

            /** Drops the hidden cards. */
            public void filterCards() {
                // Building a new list leaves the list passed in untouched; cards [a hidden, b] end
                // as [b], and null cards end as [].
                List<WebCard> shown = new ArrayList<>();
                if (cards != null) {
                    for (WebCard card : cards) {
                        if (!card.isHidden) {
                            shown.add(card);
                        }
                    }
                }
                cards = shown;
            }
        }

        public static class NewDriverActivity {
            public Head header;
            public List<WebCard> cards;

            public void filterCards() {
                // The constructor turns null cards into an empty list, so after this call cards is
                // never null; the header is read but not written back.
                H5CardGroup group = new H5CardGroup(header, cards);
                group.filterCards();
                cards = group.cards;
            }
        }
    }
}
