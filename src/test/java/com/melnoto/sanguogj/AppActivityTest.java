/*
 * Checks AppActivity's static methods against what Robolectric's shadows record: requested
 * permissions, the clipboard, started intents, log entries, files, notifications and the lines
 * handed to the scripts. Each test works on the activity and the scripts() reader inherited from
 * AppTest. Where the code delays or posts its work, the test moves the main looper on by the
 * needed time or idles it before asserting.
 */
package com.melnoto.sanguogj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;

import com.melnoto.AppTest;
import com.zenberix.PermissionManager;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

public class AppActivityTest extends AppTest {

    @Test
    public void startAsksForEveryPermissionTwoSecondsLater() {
        // Nothing is asked at once; the request is delayed.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        // Moving the main looper's clock on two seconds runs the delayed request; the 9 matches
        // the nine permissions listed in permissionResultReachesTheScripts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(9, shadowOf(activity).getLastRequestedPermission().requestedPermissions.length);
        assertEquals("Sanguo", AppActivity.getGameName());
    }

    @Test
    public void deviceFacts() {
        // Expects 35, the SDK level the test environment emulates.
        assertEquals(35, AppActivity.getSdkVersion());
        assertEquals("GooglePlay", AppActivity.getMetaValue());
        // The size comes back as width*height in digits, for example 1080*1920; the star is
        // escaped in the pattern.
        assertTrue(AppActivity.getScreenPixels().matches("\\d+\\*\\d+"));
        // Only the relation is checked, as the absolute figures depend on the environment.
        assertTrue(AppActivity.getTotalMemory() >= AppActivity.getAvailableMemory());
    }

