/*
 * Rewrites a URI string in a fixed order: trim, then strip spaces from the address, then encode
 * the remaining spaces.
 */
package com.talviria.skullwallpapersbackground;

import android.net.Uri;

/**
 * Repairs links typed by hand in a page. The fixes argument of applyFixes is a bit set of the
 * constants below; other bits change nothing.
 */
final class UriFixer {
	/**
	 * Each constant is a single distinct bit, so callers combine them with |.
	 */
	static final int ENCODE_SPACES = 0x0002;
	static final int REMOVE_ADDRESS_SPACES = 0x0010;
	static final int TRIM = 0x1000;

	static Uri applyFixes(Uri uri, int fixes) {
		String url = uri.toString();

		// Trimming goes first so that trailing spaces are dropped instead of becoming %20 in the
		// encode step.
		if ((fixes & TRIM) != 0) {
			url = url.trim();
		}

		// The address is the part before any query.
		if ((fixes & REMOVE_ADDRESS_SPACES) != 0) {
			int query = url.indexOf('?');
			String address = query < 0 ? url : url.substring(0, query);
			url = address.replace(" ", "").replace("%20", "") + url.substring(address.length());
		}

		if ((fixes & ENCODE_SPACES) != 0) {
			url = url.replace(" ", "%20");
		}

		return Uri.parse(url);
	}

	static Uri normalize(Uri uri) {
		// normalizeScheme lowercases the scheme, so "TEL:" and "tel:" compare equal.
		return uri.normalizeScheme();
	}
}
