/*
 * Bridges the Facebook SDK's login, share dialog and app event logging to the game's script side,
 * with one instance built by sharedManager. sharedManager sets the Activity and creates the
 * CallbackManager and ShareDialog, so it has to run before init. init registers the login callback
 * on that manager and reports readiness, and login does nothing until init has run. Login and
 * share dialog results come back only when onActivityResult is forwarded to the callback manager.
 * The callbacks turn each outcome into a string map with callbackType and a code (0 success, 1
 * error, 2 cancel) that sendMessageToJS passes to XAMain.dybCallback.
 */
package com.prireza.sdks.facebook;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.prireza.interf.XAGameInterf;
import com.prireza.interf.XALifeCycleInterf;
import com.prireza.interf.XAShareInterf;
import com.prireza.interf.XAStatInterf;
import com.prireza.main.XAMain;
import com.prireza.util.XALog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FBSDKManager implements XAGameInterf, XALifeCycleInterf, XAShareInterf, XAStatInterf {

    /**
     * Key names used in the login result message sent to the script side.
     */
    private static final String USERID_KEY = "userId";
    private static final String TOKEN = "token";
    private static final String EMAIL = "email";
    private static final String PUBLIC_PROFILE = "public_profile";

    private static final String SHARE_TYPE = "shareType";

    /**
     * Accepted values of the shareType field read by share; any other value is ignored.
     */
    private static final String SHARE_LINK = "shareLink";
    private static final String SHARE_PIC = "sharePic";
    private static final String SHARE_WEEKLY = "shareWeekly";

    private static FBSDKManager fbsdkManager = null;

    private Activity activity;
    private CallbackManager callbackManager = null;
    private ShareDialog shareDialog;

    /**
     * Marks the pending share as a weekly one; the share callbacks read it to tag a success and
     * reset it on every outcome.
     */
    private boolean isActivityShare = false;
    // 是否初始化过
    private boolean _inited = false;

    /**
     * Login asks for read permissions only, the public profile and the email address.
     */
    private ArrayList<String> getPermissionList() {
        ArrayList<String> permissions = new ArrayList<>();
        permissions.add(PUBLIC_PROFILE);
        permissions.add(EMAIL);
        return permissions;
    }

    /**
     * Must run once before init, because init registers its login callback on the callbackManager
     * created here; sharedManager guarantees that order.
     */
    private void initFacebookSDK() {
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(getActivity());

        // The callbacks reach state through the static singleton, so they assume this instance is
        // the one sharedManager built.
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                Log.d("FBSDKManager", "share success");
                Map<String, String> map = new HashMap<>();
                map.put("callbackType", "share");
                map.put("code", "0");
                // Only a success carries the weekly tag, for example
                // {"callbackType":"share","code":"0","isActivityShare":"1"} after shareWeekly.
                if (fbsdkManager.isActivityShare) {
                    map.put("isActivityShare", "1");
                }
                fbsdkManager.isActivityShare = false;
                fbsdkManager.sendMessageToJS(map);
            }

            @Override
            public void onCancel() {
                Log.d("FBSDKManager", "share cancel");
                Map<String, String> map = new HashMap<>();
                map.put("callbackType", "share");
                map.put("code", "2");
                fbsdkManager.isActivityShare = false;
                fbsdkManager.sendMessageToJS(map);

            }

            @Override
            public void onError(FacebookException error) {
                Log.d("FBSDKManager", "share error");
                fbsdkManager.isActivityShare = false;
                Map<String, String> map = new HashMap<>();
                map.put("callbackType", "share");
                map.put("code", "1");
                fbsdkManager.sendMessageToJS(map);
            }
        });
    }

    /**
     * Sends the SDK's user id and access token as a login success message with code "0".
     */
    private void onLoginSuccess(AccessToken accessToken) {
        String userId = accessToken.getUserId();
        String token = accessToken.getToken();
        Map<String, String> map = new HashMap<>();
        map.put("callbackType", "login");
        map.put("code", "0");
        map.put(USERID_KEY, userId);
        map.put(TOKEN, token);
        fbsdkManager.sendMessageToJS(map);
    }

    /**
     * Copies each entry into a JSONObject with its value as a string; on a JSONException the
     * message is dropped and only the stack trace is printed.
     */
    private void sendMessageToJS(Map<String, String> params) {
        try {
            JSONObject jsonObject = new JSONObject();
            for (String key : params.keySet()) {
                String value = params.get(key);
                jsonObject.put(key, value);
            }
            Log.d("FBSDKManager", "===================sendMessageToJS=================");
            XAMain.dybCallback(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void shareLink(String url, String text) {
        Log.d("FBSDKManager", "===================shareLink=================");
        // When the dialog can't show link content the user gets a toast and no callback is sent to
        // the script side.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(url))
                    .setQuote(text)
                    .build();
            shareDialog.show(linkContent);
        } else {
            Toast.makeText(getActivity(), "no install facebook", Toast.LENGTH_LONG).show();
        }
    }

    private void sharePicture(String url, String text) {
        Log.d("FBSDKManager", "===================sharePicture=================");
        if (ShareDialog.canShow(SharePhotoContent.class)) {
            // The path is decoded as a local file, so the caller passes a file path here, not a
            // web URL.
            Bitmap image = BitmapFactory.decodeFile(url);
            SharePhoto sharePhoto = new SharePhoto.Builder()
                    .setBitmap(image)
                    .setCaption(text)
                    .build();
            SharePhotoContent photoContent = new SharePhotoContent.Builder()
                    .addPhoto(sharePhoto)
                    .build();
            shareDialog.show(photoContent);
        } else {
            Toast.makeText(getActivity(), "no install facebook", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sets the weekly flag before opening an ordinary link share so that the share callback can
     * tag the result.
     */
    private void shareWeekly(String url, String text, String imageUrl) {
        this.isActivityShare = true;
        shareLink(url, text);
    }

    /**
     * Lazy singleton whose Activity comes from XAMain.activity on the first call; it also builds
     * the callback manager and share dialog that later calls depend on.
     */
    public static FBSDKManager sharedManager()
    {
        if(null == fbsdkManager){
            fbsdkManager = new FBSDKManager();
            fbsdkManager.setActivity(XAMain.activity);
            fbsdkManager.initFacebookSDK();
        }
        return fbsdkManager;
    }

    @Override
    public void init(JSONObject params) {
        // The params are ignored; this only wires login results coming through callbackManager to
        // messages for the script side.
        LoginManager.getInstance().registerCallback(this.callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                AccessToken accessToken = loginResult.getAccessToken();
                Log.d("FBSDKManager", "access token received");
                fbsdkManager.onLoginSuccess(accessToken);
            }

            @Override
            public void onCancel() {
                // do nothing
            }

            @Override
            public void onError(FacebookException exception) {
                // On error the SDK session is logged out before a code "1" message carrying the
                // exception text is sent; a cancel sends nothing.
                LoginManager.getInstance().logOut();
                Map<String, String> map = new HashMap<>();
                map.put("callbackType", "login");
                map.put("code", "1");
                map.put("error", exception.getMessage());
                fbsdkManager.sendMessageToJS(map);
                exception.printStackTrace();
            }
        });

        Log.d("FBSDKManager", "===================initParams FaceBook SDK=================");
        // The readiness message uses the key resultCode rather than code.
        Map<String, String> map = new HashMap<>();
        map.put("callbackType", "init");
        map.put("resultCode", "0");
        Log.d("FBSDKManager", "===================initParams FaceBook SDK===222==============");
        fbsdkManager.sendMessageToJS(map);
        Log.d("FBSDKManager", "===================initParams FaceBook SDK====333=============");

        // Set only after the callback is registered and readiness is sent, so login cannot start
        // without a registered callback.
        _inited = true;
    }

    @Override
    public boolean initParams(JSONObject params) {
        return true;
    }

    @Override
    public boolean inited() {
        return this._inited;
    }

    @Override
    public void lifeCycle(int lifeType) {

    }

    @Override
    public void login(JSONObject params) {
        // Before init this returns silently and the script side gets no callback.
        if (_inited) {
            Log.d("FBSDKManager", "=================start Facebook Login===================");
            LoginManager.getInstance().setLoginBehavior(LoginManager.getInstance().getLoginBehavior());
            // The result is delivered through onActivityResult and then the callback registered in
            // init.
            LoginManager.getInstance().logInWithReadPermissions(activity, getPermissionList());
        }

    }

    @Override
    public void exit() {

    }

    @Override
    public void logout() {
        LoginManager.getInstance().logOut();
    }

    @Override
    public int getChannelFlag() {
        return 2;
    }

    @Override
    public void upUserInfo(JSONObject userInfo) {

    }

    @Override
    public void upload(JSONObject obj) {
        try {
            if(!obj.has("eventType")){
                XALog.E("eventType cant be null");
                return;
            }

            String eventType = obj.getString("eventType");
            // Login is not mapped to a Facebook standard event and is only logged generically
            // below.
            if(eventType.equals("login")){
            }
            else if(eventType.equals("complete_registration")){
                AppEventsLogger logger = AppEventsLogger.newLogger(getActivity());
                Bundle parameters = new Bundle();
                parameters.putString("fb_registration_method", obj.getString("method"));
                logger.logEvent("fb_mobile_complete_registration", parameters);
            }
            else if(eventType.equals("guide_completed")){
                AppEventsLogger logger = AppEventsLogger.newLogger(getActivity());
                Bundle parameters = new Bundle();
                parameters.putString("fb_success", "true");
                parameters.putString("fb_content_id", obj.getString("tid"));
                parameters.putString("fb_content", obj.getString("content"));
                logger.logEvent("fb_mobile_tutorial_completion", parameters);
            }
            else if(eventType.equals("setLevel")){
                AppEventsLogger logger = AppEventsLogger.newLogger(getActivity());
                Bundle parameters = new Bundle();
                // The level is sent as a string parameter.
                parameters.putString("fb_level", obj.getString("level"));
                logger.logEvent("fb_mobile_level_achieved", parameters);
            }
            else if(eventType.equals("onChargeSuccess")){
                String orderId = obj.has("orderId") ? obj.getString("orderId") : "";
                String productName = obj.has("product") ? obj.getString("product") : "";
                // Amount is kept as text for BigDecimal: {"amount":"4.99"} with no currencyType
                // logs a purchase of 4.99 USD with empty orderId and name.
                String amount = obj.has("amount") ? obj.getString("amount") : "0";
                String currency = obj.has("currencyType") ? obj.getString("currencyType") : "USD";

                AppEventsLogger logger = AppEventsLogger.newLogger(getActivity());
                Bundle parameters = new Bundle();
                parameters.putString("orderId", orderId);
                parameters.putString("name", productName);
                logger.logPurchase(new BigDecimal(amount), Currency.getInstance(currency), parameters);
            }

            // every event is also logged under its own name with all its fields
            AppEventsLogger logger = AppEventsLogger.newLogger(getActivity());
            Bundle parameters = new Bundle();
            Iterator<String> it = obj.keys();
            while (it.hasNext()){
                String key =it.next();
                parameters.putString(key, obj.getString(key));
            }

            logger.logEvent(eventType, parameters);
        } catch (JSONException e) {
            // A missing required field ends here and skips the generic event, while the upload log
            // below still runs.
            e.printStackTrace();
        }

        XALog.I("FBSDKManager upload: " + obj.toString());
    }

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
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Forwarding here is what fires the login and share callbacks; with no callback manager
        // created yet the result is dropped.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, intent);
        }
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

    @Override
    public void share(JSONObject params) {
        try {
            Log.d("FBSDKManager", "===================share=================");
            // A missing shareType or missing url, title or imagePath field is caught below, so no
            // dialog opens and no callback is sent.
            String shareType = params.getString(SHARE_TYPE);
            Log.d("FBSDKManager", "===================share=================" + shareType);
            if (shareType.equals(SHARE_LINK)) {
                shareLink(params.getString("url"), params.getString("title"));
            } else if (shareType.equals(SHARE_PIC)) {
                sharePicture(params.getString("imagePath"), params.getString("title"));
            } else if (shareType.equals(SHARE_WEEKLY)) {
                // imageUrl is read, so it must be present even though only url and title reach the
                // dialog.
                shareWeekly(params.getString("url"), params.getString("title"), params.getString("imageUrl"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
