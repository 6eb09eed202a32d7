package mapper

import app.teldetra.model.Teldetra
import app.teldetra.model.TeldetraData
import com.calritro.models.Consultant as UniversalTeldetraListModel

/**
 * Builds the list model that the chat and intake screens take (name, consultant id and picture
 * id) from the profile the profile screen holds.
 */
object AstrologerDataMapper {
    fun toListModel(data: TeldetraData): UniversalTeldetraListModel =
        UniversalTeldetraListModel().apply {
            name = data.name
            consultantId = data.id
            picId = data.picId
        }
}

/** The same list model from an astrologer of the category list. */
fun Teldetra.toUniversalAstrologerListModel(): UniversalTeldetraListModel =
    UniversalTeldetraListModel().apply {
        name = this@toUniversalAstrologerListModel.name
        consultantId = this@toUniversalAstrologerListModel.id
        picId = this@toUniversalAstrologerListModel.picId
    }
