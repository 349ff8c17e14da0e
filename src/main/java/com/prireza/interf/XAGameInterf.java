/*
 * XAMain.init calls initParams and then init; login and logout follow from the scripts, and each
 * manager reports back through XAMain.dybCallback.
 */
package com.prireza.interf;

import org.json.JSONObject;

/**
 * A login SDK's manager: the scripts' init, login and logout calls reach it through XAMain.
 */
public interface XAGameInterf {
    void init(JSONObject params);

    boolean initParams(JSONObject params);

    boolean inited();

    void lifeCycle(int lifeType);

    void login(JSONObject params);

    void exit();

    void logout();

    int getChannelFlag();

    void upUserInfo(JSONObject userInfo);
}
