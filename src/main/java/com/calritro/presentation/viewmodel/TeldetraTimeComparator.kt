/*
 * Orders banner positions by ascending index, with compareValues placing nulls first.
 */
package com.calritro.presentation.viewmodel

import app.home.model.BannerWithIndex

class TeldetraTimeComparator : java.util.Comparator<BannerWithIndex> {
    override fun compare(o1: BannerWithIndex?, o2: BannerWithIndex?): Int {
        return compareValues(o1?.index, o2?.index)
    }

}
