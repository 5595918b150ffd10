package com.didichuxing.diface.init.protocol;

/** Body of the face-auth sign call: the same fields as the query's. */
public class AuthSynParam extends AuthCheckParam {
}
