/*
 * Registers an AppsFlyer attribution listener when the application process starts, then starts
 * tracking. The listener's four callbacks only write what they receive to the debug log under the
 * tag android.appsflyer. Attribution results therefore show up in logcat but are never handed to
 * other code.
 */
package com.melnoto;

import android.app.Application;
import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.xggames.zg2.jp.R;

import java.util.Map;

public class MyApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();

		/*
		 * This is the setting for AppsFlyer
		 */
		AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {

			@Override
			public void onInstallConversionDataLoaded(Map<String, String> conversionData) {

				Log.d("android.appsflyer", "onInstallConversionDataLoaded");

				// A non-null map is logged three ways: whole, keys only and values only. A null
				// map logs only the event name.
				if (conversionData != null) {
					Log.d("android.appsflyer", conversionData.toString());

					Log.d("android.appsflyer", conversionData.keySet().toString());
					Log.d("android.appsflyer", conversionData.values().toString());
				}
			}

			@Override
			public void onInstallConversionFailure(String errorMessage) {
				// A null message is logged as the literal text null, so Log.d is never given a
				// null message.
				if(errorMessage == null) {
					Log.d("android.appsflyer", "null");
				} else {
					Log.d("android.appsflyer", errorMessage);
				}
			}

			@Override
			public void onAppOpenAttribution(Map<String, String> conversionData) {

				Log.d("android.appsflyer", "onAppOpenAttribution");

				if (conversionData != null) {
					Log.d("android.appsflyer", conversionData.toString());

					Log.d("android.appsflyer", conversionData.keySet().toString());
					Log.d("android.appsflyer", conversionData.values().toString());
				}
			}

			@Override
			public void onAttributionFailure(String errorMessage) {
				if(errorMessage == null) {
					Log.d("android.appsflyer", "null");
				} else {
					Log.d("android.appsflyer", errorMessage);
				}
			}
		};

		// Init runs before startTracking, in that order, using the key from the appsflyer_dev_key
		// string resource and the application context.
		AppsFlyerLib.getInstance().init(getString(R.string.appsflyer_dev_key), conversionListener, getApplicationContext());
		AppsFlyerLib.getInstance().startTracking(this);
	}
}
