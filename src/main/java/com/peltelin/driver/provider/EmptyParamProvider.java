/*
 * Registers a parameter provider that offers no parameter-removal operations: find returns null
 * for every URI, and findAll returns null rather than an empty list.
 */
package com.peltelin.driver.provider;

import android.net.Uri;

import com.didi.sdk.foundation.net.biz.NetBizParams;
import com.didichuxing.foundation.spi.annotation.AutoService;

import java.util.List;

/**
 * 返回空的实现
 */
@AutoService(value = NetBizParams.ParamProvider.class)
public class EmptyParamProvider implements NetBizParams.ParamProvider {
    @Override
    public NetBizParams.ParamOp.RemoveParamOpI find(Uri uriConfigByName) {
        return null;
    }

    @Override
    public List<NetBizParams.ParamOp.RemoveParamOpI> findAll() {
        return null;
    }
}
