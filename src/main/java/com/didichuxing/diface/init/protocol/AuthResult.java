package com.didichuxing.diface.init.protocol;

import com.didichuxing.diface.utils.http.BaseResult;

/** The face-auth query's reply, in the gateway's envelope. */
public class AuthResult extends BaseResult {
}
