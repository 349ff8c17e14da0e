/*
 * A stat manager that turns each uploaded event's eventType into a one-step increment of the Play
 * Games event with that id. It acts only after init has set _enabled, which XAMain.upload checks
 * through inited(), and only while a Google account is signed in.
 */
package com.prireza.sdks.googleplay;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.Games;
import com.prireza.interf.XAStatInterf;
import com.prireza.main.XAMain;
import com.prireza.util.XALog;

import org.json.JSONObject;

/**
 * Sends the game's events to Google Play Games as event increments, for the signed-in Google
 * account. init only turns the manager on.
 */
public class GPWorkManager implements XAStatInterf {
    private boolean _enabled = false;

    private static GPWorkManager gpWorkManager = null;
    private Activity activity;

    public static GPWorkManager sharedManager()
    {
        if(null == gpWorkManager){
            gpWorkManager = new GPWorkManager();
            gpWorkManager.setActivity(XAMain.activity);
        }
        return gpWorkManager;
    }

    @Override
    public void init(JSONObject params) {
        // The params are only logged; nothing from them is kept.
        _enabled = true;
        XALog.I("GPWorkManager init: " + params.toString());
    }

    @Override
    public boolean initParams(JSONObject params) {
        return true;
    }

    @Override
    public boolean inited() {
        return _enabled;
    }

    @Override
    public void lifeCycle(int lifeType) {
        XALog.I("GPWorkManager lifeCycle: " + lifeType);
    }

    @Override
    public void upload(JSONObject obj) {
        // Example: {"eventType":"e1"} increments event e1 by 1; an object without the key is
        // dropped with an error log.
        if(!obj.has("eventType")){
            XALog.E("eventType cant be null");
            return;
        }
        // Reads the account cached by an earlier Google sign-in; without one the event is dropped,
        // not queued.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(getActivity());
        if (account == null) {
            XALog.I("GPWorkManager upload: no Google account signed in");
            return;
        }
        Games.getEventsClient(getActivity(), account).increment(obj.optString("eventType"), 1);
        XALog.I("GPWorkManager upload: " + obj.toString());
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
