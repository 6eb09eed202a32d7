/*
 * Two entry points differ only in how the extractor gets its source, a file path or a content Uri;
 * both pass it to decode, release it afterwards, and turn any exception into count zero bars.
 * decode picks the first audio track, runs it through a MediaCodec decoder in one feed-and-drain
 * loop, keeps the largest absolute sample per bar, then scales the peaks.
 */
package com.calritro.utils;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

/**
 * Reads an audio file and reduces it to a fixed number of bars for a waveform seek bar: the audio
 * track is decoded to 16-bit PCM and each bar is the peak amplitude of its slice, scaled to 0..100.
 * A file that can't be decoded gives a flat waveform.
 */
public final class WaveformExtractor {

    /**
     * Each dequeue waits at most 10 ms, so the loop keeps alternating between feeding input and
     * draining output instead of blocking on one side.
     */
    private static final long TIMEOUT_US = 10_000;

    private WaveformExtractor() {
    }

    public static int[] extractSamples(String path, int count) {
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(path);
            return decode(extractor, count);
        } catch (Exception e) {
            return new int[count];
        } finally {
            extractor.release();
        }
    }

    public static int[] extractWaveform(String path, int count) {
        // Returns the same result as extractSamples for the same arguments.
        return extractSamples(path, count);
    }

    public static int[] getSamples(Context context, Uri uri, int count) {
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(context, uri, null);
            return decode(extractor, count);
        } catch (Exception e) {
            return new int[count];
        } finally {
            extractor.release();
        }
    }

    private static int[] decode(MediaExtractor extractor, int count) throws Exception {
        int track = -1;
        MediaFormat format = null;
        // Only the first track whose MIME type starts with "audio/" is decoded; any further audio
        // tracks are ignored.
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            MediaFormat f = extractor.getTrackFormat(i);
            String mime = f.getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith("audio/")) {
                track = i;
                format = f;
                break;
            }
        }
        if (track < 0) {
            return new int[count];
        }
        extractor.selectTrack(track);
        // Without a duration every buffer maps to bar 0, so only the first bar can be non-zero.
        long durationUs = format.containsKey(MediaFormat.KEY_DURATION) ? format.getLong(MediaFormat.KEY_DURATION) : 0;

        int[] peaks = new int[count];
        MediaCodec codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
        try {
            codec.configure(format, null, null, 0);
            codec.start();
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            boolean inputDone = false;
            boolean outputDone = false;
            while (!outputDone) {
                if (!inputDone) {
                    int in = codec.dequeueInputBuffer(TIMEOUT_US);
                    if (in >= 0) {
                        ByteBuffer buffer = codec.getInputBuffer(in);
                        int size = extractor.readSampleData(buffer, 0);
                        // A negative size means the extractor has no more samples; an empty buffer
                        // flagged end-of-stream then tells the decoder that input is over.
                        if (size < 0) {
                            codec.queueInputBuffer(in, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            // The sample time travels with the data, so each output buffer's
                            // presentation time can place it in a bar.
                            codec.queueInputBuffer(in, 0, size, extractor.getSampleTime(), 0);
                            extractor.advance();
                        }
                    }
                }
                int out = codec.dequeueOutputBuffer(info, TIMEOUT_US);
                if (out >= 0) {
                    ByteBuffer buffer = codec.getOutputBuffer(out);
                    if (buffer != null && info.size > 0) {
                        buffer.position(info.offset);
                        buffer.limit(info.offset + info.size);
                        // The view is limited to this buffer's valid bytes and read as
                        // little-endian shorts, which assumes 16-bit PCM output; interleaved
                        // channels all feed the same bar.
                        ShortBuffer pcm = buffer.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
                        // Example: duration 10,000,000 us, count 50, timestamp 3,000,000 us gives
                        // 3,000,000 * 50 / 10,000,000 = bar 15; the min keeps a timestamp at or
                        // past the duration in bar 49.
                        int bar = durationUs > 0 ? (int) Math.min(count - 1, info.presentationTimeUs * count / durationUs) : 0;
                        while (pcm.hasRemaining()) {
                            // Taking abs on an int lets -32768 become 32768 instead of overflowing
                            // as a short.
                            int amplitude = Math.abs((int) pcm.get());
                            if (amplitude > peaks[bar]) {
                                peaks[bar] = amplitude;
                            }
                        }
                    }
                    // Output buffers go back to the codec after reading, otherwise it runs out of
                    // buffers and stops producing output.
                    codec.releaseOutputBuffer(out, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        outputDone = true;
                    }
                } else if (out == MediaCodec.INFO_TRY_AGAIN_LATER && inputDone) {
                    // Nothing more is coming out once the input has ended and the decoder is idle.
                    outputDone = info.size == 0;
                }
            }
        } finally {
            codec.stop();
            codec.release();
        }
        int[] samples = new int[count];
        for (int i = 0; i < count; i++) {
            // Example: a peak of 16384 gives 16384 * 100 / 32767 = 50, and a peak of 32768 from
            // -32768 gives 100, so bars stay within 0..100.
            samples[i] = peaks[i] * 100 / Short.MAX_VALUE;
        }
        return samples;
    }
}
