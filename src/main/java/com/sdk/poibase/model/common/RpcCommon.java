/*
 * Holds the saved-address reply; a non-zero errno comes with errmsg.
 */
package com.sdk.poibase.model.common;

import java.io.Serializable;
import java.util.ArrayList;

/** The common-address reply: the user's saved addresses. */
public class RpcCommon implements Serializable {
    public int errno;
    public String errmsg;
    public ArrayList<RpcCommonPoi> commonAddresses;
}
