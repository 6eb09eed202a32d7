/*
 * Listener for the player progress bar: while the bar is dragged it writes each reported progress
 * back onto the player holder's bar, and on release it calls the adapter's seekAudio with the
 * final progress. Events from a seek bar other than the player holder's are ignored.
 */
package com.calritro.orderHistory.adapter;

import android.widget.SeekBar;

class OrderHistoryDetailsAdapter$SeekBarListenerAlt implements SeekBar.OnSeekBarChangeListener {
   final OrderHistoryDetailsAdapter adapter;

   OrderHistoryDetailsAdapter$SeekBarListenerAlt(OrderHistoryDetailsAdapter adapter) {
      this.adapter = adapter;
   }

   public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      if (seekBar == OrderHistoryDetailsAdapter.getPlayerHolder(adapter).progressSeekBar) {
         OrderHistoryDetailsAdapter.getPlayerHolder(adapter).progressSeekBar.setProgress(progress);
      }

   }

   public void onStartTrackingTouch(SeekBar seekBar) {
   }

   public void onStopTrackingTouch(SeekBar seekBar) {
      if (seekBar == OrderHistoryDetailsAdapter.getPlayerHolder(adapter).progressSeekBar) {
         // Audio is seeked only on release, so a drag triggers a single seek with the final
         // position.
         this.adapter.seekAudio(seekBar.getProgress());
      }

   }
}
