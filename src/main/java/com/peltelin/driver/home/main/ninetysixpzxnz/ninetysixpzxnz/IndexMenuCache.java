/*
 * Process-wide holder for the latest index menu response, which never expires. The repository
 * writes it after a storage load or a changed server reply. It reads it to post data at once and
 * to detect changes.
 */
package com.peltelin.driver.home.main.ninetysixpzxnz.ninetysixpzxnz;

import com.peltelin.driver.home.model.NIndexMenuResponse;

/***
 * 仅用于保存的功能，保存IndexMenu内容,cache数据不过期
 *
 */
public final class IndexMenuCache {


    private static IndexMenuCache instance = null;
    private NIndexMenuResponse response;
    private IndexMenuCache() {
    }

    public static IndexMenuCache getInstance() {
        if(instance == null) {
            synchronized (IndexMenuCache.class){
                if(instance == null){
                    instance = new IndexMenuCache();
                }
            }
        }
        return instance;
    }

    public void setResponse(NIndexMenuResponse response){
        this.response = response;
    }

    public NIndexMenuResponse getResponse(){
        return this.response;
    }

}
