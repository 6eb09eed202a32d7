/*
 * Keeps the adapter's tracked audio row in step with user drags: while that row's seek bar moves,
 * its waveform gets the same progress, and when the drag ends the shared player seeks to that
 * position in milliseconds.
 */
package com.calritro.chatModule;

import android.widget.SeekBar;

class AudioSeekListener implements SeekBar.OnSeekBarChangeListener {
    final UserChatWindowAdapter adapter;

    AudioSeekListener(UserChatWindowAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Update waveform in real time
        if(seekBar == UserChatWindowAdapter.getProgressUpdater(adapter).holder.audioSeekBar){
            // Recycled rows keep this listener on their bars, so the identity check drops events
            // from any bar the progress updater no longer tracks.
            UserChatWindowAdapter.getProgressUpdater(adapter).holder.audioSeekBar.setProgress(progress);
            UserChatWindowAdapter.MessageViewHolder.getWaveform(UserChatWindowAdapter.getProgressUpdater(adapter).holder).setProgress(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Update MediaPlayer position
        if(seekBar ==  UserChatWindowAdapter.getProgressUpdater(adapter).holder.audioSeekBar){
            adapter.seekTo(seekBar.getProgress());
        }

    }
}
