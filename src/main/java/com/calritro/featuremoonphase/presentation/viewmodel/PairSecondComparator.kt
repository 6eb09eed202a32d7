/*
 * Orders pairs ascending by their Int second element, ignoring the first.
 */
package com.calritro.featuremoonphase.presentation.viewmodel

import kotlin.Pair

class PairSecondComparator : Comparator<Pair<*, Int>> {
    override fun compare(a: Pair<*, Int>, b: Pair<*, Int>) = compareValues(a.second, b.second)
}
