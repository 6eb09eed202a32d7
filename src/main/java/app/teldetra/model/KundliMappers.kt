/*
 * Converts kundli records between three shapes: the nullable KundliData, the app's
 * KundliDataDomain, and the Datum used by the sorted list. Lists are mapped element by element,
 * and nulls are replaced with fixed defaults at this boundary, so later code gets non-null fields.
 */
package app.teldetra.model

import com.calritro.domain.model.KundliData
import com.calritro.domain.model.KundliListDTO
import com.calritro.models.kundli.KundliSortedList.Datum

/**
 * Arguments are positional, so their order has to match Datum's constructor parameter order;
 * swapping two fields of the same type, such as lat and lon, would still compile.
 */
fun KundliDataDomain.toDatum(): Datum {
    return Datum(
        this.creationTime,
        this.year,
        this.lon,
        this.gender,
        this.updationTime,
        this.userId,
        this.min,
        this.month,
        this.hour,
        this.name,
        this.id,
        this.place,
        this.timeZone,
        this.day,
        this.lat,
        this.isChecked
    )
}

/**
 * Each null field gets a fixed fallback: numbers become 0, text becomes empty, flags become false,
 * and userId becomes -1. For example, a record with a null lat and userId gives lat 0.0 and userId
 * -1.
 */
fun KundliData.toKundliModel(): KundliDataDomain {
    return KundliDataDomain(
        creationTime = this.creationTime ?: 0L,
        year = this.year ?: 0L,
        lat = this.lat ?: 0.0,
        lon = this.lon ?: 0.0,
        gender = this.gender ?: "",
        updationTime = this.updationTime ?: 0L,
        userId = this.userId ?: -1,
        min = this.min ?: 0L,
        month = this.month ?: 0L,
        hour = this.hour ?: 0L,
        name = this.name ?: "",
        id = this.id ?: 0L,
        place = this.place ?: "",
        timeZone = this.timeZone ?: 0.0,
        day = this.day ?: 0L,
        isChecked = this.isChecked ?: false,
        isIntakeForm = this.isIntakeForm ?: false
    )
}

/**
 * The list keeps its size: a null list gives an empty list, and a null element is replaced by a
 * default KundliDataDomain, so three entries with one null still map to three.
 */
fun KundliListDTO.toKundliListModel(): KundliListDomain {
    return KundliListDomain(
        data = this.data?.map { it?.toKundliModel() ?: KundliDataDomain() } ?: emptyList()
    )
}

/**
 * Datum fields are passed straight through, with no null fallbacks.
 */
fun Datum.toKundliModel(): KundliDataDomain {
    return KundliDataDomain(
        creationTime = this.creationTime,
        year = this.year,
        lat = this.lat,
        lon = this.lon,
        gender = this.gender,
        updationTime = this.updationTime,
        userId = this.userId,
        min = this.min,
        month = this.month,
        hour = this.hour,
        name = this.name,
        id = this.id,
        place = this.place,
        day = this.day,
        // timeZone, isChecked and isIntakeForm keep their defaults.
    )
}
