// Stand-in for Stripe's CardBrand (com.stripe:stripe-android; see PaymentSheet): the card networks with
// the order in which they are shown.
package com.stripe.android.model

enum class CardBrand(val code: String, val displayName: String, val renderingOrder: Int) {
    Visa("visa", "Visa", 1),
    MasterCard("mastercard", "Mastercard", 2),
    AmericanExpress("amex", "American Express", 3),
    Discover("discover", "Discover", 4),
    JCB("jcb", "JCB", 5),
    DinersClub("diners", "Diners Club", 6),
    UnionPay("unionpay", "UnionPay", 7),
    Unknown("unknown", "Unknown", 100);
}
