/*
 * Ad placement positions; CONTENT is the only one defined.
 */
package com.talviria.skullwallpapersbackground;

public final class AdSettings {
	public enum Position {
		CONTENT
	}
}
