package com.calritro.orderHistory.adapter;

/**
 * Makes the row container focusable and clickable again whenever the scheduled task runs.
 */
class OrderHistoryDetailsAdapter$FocusEnabler implements Runnable {
   final OrderHistoryDetailsAdapter adapter;
   final OrderHistoryDetailsAdapter.ClickableItemHolder holder;

   OrderHistoryDetailsAdapter$FocusEnabler(OrderHistoryDetailsAdapter adapter, OrderHistoryDetailsAdapter.ClickableItemHolder holder) {
      this.adapter = adapter;
      this.holder = holder;
   }

   public void run() {
      this.holder.container.setFocusable(true);
      this.holder.container.setClickable(true);
   }
}
