/*
 * Integer codes for when an interstitial runs the pending action.
 */
package com.talviria.skullwallpapersbackground;

/**
 * When an interstitial runs the caller's pending action.
 */
public final class PendingActionMode {
	/**
	 * The values run from 0 to 3 without gaps, and InterstitialHelperBaseTest loops over them as a
	 * range.
	 */
	public static final int BEFORE_SHOW = 0;
	public static final int WITH_SHOW = 1;
	public static final int ON_FINISH = 2;
	public static final int ON_FINISH_OR_FAIL = 3;
}
