/*
 * Converts an optional experiment config DTO into a ViewAllSortFilterConfig for one named
 * experiment, falling back to no options and disabled when data is missing.
 */
package app.home.model

import com.calritro.featurechatlist.data.ExpConfigDataDto

object ExperimentSortMapper {

    fun mapToDomain(dto: ExpConfigDataDto?, experimentName: String): ViewAllSortFilterConfig {
        // A null dto, null map or unknown experiment name all give null here, which leads to the
        // defaults below.
        val experimentDto = dto?.experimentConfigs?.get(experimentName)

        // Each option id passes through SortType.fromId, while its label is copied as is.
        val sortOptions = experimentDto?.sortOptions?.map { optionDto ->
            app.home.model.SortOption(
                id = SortType.fromId(optionDto.id),
                label = optionDto.label
            )
        } ?: emptyList()

        val isEnabled = experimentDto?.isEnabled ?: false

        return ViewAllSortFilterConfig(
            sortOptions = sortOptions,
            isEnabled = isEnabled
        )
    }
}
