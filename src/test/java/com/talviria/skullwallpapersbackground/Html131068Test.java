/*
 * Drives the Html131068 screen through Robolectric. start builds and sets up the activity,
 * optionally with a NAVIGATION_PAGE extra, and keeps its controller for later recreate and pause
 * calls. loaded reads the WebView shadow's last loaded URL, and visit fakes history entries that a
 * real load would record. LinkRoutingTest and StoreLinkTest reuse start to get a ready screen.
 */
package com.talviria.skullwallpapersbackground;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class Html131068Test {
	static final String INDEX = "file:///android_asset/Html131068/index.html";
	static final String PAGE2 = "file:///android_asset/Html131068/page2.html";

	/**
	 * Set by start, so recreate and pause act on the most recently started screen.
	 */
	private ActivityController<Html131068> controller;

	Html131068 start(String page) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Html131068.class);
		if (page != null) {
			// This literal equals IntentHelper.NAVIGATION_PAGE; a change to that constant must be
			// made here too.
			intent.putExtra("com.talviria.skullwallpapersbackground.NAVIGATION_PAGE", page);
		}
		controller = Robolectric.buildActivity(Html131068.class, intent).setup();
		return controller.get();
	}

	static String loaded(Html131068 activity) {
		return shadowOf(activity.webView).getLastLoadedUrl();
	}

	@Test
	public void opensTheExtraPageUnlessItLeavesTheAssets() {
		assertEquals(PAGE2, loaded(start("/page2.html")));
		// A path that climbs out of the asset folder is ignored, and the screen loads INDEX
		// instead.
		assertEquals(INDEX, loaded(start("/../../etc")));
	}

	@Test
	public void recreatedScreenRestoresItsPages() {
		visit(start(null));
		// recreate saves and restores instance state. Since visit left INDEX behind PAGE2, the new
		// screen is on PAGE2 and can go back.
		Html131068 activity = controller.recreate().get();

		assertEquals(PAGE2, activity.webView.getOriginalUrl());
		assertTrue(activity.webView.canGoBack());
	}

	@Test
	public void refreshShowsLoadingAndReloadsTheLastStartedPage() {
		Html131068 activity = start(null);
		WebView view = activity.webView;
		WebViewClient client = shadowOf(view).getWebViewClient();
		// Records PAGE2 as the page being loaded. The menu is built afterwards, so its refresh
		// item starts expanded, showing the loading state.
		client.onPageStarted(view, PAGE2, null);

		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		MenuItem refresh = menu.findItem(R.id.refresh);
		assertTrue(refresh.isActionViewExpanded());
		client.onPageFinished(view, PAGE2);
		assertFalse(refresh.isActionViewExpanded());

		// The about:blank load is not what refresh repeats; refresh goes back to PAGE2, the last
		// real page started.
		client.onPageStarted(view, "about:blank", null);
		view.loadUrl("about:blank");
		assertTrue(activity.onOptionsItemSelected(refresh));
		assertEquals(PAGE2, loaded(activity));
	}

	@Test
	public void backStepsThroughPagesThenLeaves() {
		Html131068 activity = start(null);
		visit(activity);

		pressBack(activity);
		assertEquals(INDEX, activity.webView.getOriginalUrl());
		assertFalse(activity.isFinishing());
		pressBack(activity);
		assertTrue(activity.isFinishing());
	}

	// The pages that the WebView went through, as loading them records them.
	static void visit(Html131068 activity) {
		// Two entries, so the first back press returns to INDEX and the second finds no history
		// and finishes the screen.
		shadowOf(activity.webView).pushEntryToHistory(INDEX);
		shadowOf(activity.webView).pushEntryToHistory(PAGE2);
	}

	static void pressBack(Html131068 activity) {
		// Sends both halves of a back press, as a real key does.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void failedLoadOfTheCurrentPageOffersRetry() {
		Html131068 activity = start(null);
		WebView view = activity.webView;
		WebViewClient client = shadowOf(view).getWebViewClient();
		client.onPageStarted(view, PAGE2, null);

		// An error for a URL other than the current page is ignored: no dialog appears and the
		// loaded URL is still the initial INDEX.
		client.onReceivedError(view, WebViewClient.ERROR_HOST_LOOKUP, "offline", "http://example.com/a.png");
		assertEquals(INDEX, loaded(activity));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// An error for the current page blanks the view and asks the user to retry.
		client.onReceivedError(view, WebViewClient.ERROR_HOST_LOOKUP, "offline", PAGE2);
		assertEquals("about:blank", loaded(activity));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("No Internet connection", shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The click's effect is posted to the main looper, so the looper is drained before
		// checking the reload.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(PAGE2, loaded(activity));

		client.onReceivedError(view, WebViewClient.ERROR_HOST_LOOKUP, "offline", PAGE2);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());

		// A paused screen shows no new dialog, so the latest dialog is still the one dismissed
		// above.
		controller.pause();
		client.onReceivedError(view, WebViewClient.ERROR_HOST_LOOKUP, "offline", PAGE2);
		assertEquals(dialog, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void pageRequestsAreAnswered() {
		Html131068 activity = start(null);
		WebChromeClient chrome = shadowOf(activity.webView).getWebChromeClient();

		// The flag starts true, so reading false proves the callback ran and denied the request.
		boolean[] allowed = {true};
		chrome.onGeolocationPermissionsShowPrompt("https://example.com", (origin, allow, retain) -> allowed[0] = allow);
		assertFalse(allowed[0]);

		long[] quota = {0};
		// With an estimated size of 5,000,000 bytes, the updater receives a new quota of
		// 10,000,000.
		chrome.onExceededDatabaseQuota("https://example.com", "db", 0, 5_000_000, 0, newQuota -> quota[0] = newQuota);
		assertEquals(10_000_000, quota[0]);
	}

	@Test
	public void downloadGoesToAViewerElseTheBrowser() throws Exception {
		Html131068 activity = start(null);
		String url = "http://example.com/a.pdf";
		// By default Robolectric resolves every intent, so the download opens as a typed viewer
		// intent.
		shadowOf(activity.webView).getDownloadListener().onDownloadStart(url, "", "", "application/pdf", 1);
		Intent viewer = shadowOf(activity).getNextStartedActivity();
		assertEquals(url + " application/pdf", viewer.getDataString() + " " + viewer.getType());

		// Now only the untyped browser filter exists, so the typed intent fails and the screen
		// falls back to the bare URL.
		Apps.onlyBrowser();
		shadowOf(activity.webView).getDownloadListener().onDownloadStart(url, "", "", "application/pdf", 1);
		Intent browser = shadowOf(activity).getNextStartedActivity();
		assertEquals(url, browser.getDataString());
		assertNull(browser.getType());
	}

	@Test
	public void bannerSlotIsHiddenWithoutABanner() {
		Html131068 activity = start(null);
		View slot = activity.findViewById(R.id.contentAdLayout);
		assertEquals(View.GONE, slot.getVisibility());

		// Forcing the slot visible first shows that reloadAds itself hides it again.
		slot.setVisibility(View.VISIBLE);
		activity.reloadAds();
		assertEquals(View.GONE, slot.getVisibility());
	}
}
