/*
 * Returns the device's Android ID and builds store intents, either for this app or for a package
 * name derived from it. Both intents go through getMarketIntent, which prefers a market link and
 * falls back to the web store page.
 */
package com.dornelia.helper.utils;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.dornelia.helper.App;

import timber.log.Timber;

public class DeviceUtils {

	public static String getDeviceId() {
		String androidId = Settings.Secure.getString(App.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
		return androidId;
	}

	public static Intent getFullAppMarketIntent() {
		String packageName = getFullAppPackageName();
		return getMarketIntent(packageName);
	}

	public static Intent getCurrentAppMarketIntent() {
		String packageName = App.getInstance().getPackageName();
		return getMarketIntent(packageName);
	}

	private static Intent getMarketIntent(String packageName) {
		Timber.d("getMarketIntent() " + packageName);
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
		// When no app can open the market link, the store's web page is used instead.
		if (intent.resolveActivity(App.getInstance().getPackageManager()) == null) {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
		}
		return intent;
	}


	/**
	 * Drops the last dot-separated segment, so a.b.c.d becomes a.b.c; a name with no dot, or whose
	 * only dot is its first character, stays unchanged.
	 */
	private static String getFullAppPackageName() {
		String packageName = App.getInstance().getPackageName();
		int dot = packageName.lastIndexOf('.');
		if (dot > 0) {
			packageName = packageName.substring(0, dot);
		}
		return packageName;
	}


	private DeviceUtils() {
		throw new AssertionError("No instance.");
	}
}
