/*
 * Holds a consultant's type, subtype, group ids and ranking values, and is Serializable for Java
 * serialization.
 */
package app.teldetra.model

import java.io.Serializable

data class TeldetraPreferences(
    val consultantTypeId: Int,
    val consultantSubType: Int,
    val groupId: List<Any>,
    val position: Int,
    val order: Int,
    val rankGroup: Int

): Serializable
