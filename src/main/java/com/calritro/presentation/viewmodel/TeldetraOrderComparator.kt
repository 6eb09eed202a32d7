/*
 * Orders group cards by ascending order; compareValues puts a null card or order before any value.
 */
package com.calritro.presentation.viewmodel

import app.home.model.GroupWithAstrologers

class TeldetraOrderComparator : java.util.Comparator<GroupWithAstrologers> {
    override fun compare(o1: GroupWithAstrologers?, o2: GroupWithAstrologers?): Int {
        return compareValues(o1?.order, o2?.order)
    }
}
