/*
 * Seek-bar listener that hands a finished drag on the adapter's player progress bar to the
 * adapter's seekAudio method. Every callback first compares the reporting bar with the one held by
 * the adapter's player holder, so events from any other seek bar are ignored.
 */
package com.calritro.orderHistory.adapter;

import android.widget.SeekBar;

class OrderHistoryDetailsAdapter$SeekBarListener implements SeekBar.OnSeekBarChangeListener {
   final OrderHistoryDetailsAdapter adapter;

   OrderHistoryDetailsAdapter$SeekBarListener(OrderHistoryDetailsAdapter adapter) {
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
         // Seeking happens once, when the finger is released, rather than on every progress step
         // reported during the drag.
         this.adapter.seekAudio(seekBar.getProgress());
      }

   }
}
