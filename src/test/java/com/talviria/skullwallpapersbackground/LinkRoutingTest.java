/*
 * Feeds URLs to the screen's WebViewClient.shouldOverrideUrlLoading and checks either the intent
 * it started or the toast it showed. Apps.none switches the test device to failing resolution so
 * the error toasts appear. Every tap expects the link to be handled by the app rather than loaded
 * in the WebView.
 */
package com.talviria.skullwallpapersbackground;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LinkRoutingTest {
	private Html131068 activity;
	private WebView view;
	private WebViewClient client;

	@Before
	public void start() {
		activity = new Html131068Test().start(null);
		view = activity.webView;
		client = shadowOf(view).getWebViewClient();
	}

	private Intent tap(String url) {
		assertTrue(url, client.shouldOverrideUrlLoading(view, url));
		// Null when the link started nothing, such as after a failed start that only showed a
		// toast.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void telDialsTheCleanedNumber() {
		// Spaces, brackets and dashes are dropped and the plus sign stays; the intent dials rather
		// than calls.
		Intent dial = tap("tel:+1 (555) 010-9999");
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:+15550109999", dial.getDataString());

		// With no dialer installed, the start fails and the screen shows a toast instead of
		// throwing.
		Apps.none();
		tap("tel:5550100");
		assertEquals("Dialer not available", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void smsSendsTheBodyToTheNumber() {
		// Spaces in the number are removed and the body becomes the sms_body extra.
		Intent sms = tap("sms:555 0100?body=hi");
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("sms:5550100", sms.getDataString());
		assertEquals("hi", sms.getStringExtra("sms_body"));
		assertEquals("smsto:5550100", tap("smsto:5550100").getDataString());

		Apps.none();
		tap("sms:5550100");
		assertEquals("No app found to open this link", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void viewerLinksAreFixedThenOpened() {
		// Each row holds the typed link, the URI that is opened, and the toast shown when no app
		// takes it. Trailing spaces are trimmed and inner spaces become %20, but the store link
		// only loses the space before its query; "a b" stays as it is.
		String[][] links = {
				{"mailto:a@b.c?subject=Hi there ", "mailto:a@b.c?subject=Hi%20there", "No email clients configured"},
				{"geo:0,0?q=1 Main St ", "geo:0,0?q=1%20Main%20St", "No app found to open this map location"},
				{"market://details ?id=a b", "market://details?id=a b", "No app found to open this store link"},
				{"vnd.youtube:abc def", "vnd.youtube:abc%20def", "No app found to open this link"}};

		for (String[] link : links) {
			Intent viewer = tap(link[0]);
			assertEquals(Intent.ACTION_VIEW, viewer.getAction());
			assertEquals(link[1], viewer.getDataString());
		}

		Apps.none();
		for (String[] link : links) {
			tap(link[0]);
			assertEquals(link[2], ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void appLinksOpenScreensAndStoreLinks() {
		// The path becomes the page extra of the target screen.
		Intent page = tap("andromo://Html131068/page2.html");
		assertEquals(Html131068.class.getName(), page.getComponent().getClassName());
		assertEquals("/page2.html", page.getStringExtra("com.talviria.skullwallpapersbackground.NAVIGATION_PAGE"));

		// A listed non-screen class runs its runIntent, which here opens the store link.
		assertEquals("market://details?id=com.talviria.skullwallpapersbackground", tap("andromo://Market302729").getDataString());

		// A class that cannot be opened this way ends in the failure toast.
		tap("andromo://AudioPlaybackService");
		assertEquals("Failed to open andromo://AudioPlaybackService", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void blankPageReplaysTheLastLink() {
		// about:blank replays the last link seen, so after a dial link it dials again.
		tap("tel:5550100");
		assertEquals("tel:5550100", tap("about:blank").getDataString());

		// Web and asset links stay in the WebView and are not handled, but they still count as the
		// last link.
		assertFalse(client.shouldOverrideUrlLoading(view, "https://example.com/a"));
		assertFalse(client.shouldOverrideUrlLoading(view, Html131068Test.PAGE2));
		// The replay now loads PAGE2, the most recent link, in the WebView.
		tap("about:blank");
		assertEquals(Html131068Test.PAGE2, shadowOf(view).getLastLoadedUrl());
	}
}
