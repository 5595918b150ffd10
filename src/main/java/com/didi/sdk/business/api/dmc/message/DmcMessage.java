/*
 * Wraps one message: envelope fields plus a body of type T that Gson parses using the type
 * resolved from the token. One constructor copies the envelope from a UnifyReq and parses its
 * msg_body string. The other takes only a JSONObject, treats the whole object as the body, and
 * fills the envelope with UnifyReq defaults and empty strings.
 */
package com.didi.sdk.business.api.dmc.message;

import com.didi.sdk.business.api.dmc.MessageTypeToken;
import com.didi.sdk.foundation.protobuf.UnifyReq;
import com.didichuxing.foundation.util.TypeResolver;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import org.json.JSONObject;

public final class DmcMessage<T>
{
    private static final String LOG_PREFIX = "DmcMsg -> ";

    public Integer msg_id;
    public String        req_msg_id;
    public String        msg_type;
    public Integer       business_id;
    public Integer       expire_time;
    public String        level;
    public String        media;
    public T             msg_body;

    /**
     * Copies each envelope field straight from req, then parses req.msg_body, so a body that does
     * not match T throws JsonParseException and no object is built.
     */
    public DmcMessage(UnifyReq req, MessageTypeToken<T> typeToken) throws JsonParseException
    {
        msg_id = req.id;
        req_msg_id = req.msg_id;
        msg_type = req.msg_type;
        business_id = req.business_id;
        expire_time = req.expire_time;
        level = req.level;
        media = req.media;
        msg_body = new Gson().fromJson(req.msg_body, TypeResolver.resolveType(typeToken));
    }

    public DmcMessage(JSONObject jsonStr, MessageTypeToken<T> typeToken) throws JsonParseException
    {
        // A bare JSONObject carries no envelope, so the numeric fields take UnifyReq's defaults
        // and the string fields become empty rather than null.
        msg_id = UnifyReq.DEFAULT_ID;
        req_msg_id = "";
        msg_type = "";
        business_id = UnifyReq.DEFAULT_BUSINESS_ID;
        expire_time = UnifyReq.DEFAULT_EXPIRE_TIME;
        level = "";
        media = "";
        // The entire object, not a nested field, is serialized back to text and parsed as the
        // body.
        msg_body = new Gson().fromJson(jsonStr.toString(), TypeResolver.resolveType(typeToken));
    }

    /**
     * Holds numeric codes as constants on an annotation type that declares no elements.
     */
    public @interface ResultCode
    {
        int CODE_15000 = 15000;
        int CODE_90000 = 90000;
        int CODE_10034 = 10034;
        int CODE_90001 = 90001;
        int CODE_10061 = 10061;
        int CODE_10011 = 10011;
        int CODE_16000 = 16000;
    }
}
