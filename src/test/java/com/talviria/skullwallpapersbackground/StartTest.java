/*
 * Finds the launcher activity through the package manager instead of naming a class, starts it,
 * prints its title and loaded page, and checks that the page is the asset index.
 */
package com.talviria.skullwallpapersbackground;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a launcher would and prints what its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void launcherScreenLoadsTheArchiveIndex() throws Exception {
		Application context = RuntimeEnvironment.getApplication();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
		// get(0) throws if the manifest declares no launcher activity.
		ResolveInfo launcher = context.getPackageManager().queryIntentActivities(launch, 0).get(0);
		// asSubclass fails fast with ClassCastException if the launcher entry is not an Activity.
		Class<? extends Activity> screen = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);

		Activity activity = Robolectric.buildActivity(screen, launch).setup().get();
		// The cast assumes the webView1 view is a WebView; anything else throws ClassCastException
		// here.
		String page = shadowOf((WebView) activity.findViewById(R.id.webView1)).getLastLoadedUrl();
		// The printed title and page are for a person reading the test output; only the page is
		// asserted.
		System.out.println("Screen: " + activity.getTitle() + "\nPage: " + page);

		assertEquals("file:///android_asset/Html131068/index.html", page);
	}
}
