/*
 * Keeps a static table of managers by integer key, which ManagerRegister fills when onCreate runs
 * and every other call reads. Script calls arrive as JSON text; each is parsed once, and invalid
 * JSON is logged and the call dropped. init, login, logout and share reach only the managers under
 * the given key, while upload and the activity lifecycle reach matching managers under every key.
 * Managers answer through dybCallback, which queues a line of script for the GL thread.
 */
package com.prireza.main;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.prireza.interf.XAGameInterf;
import com.prireza.interf.XALifeCycleInterf;
import com.prireza.interf.XAShareInterf;
import com.prireza.interf.XAStatInterf;
import com.prireza.util.XALog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK hub. The scripts call its static methods with a manager's key and the parameters as JSON
 * text; it hands each call to the managers filed under that key, and the managers' results back to
 * the scripts.
 */
public class XAMain {
    /**
     * Each manager's sharedManager reads this only when it first creates its instance, so it must
     * be set before the first of those calls; a manager created while it is null keeps a null
     * activity.
     */
    public static Activity activity;
    public static FrameLayout sLayout;

    /**
     * Managers by key, in the order they were filed. A key may hold several managers; a manager
     * filed twice under one key is kept once.
     */
    private static final Map<Integer, Set<Object>> managers = new LinkedHashMap<>();

    /**
     * The set keeps the first filing position and ignores a repeat, so filing A twice under 1
     * leaves [A]. Filing A under keys 1 and 2 stores it twice, and the all-keys lookups then
     * return it twice.
     */
    public static void registerWorkManger(int key, Object manager) {
        if (!managers.containsKey(key)) {
            managers.put(key, new LinkedHashSet<>());
        }
        managers.get(key).add(manager);
    }

