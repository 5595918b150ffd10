/*
 * Singleton that coordinates the index menu across the in-memory IndexMenuCache, JSON kept through
 * SpHelper, and the server. initHomeData posts any in-memory copy at once, then queues
 * CacheLoaderRunnable, which reads storage and may call requestFromServer. IndexMenuCallback
 * passes good replies to handleResponse. That method publishes only changed data: it updates the
 * LiveData and the memory cache, then queues a SaveResponseRunnable to update storage. Every view
 * model observes this one MutableLiveData.
 */
package com.peltelin.driver.home.main.ninetysixpzxnz.ninetysixpzxnz;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.tools.utils.Schedulers;
import com.google.gson.Gson;
import com.peltelin.driver.home.model.NIndexMenuResponse;
import com.peltelin.driver.home.request.HomeApiService;
import com.peltelin.driver.storage.SpHelper;

import java.lang.reflect.Type;

/**
 * 配置资源请求模型，充当读写中转站
 *
 */
public final class IndexMenuRepository {


    private static IndexMenuRepository instance = null;
    /**
     * postValue may be called from any thread and delivers on the main thread. If several posts
     * happen before delivery, observers see only the last.
     */
    MutableLiveData<NIndexMenuResponse> liveData = new MutableLiveData<NIndexMenuResponse>();

    private IndexMenuRepository() {

    }

    public static IndexMenuRepository getInstance() {
        if (instance == null) {
            synchronized (IndexMenuRepository.class) {
                if (instance == null) {
                    instance = new IndexMenuRepository();
                }
            }
        }
        return instance;
    }

    /***
     * 初始化IndexMenu数据，先取内存缓存，再从SP读取，SP没有数据时请求服务器
     */
    public void initHomeData() {
        ApiLogger.getInstance().log("initHomeData");
        NIndexMenuResponse indexMenuResponse = this.getCachedResponse();
        if (indexMenuResponse != null) {
            ApiLogger.getInstance().log("initHomeData-from cache");
            ApiLogger.getInstance().trace("initHomeData-from cache");
            // This does not stop the storage load queued below, so observers may receive the same
            // menu twice when both sources hold it.
            this.liveData.postValue(indexMenuResponse);
        }
        Schedulers.executeSequencely(new CacheLoaderRunnable(this));

    }

    public NIndexMenuResponse getCachedResponse() {
        return IndexMenuCache.getInstance().getResponse();
    }

    public LiveData<NIndexMenuResponse> getLiveData() {
        return this.liveData;
    }

    /*** 发起请求

     */
    public void requestFromServer() {
        ApiLogger.getInstance().log("requestIndexMenuConfigInfo");
        HomeApiService apiService = new HomeApiService();
        apiService.requestIndexMenuConfigInfo(false, new IndexMenuCallback(this));
    }

    /***
     * 处理响应，内容有变化时刷新LiveData、内存缓存和SP
     */
    void handleResponse(NIndexMenuResponse response) {
        ApiLogger.getInstance().log("handleResponse");
        //需要更新
        boolean needUpdate = this.needsUpdate(response);
        // Example: with a cached menu and an identical server reply, needsUpdate is false, and
        // nothing is posted, cached or saved.
        if (needUpdate) {

            ApiLogger.getInstance().log("handleResponse-needUpdate");
            ApiLogger.getInstance().trace("handleResponse-needUpdate");
            //更新响应
            this.liveData.postValue(response);

            //更新Cache
            IndexMenuCache.getInstance().setResponse(response);

            //更新SP
            Schedulers.executeSequencely(new SaveResponseRunnable(this, response));
        }
    }

    /***
     * 判断是否需要更新缓存
     * 两份数据任一为空时需要更新，否则比较toString
     */
    private boolean needsUpdate(NIndexMenuResponse newResponse) {
        NIndexMenuResponse response = IndexMenuCache.getInstance().getResponse();
        if (response == null) {
            return true;
        }
        if (newResponse == null) {
            return true;
        }
        // The comparison uses toString, so it only catches differences that NIndexMenuResponse's
        // toString shows. An empty memory cache lets the first reply through.
        return !newResponse.toString().equals(response.toString());
    }

    NIndexMenuResponse parseResponse(String cacheJson){
        NIndexMenuResponse indexMenuResponse = null;
        try {
            Type type = new IndexMenuTypeToken(this).getType();
            Gson gson = new Gson();
            indexMenuResponse =  gson.fromJson(cacheJson,type);
        }catch (Exception e){
            ApiLogger.getInstance().log("deserialize jsonString to indexMenuResponse has error");
        }
        return indexMenuResponse;
    }

    /**
     * Called from SaveResponseRunnable. Serialization or storage errors are only logged, so
     * storage can keep an older menu while memory holds the newer one.
     */
    void saveToStorage(Object response){
        try {
            SpHelper.getInstance().saveIndexMenuJson(new Gson().toJson(response));
        }catch (Exception e){
            ApiLogger.getInstance().log("Serialize indexMenuResponse to jsonString has error");
        }
    }
}
