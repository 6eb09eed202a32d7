package app.home.model

import app.teldetra.model.AstrologersHomeList

/**
 * Bundles the teldetra list with its sort and filter config.
 */
data class ViewAllTeldetraData(
    val astrologersHomeList: AstrologersHomeList,
    val sortFilterConfig: ViewAllSortFilterConfig
)
