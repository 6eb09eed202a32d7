/*
 * Seek bar that draws audio samples as a row of vertical bars and colours each bar by playback
 * position. Samples arrive as a packed byte array through setBytes, 5 bits per sample. onLayout
 * caches the size that both setProgress and onDraw depend on. onDraw spreads the samples over one
 * bar per 3 dp of width and paints bars left of the progress pixel with playedPaint and the rest
 * with unplayedPaint.
 */
package com.calritro.models;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.content.ContextCompat;

import com.beldatix.calritro.R;

import java.io.File;

import javax.annotation.Nullable;

public class PlayerVisualizerSeekbar extends AppCompatSeekBar {

    private float progress;
    private Paint unplayedPaint;
    private Paint playedPaint;
    private int width;
    private int height;
    /**
     * Packed 5-bit samples; while null, onDraw draws no bars.
     */
    private byte[] bytes;


    public PlayerVisualizerSeekbar(Context context) {
        super(context);
        unplayedPaint = new Paint();
        playedPaint = new Paint();
        initPaints();
    }

    public PlayerVisualizerSeekbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        unplayedPaint = new Paint();
        playedPaint = new Paint();
        initPaints();
    }

    private void initPaints() {
        bytes = null;
        unplayedPaint.setStrokeWidth(1);
        unplayedPaint.setAntiAlias(true);
        unplayedPaint.setColor(ContextCompat.getColor(getContext(),R.color.gray));

        playedPaint.setStrokeWidth(1);
        playedPaint.setAntiAlias(true);
        playedPaint.setColor(ContextCompat.getColor(getContext(),R.color.lightPink));
    }

    /**
     * Rounds up, so a fractional pixel always counts as one; at density 2.75, 3 dp gives
     * ceil(8.25) = 9 px.
     */
    public int dpToPx(float dp) {
        if (dp == 0) {
            return 0;
        }
        return (int)Math.ceil(getContext().getResources().getDisplayMetrics().density * dp);
    }

    public void setProgress(float value) {
        // value is a fraction of the width: with width 300 px, 0.5 gives 150, and values outside 0
        // to 1 are clamped to 0 or width. Before the first layout width is 0, so progress stays 0.
        progress = (int)Math.ceil(width * value);
        if (progress < 0) {
            progress = 0;
        } else if (progress > width) {
            progress = width;
        }
        invalidate();
    }

    public void setAudioFile(File file) {
        // Passes the file and this view to FileBytesLoader.loadBytesAsync.
        FileBytesLoader.loadBytesAsync(getContext(), file, PlayerVisualizerSeekbar.this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bytes == null || width == 0) {
            return;
        }
        // One bar per 3 dp; the division is integer before widening, so 300 px at 3 px per dp
        // gives 100 bars, and a width under 3 dp gives 0 and stops.
        float barCount = width / dpToPx(3);
        if (barCount <= 0.1f) {
            return;
        }
        // Each sample uses 5 bits, so 10 bytes give 80 bits, or 16 samples.
        int samplesCount = bytes.length * 8 / 5;
        float samplesPerPixel = samplesCount / barCount;
        int top = height - dpToPx(28);
        int totalSkip = 0;
        byte value = 0;

        float nextPixel = 0;
        int countSkip = 0;
        int p = 0;
        // Only samples at index p are drawn. With 160 samples over 100 bars (1.6 per bar), p
        // advances 0, 1, 3, 4, 6, so some samples are skipped. When there are fewer samples than
        // bars, the while loop raises countSkip above 1 and one sample fills several bars.
        for (int a = 0; a < samplesCount; a++) {
            if (a == p) {
                while (p == (int)nextPixel) {
                    nextPixel += samplesPerPixel;
                    countSkip++;
                }
                // Samples are packed as 5-bit values that may span two bytes
                int next = a * 5;
                int start = next / 8;
                int startBit = next - start * 8;
                int bitsInStart = 8 - startBit;
                int endBit = 5 - bitsInStart;
                // The mask (2 << (n-1)) - 1 equals 2^n - 1 and also clears the sign bits that >>
                // copies from a negative byte. For sample 1: bits 5 to 9, so 3 bits come from
                // bytes[0] and endBit 2 pulls the low 2 bits of bytes[1].
                value = (byte) ((bytes[start] >> startBit) & ((2 << (Math.min(5, bitsInStart) - 1)) - 1));
                if (endBit > 0) {
                    value <<= endBit;
                    value |= (bytes[start + 1] & ((2 << (endBit - 1)) - 1));
                }
                for (int z = 0; z < countSkip; z++) {
                    int w = dpToPx(3);
                    int startX = w * totalSkip;
                    // Scales value 0 to 31 onto a 28 dp bar drawn in the bottom 28 dp of the view:
                    // 31 gives a full bar, and 0 is raised to a 1 dp minimum so silent samples
                    // still show.
                    float startY = dpToPx(28 - Math.max(1, value * 28 / 31.0f)) + top;
                    int endX = startX + dpToPx(2);
                    float endY = top + dpToPx(28);
                    // A bar wholly left of progress is drawn played. A bar the progress pixel cuts
                    // through is drawn unplayed, then overdrawn played from its left edge up to
                    // progress.
                    if (startX < progress && startX + dpToPx(2) < progress) {
                        canvas.drawRect(startX, startY, endX, endY, playedPaint);
                    } else {
                        canvas.drawRect(startX, startY, endX, endY, unplayedPaint);
                        if (startX < progress) {
                            canvas.drawRect(startX, startY, progress, endY, playedPaint);
                        }
                    }
                    totalSkip += 1;
                }
                countSkip = 0;
                p = (int) nextPixel;
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Cached for onDraw and setProgress, which read these fields rather than measuring again.
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }

    public void setBytes(byte[] bytes) {
        // Stores the array without invalidating, so new samples appear on the next redraw, for
        // example after setProgress.
        this.bytes = bytes;
    }

    public void setColors(int played, int unplayed) {
        unplayedPaint.setColor(unplayed);
        playedPaint.setColor(played);
    }
}
