/*
 * Configures Robolectric's package manager for link tests. Once none() has run, any intent without
 * a matching activity throws ActivityNotFoundException. onlyBrowser then registers exactly one
 * activity that takes web links.
 */
package com.talviria.skullwallpapersbackground;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;

import org.robolectric.RuntimeEnvironment;

/**
 * The apps on the test's device: starting an intent that no app takes fails, as on a device.
 */
final class Apps {
	static void none() {
		// Without this, Robolectric pretends some app takes every intent, and no fallback path is
		// ever reached.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
	}

	/**
	 * A browser, for http and https links, and no other app.
	 */
	static void onlyBrowser() throws PackageManager.NameNotFoundException {
		none();
		ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		// startActivity treats implicit intents as having CATEGORY_DEFAULT, so a filter without it
		// would match nothing.
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addCategory(Intent.CATEGORY_BROWSABLE);
		// The filter declares no MIME type, so an intent that carries a type does not match this
		// browser.
		filter.addDataScheme("http");
		filter.addDataScheme("https");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, filter);
	}
}
