/*
 * Holds string codes used for logging, plus two helpers that build HashMap parameters keyed by
 * exitType and bioType. Several constants share one value: CODE_1, CODE_1_ALT and CODE_1_ALT2 are
 * all "1". A code compared by value therefore cannot tell which of those constants produced it.
 */
package com.didichuxing.diface.logger;

import java.util.HashMap;

public class LogParams {

    /**
     * Names repeat the numeric value and carry no meaning of their own. Before adding a constant,
     * check whether one with the same string already exists.
     */
    public static final String
            CODE_90 = "90",
            CODE_100 = "100",
            CODE_1 = "1",
            CODE_2 = "2",
            CODE_1_ALT = "1",
            CODE_2_ALT = "2",
            CODE_3 = "3",
            CODE_4 = "4",
            CODE_5 = "5",
            CODE_NEG_110 = "-110",
            CODE_NEG_1 = "-1",
            CODE_NEG_2 = "-2",
            CODE_NEG_3 = "-3",
            CODE_NEG_10 = "-10",
            CODE_6 = "6",
            CODE_79 = "79",
            CODE_73 = "73",
            CODE_49 = "49",
            CODE_46 = "46",
            CODE_77 = "77",
            CODE_76 = "76",
            CODE_88 = "88",
            CODE_55 = "55",
            CODE_3_ALT = "3",
            CODE_84 = "84",
            CODE_2_ALT2 = "2",
            CODE_74 = "74",
            CODE_83 = "83",
            CODE_72 = "72",
            CODE_86 = "86",
            CODE_17 = "17",
            CODE_4_ALT = "4",
            CODE_15 = "15",
            CODE_10 = "10",
            CODE_13 = "13",
            CODE_16 = "16",
            CODE_78 = "78",
            CODE_87 = "87",
            CODE_47 = "47",
            CODE_9 = "9",
            CODE_54 = "54",
            CODE_14 = "14",
            CODE_59 = "59",
            CODE_1_ALT2 = "1",
            CODE_5_ALT = "5",
            CODE_81 = "81",
            CODE_58 = "58",
            CODE_50 = "50",
            CODE_56 = "56",
            CODE_80 = "80",
            CODE_7 = "7",
            CODE_82 = "82",
            CODE_11 = "11",
            CODE_75 = "75",
            CODE_8 = "8",
            CODE_53 = "53",
            CODE_70 = "70",
            CODE_57 = "57",
            CODE_71 = "71",
            CODE_89 = "89",
            CODE_85 = "85",
            CODE_48 = "48",
            CODE_69 = "69",
            CODE_12 = "12",
            CODE_NEG_11 = "-11",
            CODE_3001 = "3001",
            CODE_3002 = "3002",
            CODE_3003 = "3003",
            CODE_200 = "200";

    /**
     * Returns a new mutable map holding only the exitType entry, so callers can add more keys, for
     * example through addBioType.
     */
    public static HashMap<String, Object> createExitParams(String exitType) {
        HashMap<String, Object> out = new HashMap<>();
        out.put("exitType", exitType);
        return out;
    }

    /**
     * A null map is replaced by a new one. Otherwise the given map is changed in place and
     * returned, overwriting any earlier bioType. For example, addBioType(createExitParams("a"),
     * "b") returns that same map, now holding exitType "a" and bioType "b".
     */
    public static HashMap<String, Object> addBioType(HashMap<String, Object> params, String bioType) {
        if (params == null) params = new HashMap<>();
        params.put("bioType", bioType);
        return params;
    }

}
