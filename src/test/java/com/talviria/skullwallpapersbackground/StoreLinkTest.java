/*
 * Runs the Market302729 and Market302730 links under each Store setting and checks what opens.
 * IntentHelper.store is static, so @After puts it back to GOOGLE_PLAY. Before Apps.onlyBrowser
 * every intent resolves, so the first choice opens; afterwards only web links resolve, so the
 * browser fallback is used.
 */
package com.talviria.skullwallpapersbackground;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StoreLinkTest {
	static final String ID = "com.talviria.skullwallpapersbackground";

	private Html131068 activity;

	@Before
	public void start() {
		activity = new Html131068Test().start(null);
	}

	@After
	public void restoreStore() {
		// Without this reset, a test that set another store would change the results of later
		// tests.
		IntentHelper.store = IntentHelper.Store.GOOGLE_PLAY;
	}

	/**
	 * Throws if nothing was started, so the tests that expect no start call getNextStartedActivity
	 * directly.
	 */
	private String opened() {
		return shadowOf(activity).getNextStartedActivity().getDataString();
	}

	@Test
	public void googlePlayOpensTheStoreElseItsWebsite() throws Exception {
		new Market302729().runIntent(activity);
		assertEquals("market://details?id=" + ID, opened());

		// The market link now has no taker, so both links fall back to their web pages.
		Apps.onlyBrowser();
		new Market302729().runIntent(activity);
		assertEquals("http://play.google.com/store/apps/details?id=" + ID, opened());
		new Market302730().runIntent(activity);
		assertEquals("http://play.google.com/store/search?q=pub:Talviria", opened());
	}

	@Test
	public void amazonOpensTheAppIdElseItsWebsite() throws Exception {
		IntentHelper.store = IntentHelper.Store.AMAZON;
		// Under Store.AMAZON the market string's app id goes into an app link of that store.
		new Market302729().runIntent(activity);
		assertEquals("amzn://apps/" + ID, opened());

		Apps.onlyBrowser();
		new Market302729().runIntent(activity);
		assertEquals("http://www.amazon.com/gp/mas/dl/" + ID, opened());

		// Market302730 opens nothing under this store and a toast reports it.
		new Market302730().runIntent(activity);
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals("Unable to open store link", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void alternativeStoreOpensItsAddressWhenThereIsOne() {
		IntentHelper.store = IntentHelper.Store.ALTERNATIVE;
		// The address comes from the store's URL format with the app id filled in.
		new Market302729().runIntent(activity);
		assertEquals("https://galaxystore.samsung.com/detail/" + ID, opened());

		// Market302730 opens nothing under this store, and no toast is checked.
		new Market302730().runIntent(activity);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void indexPageLinksToBothStorePages() throws Exception {
		String index;
		try (InputStream in = activity.getAssets().open("Html131068/index.html")) {
			index = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}

		// \w+ stops at the end of the class name, so any path after it is dropped; links are taken
		// in page order.
		Matcher link = Pattern.compile("andromo://\\w+").matcher(index);
		StringBuilder opened = new StringBuilder();
		while (link.find()) {
			// Routed through the WebViewClient exactly as a tapped link would be.
			shadowOf(activity.webView).getWebViewClient().shouldOverrideUrlLoading(activity.webView, link.group());
			opened.append(opened()).append(' ');
		}
		assertEquals("market://details?id=" + ID + " market://search?q=pub:Talviria ", opened.toString());
	}
}
