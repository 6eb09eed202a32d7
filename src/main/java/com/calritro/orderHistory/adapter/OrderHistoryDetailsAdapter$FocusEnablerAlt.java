package com.calritro.orderHistory.adapter;

/**
 * Same as FocusEnabler, but for a FocusableItemHolder's container; nothing is reverted afterwards.
 */
class OrderHistoryDetailsAdapter$FocusEnablerAlt implements Runnable {
   final OrderHistoryDetailsAdapter adapter;
   final OrderHistoryDetailsAdapter.FocusableItemHolder holder;

   OrderHistoryDetailsAdapter$FocusEnablerAlt(OrderHistoryDetailsAdapter adapter, OrderHistoryDetailsAdapter.FocusableItemHolder holder) {
      this.adapter = adapter;
      this.holder = holder;
   }

   public void run() {
      this.holder.container.setFocusable(true);
      this.holder.container.setClickable(true);
   }
}
