/*
 * Loads the index menu from persistent storage for the shared repository and falls back to a
 * network request. When SpHelper holds a JSON string, it is parsed. A good parse is posted to the
 * repository's LiveData and also stored in the in-memory cache. An empty or missing string goes
 * straight to requestFromServer. Server replies come back through IndexMenuCallback, not through
 * this runnable.
 */
package com.peltelin.driver.home.main.ninetysixpzxnz.ninetysixpzxnz;

import android.text.TextUtils;

import com.didi.sdk.business.api.ApiLogger;
import com.peltelin.driver.home.model.NIndexMenuResponse;
import com.peltelin.driver.storage.SpHelper;

class CacheLoaderRunnable implements Runnable {
    final IndexMenuRepository repository;

    CacheLoaderRunnable(IndexMenuRepository repository) {
        this.repository = repository;
    }

    @Override
    public void run() {
        String jsonString = SpHelper.getInstance().getIndexMenuJson();
        if (!TextUtils.isEmpty(jsonString)) {
            // The stored copy is used without contacting the server, so a refresh only happens
            // once storage is empty or cannot be parsed.
            ApiLogger.getInstance().log("initHomeData-from sp");
            ApiLogger.getInstance().trace("initHomeData-from sp");
            //从Sp中解析响应
            NIndexMenuResponse indexMenuResponse =  repository.parseResponse(jsonString);
            // parseResponse returns null when the stored JSON cannot be deserialized, so a corrupt
            // stored copy leads to a server fetch.
            if (indexMenuResponse == null) {
                repository.requestFromServer();
                return;
            }
            //发送响应
            repository.liveData.postValue(indexMenuResponse);
            //将响应刷新到内存缓存
            IndexMenuCache.getInstance().setResponse(indexMenuResponse);
        }else{
            ApiLogger.getInstance().log("initHomeData-from server");
            ApiLogger.getInstance().trace("initHomeData-from server");
            //请求服务器
            repository.requestFromServer();
        }
    }
}
