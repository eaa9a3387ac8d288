/*
 * Two groups of tests touching static state. MaxTextureSizeLinearLayout copies a hardware canvas's
 * largest bitmap size into TextureSizeInfo and then stops drawing. InterstitialHelperBase's
 * AudioServiceReceiver watches player state broadcasts and, while waitingForPaused is set, records
 * the paused item in pendingAudioItem. Each test sets the static fields it reads, and the receiver
 * is registered before and unregistered after every test.
 */
package com.talviria.skullwallpapersbackground;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.support.v4.content.LocalBroadcastManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextureAndAudioTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void firstAcceleratedDrawRecordsTheTextureLimit() {
		MaxTextureSizeLinearLayout layout = new MaxTextureSizeLinearLayout(context, null);
		layout.onDraw(new Canvas() {
			@Override public boolean isHardwareAccelerated() { return true; }
			@Override public int getMaximumBitmapWidth() { return 4096; }
			@Override public int getMaximumBitmapHeight() { return 2048; }
		});

		assertEquals(4096, TextureSizeInfo.maxWidth);
		assertEquals(2048, TextureSizeInfo.maxHeight);
		// willNotDraw is set after the first draw, so later frames skip onDraw.
		assertTrue(layout.willNotDraw());
	}

	@Test
	public void plainDrawRecordsNothing() {
		// Reset first so values left by another test cannot pass the check.
		TextureSizeInfo.maxWidth = TextureSizeInfo.maxHeight = 0;
		MaxTextureSizeLinearLayout layout = new MaxTextureSizeLinearLayout(context, null);
		assertFalse(layout.willNotDraw());

		// A plain Canvas is not hardware accelerated, so nothing is recorded, yet drawing still
		// stops.
		layout.onDraw(new Canvas());
		assertEquals(0, TextureSizeInfo.maxWidth + TextureSizeInfo.maxHeight);
		assertTrue(layout.willNotDraw());
	}

	/**
	 * JUnit creates a new instance for each test, so each test gets its own receiver.
	 */
	private final LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context);
	private final InterstitialHelperBase.AudioServiceReceiver receiver = new InterstitialHelperBase.AudioServiceReceiver();

	@Before
	public void registerReceiver() {
		// Registers the receiver and places both objects in the static fields, so
		// unregisterAudioReceiver finds them.
		manager.registerReceiver(receiver, new IntentFilter(""));
		InterstitialHelperBase.localBroadcastManager = manager;
		InterstitialHelperBase.receiver = receiver;
	}

	@After
	public void unregisterReceiver() {
		// Clears the static receiver and its registration so no broadcast reaches a later test.
		InterstitialHelperBase.unregisterAudioReceiver();
	}

	// The action and extra names are the ones that AudioServiceReceiver names.
	private static Intent state(AudioPlaybackService.State state) {
		return new Intent("").putExtra("", state.name());
	}

	@Test
	public void receiverTakesThePausedItemOnlyWhileAPauseIsAwaited() {
		AudioItem earlier = new AudioItem();
		InterstitialHelperBase.pendingAudioItem = earlier;

		// While no pause is awaited, a Paused broadcast leaves the earlier item in place.
		InterstitialHelperBase.waitingForPaused = false;
		manager.sendBroadcast(state(AudioPlaybackService.State.Paused));
		assertSame(earlier, InterstitialHelperBase.pendingAudioItem);

		InterstitialHelperBase.waitingForPaused = true;
		// A null intent must be ignored without throwing and leaves the wait active.
		receiver.onReceive(context, null);
		// Only Paused ends the wait; Playing keeps it active.
		manager.sendBroadcast(state(AudioPlaybackService.State.Playing));
		assertTrue(InterstitialHelperBase.waitingForPaused);

		// The state's extra holds no AudioItem, so the paused item recorded is none.
		manager.sendBroadcast(state(AudioPlaybackService.State.Paused));
		assertFalse(InterstitialHelperBase.waitingForPaused);
		assertNull(InterstitialHelperBase.pendingAudioItem);
	}

	@Test
	public void unregisteredReceiverGetsNoMoreBroadcasts() {
		// After unregistering, the manager holds neither the receiver nor an entry for its action.
		InterstitialHelperBase.unregisterAudioReceiver();
		assertFalse(manager.mReceivers.containsKey(receiver));
		assertFalse(manager.mActions.containsKey(""));
		InterstitialHelperBase.waitingForPaused = true;
		// sendBroadcast returns false when no receiver matched, and the flag stays set because
		// nothing handled the broadcast.
		assertFalse(manager.sendBroadcast(state(AudioPlaybackService.State.Paused)));
		assertTrue(InterstitialHelperBase.waitingForPaused);
		assertNull(InterstitialHelperBase.receiver);

		// A second unregister does nothing and does not throw.
		InterstitialHelperBase.unregisterAudioReceiver();
		assertNull(InterstitialHelperBase.receiver);
	}
}
