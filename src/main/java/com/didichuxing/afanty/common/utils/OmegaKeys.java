/*
 * Central table of string constants for the feedback SDK: short keys for report fields, the log
 * tag, a file-provider suffix and the UTF-8 charset name. Keeping them in one place lets the code
 * that builds payloads and the code that reads them use matching names.
 */
package com.didichuxing.afanty.common.utils;

/**
 * Omega Feedback参数定义
 */
public class OmegaKeys {
    public static final String anKey = "an";
    public static final String avKey = "av";
    public static final String avnKey = "avn";
    public static final String bKey = "b";
    public static final String businessIdKey = "businessId";
    public static final String cccKey = "ccc";
    public static final String cityIdKey = "cityId";
    public static final String fSeqKey = "f_seq";
    public static final String langKey = "lang";
    public static final String logcatKey = "logcat";
    public static final String mKey = "m";
    public static final String msgIdKey = "msgid";
    public static final String navKey = "nav";
    /**
     * objectIdKey and oidKey hold the same value "oid", so both name one field.
     */
    public static final String objectIdKey = "oid";
    /**
     * Passed as the tag to every FeedbackLog call.
     */
    public static final String omegaSdkTag = "omegasdk";
    public static final String ovKey = "ov";
    public static final String ovnKey = "ovn";
    public static final String oidKey = "oid";
    public static final String otKey = "ot";
    public static final String pccKey = "pcc";
    public static final String ptKey = "pt";
    public static final String ridKey = "rid";
    public static final String seqKey = "seq";
    public static final String siKey = "si";
    public static final String smiKey = "smi";
    public static final String customInfoKey = "custom_info";
    /**
     * Starts with a dot, so it reads as a suffix to be appended to another name.
     */
    public static final String fileProviderSuffix = ".mas.feedback.fileProvider";
    /**
     * A charset name in the form that java.nio.charset.Charset.forName and String.getBytes accept.
     */
    public static final String utf8Charset = "UTF-8";
    public static final String isDebugKey = "isDebug";
    public static final String screenshotsKey = "screenshots";
    public static final String uidKey = "uid";
    public static final String ssKey = "ss";
    public static final String huiduidKey = "huiduid";
    public static final String carrierKey = "carrier";
    public static final String miKey = "mi";
    public static final String imsiKey = "imsi";
    public static final String ntKey = "nt";
}
