/*
 * Gson target for the data of the ad init reply: a list of slots, each with two slot ids and an ad
 * type, all filled by matching field name.
 */
package com.star.seaartad;

import java.util.List;

/**
 * 初始化广告返回的广告位配置
 */
public class InitAdResponse {
    /**
     * Stays null when the reply has no slots field, since Gson fills only the fields present in
     * the JSON.
     */
    private List<Slot> slots;

    public List<Slot> getSlots() {
        return slots;
    }

    public static class Slot {
        private String ad_games_slot_id;
        private String ad_pango_lin_slot_id;
        private String ad_type;

        public String getAd_games_slot_id() {
            return ad_games_slot_id;
        }

        public String getAd_pango_lin_slot_id() {
            return ad_pango_lin_slot_id;
        }

        public String getAd_type() {
            return ad_type;
        }
    }
}