    /**
     * The managers filed under key that implement type, or all of them for a null key.
     */
    private static <T> List<T> managersAt(Integer key, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Map.Entry<Integer, Set<Object>> entry : managers.entrySet()) {
            // A null key matches every entry; otherwise Integer.equals compares values. Example:
            // key 3 holding [A, B], where only B is a share manager, gives [B] for XAShareInterf.
            if (key == null || key.equals(entry.getKey())) {
                for (Object manager : entry.getValue()) {
                    if (type.isInstance(manager)) {
                        found.add(type.cast(manager));
                    }
                }
            }
        }
        return found;
    }

    /**
     * Returns null instead of throwing, so every caller checks for null and skips the call.
     */
    private static JSONObject toJSON(String params) {
        try {
            return new JSONObject(params);
        } catch (JSONException e) {
            XALog.E("params are not JSON: " + params);
            return null;
        }
    }

    public static void init(int key, String params) {
        JSONObject json = toJSON(params);
        if (json == null) {
            return;
        }
        // Object.class collects every manager under the key. Because of the else-if, a manager
        // that is both a login and a stat manager is set up only as a login manager, and one of
        // neither kind is skipped.
        for (Object manager : managersAt(key, Object.class)) {
            if (manager instanceof XAGameInterf) {
                ((XAGameInterf) manager).initParams(json);
                ((XAGameInterf) manager).init(json);
            } else if (manager instanceof XAStatInterf) {
                ((XAStatInterf) manager).initParams(json);
                ((XAStatInterf) manager).init(json);
            }
        }
    }

    /**
     * Invalid JSON, or no login manager under the key, means nothing happens and the scripts get
     * no callback.
     */
    public static void login(int key, String params) {
        JSONObject json = toJSON(params);
        if (json != null) {
            for (XAGameInterf manager : managersAt(key, XAGameInterf.class)) {
                manager.login(json);
            }
        }
    }

    public static void logout(int key) {
        for (XAGameInterf manager : managersAt(key, XAGameInterf.class)) {
            manager.logout();
        }
    }

    public static void share(int key, String params) {
        JSONObject json = toJSON(params);
        if (json != null) {
            for (XAShareInterf manager : managersAt(key, XAShareInterf.class)) {
                manager.share(json);
            }
        }
    }

    /**
     * Takes no key: it reaches every stat manager under any key, in filing order, whose inited()
     * is true. A manager that has not been through init misses the event, which is not kept for
     * later.
     */
    public static void upload(String params) {
        JSONObject json = toJSON(params);
        if (json != null) {
            for (XAStatInterf manager : managersAt(null, XAStatInterf.class)) {
                if (manager.inited()) {
                    manager.upload(json);
                }
            }
        }
    }

    /**
     * Hands target.method(params) to the scripts on the engine's GL thread.
     */
    public static void dybCallback(String target, String method, JSONObject params) {
        // The JSON text is pasted in as a script object literal: target mSDK, method dybCallback
        // and {"code":"0"} give mSDK.dybCallback({"code":"0"}). The string is built now, so later
        // changes to params do not reach the scripts.
        final String line = target + "." + method + "(" + params.toString() + ")";
        ((Cocos2dxHelper.Cocos2dxHelperListener) Cocos2dxActivity.getContext())
                .runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs after this method has returned, so results always reach the scripts
                        // asynchronously.
                        Cocos2dxJavascriptJavaBridge.evalString(line);
                    }
                });
    }

    /**
     * The single script-side entry for every manager result; callbackType in params tells them
     * apart.
     */
    public static void dybCallback(JSONObject params) {
        dybCallback("mSDK", "dybCallback", params);
    }

    /**
     * Rebuilt on each call, so managers filed later are included from then on.
     */
    private static List<XALifeCycleInterf> lifeCycles() {
        return managersAt(null, XALifeCycleInterf.class);
    }

    public static void onCreate(Bundle savedInstanceState) {
        // Filing must come first, or the first onCreate would find no lifecycle managers.
        new ManagerRegister().registerMangerList();
        for (XALifeCycleInterf manager : lifeCycles()) {
            manager.onCreate(savedInstanceState);
        }
    }

    public static void onStart() {
        for (XALifeCycleInterf manager : lifeCycles()) {
            manager.onStart();
        }
    }

    public static void onResume() {
        for (XALifeCycleInterf manager : lifeCycles()) {
            manager.onResume();
        }
    }

    public static void onPause() {
        for (XALifeCycleInterf manager : lifeCycles()) {
            manager.onPause();
        }
    }

    public static void onStop() {
        for (XALifeCycleInterf manager : lifeCycles()) {
            manager.onStop();
        }
    }

    public static void onDestroy() {
        for (XALifeCycleInterf manager : lifeCycles()) {
            manager.onDestroy();
        }
    }

    public static void onRestart() {
        for (XALifeCycleInterf manager : lifeCycles()) {
            manager.onRestart();
        }
    }

    public static void onSaveInstanceState(Bundle outState) {
        for (XALifeCycleInterf manager : lifeCycles()) {
            manager.onSaveInstanceState(outState);
        }
    }

    public static void onRestoreInstanceState(Bundle savedInstanceState) {
        for (XALifeCycleInterf manager : lifeCycles()) {
            manager.onRestoreInstanceState(savedInstanceState);
        }
    }

    /**
     * GPLoginManager filters these by its own request code; TwitterManager passes all of them to
     * its auth client.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (XALifeCycleInterf manager : lifeCycles()) {
            manager.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static void onConfigurationChanged(Configuration newConfig) {
        for (XALifeCycleInterf manager : lifeCycles()) {
            manager.onConfigurationChanged(newConfig);
        }
    }

    public static void onNewIntent(Intent intent) {
        for (XALifeCycleInterf manager : lifeCycles()) {
            manager.onNewIntent(intent);
        }
    }

    public static void onBackPressed() {
        for (XALifeCycleInterf manager : lifeCycles()) {
            manager.onBackPressed();
        }
    }
}
