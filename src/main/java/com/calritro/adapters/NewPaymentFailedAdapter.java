package com.calritro.adapters;

import android.content.Context;

import com.calritro.activities.NewRechargeAdapter;
import com.calritro.models.PaymentDetails;

import java.util.ArrayList;

/**
 * The payment methods offered again after a payment failed. The rows are those of the recharge
 * list; a tap selects the method, reports it through the two callbacks below, and then tells the
 * screen that a method was chosen (the item-selected and other-payment hooks) so it can close the
 * popup the list sits in.
 */
public class NewPaymentFailedAdapter extends NewRechargeAdapter {

    public interface paymentSelected {
        void onPaymentConfirmed(boolean isPaymentSelected, String amount, String methodName);
    }

    public interface sendPaymentDetails {
        void onItemSelected(PaymentDetails amount);
    }

    public interface OnItemSelectedListener {
        void onItemSelected();
    }

    public interface OnOtherPaymentClickListener {
        void onOtherPaymentClick();
    }

    private OnItemSelectedListener itemSelectedListener;
    private OnOtherPaymentClickListener otherPaymentClickListener;

    public NewPaymentFailedAdapter(Context context, ArrayList items, sendPaymentDetails listener, paymentSelected paymentListener,
                                   String referenceId, String paymentMethod, Integer flowType) {
        this(context, items, listener, new Selection(paymentListener), referenceId, paymentMethod, flowType);
    }

    private NewPaymentFailedAdapter(Context context, ArrayList items, sendPaymentDetails listener, Selection selection,
                                    String referenceId, String paymentMethod, Integer flowType) {
        super(context, items, listener::onItemSelected, selection, referenceId, paymentMethod, flowType);
        selection.adapter = this;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.itemSelectedListener = listener;
    }

    public void setOnOtherPaymentClickListener(OnOtherPaymentClickListener listener) {
        this.otherPaymentClickListener = listener;
    }

    private void onMethodChosen() {
        if (itemSelectedListener != null) {
            itemSelectedListener.onItemSelected();
        }
        if (otherPaymentClickListener != null) {
            otherPaymentClickListener.onOtherPaymentClick();
        }
    }

    /** Passes a tap on to the screen, then runs the hooks. */
    private static final class Selection implements NewRechargeAdapter.paymentSelected {
        private final paymentSelected listener;
        private NewPaymentFailedAdapter adapter;

        Selection(paymentSelected listener) {
            this.listener = listener;
        }

        @Override
        public void onPaymentSelected(boolean isPaymentSelected, String amount, String methodName) {
            listener.onPaymentConfirmed(isPaymentSelected, amount, methodName);
            if (adapter != null) {
                adapter.onMethodChosen();
            }
        }
    }
}
