/*
 * Runnable that, when run, makes the feedback layout of the given call-order holder focusable and
 * clickable again; the adapter reference is stored but run never reads it.
 */
package com.calritro.orderHistory.adapter;

class OrderHistoryDetailsAdapter$FocusEnabler implements Runnable {
   final OrderHistoryDetailsAdapter adapter;
   final OrderHistoryDetailsAdapter.CallOrderHolder holder;

   OrderHistoryDetailsAdapter$FocusEnabler(OrderHistoryDetailsAdapter adapter, OrderHistoryDetailsAdapter.CallOrderHolder holder) {
      this.adapter = adapter;
      this.holder = holder;
   }

   public void run() {
      this.holder.feedbackLayout.setFocusable(true);
      this.holder.feedbackLayout.setClickable(true);
   }
}
