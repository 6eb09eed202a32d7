package ams.domain

/**
 * Returns whether the target tab is shown after the anchor tab in the given order list;
 * otherwise false.
 * @param list The tab order list
 * @param amountObjectKey Anchor tab key (default: AMOUNT_OBJECTS)
 * @param whichAmountTabIsShownKey Target tab key
 */
fun isTabShownAfterAmountObject(
    list: List<String>?,
    amountObjectKey: String = "AMOUNT_OBJECTS",
    whichAmountTabIsShownKey: String
): Boolean {
    if (list.isNullOrEmpty()) return false
    val indexOfAmountObjects = list.indexOf(amountObjectKey)
    val indexOfOldAmount = list.indexOf(whichAmountTabIsShownKey)
    // Both keys must be present, and duplicates count only by their first index. For example, an
    // anchor at index 1 and a target at index 2 give true.
    return indexOfAmountObjects != -1 && indexOfOldAmount != -1 && indexOfOldAmount > indexOfAmountObjects
}
