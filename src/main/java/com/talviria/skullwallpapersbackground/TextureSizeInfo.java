/*
 * Static holder shared by the whole process; any code, tests included, may read or reset both
 * fields.
 */
package com.talviria.skullwallpapersbackground;

/**
 * The GPU's largest bitmap size, recorded by MaxTextureSizeLinearLayout. 0 until known.
 */
public final class TextureSizeInfo {
	public static int maxWidth;
	public static int maxHeight;
}
