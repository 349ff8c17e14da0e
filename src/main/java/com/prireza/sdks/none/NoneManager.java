/*
 * A login manager with no external SDK behind it: init and login each send a success callback
 * immediately, and the other methods do nothing. The login callback carries only callbackType and
 * code, so the scripts get no token either.
 */
package com.prireza.sdks.none;

import android.app.Activity;

import com.prireza.interf.XAGameInterf;
import com.prireza.main.XAMain;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * For a build with no login SDK: login succeeds at once with no user id, and the game's own
 * accounts stand.
 */
public class NoneManager implements XAGameInterf {
    private static NoneManager noneManager = null;

    private Activity activity;
    private boolean _inited = false;

    public static NoneManager sharedManager()
    {
        if(null == noneManager){
            noneManager = new NoneManager();
            noneManager.setActivity(XAMain.activity);
        }
        return noneManager;
    }

    @Override
    public void init(JSONObject params) {
        Map<String, String> map = new HashMap<>();
        map.put("callbackType", "init");
        // init reports in resultCode and login in code, as in the other login managers.
        map.put("resultCode", "0");
        XAMain.dybCallback(new JSONObject(map));
        _inited = true;
    }

    @Override
    public boolean initParams(JSONObject params) {
        return true;
    }

    @Override
    public boolean inited() {
        return _inited;
    }

    @Override
    public void lifeCycle(int lifeType) {

    }

    @Override
    public void login(JSONObject params) {
        // Unlike the other login managers, this does not check _inited, so login succeeds even
        // before init.
        Map<String, String> map = new HashMap<>();
        map.put("callbackType", "login");
        map.put("code", "0");
        XAMain.dybCallback(new JSONObject(map));
    }

    @Override
    public void exit() {

    }

    @Override
    public void logout() {

    }

    @Override
    public int getChannelFlag() {
        return 0;
    }

    @Override
    public void upUserInfo(JSONObject userInfo) {

    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
