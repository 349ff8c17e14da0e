/*
 * Requests Android runtime permissions through one lazily created singleton and turns the system's
 * answer into an int code. init stores the context and at once asks for all nine permissions under
 * request code 0, while each per-permission method asks for one permission under its own code from
 * 1 to 9. The host must pass the callback's arguments to onRequestPermissionsResult, which reads
 * the result for codes 1 to 9 and returns the code plus 1000, 2000 or 3000; code 0 always yields
 * 0.
 */
package com.zenberix;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps one static context, set by init and dropped by release. Any request that reaches the
 * system dialog casts it to Activity, so init must be given an Activity or that request throws
 * ClassCastException.
 */
public class PermissionManager {
    private static Context appContext;

    private static PermissionManager instance = null;

    private String storagePermission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private String calendarPermission = Manifest.permission.READ_CALENDAR;
    private String cameraPermission = Manifest.permission.CAMERA;
    private String contactsPermission = Manifest.permission.READ_CONTACTS;
    private String locationPermission = Manifest.permission.ACCESS_FINE_LOCATION;
    private String audioPermission = Manifest.permission.RECORD_AUDIO;
    private String phoneStatePermission = Manifest.permission.READ_PHONE_STATE;
    private String sensorsPermission = Manifest.permission.BODY_SENSORS;
    private String smsPermission = Manifest.permission.SEND_SMS;

    /**
     * Built from the fields above when the instance is created; Java runs field initializers in
     * source order, so this array must stay below them or it would hold nulls.
     */
    String[] allPermissions = new String[]{storagePermission, calendarPermission, cameraPermission,
            contactsPermission, locationPermission, audioPermission, phoneStatePermission,
            sensorsPermission, smsPermission};

    /**
     * Refilled by each multi-permission request; it only decides whether the dialog is shown.
     */
    List<String> deniedPermissions = new ArrayList<>();

    /**
     * Constant ints, so they can serve as switch labels; the codes stay below 1000 so the offsets
     * added in onRequestPermissionsResult keep the original code recoverable, e.g. 3 + 2000 =
     * 2003.
     */
    private final int noneRequestCode = 0;
    private final int storageRequestCode = 1;
    private final int calendarRequestCode = 2;
    private final int cameraRequestCode = 3;
    private final int contactsRequestCode = 4;
    private final int locationRequestCode = 5;
    private final int audioRequestCode = 6;
    private final int phoneStateRequestCode = 7;
    private final int sensorsRequestCode = 8;
    private final int smsRequestCode = 9;

    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static PermissionManager getInstance() {
        if (instance == null) {
            instance = new PermissionManager();
        }
        return instance;
    }

    /**
     * Stores the context before asking, because requestMultiplePermissions does nothing while it
     * is null.
     */
    public void init(Context context) {
        appContext = context;
        requestAllPermissions();
    }

    /**
     * Drops the stored context when it is the given one, so a destroyed Activity is not kept.
     */
    public void release(Context context) {
        if (appContext == context) {
            appContext = null;
        }
    }

    public int requestStoragePermission() {
        return requestSinglePermission(storagePermission, storageRequestCode);
    }

    public int requestCalendarPermission() {
        return requestSinglePermission(calendarPermission, calendarRequestCode);
    }

    public int requestCameraPermission() {
        return requestSinglePermission(cameraPermission, cameraRequestCode);
    }

    public int requestContactsPermission() {
        return requestSinglePermission(contactsPermission, contactsRequestCode);
    }

    public int requestLocationPermission() {
        return requestSinglePermission(locationPermission, locationRequestCode);
    }

    public int requestAudioPermission() {
        return requestSinglePermission(audioPermission, audioRequestCode);
    }

    public int requestPhoneStatePermission() {
        return requestSinglePermission(phoneStatePermission, phoneStateRequestCode);
    }

