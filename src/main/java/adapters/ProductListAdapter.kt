package adapters

import android.content.Context
import adapters.product.ProfileProductAdapter
import com.calritro.models.ServiceDetails

/**
 * An astrologer's products and poojas as cards, each opening its details; the cards are those of
 * the profile's product row. The list is shared with the caller, which changes it and then
 * notifies this adapter. [selectedProductType] is the product type the list shows; -1 shows them
 * all.
 */
class ProductListAdapter(
    context: Context,
    items: ArrayList<ServiceDetails>,
    val selectedProductType: Int = -1
) : ProfileProductAdapter(
    context,
    items,
    context.getSharedPreferences("userdetail", Context.MODE_PRIVATE)
)
