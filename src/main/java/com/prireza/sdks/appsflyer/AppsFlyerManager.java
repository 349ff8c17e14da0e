/*
 * Forwards game analytics events to the AppsFlyer SDK behind the shared stat interface, through
 * one lazily created instance that holds the current Activity and the configured keys. initParams
 * stores the dev key and app id, and init marks the tracker enabled. upload maps a few known event
 * types onto AppsFlyer's standard event names and value keys. It then tracks every event a second
 * time under its own name with all of its fields.
 */
package com.prireza.sdks.appsflyer;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.appsflyer.AppsFlyerLib;
import com.prireza.interf.XAStatInterf;
import com.prireza.main.XAMain;
import com.prireza.util.XALog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AppsFlyerManager implements XAStatInterf {
    /**
     * Set to true only by init, and it is what inited reports; a successful initParams alone
     * leaves inited returning false.
     */
    private boolean _enabled = false;

    private static AppsFlyerManager appsflyermanager =  null;
    private Activity activity;

    private String appFlyerDevKey;
    private String appID;

    /**
     * Lazy singleton: the Activity is taken from XAMain.activity on the first call only, so a
     * later change there is not seen unless setActivity is called.
     */
    public static AppsFlyerManager sharedManager()
    {
        if(null == appsflyermanager){
            appsflyermanager = new AppsFlyerManager();
            appsflyermanager.setActivity(XAMain.activity);
        }
        return appsflyermanager;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getAppFlyerDevKey() {
        return appFlyerDevKey;
    }

    public String getAppID() {
        return appID;
    }

    @Override
    public void init(JSONObject params) {
        // The params contents are only logged; enabling does not depend on initParams having
        // succeeded.
        _enabled = true;
        XALog.I("AppsFlyerManager init: " + params.toString());
    }

    @Override
    public boolean initParams(JSONObject params) {
        XALog.I("AppsFlyerManager initParams: " + params.toString());
        try {
            // Both keys must be present, or nothing is stored and false is returned, so earlier
            // stored values survive a partial config.
            if(params.has("appsFlyerDevKey_Android") && params.has("appsFlyerAppID_Android")){
                setAppFlyerDevKey(params.getString("appsFlyerDevKey_Android"));
                setAppID(params.getString("appsFlyerAppID_Android"));
                XALog.I("AppsFlyerManager InitParams key: " +getAppFlyerDevKey()+" id: "+ getAppID());
            } else {
                XALog.I("appsFlyerDevKey_Android or appsFlyerAppID_Android cant be null");
                return false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public boolean inited() {
        return _enabled;
    }

    @Override
    public void lifeCycle(int lifeType) {
        XALog.I("AppsFlyerManagerlifeCycle: " + lifeType);
    }

    @Override
    public void upload(JSONObject obj) {
        try {
            // Without eventType nothing is tracked and the method returns before the final upload
            // log.
            if(!obj.has("eventType")){
                XALog.E("eventType cant be null");
                return;
            }

            String eventType = obj.getString("eventType");
            // Known types are tracked once under an AppsFlyer standard name here and once more
            // below under their own name, so "login" yields af_login followed by login.
            if(eventType.equals("login")){
                AppsFlyerLib.getInstance().trackEvent(getActivity().getApplicationContext(), "af_login", null);
            }
            else if(eventType.equals("complete_registration")){
                Map<String, Object> eventValue = new HashMap<String, Object>();
                eventValue.put("af_registration_method", obj.getString("method"));
                AppsFlyerLib.getInstance().trackEvent(getActivity().getApplicationContext(), "af_complete_registration", eventValue);
            }
            else if(eventType.equals("guide_completed")){
                Map<String, Object> eventValue = new HashMap<String, Object>();
                eventValue.put("af_success", true);
                eventValue.put("af_tutorial_id", obj.getString("tid"));
                eventValue.put("af_content", obj.getString("content"));
                AppsFlyerLib.getInstance().trackEvent(getActivity().getApplicationContext(), "af_tutorial_completion", eventValue);
            }
            else if(eventType.equals("setLevel")){
                Map<String, Object> eventValue = new HashMap<String, Object>();
                eventValue.put("af_level", obj.getInt("level"));
                // The score is always sent as 0, since the incoming event carries only a level.
                eventValue.put("af_score", 0);
                AppsFlyerLib.getInstance().trackEvent(getActivity().getApplicationContext(), "af_level_achieved", eventValue);
            }
            else if(eventType.equals("onChargeSuccess")){
                String orderId = obj.has("orderId") ? obj.getString("orderId") : "";
                String productName = obj.has("product") ? obj.getString("product") : "";
                // Every charge field is optional: {"eventType":"onChargeSuccess","amount":"4.99"}
                // tracks af_purchase with af_revenue 4.99, empty content type and id, and
                // af_currency "USD".
                double amount = obj.has("amount") ? Double.parseDouble(obj.getString("amount")) : 0.0;
                String currency = obj.has("currencyType") ? obj.getString("currencyType") : "USD";

                Map<String, Object> eventValue = new HashMap<>();
                eventValue.put("af_revenue", amount);
                eventValue.put("af_content_type", productName);
                eventValue.put("af_content_id", orderId);
                eventValue.put("af_currency", currency);
                AppsFlyerLib.getInstance().trackEvent(getActivity().getApplicationContext(), "af_purchase", eventValue);
            }

            // every event is also tracked under its own name with all its fields
            Map<String, Object> eventValue = (Map<String, Object>) JSON.parse(obj.toString());
            // fastjson turns the JSON text into a map with the same keys, including eventType
            // itself, which the AppsFlyer call accepts as event values.
            AppsFlyerLib.getInstance().trackEvent(getActivity().getApplicationContext(), eventType, eventValue);
        } catch (JSONException e) {
            // A missing required field, such as method for complete_registration, lands here and
            // also skips the generic event; the upload log below still runs.
            e.printStackTrace();
        }

        XALog.I("AppsFlyerManager upload: " + obj.toString());
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setAppFlyerDevKey(String appFlyerDevKey) {
        this.appFlyerDevKey = appFlyerDevKey;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }
}
