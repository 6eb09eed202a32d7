/*
 * ArrayAdapter over CartItemInfo entries, with a name-prefix filter. Rows show the item name and a
 * Picasso image, with user_icon as the fallback. NameFilter keeps the entries whose lowercased
 * name starts with the lowercased typed prefix, searching a copy of the list taken on its first
 * run. publishResults then swaps the result into items, which getItem, getCount and getView read
 * instead of the list given to the ArrayAdapter constructor.
 */
package com.calritro.cart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldatix.calritro.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ProductSearchAdapter extends ArrayAdapter {

    private int layoutResource;
    private Context context;


    private List items;
    private List filteredItems;
    private NameFilter filter = new NameFilter();

    public ProductSearchAdapter(Context context, int layoutResource, List items) {
        super(context, layoutResource, items);
        this.items = items;
        this.context = context;
        this.layoutResource = layoutResource;

    }

    public CartItemInfo getItem(int position) {

        return ((CartItemInfo) this.items.get(position));
    }

    public int getCount() {
        return this.items.size();
    }

    public Filter getFilter() {
        return filter;
    }


    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;

        // The layout is inflated only when the list offers no convertView to reuse.
        if (row == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            row = inflater.inflate(layoutResource, parent, false);
        }
        TextView countriesText = (TextView) row.findViewById(R.id.name_tv);
        ImageView pic = (ImageView) row.findViewById(R.id.user_pic);

        CartItemInfo country = (CartItemInfo) items.get(position);
        countriesText.setText(country.getName());

        // getImageUrl must be non-null; blank URLs skip the network load entirely.
        if(country.getImageUrl().trim().isEmpty()){
            pic.setImageResource(R.drawable.user_icon);
        }else{
            Picasso.get()
                    .load(country.getImageUrl().trim())
                    .placeholder(R.drawable.user_icon)
                    .error(R.drawable.user_icon)
                    .into(pic);

        }
        return row;
    }

    public class NameFilter extends Filter {

        private Object lock = new Object();

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();

            // The copy is taken once, on the first filter pass, from whatever items holds then.
            // Later passes search that same copy, so typing "ab" after "a" still checks every
            // entry rather than only the earlier "a" matches.
            if (filteredItems == null) {
                synchronized (lock) {
                    filteredItems = new ArrayList<>(items);
                }
            }

            // A null or empty prefix returns the whole copy.
            if (prefix == null || prefix.length() == 0) {
                synchronized (lock) {
                    results.values = filteredItems;
                    results.count = filteredItems.size();
                }
            } else {
                // Example: the prefix "Ro" becomes "ro", which matches "rose oil" but not "Brown
                // rice".
                String prefixString = prefix.toString().toLowerCase();

                ArrayList newValues = new ArrayList<>();

                for (Object object : filteredItems) {
                    final CartItemInfo item = (CartItemInfo) object;

                    if (item.getName().toLowerCase().startsWith(prefixString)) {
                        newValues.add(item);
                    }
                }

                results.values = newValues;
                results.count = newValues.size();
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread after performFiltering. A count above zero refreshes the list;
            // zero matches calls notifyDataSetInvalidated instead.
            if (results.values != null) {
                items = (ArrayList) results.values;
            } else {
                items = null;
            }
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}
