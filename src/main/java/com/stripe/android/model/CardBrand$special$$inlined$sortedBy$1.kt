/*
 * Compares card brands by renderingOrder, so sorting puts lower values first.
 */
package com.stripe.android.model

class `CardBrand$special$$inlined$sortedBy$1` : Comparator<CardBrand> {
    override fun compare(o1: CardBrand, o2: CardBrand): Int {
        return compareValues(o1.renderingOrder, o2.renderingOrder)
    }
}
