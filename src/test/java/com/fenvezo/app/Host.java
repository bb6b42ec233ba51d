package com.fenvezo.app;

import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host's part that a device's decoder plays: Robolectric's MediaPlayer knows no media until
 * told. Every bundled clip is a placeholder of the same length.
 */
class Host {

	static final int CLIP_MILLIS = 5040;

	static void decodeMedia() {
		// Every data source reports 5040 ms, and the 0 makes preparation finish at once.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(CLIP_MILLIS, 0));
	}
}