    public int requestSensorsPermission() {
        return requestSinglePermission(sensorsPermission, sensorsRequestCode);
    }

    public int requestSmsPermission() {
        return requestSinglePermission(smsPermission, smsRequestCode);
    }

    public void requestAllPermissions() {
        requestMultiplePermissions(allPermissions, noneRequestCode);
    }

    // 0: not initialized or below API 23, 1: requested, 2: already granted
    private int requestSinglePermission(String permission, int requestCode) {
        int result = 0;
        if (appContext == null) {
            Log.d("申请失败", "未初始化SDK");
        } else {
            if (isMarshmallowOrLater()) {
                if (ContextCompat.checkSelfPermission(appContext, permission) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions((Activity) appContext, new String[]{permission}, requestCode);
                    result = 1;
                } else {
                    Log.d("申请权限", "权限已经获取 : " + permission);
                    result = 2;
                }
            }
            else{
                result = 0;
            }
        }
        return result;
    }

    /**
     * Checks every permission first and, once any one is missing, passes the whole array to the
     * dialog, not only the missing ones; when all are granted, or below API 23, nothing is shown.
     */
    private void requestMultiplePermissions(String[] permissions, int requestCode) {
        if (appContext == null) {
            Log.d("申请失败", "未初始化SDK");
        } else {
            if (isMarshmallowOrLater()) {
                // 收集尚未授予的权限
                deniedPermissions.clear();
                for (int i = 0; i < permissions.length; i++) {
                    if (ContextCompat.checkSelfPermission(appContext, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                        deniedPermissions.add(permissions[i]);
                    }
                }
                if (!deniedPermissions.isEmpty()) {
                    ActivityCompat.requestPermissions((Activity) appContext, permissions, requestCode);
                }
            }
        }
    }

    /**
     * Returns the code unchanged so the caller can add an outcome offset.
     */
    private int onPermissionGranted(int code) {
        Log.d("申请权限", "申请权限成功");
        logPermissionType(code);
        return code;
    }

    private int onPermissionDenied(int code) {
        Log.d("申请权限", "申请权限被拒绝");
        logPermissionType(code);
        return code;
    }

    /**
     * Code 0 and any unknown code log nothing.
     */
    private void logPermissionType(int code) {
        switch (code) {
            case audioRequestCode:
                Log.d("权限类型:", "录制声音");
                break;
            case calendarRequestCode:
                Log.d("权限类型:", "日程信息");
                break;
            case cameraRequestCode:
                Log.d("权限类型:", "摄像头");
                break;
            case contactsRequestCode:
                Log.d("权限类型:", "通讯录");
                break;
            case locationRequestCode:
                Log.d("权限类型:", "GPS定位");
                break;
            case phoneStateRequestCode:
                Log.d("权限类型:", "手机状态");
                break;
            case sensorsRequestCode:
                Log.d("权限类型:", "传感器");
                break;
            case smsRequestCode:
                Log.d("权限类型:", "短信");
                break;
            case storageRequestCode:
                Log.d("权限类型:", "存储");
                break;
        }
    }

    /**
     * M is API 23, the first level with runtime permission prompts.
     */
    private boolean isMarshmallowOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Only the first entry of grantResults and permissions is read, which matches
     * single-permission requests; e.g. camera (3) denied while a rationale may still be shown
     * gives 1003, denied with no rationale gives 3003, and granted gives 2003.
     */
    public int onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The all-permissions request is not evaluated and falls through to return 0.
        if (requestCode == noneRequestCode) {

        } else {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                //! 申请失败  false:将权限设为永远拒绝不再询问 true:拒绝此次权限
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) appContext, permissions[0])) {
                    return onPermissionDenied(requestCode) + 1000;
                } else {
                    return onPermissionDenied(requestCode) + 3000;
                }
            }
            //! 申请成功
            else {
                return onPermissionGranted(requestCode) + 2000;
            }
        }
        return 0;
    }
}
