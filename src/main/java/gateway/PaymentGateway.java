package gateway;

/**
 * The payment gateways a recharge can go through. The backend names a method's gateway by one of
 * these names (its gatewayIdentifier, gatewayType or extraInfo).
 */
public enum PaymentGateway {
    RAZORPAY,
    PAYTM,
    PAYU,
    PAYPAL,
    STRIPE,
    PAYONEER,
    DODO,
    EASEBUZZ,
    XPAY
}
