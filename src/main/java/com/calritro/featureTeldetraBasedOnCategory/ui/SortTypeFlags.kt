package com.calritro.featureTeldetraBasedOnCategory.ui

import app.home.model.SortType

/*
 * How a sort choice goes out in the list request: one flag per sort field, and the direction.
 * Popularity sends no field flag and sorts descending.
 */

internal val SortType.isDesc: Boolean
    get() = this == SortType.POPULARITY || name.endsWith("HIGH_TO_LOW")

internal val SortType.sortByExperience: Boolean
    get() = this == SortType.EXPERIENCE_HIGH_TO_LOW || this == SortType.EXPERIENCE_LOW_TO_HIGH

internal val SortType.sortByPrice: Boolean
    get() = this == SortType.PRICE_HIGH_TO_LOW || this == SortType.PRICE_LOW_TO_HIGH

internal val SortType.sortByRating: Boolean
    get() = this == SortType.RATING_HIGH_TO_LOW || this == SortType.RATING_LOW_TO_HIGH

internal val SortType.sortByOrder: Boolean
    get() = this == SortType.ORDERS_HIGH_TO_LOW || this == SortType.ORDERS_LOW_TO_HIGH
