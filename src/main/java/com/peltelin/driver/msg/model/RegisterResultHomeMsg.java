/*
 * Parses a push saying the registration review is finished, then asks HomeTabController for home
 * data with argument 2. The request is made before returning, even when Gson yields null.
 */
package com.peltelin.driver.msg.model;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.peltelin.driver.home.HomeRepository;
import com.peltelin.driver.msg.db.HomeMsg;

/**
 * 注册审核完成
 */
public class RegisterResultHomeMsg extends HomeMsg {

    public static RegisterResultHomeMsg parse(String content) throws JsonSyntaxException {
        RegisterResultHomeMsg msg = new Gson().fromJson(content, RegisterResultHomeMsg.class);

        HomeRepository.HomeTabController.requestHomeData(2);
        return msg;
    }

}
