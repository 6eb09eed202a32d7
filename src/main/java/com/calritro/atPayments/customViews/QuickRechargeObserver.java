/*
 * Observer that, on each emitted value, redraws a quick-recharge price section. It passes the
 * bottom view, a shared AtomicBoolean and the captured text views and layouts, with the value cast
 * to CheckoutPaymentInfo, to QuickRechargeBottomView.bindPriceDetailsFrom. All fields are final
 * and set once in the constructor, so every emission redraws the same views.
 */
package com.calritro.atPayments.customViews;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

import app.recharge.domain.CheckoutPaymentInfo;

public final class QuickRechargeObserver implements Observer {
   public final QuickRechargeBottomView view;
   /**
    * The same AtomicBoolean instance is passed on every call, so any state bindPriceDetailsFrom
    * keeps in it carries over between emissions and is shared with the code that created it.
    */
   public final AtomicBoolean flag;
   public final TextView titleText;
   public final TextView subtitleText;
   public final TextView amountText;
   public final View divider;
   public final RelativeLayout container;
   public final LinearLayout buttonsLayout;
   public final TextView hintText;
   public final TextView priceText;
   public final TextView discountText;
   public final TextView footerText;

   public QuickRechargeObserver(QuickRechargeBottomView view,
                                AtomicBoolean flag,
                                TextView titleText,
                                TextView subtitleText,
                                TextView amountText,
                                View divider,
                                RelativeLayout container,
                                LinearLayout buttonsLayout,
                                TextView hintText,
                                TextView priceText,
                                TextView discountText,
                                TextView footerText) {
      this.view = view;
      this.flag = flag;
      this.titleText = titleText;
      this.subtitleText = subtitleText;
      this.amountText = amountText;
      this.divider = divider;
      this.container = container;
      this.buttonsLayout = buttonsLayout;
      this.hintText = hintText;
      this.priceText = priceText;
      this.discountText = discountText;
      this.footerText = footerText;
   }

    @Override
   public final void onChanged(Object paymentInfo) {
      QuickRechargeBottomView.bindPriceDetailsFrom(view, flag, titleText, subtitleText, amountText, divider,
              container, buttonsLayout, hintText, priceText, discountText, footerText, (CheckoutPaymentInfo) paymentInfo);
   }
}
