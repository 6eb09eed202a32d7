/*
 * Runnable that, when run, switches the feedback layout of the given feedback view holder to
 * focusable and clickable; only the holder is used, and the adapter reference is stored but never
 * read.
 */
package com.calritro.orderHistory.adapter;

class OrderHistoryDetailsAdapter$FocusEnablerAlt implements Runnable {
   final OrderHistoryDetailsAdapter adapter;
   final OrderHistoryDetailsAdapter.FeedbackViewHolder holder;

   OrderHistoryDetailsAdapter$FocusEnablerAlt(OrderHistoryDetailsAdapter adapter, OrderHistoryDetailsAdapter.FeedbackViewHolder holder) {
      this.adapter = adapter;
      this.holder = holder;
   }

   public void run() {
      this.holder.feedbackLayout.setFocusable(true);
      this.holder.feedbackLayout.setClickable(true);
   }
}
