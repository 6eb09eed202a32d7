// Stand-in for WaveformSeekBar (com.github.massoudss:waveformSeekBar, served only by JitPack, which isn't
// reached here): a seek bar drawn as the bars of an audio sample, with a progress out of maxProgress.
package com.masoudss.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Touch does nothing here, unlike the library, whose bar moves its progress as the user drags and
 * tells a listener.
 */
public class WaveformSeekBar extends View {
    private int[] sample = new int[0];
    private float progress;
    private float maxProgress = 100f;
    private final Paint background = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint played = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WaveformSeekBar(Context context) {
        this(context, null);
    }

    public WaveformSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveformSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        background.setColor(0xFFBDBDBD);
        played.setColor(0xFF424242);
    }

    public void setSample(int[] sample) {
        this.sample = sample == null ? new int[0] : sample.clone();
        invalidate();
    }

    /** The sample is given ready-made (the app extracts it from the audio file itself). */
    public void setSampleFrom(int[] sample) {
        setSample(sample);
    }

    public int[] getSample() {
        return sample.clone();
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(progress, maxProgress));
        invalidate();
    }

    public float getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(float maxProgress) {
        this.maxProgress = maxProgress <= 0 ? 100f : maxProgress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (sample.length == 0 || getWidth() == 0) return;
        int max = 1;
        for (int v : sample) max = Math.max(max, Math.abs(v));
        float step = getWidth() / (float) sample.length;
        float playedTo = getWidth() * (progress / maxProgress);
        float mid = getHeight() / 2f;
        for (int i = 0; i < sample.length; i++) {
            float h = Math.max(2f, getHeight() * Math.abs(sample[i]) / (float) max) / 2f;
            float left = i * step;
            canvas.drawRect(left, mid - h, left + step * 0.6f, mid + h, left < playedTo ? played : background);
        }
    }
}
