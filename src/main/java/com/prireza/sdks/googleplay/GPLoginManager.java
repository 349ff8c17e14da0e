/*
 * Creates one instance lazily, bound to XAMain.activity, and reports to the scripts through
 * XAMain.dybCallback. init builds a sign-in client with the default options; login opens the
 * Google sign-in screen for a result, and the answer comes back through XAMain's onActivityResult
 * fan-out to this class. The client and the _inited flag are set only by init, so login does
 * nothing until init has run.
 */
package com.prireza.sdks.googleplay;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.ApiException;
import com.prireza.interf.XAGameInterf;
import com.prireza.interf.XALifeCycleInterf;
import com.prireza.main.XAMain;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Google sign-in. Results go to JS in FBSDKManager's form: "code" is "0" on success and "1" on
 * error; a cancelled sign-in sends nothing, as a cancelled Facebook login does.
 */
public class GPLoginManager implements XAGameInterf, XALifeCycleInterf {
    /**
     * Marks this class's sign-in request; every lifecycle manager receives every activity result,
     * so no other request from the activity may use this code.
     */
    private static final int RC_SIGN_IN = 9001;

    private static GPLoginManager gpLoginManager = null;

    private Activity activity;
    private GoogleSignInClient signInClient = null;
    private boolean _inited = false;

    /**
     * The activity is captured only when the instance is first created; after that, only
     * setActivity changes it.
     */
    public static GPLoginManager sharedManager()
    {
        if(null == gpLoginManager){
            gpLoginManager = new GPLoginManager();
            gpLoginManager.setActivity(XAMain.activity);
        }
        return gpLoginManager;
    }

    @Override
    public void init(JSONObject params) {
        // Calling init again replaces the client and sends a second init callback.
        signInClient = GoogleSignIn.getClient(getActivity(),
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).build());
        Map<String, String> map = new HashMap<>();
        map.put("callbackType", "init");
        // Init results use the key resultCode, while login results use code.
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
        if (_inited) {
            // The result arrives later in onActivityResult; nothing is sent to the scripts from
            // here.
            getActivity().startActivityForResult(signInClient.getSignInIntent(), RC_SIGN_IN);
        }
    }

    @Override
    public void exit() {

    }

    @Override
    public void logout() {
        // Before init there is no client and logout does nothing; signOut's task is not awaited
        // and no callback is sent.
        if (signInClient != null) {
            signInClient.signOut();
        }
    }

    @Override
    public int getChannelFlag() {
        return 3;
    }

    @Override
    public void upUserInfo(JSONObject userInfo) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results of other requests end here without a callback.
        if (requestCode != RC_SIGN_IN) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("callbackType", "login");
        try {
            // getResult throws ApiException when sign-in failed, and its status code separates a
            // cancel from other errors.
            GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(intent)
                    .getResult(ApiException.class);
            map.put("code", "0");
            map.put("userId", account.getId());
            map.put("token", account.getIdToken());
        } catch (ApiException e) {
            if (e.getStatusCode() == GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
                Log.d("GPLoginManager", "login cancel");
                return;
            }
            // Any status other than a cancel is reported as code 1 with the exception's message.
            map.put("code", "1");
            map.put("error", e.getMessage());
        }
        // Reached only on success or on a failure that is not a cancel.
        XAMain.dybCallback(new JSONObject(map));
    }

    /**
     * The remaining lifecycle calls need no work here.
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
