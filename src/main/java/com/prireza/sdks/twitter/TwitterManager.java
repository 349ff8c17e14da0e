/*
 * Creates one instance lazily, bound to XAMain.activity. init creates the auth client and reports
 * init; login asks that client to authorize, and the answer reaches the Callback once
 * onActivityResult, which XAMain calls for every activity result, passes the auth screen's result
 * on. logout clears the session held by TwitterCore and does not touch the client.
 */
package com.prireza.sdks.twitter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.prireza.interf.XAGameInterf;
import com.prireza.interf.XALifeCycleInterf;
import com.prireza.main.XAMain;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Twitter sign-in. Results go to JS in FBSDKManager's form: "code" is "0" on success and "1" on
 * error.
 */
public class TwitterManager implements XAGameInterf, XALifeCycleInterf {
    private static TwitterManager twitterManager = null;

    private Activity activity;
    /**
     * Set only by init and null before it; login and onActivityResult both guard against the null.
     */
    private TwitterAuthClient authClient = null;
    private boolean _inited = false;

    public static TwitterManager sharedManager()
    {
        if(null == twitterManager){
            twitterManager = new TwitterManager();
            twitterManager.setActivity(XAMain.activity);
        }
        return twitterManager;
    }

    @Override
    public void init(JSONObject params) {
        // Calling init again replaces the client and sends a second init callback.
        authClient = new TwitterAuthClient();
        Map<String, String> map = new HashMap<>();
        map.put("callbackType", "init");
        // init reports in resultCode, while login reports in code.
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
        // Before init, login does nothing and sends no callback.
        if (!_inited) {
            return;
        }
        // The callback runs only after the auth result is handed to this same client through
        // onActivityResult.
        authClient.authorize(getActivity(), new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {
                Map<String, String> map = new HashMap<>();
                map.put("callbackType", "login");
                map.put("code", "0");
                // getUserId returns a long; String.valueOf turns 12345L into "12345", so every
                // value in the map stays a string.
                map.put("userId", String.valueOf(result.data.getUserId()));
                // Only the token is sent; the session's secret is not passed to the scripts.
                map.put("token", result.data.getAuthToken().token);
                XAMain.dybCallback(new JSONObject(map));
            }

            @Override
            public void failure(TwitterException exception) {
                // Every failure is reported here, with no case set apart the way GPLoginManager
                // sets apart a cancel.
                Map<String, String> map = new HashMap<>();
                map.put("callbackType", "login");
                map.put("code", "1");
                map.put("error", exception.getMessage());
                XAMain.dybCallback(new JSONObject(map));
            }
        });
    }

    @Override
    public void exit() {

    }

    @Override
    public void logout() {
        // Goes through the TwitterCore singleton rather than authClient, so it runs even before
        // init, and it sends no callback.
        TwitterCore.getInstance().getSessionManager().clearActiveSession();
    }

    @Override
    public int getChannelFlag() {
        return 4;
    }

    @Override
    public void upUserInfo(JSONObject userInfo) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // No request code is checked here; each result goes to the client as it is.
        if (authClient != null) {
            authClient.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * The other lifecycle calls need no work here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onBackPressed() {

    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
