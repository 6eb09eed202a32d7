/*
 * Spinner adapter that shows each Datum in the list as its amount formatted as currency. The
 * closed spinner and the open drop-down list use different layouts. Both paths inflate a row only
 * when no recycled view is given, then set its text1 view.
 */
package adapters.product;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.beldatix.calritro.R;
import com.calritro.models.AddMoney.Datum;
import com.calritro.utils.Utilities;

import java.util.ArrayList;

public class AmountSpinnerAdapter extends ArrayAdapter {


    private ArrayList items;
    private Context context;

    /**
     * Passes 0 as the layout resource because getView and bindView inflate their own layouts
     * instead of using ArrayAdapter's default.
     */
    public AmountSpinnerAdapter(Context context, ArrayList items) {
        super(context, 0, items);
        this.items = items;
        this.context = context;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Drop-down rows go through bindView, which inflates the drop-down layout rather than the
        // closed-spinner one.
        return bindView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Items are held raw and cast here, so any element that is not a Datum throws
        // ClassCastException.
        Datum item = (Datum) items.get(position);

        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.simple_spinner_item_text, parent, false);
        }

        TextView textView = (TextView) convertView.findViewById(R.id.text1);
        // A null entry leaves the row's text as it already was.
        if (item != null) {
            textView.setText(Utilities.formatCurrencyFallback(item.getAmount()));
        }

        return convertView;
    }

    private View bindView(int position, View convertView, ViewGroup parent) {
        Datum item = (Datum) items.get(position);

        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.simple_spinner_dropdown_item_text, parent, false);
        }

        TextView textView = (TextView) convertView.findViewById(R.id.text1);
        if (item != null) {
            textView.setText(Utilities.formatCurrencyFallback(item.getAmount()));
        }

        return convertView;

    }

}
