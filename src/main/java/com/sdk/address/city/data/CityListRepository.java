/*
 * Fetches the remote city list over RPC and keeps the last result as JSON in SharedPreferences,
 * under a key tied to the app version. fetchCities only sends the request and hands the response
 * to the caller's callback. Storing it takes a separate saveCities call, and getCachedCities reads
 * back what was last saved under the same key.
 */
package com.sdk.address.city.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.didi.sdk.util.SystemUtil;
import com.google.gson.Gson;
import com.sdk.address.util.HostConfig;
import com.sdk.address.util.RequestParams;
import com.sdk.poibase.BaseRpcRepository;
import com.sdk.poibase.PoiCallback;
import com.sdk.poibase.model.city.CityRpcService;
import com.sdk.poibase.model.city.RpcCities;

import java.util.HashMap;

/**
 * 远程城市列表仓库
 */
public class CityListRepository extends BaseRpcRepository implements CityDataSource {
    /**
     * Built from the app's version name and code, so a list saved by one app build is not found by
     * another; each build reads and writes only its own entry.
     */
    private final String cacheKey;

    public CityListRepository(Context context) {
        super(context);

        //加入版本号作为缓存key
        cacheKey = new StringBuilder("cityListKey_of_")
                .append(SystemUtil.getVersionName())
                .append("_")
                .append(SystemUtil.getVersionCode())
                .toString();
    }

    /**
     * 获取远程城市数据
     * @param currentVersion 当前内置数据V
     * @param callback 回调结果
     */
    @Override
    public void fetchCities(final int currentVersion, final int accessKeyId, final PoiCallback<RpcCities> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("if_version", 1); // 请求携带版本号
        params.put("getcity_version", currentVersion);
        // The key is sent only for positive ids; zero or a negative id leaves it out of the
        // request.
        if (accessKeyId > 0) {
            params.put("access_key_id", accessKeyId);
        }

        CityRpcService rpcService = createService(CityRpcService.class, HostConfig.getCommonHost());
        rpcService.getCityList(RequestParams.addCommonParams(getContext(), params), callback);
    }

    /**
     * 对请求的数据进行保存
     * @param cities 远程返回的结果
     */
    @Override
    public void saveCities(final RpcCities cities) {
        try {
            // The preferences file is named after this class, so saveCities and getCachedCities
            // share it.
            final SharedPreferences sharedPre = getContext().getSharedPreferences(getClass().getName(),
                    Context.MODE_PRIVATE);
            final String value = new Gson().toJson(cities);
            // apply writes asynchronously; any exception while serializing or writing is
            // swallowed, so a failed save leaves the previous entry in place.
            sharedPre.edit().putString(cacheKey, value).apply();
        } catch (final Exception ignored) {

        }
    }

    /**
     * 获取从远程请求回来，且已保存的城市数据
     * @return 远程返回的结果
     */
    @Override
    public RpcCities getCachedCities() {
        RpcCities result = null;
        try {
            SharedPreferences sharedPre = getContext().getSharedPreferences(getClass().getName(),
                    Context.MODE_PRIVATE);
            // Gson returns null for a null string, so with nothing saved for this version, or on
            // any read or parse error, the method returns null.
            result = new Gson().fromJson(sharedPre.getString(cacheKey, null),
                    RpcCities.class);
        } catch (final Exception ignored) {

        }
        return result;
    }
}
