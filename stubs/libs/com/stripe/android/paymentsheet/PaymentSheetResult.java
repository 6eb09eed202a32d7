// Stand-in for Stripe's PaymentSheetResult (see PaymentSheet).
package com.stripe.android.paymentsheet;

public abstract class PaymentSheetResult {
    PaymentSheetResult() {
    }

    public static final class Completed extends PaymentSheetResult {
        public static final Completed INSTANCE = new Completed();

        private Completed() {
        }
    }

    public static final class Canceled extends PaymentSheetResult {
        public static final Canceled INSTANCE = new Canceled();

        private Canceled() {
        }
    }

    /**
     * Stripe's Failed is a data class; this one compares by identity, not by error.
     */
    public static final class Failed extends PaymentSheetResult {
        private final Throwable error;

        public Failed(Throwable error) {
            this.error = error;
        }

        public Throwable getError() {
            return error;
        }
    }
}
