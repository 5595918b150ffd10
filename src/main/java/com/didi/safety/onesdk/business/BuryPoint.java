package com.didi.safety.onesdk.business;

import com.didi.safety.onesdk.ninetysixagviol.OneSdkManager;
import com.didi.safety.onesdk.report.OnesdkLogBean;
import com.didichuxing.dfbasesdk.utils.SystemUtils;

import java.util.List;

/** Tracks the events of one capture session, each stamped with the session's ids. */
public class BuryPoint {

    /** The session's ids that every tracked event carries. */
    public static class Params {
        public String oneId;
        public String token;
        public int bizCode;
        public List<String> cardArray;
    }

    private final Params params;

    public BuryPoint(Params params) {
        this.params = params;
    }

    /** A session that ended with a code other than success. */
    public void reportResultCode(int code) {
        OnesdkLogBean bean = bean("onesdk_result_code");
        bean.code = code;
        OneSdkManager.logBean(bean);
    }

    /** A session that finished with no detect controller: where it last started and was destroyed. */
    public void reportTraces(String startTrace, String finishTrace) {
        OnesdkLogBean bean = bean("onesdk_no_controller");
        bean.detail = "start:\n" + startTrace + "finish:\n" + finishTrace;
        OneSdkManager.logBean(bean);
    }

    private OnesdkLogBean bean(String eventId) {
        OnesdkLogBean bean = new OnesdkLogBean();
        bean.eventid = eventId;
        bean.oneid = params.oneId;
        bean.token = params.token;
        bean.bizcode = params.bizCode;
        bean.card_array = params.cardArray;
        bean.model = SystemUtils.model;
        bean.os_version = SystemUtils.osVersion;
        return bean;
    }
}
