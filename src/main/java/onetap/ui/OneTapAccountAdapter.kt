/*
 * Binds a list of identities to list rows. Each row shows an optional name, the identity text and
 * an icon chosen from the form of the identity. Rows are inflated once and then reused through the
 * convert view.
 */
package onetap.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.auth3.OneTapIdentity
import resources.R

internal class OneTapAccountAdapter(private val context: Context, private val items: List<OneTapIdentity>) : BaseAdapter() {

    private fun isEmail(input: String): Boolean {
        return Regex("^[A-Za-z0-9+_.-]+@[A-Za-z0-9.-]+$").matches(input)
    }

    override fun getCount(): Int = items.size
    override fun getItem(position: Int): OneTapIdentity = items[position]
    /**
     * Row ids are just the position, so they shift if the list is reordered.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled view is fully rebound below, so nothing from its previous row survives.
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.one_tap_list_item, parent, false)

        val tvName = view.findViewById(R.id.tv_name) as TextView
        val tvIdentity = view.findViewById(R.id.tv_identity) as TextView
        val iv = view.findViewById(R.id.iv_auth_type) as ImageView
        // A null or blank name hides the name line instead of leaving an empty gap.
        tvName.visibility = if (items[position].name.isNullOrBlank()) View.GONE else View.VISIBLE
        tvName.text = items[position].name
        tvIdentity.text = items[position].identity

        if (isEmail(items[position].identity)) {
            iv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_email))
        } else {
            // The comparison is in lowercase, so "Use Another Account" also matches and gets the
            // add icon; this check runs only for identities that are not emails.
            if (items[position].identity.lowercase() == "use another account") {
                iv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_add))
            } else {
                iv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_phone))
            }
        }
        return view
    }
}
