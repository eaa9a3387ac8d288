/*
 * Tests InterstitialHelperBase's pending-action rules with a stub. The stub's getState returns a
 * PendingActionMode code, and its canShow follows the loaded flag. Plain JUnit is enough because
 * the stub uses no Android framework, and the AdManager check passes a null activity.
 */
package com.talviria.skullwallpapersbackground;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;

public class InterstitialHelperBaseTest {
	/**
	 * runs counts how many times the pending action ran, so double runs and missing runs both show
	 * up.
	 */
	static final class Interstitial extends InterstitialHelperBase {
		final int state;
		final boolean loaded;
		int runs;

		Interstitial(int state, boolean loaded) {
			this.state = state;
			this.loaded = loaded;
		}

		// Shows with an action that counts its runs.
		boolean show() {
			return show(() -> runs++);
		}

		@Override protected boolean isAvailable() { return true; }
		@Override protected boolean canShowIn(Activity activity) { return true; }
		@Override protected void requestLoad() {}
		@Override protected int getState() { return state; }
		@Override protected boolean isLoaded() { return loaded; }
		@Override protected boolean canShow() { return loaded; }
	}

	@Test
	public void actionRunsOnceWhenItsModeSays() {
		// In these two modes the action runs during show, and later finish or fail calls never run
		// it again.
		for (int state : new int[] {PendingActionMode.BEFORE_SHOW, PendingActionMode.WITH_SHOW}) {
			Interstitial ad = new Interstitial(state, true);
			assertTrue(ad.show());
			assertEquals(1, ad.runs);
			ad.finishShowing();
			ad.finishFailed();
			assertEquals(1, ad.runs);
		}

		Interstitial onFinish = new Interstitial(PendingActionMode.ON_FINISH, true);
		assertTrue(onFinish.show());
		// ON_FINISH ignores a failure, runs on the first finishShowing, and ignores the second
		// one.
		onFinish.finishFailed();
		assertEquals(0, onFinish.runs);
		onFinish.finishShowing();
		onFinish.finishShowing();
		assertEquals(1, onFinish.runs);

		Interstitial onFail = new Interstitial(PendingActionMode.ON_FINISH_OR_FAIL, true);
		assertTrue(onFail.show());
		assertEquals(0, onFail.runs);
		// ON_FINISH_OR_FAIL runs on the failure, so the finishShowing after it adds nothing.
		onFail.finishFailed();
		onFail.finishShowing();
		assertEquals(1, onFail.runs);
	}

	@Test
	public void actionRunsAtOnceWhenNoAdCanShow() {
		for (int state = PendingActionMode.BEFORE_SHOW; state <= PendingActionMode.ON_FINISH_OR_FAIL; state++) {
			Interstitial ad = new Interstitial(state, false);
			// When nothing is loaded, show returns false and runs the action at once in every
			// mode; a later finish does not repeat it.
			assertFalse(ad.show());
			ad.finishShowing();
			assertEquals(1, ad.runs);
		}
	}

	@Test
	public void disabledInterstitialLeavesTheActionToAdManager() {
		Interstitial ad = new Interstitial(PendingActionMode.ON_FINISH, true);
		// Disabled, so AdManager's check stops before touching the null activity and runs the
		// action itself.
		ad.enabled = false;
		InterstitialHelperBase network = AdManager.interstitial;
		AdManager.interstitial = ad;
		int[] runs = {0};
		try {
			AdManager.showInterstitial(null, () -> runs[0]++);
		}
		finally {
			// AdManager.interstitial is static and shared across tests, so it is restored even
			// when an assertion throws.
			AdManager.interstitial = network;
		}
		assertEquals(1, runs[0]);
		assertEquals(0, ad.runs);
	}
}
