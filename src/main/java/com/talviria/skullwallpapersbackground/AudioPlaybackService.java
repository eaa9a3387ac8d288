/*
 * Constant names travel as text in broadcasts, so renaming a constant breaks matching.
 */
package com.talviria.skullwallpapersbackground;

/**
 * The audio player is not part of this app; its broadcasts name these states.
 */
public final class AudioPlaybackService {
	public enum State {
		Preparing, Stopped, Playing, Paused
	}
}
