/*
 * Small helpers that classify links by scheme and tidy them for display or dialing.
 */
package com.talviria.skullwallpapersbackground;

import android.net.Uri;

final class UriHelper {
	private static final String ASSET_PREFIX = "file:///android_asset/";

	static boolean isAndromoUri(Uri uri) {
		return "andromo".equals(uri.getScheme());
	}

	static boolean isLocalUri(Uri uri) {
		return "file".equals(uri.getScheme());
	}

	/**
	 * The link as a toast shows it, decoded.
	 */
	static String getDisplayUrl(Uri uri) {
		return Uri.decode(uri.toString());
	}

	/**
	 * A local URL without the asset prefix.
	 */
	static String getDisplayPath(String url) {
		// Only the exact prefix is cut; any other URL is returned unchanged.
		return url.startsWith(ASSET_PREFIX) ? url.substring(ASSET_PREFIX.length()) : url;
	}

	/**
	 * Drops the visual separators of a phone number: spaces, dashes, dots and brackets.
	 */
	static Uri cleanTelUri(Uri uri) {
		// The decoded scheme-specific part turns %20 into a space before stripping. "+1 (555)
		// 010-9999" becomes "+15550109999"; the plus sign is kept.
		return Uri.parse("tel:" + uri.getSchemeSpecificPart().replaceAll("[\\s\\-.()\\[\\]]", ""));
	}
}
