package com.fenvezo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.fenvezo.app.utilities.Common;
import com.fenvezo.app.waveform.CheapSoundFile;
import com.fenvezo.app.waveform.WaveformView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** CheapSoundFile on the project's clips and on frames built here, and the view's timing. */
@RunWith(RobolectricTestRunner.class)
public class WaveformTest {

	private final Context context = RuntimeEnvironment.getApplication();

	private CheapSoundFile clip() throws IOException {
		// CheapSoundFile.create takes a path, so the raw resource is copied to a file first.
		String path = Common.CopyRAWtoSDCard(context, R.raw.ipf_01, Common.getAppResourcesDirectoryPath(context));
		return CheapSoundFile.create(context, path);
	}

	private File file(byte[] data) throws IOException {
		File file = File.createTempFile("clip", ".mp3");
		file.deleteOnExit();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(data);
		}
		return file;
	}

	@Test
	public void readsTheFramesOfAClip() throws IOException {
		CheapSoundFile clip = clip();
		// The placeholder lasts 5.04 s, at 1152 samples a frame of 44100 Hz.
		assertEquals(44100, clip.getSampleRate());
		assertEquals(1152, clip.getSamplesPerFrame());
		int[] gains = clip.getFrameGains();
		// 5.04 s is about 192.9 frames; the delta lets the count be off by one frame either way.
		assertEquals(5.04 * 44100 / 1152, gains.length, 1.5);
		for (int i = 1; i < gains.length; i++)
			assertTrue(clip.getSeekableFrameOffset(i) > clip.getSeekableFrameOffset(i - 1));
		// An index outside the frames gives -1 instead of throwing.
		assertEquals(-1, clip.getSeekableFrameOffset(-1));
		assertEquals(-1, clip.getSeekableFrameOffset(gains.length));

		// The clip fades in over its first 0.3 s.
		assertTrue(gains[0] < gains[gains.length / 2]);
	}

	@Test
	public void skipsTagsAndNoiseAndReadsMpeg2Frames() throws IOException {
		// An ID3v2 tag of 4 bytes, a stray byte, then three MPEG-2 Layer III frames at 8 kbit/s
		// and 22050 Hz, mono, each 72 * 8000 / 22050 = 26 bytes, the second one padded.
		byte[] data = new byte[14 + 1 + 26 + 27 + 26];
		System.arraycopy("ID3".getBytes(), 0, data, 0, 3);
		// An ID3v2 header is 10 bytes with its size in bytes 6 to 9, so a size of 4 puts the stray
		// byte at 14.
		data[9] = 4;
		data[14] = (byte) 0xff;
		// 0xff 0xf3 is the sync with MPEG-2, Layer III and no CRC; 0x10 is 8 kbit/s at 22050 Hz,
		// 0x12 adds padding, and 0xc0 is mono. So frames start at 15, 15 + 26 = 41 and 41 + 27 =
		// 68.
		int[] frames = { 15, 41, 68 };
		for (int offset : frames) {
			data[offset] = (byte) 0xff;
			data[offset + 1] = (byte) 0xf3;
			data[offset + 2] = (byte) (offset == 41 ? 0x12 : 0x10);
			data[offset + 3] = (byte) 0xc0;
		}
		// The side information: the first frame's granule has no coded bits and a global_gain
		// of 210, so it is silent; the second's has 1 coded bit and a global_gain of 200.
		data[15 + 4 + 3] = 0x03;
		// global_gain spans bytes 3 and 4: bits 11 from 0x03 and 010010 from 0x48 give 11010010 =
		// 210.
		data[15 + 4 + 4] = 0x48;
		data[41 + 4 + 1] = 0x00;
		// part2_3_length ends in the top five bits of byte 2, so 0x08 makes it 1; 0x03 and 0x20
		// then give 11001000 = 200.
		data[41 + 4 + 2] = 0x08;
		data[41 + 4 + 3] = 0x03;
		data[41 + 4 + 4] = 0x20;

		CheapSoundFile file = CheapSoundFile.create(context, file(data).getPath());
		assertEquals(3, file.getFrameGains().length);
		for (int i = 0; i < 3; i++)
			assertEquals(frames[i], file.getSeekableFrameOffset(i));
		assertEquals(22050, file.getSampleRate());
		assertEquals(576, file.getSamplesPerFrame());
		// No coded bits counts as silence whatever the global_gain.
		assertEquals(0, file.getFrameGains()[0]);
		assertEquals(200, file.getFrameGains()[1]);
	}

	@Test
	public void noFrameGivesNullAndAnUnreadableFileThrows() throws IOException {
		assertNull(CheapSoundFile.create(context, file("no frames here".getBytes()).getPath()));
		try {
			CheapSoundFile.create(context, new File(context.getFilesDir(), "missing.mp3").getPath());
			fail();
		} catch (IOException expected) {
		}
	}

	@Test
	public void timeConversionsAgree() throws IOException {
		WaveformView view = new WaveformView(context, null);
		view.setSoundFile(clip());
		// The asserts below expect zoom level 1 to map one frame to one pixel.
		view.recomputeHeights(1);
		assertEquals(view.secondsToFrames(5.0), view.secondsToPixels(5.0));
		// 44100 / 1152 is about 38.28 frames a second, rounded to 38.
		assertEquals(Math.round(44100 / 1152.0), view.secondsToFrames(1.0));
		assertEquals(view.maxPos(), view.secondsToPixels(view.pixelsToMillisecs(view.maxPos()) / 1000.0));
		for (int pixels = 0; pixels < view.maxPos(); pixels += 37)
			assertEquals(pixels, view.millisecsToPixels(view.pixelsToMillisecs(pixels)));
		// The delta is half a frame, about 13.06 ms.
		assertEquals(2500, view.pixelsToMillisecs(view.millisecsToPixels(2500)), 1152 * 1000.0 / 44100 / 2);
	}
}
