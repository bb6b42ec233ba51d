package com.fenvezo.app.waveform;

import android.content.Context;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * The MPEG audio Layer III frames of an MP3 file: where each frame starts in the file and a gain
 * that follows the clip's loudness, the largest global_gain of the frame's side information.
 */
public class CheapSoundFile {

	/** Bitrates in kbit/s by index: MPEG-1, then MPEG-2 and 2.5. */
	private static final int[][] BITRATES = {
			{ 0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320 },
			{ 0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160 } };
	/** MPEG-1 sample rates; MPEG-2 halves them and MPEG-2.5 quarters them. */
	private static final int[] SAMPLE_RATES = { 44100, 48000, 32000 };

	private int mNumFrames;
	private int[] mFrameOffsets;
	private int[] mFrameGains;
	private int mSampleRate;
	private int mSamplesPerFrame;

	/**
	 * Reads the file's frames. Returns null when the file holds no frame; an unreadable file
	 * throws.
	 */
	public static CheapSoundFile create(Context context, String path) throws IOException {
		File file = new File(path);
		// The whole file is read into memory, so its length must fit an int.
		byte[] data = new byte[(int) file.length()];
		DataInputStream in = new DataInputStream(new FileInputStream(file));
		try {
			in.readFully(data);
		} finally {
			in.close();
		}

		CheapSoundFile soundFile = new CheapSoundFile();
		soundFile.readFrames(data);
		// A file with no frame header yields null rather than an empty instance.
		return soundFile.mNumFrames > 0 ? soundFile : null;
	}

	private void readFrames(byte[] data) {
		// A Layer III frame takes at least 24 bytes.
		mFrameOffsets = new int[data.length / 24 + 1];
		// readFrame writes the slot at mNumFrames before the fit check below, so one slot beyond
		// the most frames that can fit is kept spare.
		mFrameGains = new int[mFrameOffsets.length];

		int pos = 0;
		// An ID3v2 tag: 10 bytes of header, its size in 7-bit bytes, and a footer when flagged.
		if (data.length >= 10 && data[0] == 'I' && data[1] == 'D' && data[2] == '3') {
			// Example: size bytes 00 00 02 01 give 2 << 7 | 1 = 257, so frames are sought from
			// byte 267.
			pos = 10 + ((data[6] & 0x7f) << 21 | (data[7] & 0x7f) << 14 | (data[8] & 0x7f) << 7 | (data[9] & 0x7f));
			if ((data[5] & 0x10) != 0)
				pos += 10;
		}

		// A header needs four bytes, so a shorter tail is never read.
		while (pos + 4 <= data.length) {
			int length = readFrame(data, pos);
			if (length > 0 && pos + length <= data.length) {
				mNumFrames++;
				pos += length;
			} else {
				// Not a whole frame here: look for the next frame header.
				pos++;
			}
		}
		mFrameOffsets = Arrays.copyOf(mFrameOffsets, mNumFrames);
		mFrameGains = Arrays.copyOf(mFrameGains, mNumFrames);
	}

	/**
	 * Reads the frame header at pos and records the frame as the next one.
	 * 
	 * @return the frame's length in bytes, 0 where no Layer III frame header stands
	 */
	private int readFrame(byte[] data, int pos) {
		int b1 = data[pos + 1] & 0xff, b2 = data[pos + 2] & 0xff, b3 = data[pos + 3] & 0xff;
		int version = (b1 >> 3) & 3; // 3: MPEG-1, 2: MPEG-2, 0: MPEG-2.5
		int layer = (b1 >> 1) & 3; // 1: Layer III
		int bitrateIndex = b2 >> 4;
		int sampleRateIndex = (b2 >> 2) & 3;
		// The sync is eleven set bits. Version 1, bitrate indices 0 and 15 and sample-rate index 3
		// are reserved or free-format values and are not taken as frames.
		if ((data[pos] & 0xff) != 0xff || (b1 & 0xe0) != 0xe0 || version == 1 || layer != 1
				|| bitrateIndex == 0 || bitrateIndex == 15 || sampleRateIndex == 3)
			return 0;

		boolean mpeg1 = version == 3;
		int sampleRate = SAMPLE_RATES[sampleRateIndex] >> (mpeg1 ? 0 : version == 2 ? 1 : 2);
		int samplesPerFrame = mpeg1 ? 1152 : 576;
		// Example: MPEG-1 at 128 kbit/s and 44100 Hz gives 144 * 128000 / 44100 = 417 bytes, 418
		// when padded. Multiplying before dividing keeps the fraction until the end.
		int length = samplesPerFrame / 8 * BITRATES[mpeg1 ? 0 : 1][bitrateIndex] * 1000 / sampleRate
				+ ((b2 >> 1) & 1);
		// The sample rate and frame size come from the first frame only.
		if (mNumFrames == 0) {
			mSampleRate = sampleRate;
			mSamplesPerFrame = samplesPerFrame;
		}

		// The side information follows the header and its CRC, if any. Each granule of each
		// channel holds part2_3_length (12 bits), big_values (9) and then global_gain (8); a
		// granule with no coded bits is silent, whatever its global_gain.
		int channels = (b3 >> 6) == 3 ? 1 : 2;
		// A clear protection bit means a 16-bit CRC follows the four header bytes.
		int bit = (pos + 4 + ((b1 & 1) == 0 ? 2 : 0)) * 8;
		if (mpeg1)
			bit += 9 + (channels == 1 ? 5 : 3) + 4 * channels;
		else
			bit += 8 + channels;
		int gain = 0;
		for (int i = 0; i < (mpeg1 ? 2 : 1) * channels; i++) {
			int granule = bit + i * (mpeg1 ? 59 : 63);
			// Offset 21 skips part2_3_length and big_values. The gain stays 0 when every granule
			// is silent.
			if (readBits(data, granule, 12) > 0)
				gain = Math.max(gain, readBits(data, granule + 21, 8));
		}

		mFrameOffsets[mNumFrames] = pos;
		mFrameGains[mNumFrames] = gain;
		return length;
	}

	private static int readBits(byte[] data, int bit, int count) {
		int value = 0;
		// Bits past the end of the data are not read, so a field cut off by the end has fewer
		// bits.
		for (int i = bit; i < bit + count && i >> 3 < data.length; i++)
			value = (value << 1) | ((data[i >> 3] >> (7 - (i & 7))) & 1);
		return value;
	}

	/**
	 * @return the byte offset of the frame in the file, -1 outside the file's frames
	 */
	public int getSeekableFrameOffset(int frame) {
		if (frame < 0 || frame >= mNumFrames)
			return -1;
		return mFrameOffsets[frame];
	}

	public int[] getFrameGains() {
		return mFrameGains;
	}

	public int getSampleRate() {
		return mSampleRate;
	}

	public int getSamplesPerFrame() {
		return mSamplesPerFrame;
	}
}
