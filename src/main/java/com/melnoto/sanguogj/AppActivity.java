/*
 * Hosts the Cocos2d-x game view and exposes static helpers that read device and network facts,
 * copy text, measure strings, render an account image into the gallery, open URLs, request
 * permissions or restart the app. The static helpers reach the live activity through
 * Cocos2dxActivity.getContext() and often cast it to AppActivity, so they depend on this activity
 * being the current context. Every lifecycle callback is forwarded first to XAMain and then to the
 * superclass. Results go back to script either through saveStr plus callback or through
 * XAMain.dybCallback.
 */
package com.melnoto.sanguogj;

import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.Log;

import com.zenberix.PermissionManager;
import com.prireza.main.XAMain;
import com.melnoto.service.PushReceiver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxBitmap;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class AppActivity extends Cocos2dxActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
	private static final String TAG = "AppActivity";
	/**
	 * Message passed from savePic to callback. The runnable in callback reads it later on the GL
	 * thread, so it must be set before callback is called.
	 */
	public static String saveStr;

	/**
	 * Set once in onCreate from the application label; it is null before that.
	 */
	private static String gameName;

	public static String getGameName() {
		return gameName;
	}

	public static void android_log(String message) {
		Log.d("android_log", message);
	}

	/**
	 * The clipboard write is posted to the current activity's UI thread. The cast fails if the
	 * current context is not an AppActivity.
	 */
	public static void addStringToPasteboard(final String text) {
		Runnable runnable = new Runnable() {
			public void run() {
				ClipboardManager cmb = (ClipboardManager) Cocos2dxActivity
						.getContext().getSystemService(
								Context.CLIPBOARD_SERVICE);
				ClipData data = ClipData.newPlainText("Copied Text", text);
				cmb.setPrimaryClip(data);
			}
		};
		((AppActivity) Cocos2dxActivity.getContext()).runOnUiThread(runnable);
	}

	/**
	 * Returns the first non-loopback address, in interface enumeration order, that matches the
	 * requested family. The family is judged only by whether the text contains a colon. For IPv6
	 * any %zone suffix is cut and letters are uppercased, so fe80::1%wlan0 becomes FE80::1.
	 * Returns an empty string when nothing matches or enumeration throws.
	 */
	public static String getIPAddress(boolean useIPv4) {
		String address = "";

		try {
			for (NetworkInterface intf : Collections.list(NetworkInterface
					.getNetworkInterfaces())) {
				for (InetAddress inetAddress : Collections.list(intf.getInetAddresses())) {
					if (!inetAddress.isLoopbackAddress()) {
						String hostAddress = inetAddress.getHostAddress();
						boolean isIPv4 = hostAddress.indexOf(':') < 0;
						if (useIPv4) {
							if (isIPv4) {
								return hostAddress;
							}
						} else if (!isIPv4) {
							int delim = hostAddress.indexOf('%');
							return delim < 0 ? hostAddress.toUpperCase()
									: hostAddress.substring(0, delim)
											.toUpperCase();
						}
					}
				}
			}
		} catch (Exception e) {
		}
		return address;
	}

	/**
	 * Falls back to scanning interfaces when WifiManager gives null or the fixed value
	 * 02:00:00:00:00:00.
	 */
	public static String getMacAddress() {
		WifiManager wifi = (WifiManager) Cocos2dxActivity.getContext()
				.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		String macaddress = info.getMacAddress();
		if ((macaddress == null) || (macaddress.equals("02:00:00:00:00:00"))) {
			macaddress = getMacAddress_1();
		}
		return macaddress;
	}

	/**
	 * Looks for an interface named wlan0 in any letter case and formats its hardware bytes as
	 * uppercase hex pairs joined by colons, so bytes 0A 1B become 0A:1B. Returns an empty string
	 * if that interface has no hardware address. Returns the initial fixed value if there is no
	 * wlan0 or enumeration throws.
	 */
	public static String getMacAddress_1() {
		String macSerial = "02:00:00:00:00:00";
		try {
			for (NetworkInterface intf : Collections.list(NetworkInterface
					.getNetworkInterfaces())) {
				if (intf.getName().equalsIgnoreCase("wlan0")) {
					byte[] buf = intf.getHardwareAddress();
					if (buf == null)
						return "";
					StringBuilder macBuilder = new StringBuilder();
					for (byte b : buf) {
						macBuilder.append(String.format("%02X:", b));
					}
					// Drops the trailing colon left by the %02X: format. An empty byte array
					// leaves the builder empty, so nothing is removed.
					if (macBuilder.length() > 0) {
						macBuilder.deleteCharAt(macBuilder.length() - 1);
					}
					macSerial = macBuilder.toString();
					break;
				}
			}
		} catch (Exception e) {
		}
		return macSerial;
	}

	public static String getAndroidId() {
		String androidId = Settings.Secure.getString(Cocos2dxActivity.getContext()
				.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
		return androidId;
	}

	public static String getImei() {
		TelephonyManager tm = (TelephonyManager) Cocos2dxActivity.getContext()
				.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);

		return tm.getDeviceId();
	}

	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	public static String getSystemVersion() {
		return Build.VERSION.RELEASE;
	}

	public static String getDeviceModel() {
		return Build.MODEL;
	}

	public static String getCountry() {
		return Locale.getDefault().getCountry();
	}

	public static String getCurrentLanguage() {
		return Locale.getDefault().getLanguage();
	}

	public static String getOperatorName() {
		TelephonyManager phoneMgr = (TelephonyManager) Cocos2dxActivity.getContext()
				.getSystemService(Context.TELEPHONY_SERVICE);
		return phoneMgr.getSimOperatorName();
	}

	/**
	 * totalMem is in bytes, and two divisions by 1024 give whole megabytes with truncation, so
	 * 3221225472 bytes gives 3072.
	 */
	public static int getTotalMemory() {
		Context mContext = Cocos2dxActivity.getContext().getApplicationContext();
		ActivityManager am = (ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(memoryInfo);
		long totalMb = memoryInfo.totalMem / 1024L / 1024L;
		return (int) totalMb;
	}

	public static int getAvailableMemory() {
		ActivityManager am = (ActivityManager) Cocos2dxActivity.getContext()
				.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(memoryInfo);
		long availableMb = memoryInfo.availMem / 1024L / 1024L;
		return (int) availableMb;
	}

	/**
	 * Encodes the connection as an int: 0 for none or unknown, 5 for Wi-Fi connected or
	 * connecting, 1 for GPRS/EDGE-class subtypes, 2 for UMTS/HSPA/EVDO-class subtypes, 3 for LTE
	 * and 4 for any other mobile subtype. Wi-Fi is checked first, so a device with both Wi-Fi and
	 * mobile reports 5.
	 */
	public static int getNetworkState() {
		int netType = 0;
		Context context = Cocos2dxActivity.getContext().getApplicationContext();
		ConnectivityManager connMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connMgr == null) {
			return netType;
		}
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		if ((networkInfo != null) && (networkInfo.isAvailable())) {
			NetworkInfo wifiInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			NetworkInfo.State state;
			if (wifiInfo != null) {
				state = wifiInfo.getState();
				if ((state != null)
						&& ((state == NetworkInfo.State.CONNECTED) || (state == NetworkInfo.State.CONNECTING))) {
					return 5;
				}
			}

			NetworkInfo mobileInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (mobileInfo != null) {
				state = mobileInfo.getState();
				String strSubTypeName = mobileInfo.getSubtypeName();
				if ((state != null)
						&& ((state == NetworkInfo.State.CONNECTED) || (state == NetworkInfo.State.CONNECTING))) {
					// The connected check uses the mobile entry, but the subtype switched on comes
					// from the active network. The name used in the default branch comes from the
					// mobile entry.
					switch (networkInfo.getSubtype()) {
					case TelephonyManager.NETWORK_TYPE_GPRS:
					case TelephonyManager.NETWORK_TYPE_EDGE:
					case TelephonyManager.NETWORK_TYPE_CDMA:
					case TelephonyManager.NETWORK_TYPE_1xRTT:
					case TelephonyManager.NETWORK_TYPE_IDEN:
						netType = 1;
						break;
					case TelephonyManager.NETWORK_TYPE_UMTS:
					case TelephonyManager.NETWORK_TYPE_EVDO_0:
					case TelephonyManager.NETWORK_TYPE_EVDO_A:
					case TelephonyManager.NETWORK_TYPE_HSDPA:
					case TelephonyManager.NETWORK_TYPE_HSUPA:
					case TelephonyManager.NETWORK_TYPE_HSPA:
					case TelephonyManager.NETWORK_TYPE_EVDO_B:
					case TelephonyManager.NETWORK_TYPE_EHRPD:
					case TelephonyManager.NETWORK_TYPE_HSPAP:
						netType = 2;
						break;
					case TelephonyManager.NETWORK_TYPE_LTE:
						netType = 3;
						break;
					// Unlisted subtypes are matched by name: TD-SCDMA, WCDMA or CDMA2000 give 2,
					// and anything else gives 4.
					default:
						if (strSubTypeName.equalsIgnoreCase("TD-SCDMA")
								|| strSubTypeName.equalsIgnoreCase("WCDMA")
								|| strSubTypeName.equalsIgnoreCase("CDMA2000")) {
							netType = 2;
						} else {
							netType = 4;
						}
						break;
					}
				}
			}
		}
		return netType;
	}

	/**
	 * Delegates to setLocalPush on the current activity, which persists the message in
	 * preferences.
	 */
	public static void sendLocalPush(String message) {
		((AppActivity) Cocos2dxActivity.getContext()).setLocalPush(message);
	}

	/**
	 * Width comes first, so a display 1080 wide and 1920 high in its current orientation gives
	 * 1080*1920.
	 */
	public static String getScreenPixels() {
		DisplayMetrics dm = Cocos2dxActivity.getContext().getResources()
				.getDisplayMetrics();
		int h_pixes = dm.heightPixels;
		int w_pixes = dm.widthPixels;
		return w_pixes + "*" + h_pixes;
	}

	/**
	 * Reads the ASC_ChannelID manifest meta-data. The literal apiKey is returned only when there
	 * is no meta-data bundle or the package lookup throws. A bundle without the key yields null,
	 * which becomes an empty string.
	 */
	public static String getMetaValue() {
		Context context = Cocos2dxActivity.getContext();
		Bundle metaData = null;
		String apiKey = "apiKey";
		try {
			ApplicationInfo ai = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			if (null != ai) {
				metaData = ai.metaData;
			}
			if (null != metaData)
				apiKey = metaData.getString("ASC_ChannelID");
		} catch (PackageManager.NameNotFoundException e) {
		}
		if (apiKey == null) {
			apiKey = "";
		}
		return apiKey;
	}

	/* Returns "width:height" of the laid-out text */
	public static String getStringSize(String text, String font, int fontSize,
			int width) {
		TextPaint tp = Cocos2dxBitmap.newPaint(font, fontSize);
		// A width of zero or less means unconstrained: the desired width, rounded up, is used so
		// lines wrap only at explicit breaks.
		if (width <= 0) {
			width = (int) Math.ceil(StaticLayout.getDesiredWidth(text, tp));
		}

		StaticLayout layout = new StaticLayout(text, tp, width,
				Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);

		int width_int = layout.getWidth();
		// The top of the line after the last one is the total height of all laid-out lines.
		int height = layout.getLineTop(layout.getLineCount());

		// The reported width is never below the requested or computed width.
		if (width_int < width) {
			width_int = width;
		}

		return width_int + ":" + height;
	}

	/**
	 * The script call is run on the GL thread, and saveStr is inserted verbatim between the single
	 * quotes of mSDK.showMessage.
	 */
	public static void callback() {
		((Cocos2dxHelper.Cocos2dxHelperListener) Cocos2dxActivity.getContext())
				.runOnGLThread(new Runnable() {
					@Override
					public void run() {
						Cocos2dxJavascriptJavaBridge.evalString(String.format(
								"mSDK.showMessage('%s')", saveStr));
					}
				});
	}

	/**
	 * Writes bmp as a JPEG at quality 60 into a dearxy folder under external storage, named with
	 * the current time in milliseconds plus .jpg. It then broadcasts a media scan for that file.
	 * Returns true only when compress succeeded and no IOException occurred. A null bitmap returns
	 * false without touching storage.
	 */
	public static boolean saveImageToGallery(Context context, Bitmap bmp) {
		boolean result = false;
		if (bmp == null) {
			return result;
		}

		String storePath = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + File.separator + "dearxy";
		File appDir = new File(storePath);
		// mkdir creates only the final folder; the storage root itself is not created here.
		if (!appDir.exists()) {
			appDir.mkdir();
		}
		String fileName = System.currentTimeMillis() + ".jpg";
		File file = new File(appDir, fileName);
		try (FileOutputStream fos = new FileOutputStream(file)) {
			boolean returnVal = bmp.compress(Bitmap.CompressFormat.JPEG, 60,
					fos);
			fos.flush();
			fos.close();
			Uri uri = Uri.fromFile(file);
			// The scan broadcast is sent even when compress returned false.
			context.sendBroadcast(new Intent(
					Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
			if (returnVal) {
				result = true;
			}
		} catch (IOException e) {
			Log.e(TAG, "saveImageToGallery Exception :" + e);
		}

		return result;
	}

	/**
	 * Loads drawable resId, makes a mutable copy and draws three white lines on it: the app label,
	 * the labelled user name and the labelled pwd. Positions are multiplied by display density.
	 * Any exception, including a resource that decodes to null, returns null, which
	 * saveImageToGallery treats as failure.
	 */
	public Bitmap drawTextToBitmap(Context gContext, int resId, String userName,
			String pwd) {
		try {
			Resources resources = gContext.getResources();
			float scale = resources.getDisplayMetrics().density;

			Bitmap bitmap = BitmapFactory.decodeResource(resources, resId);

			Bitmap.Config bitmapConfig = bitmap.getConfig();

			if (bitmapConfig == null) {
				bitmapConfig = Bitmap.Config.ARGB_8888;
			}

			// The copy is made mutable because Canvas draws into it; a missing config falls back
			// to ARGB_8888.
			bitmap = bitmap.copy(bitmapConfig, true);

			Canvas canvas = new Canvas(bitmap);

			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			int textColor = Color.WHITE;
			paint.setColor(textColor);

			// When getContext returns null, the raw values are drawn without the user_name and
			// passwold labels.
			AppActivity cActivity = (AppActivity) getContext();
			if (cActivity != null) {
				userName = cActivity.getResources().getText(R.string.user_name)
						+ ":" + userName;
				pwd = cActivity.getResources().getText(R.string.passwold)
						+ ":" + pwd;
			} else {
				Log.d(TAG, "current Activity object is not inited in class AppActivity");
			}

			String applicationName = getApplicationName();
			Rect bounds = new Rect();
			paint.getTextBounds(applicationName, 0, applicationName.length(),
					bounds);
			// Example x offset: a 720-wide bitmap, 200-wide bounds and density 2 give (720-200)/8
			// = 65 by integer division, times 2 = 130.
			paint.setTextSize((int) (34 * scale));
			canvas.drawText(applicationName,
					(bitmap.getWidth() - bounds.width()) / 8 * scale,
					500.0F * scale,
					paint);

			paint.getTextBounds(userName, 0, userName.length(), bounds);
			paint.setTextSize((int) (28 * scale));
			canvas.drawText(
					userName,
					(bitmap.getWidth() - bounds.width()) / 5 * scale,
					770.0F * scale, paint);

			paint.getTextBounds(pwd, 0, pwd.length(), bounds);
			paint.setTextSize((int) (28 * scale));
			canvas.drawText(
					pwd,
					(bitmap.getWidth() - bounds.width()) / 5 * scale,
					850.0F * scale, paint);

			return bitmap;
		} catch (Exception e) {
			Log.e(TAG, "drawTextToBitmap Exception :" + e);
			return null;
		}
	}

	/**
	 * Renders the account drawable with name and pwd, saves it to the gallery, and puts the
	 * save_album_ok or save_album_fail text into saveStr. It then calls callback so the message
	 * reaches script. This requires the current context to be an AppActivity.
	 */
	public static void savePic(String name, String pwd) {
		Log.d(TAG, "name=" + name);

		AppActivity cActivity = (AppActivity) getContext();
		Context mContext = cActivity.getApplicationContext();
		Bitmap temp = cActivity.drawTextToBitmap(mContext,
				R.drawable.account, name, pwd);
		boolean saveRet = saveImageToGallery(mContext, temp);

		if (saveRet) {
			saveStr = (String) cActivity.getResources().getText(
					R.string.save_album_ok);
			Log.d(TAG, "save pic success");
		} else {
			saveStr = (String) cActivity.getResources().getText(
					R.string.save_album_fail);
			Log.e(TAG, "save pic fails");
		}
		callback();
	}

	/**
	 * Returns the label from this package's ApplicationInfo through the PackageManager.
	 */
	public String getApplicationName() {
		PackageManager packageManager = null;
		ApplicationInfo applicationInfo = null;
		String name = "";
		try {
			packageManager = getApplicationContext().getPackageManager();
			applicationInfo = packageManager.getApplicationInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
		}
		name = (String) packageManager.getApplicationLabel(applicationInfo);
		return name;
	}

	/**
	 * Delegates to restart on the current activity.
	 */
	public static void recreateApp()
	{
		AppActivity cActivity = (AppActivity)getContext();
		cActivity.restart();
	}

	// How to start an Intent by URL in Android
	public static void startIntentByUrl(String url) {
		// Any failure, such as no activity able to view the URL, is caught and printed, so the
		// caller never sees an error.
		try {
			AppActivity cActivity = (AppActivity)getContext();
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			final Uri uri = Uri.parse(url);
			intent.setData(uri);
			cActivity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Requests an RGB565 surface with no alpha, a 16-bit depth buffer and an 8-bit stencil buffer,
	 * and turns off the view's multi-touch handling.
	 */
	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		glSurfaceView.setMultipleTouchEnabled(false);

		return glSurfaceView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// self is set first because the delayed runnable below reads it.
		self = this;
		super.onCreate(savedInstanceState);
		gameName = getApplicationName();
		// Registers the time-tick receiver that onDestroy unregisters, so the two calls stay
		// paired.
		startTimer();

		// XAMain receives the activity and the superclass frame layout before its own onCreate
		// runs.
		XAMain.activity = this;
		XAMain.sLayout = mFrameLayout;
		XAMain.onCreate(savedInstanceState);

		// PermissionManager is initialised two seconds later on the main thread's looper, and only
		// if the activity has not been destroyed by then.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				if (!self.isDestroyed()) {
					PermissionManager.getInstance().init(self);
				}
			}
		}, 2000);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {

		// PermissionManager interprets the grant results. Its int result is reported to
		// XAMain.dybCallback under the key rezult, with the names mObtainAuthority and
		// xgPermissionResult.
		int result = PermissionManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);

		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("rezult", result);
			XAMain.dybCallback("mObtainAuthority", "xgPermissionResult", jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data)
	{
		// Like every lifecycle override here, this one calls XAMain before the superclass
		// implementation.
		XAMain.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		XAMain.onBackPressed();
		super.onBackPressed();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		XAMain.onConfigurationChanged(newConfig);
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onDestroy() {
		// Teardown runs in this order: XAMain, the PermissionManager release, then the receiver
		// from startTimer. unregisterReceiver throws if that receiver was never registered.
		XAMain.onDestroy();
		PermissionManager.getInstance().release(this);
		unregisterReceiver(timerReceiver);
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		XAMain.onNewIntent(intent);
		super.onNewIntent(intent);
	}

	@Override
	protected void onPause() {
		XAMain.onPause();
		super.onPause();
	}

	@Override
	protected void onRestart() {
		XAMain.onRestart();
		super.onRestart();
	}

	@Override
	protected void onResume() {
		XAMain.onResume();
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		XAMain.onSaveInstanceState(outState);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onStart() {
		XAMain.onStart();
		super.onStart();
	}

	@Override
	protected void onStop() {
		XAMain.onStop();
		super.onStop();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		XAMain.onRestoreInstanceState(savedInstanceState);
		super.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * Expects JSON such as {"eventType":"camera"} and maps the event type to one PermissionManager
	 * request. Unknown types do nothing. Malformed JSON or a missing eventType is only printed.
	 */
	public static void getPermission(String permissionMessage){
		try {
			JSONObject mess = new JSONObject(permissionMessage);
			String eventType = mess.getString("eventType");
			if (eventType.equals("storage")){
				PermissionManager.getInstance().requestStoragePermission();
			}else if (eventType.equals("calendar")){
				PermissionManager.getInstance().requestCalendarPermission();
			}else if (eventType.equals("camera")){
				PermissionManager.getInstance().requestCameraPermission();
			}else if (eventType.equals("contacts")){
				PermissionManager.getInstance().requestContactsPermission();
			}else if (eventType.equals("location")){
				PermissionManager.getInstance().requestLocationPermission();
			}else if (eventType.equals("microphone")){
				PermissionManager.getInstance().requestAudioPermission();
			}else if (eventType.equals("phone")){
				PermissionManager.getInstance().requestPhoneStatePermission();
			}else if (eventType.equals("sensors")){
				PermissionManager.getInstance().requestSensorsPermission();
			}else if (eventType.equals("sms")){
				PermissionManager.getInstance().requestSmsPermission();
			}else if (eventType.equals("all")){
				PermissionManager.getInstance().requestAllPermissions();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The activity set in onCreate; the delayed permission initialisation reads it.
	 */
	static Cocos2dxActivity self;

	/**
	 * Stores msg under key in the private SP preferences, replacing any earlier value. commit
	 * writes synchronously before returning.
	 */
	public void setLocalPush(String msg) {
		Context context = Cocos2dxActivity.getContext();
		SharedPreferences share = context.getSharedPreferences("SP", MODE_PRIVATE);
		SharedPreferences.Editor edit = share.edit();
		edit.putString("key", msg);
		edit.commit();
	}

	/**
	 * Finishes this activity, starts the package's launch intent with CLEAR_TOP, then kills the
	 * current process, so the launched activity comes up in a new process.
	 */
	public void restart() {
		finish();
		Intent intent = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * Created by startTimer; onDestroy expects it to be registered.
	 */
	private PushReceiver timerReceiver;

	/**
	 * ACTION_TIME_TICK is sent by the system every minute and only reaches receivers registered at
	 * runtime, which is why it is registered here rather than declared statically.
	 */
	public void startTimer() {
		timerReceiver = new PushReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_TIME_TICK);
		registerReceiver(timerReceiver, intentFilter);
	}
}