    @Test
    public void networkStateFollowsTheConnection() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected mobile network of subtype 13, TelephonyManager.NETWORK_TYPE_LTE, set both as
        // the active network and as the TYPE_MOBILE entry.
        NetworkInfo lte = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 13, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setActiveNetworkInfo(lte);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, lte);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        // With no Wi-Fi entry the test expects 3 for this mobile connection.
        assertEquals(3, AppActivity.getNetworkState());

        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED));
        // A connected Wi-Fi entry changes the answer to 5 while the mobile one stays active, so
        // the Wi-Fi entry counts even though it is not the active network.
        assertEquals(5, AppActivity.getNetworkState());

        shadowOf(cm).setActiveNetworkInfo(null);
        // No active network gives 0, whatever the per-type entries hold.
        assertEquals(0, AppActivity.getNetworkState());

        // true asks for an IPv4 address, so it has no colon; the IPv6 answer below must carry no
        // percent-sign zone suffix.
        String v4 = AppActivity.getIPAddress(true);
        assertFalse(v4.contains(":"));
        assertFalse(AppActivity.getIPAddress(false).contains("%"));
        // The empty branch after the final bar also accepts an empty string when no MAC address is
        // found.
        assertTrue(AppActivity.getMacAddress().matches("([0-9A-Fa-f]{2}:){5}[0-9A-Fa-f]{2}|"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void stringSizeIsLaidOutInTheEnginePaint() {
        // Native graphics makes Robolectric measure text with real fonts, so widths are not zero;
        // the answer is width:height, and a width limit of 0 leaves the text on one line.
        String[] free = AppActivity.getStringSize("Hello world", "Arial", 20, 0).split(":");
        assertTrue(Integer.parseInt(free[0]) > 0);
        // A 10-pixel limit forces line breaks, so the reported width is the limit itself and the
        // height grows past the single-line height.
        String[] wrapped = AppActivity.getStringSize("Hello world", "Arial", 20, 10).split(":");
        assertEquals("10", wrapped[0]);
        assertTrue(Integer.parseInt(wrapped[1]) > Integer.parseInt(free[1]));
    }

    @Test
    public void clipboardUrlRestartAndLog() {
        AppActivity.addStringToPasteboard("code-123");
        // Runs the posted clipboard write before the clip is read.
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("code-123", cmb.getPrimaryClip().getItemAt(0).getText().toString());

        AppActivity.startIntentByUrl("https://example.com/news");
        // getNextStartedActivity takes the oldest started intent off the shadow's queue, so this
        // ACTION_VIEW intent comes before the one from the restart below.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/news", view.getDataString());

        AppActivity.recreateApp();
        // A restart finishes this activity and starts a fresh AppActivity.
        assertTrue(activity.isFinishing());
        assertEquals(AppActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        AppActivity.android_log("hello log");
        // get(0) holds only while nothing else in this test logs under the android_log tag.
        assertEquals("hello log", ShadowLog.getLogsForTag("android_log").get(0).msg);
    }

    @Test
    public void savePicWritesTheAccountPicture() {
        AppActivity.savePic("player1", "secret");
        File[] saved = new File(Environment.getExternalStorageDirectory(), "dearxy").listFiles();
        // One non-empty .jpg under the dearxy folder of external storage, with one script line
        // saying it was saved.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg") && saved[0].length() > 0);
        assertEquals("mSDK.showMessage('Saved to the album')", scripts().trim());
        // A null bitmap gives false rather than an exception.
        assertFalse(AppActivity.saveImageToGallery(activity, null));
    }

    @Test
    public void permissionResultReachesTheScripts() {
        String[] all = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_CALENDAR,
                Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.BODY_SENSORS,
                Manifest.permission.SEND_SMS};
        // With all nine granted, the delayed start request finds nothing to ask, so none is
        // recorded.
        shadowOf(activity.getApplication()).grantPermissions(all);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(activity).getLastRequestedPermission());

        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        AppActivity.getPermission("{\"eventType\":\"camera\"}");
        // With the camera denied, a camera event asks again with request code 3.
        assertEquals(3, shadowOf(activity).getLastRequestedPermission().requestCode);

        String[] camera = {Manifest.permission.CAMERA};
        // The four results below map in order to the expected lines: granted gives 2003, denied
        // gives 3003, denied after the rationale flag is set gives 1003, and a denial under
        // request code 0 gives 0.
        activity.onRequestPermissionsResult(3, camera, new int[]{PackageManager.PERMISSION_GRANTED});
        activity.onRequestPermissionsResult(3, camera, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        activity.onRequestPermissionsResult(3, camera, new int[]{PackageManager.PERMISSION_DENIED});
        activity.onRequestPermissionsResult(0, all, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("mObtainAuthority.xgPermissionResult({\"rezult\":2003})\n"
                + "mObtainAuthority.xgPermissionResult({\"rezult\":3003})\n"
                + "mObtainAuthority.xgPermissionResult({\"rezult\":1003})\n"
                + "mObtainAuthority.xgPermissionResult({\"rezult\":0})\n", scripts());
    }

    @Test
    public void permissionsAreNotAskedOfADestroyedActivity() {
        // Only the camera is granted; the other permissions are still to be asked.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // This second activity is shown and its two-second request runs before it is destroyed.
        ActivityController<AppActivity> shown = Robolectric.buildActivity(AppActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        shown.destroy();
        // Once the activity is destroyed, the test expects 0 from a camera request.
        assertEquals(0, PermissionManager.getInstance().requestCameraPermission());

        // Here the activity is destroyed before its two seconds pass, so the delayed request fires
        // after destruction and still must not ask.
        Robolectric.buildActivity(AppActivity.class).setup().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, PermissionManager.getInstance().requestCameraPermission());
    }

    @Test
    public void localPushShowsOnceOnTheMinuteTick() {
        AppActivity.sendLocalPush("Hello");
        // The push waits for a minute tick; the broadcast's receiver runs when the looper is
        // idled.
        activity.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        assertEquals("Hello", shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentText());

        nm.cancelAll();
        // A second tick after cancelAll shows nothing, so the first tick used up the pending push.
        activity.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
    }
}
