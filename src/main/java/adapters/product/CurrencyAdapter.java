/*
 * Feeds a list of CurrencyInfo entries to a spinner-style ArrayAdapter, showing each currency's
 * ISO code and a flag image that Glide loads from the entry's image URL. The collapsed view from
 * getView always hides the check mark. Drop-down rows go through bindCurrencyView, which also
 * marks the currency stored in the userdetail preferences and hides the separator under the last
 * row.
 */
package adapters.product;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.beldatix.calritro.R;
import com.bumptech.glide.Glide;
import com.calritro.models.CurrencyInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CurrencyAdapter extends
        ArrayAdapter {

    private List currencies;
    private Context context;
    private Map flagByCode;
    private SharedPreferences prefs;
    /**
     * When true, drop-down rows are stretched to the parent's width.
     */
    private boolean compact = false;

    /**
     * Passes 0 as the layout resource to ArrayAdapter, because both view methods inflate their own
     * layout and never use the default one.
     */
    public CurrencyAdapter(Context context, List objects, boolean c) {
        super(context, 0, objects);
        this.context = context;
        this.compact = c;
        currencies = objects;
        flagByCode=new HashMap();
        prefs =
                context.getSharedPreferences("userdetail", Context.MODE_PRIVATE);
        flagByCode.put("INR",ContextCompat.getDrawable(context,R.drawable.inr));
        flagByCode.put("USD",ContextCompat.getDrawable(context,R.drawable.usd));
        flagByCode.put("AED",ContextCompat.getDrawable(context,R.drawable.aed));
        flagByCode.put("GBP",ContextCompat.getDrawable(context,R.drawable.gbp));
        flagByCode.put("CAD",ContextCompat.getDrawable(context,R.drawable.cad));
        flagByCode.put("SGD",ContextCompat.getDrawable(context,R.drawable.sgd));
        flagByCode.put("AUD",ContextCompat.getDrawable(context,R.drawable.aur));
        flagByCode.put("ZAR",ContextCompat.getDrawable(context,R.drawable.zar));
        flagByCode.put("EUR",ContextCompat.getDrawable(context,R.drawable.eur));
    }

    private View bindCurrencyView(
            int position,
            View convertView,
            ViewGroup parent
    ){
        if (convertView == null) {
            convertView = LayoutInflater.from(context).
                    inflate(R.layout.viewholder_select_currency, parent,false);
        }
        if(compact)
           convertView.getLayoutParams().width=ViewGroup.LayoutParams.MATCH_PARENT;
        CurrencyInfo info = (CurrencyInfo)currencies.get(position);
        // A null entry leaves the row as it is, so a recycled view keeps whatever it showed
        // before.
        if(info != null){
            TextView isoCodeView = (TextView)convertView.findViewById(R.id.isoCode);
            ImageView flagView = (ImageView)convertView.findViewById(R.id.countryFlag);
            ImageView checkedIcon = (ImageView)convertView.findViewById(R.id.checkedIv2);
            View line=convertView.findViewById(R.id.lineView);
            // The separator is made visible first and hidden only for the last position, so a view
            // recycled from the last row shows it again elsewhere. With 5 entries, only position 4
            // hides the line.
            line.setVisibility(View.VISIBLE);
            if (position==currencies.size()-1){
                line.setVisibility(View.INVISIBLE);
            }
            // The check mark is reset to gone on every bind and shown only when the stored isoCode
            // preference equals this entry's code, ignoring case, so only matching rows are
            // marked.
            checkedIcon.setVisibility(View.GONE);
            isoCodeView.setText(
                    ((CurrencyInfo)currencies.get(position)).getIsoCode());
            if(prefs.getString(
                    "isoCode","")
                    .equalsIgnoreCase(info.getIsoCode())){
                checkedIcon.setVisibility(View.VISIBLE);
            }
            Glide.with(
                    flagView.getContext())
                    .load(info.getImageUrl())
                    .into(flagView);
        }
        return convertView;
    }

    @Override
    public View getDropDownView(
            int position,
            View convertView,
            ViewGroup parent){
        return bindCurrencyView(position, convertView,
                parent);
    }

    /**
     * Builds the collapsed selection view. It shares the layout with drop-down rows but never
     * shows the check mark, never touches the separator and ignores compact.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.viewholder_select_currency, parent,false);
        }

        CurrencyInfo info = (CurrencyInfo)currencies.get(position);
        if(info != null){
            TextView isoCodeView = (TextView)convertView.findViewById(R.id.isoCode);
            ImageView flagView = (ImageView)convertView.findViewById(R.id.countryFlag);
            ImageView checkedIcon = (ImageView)convertView.findViewById(R.id.checkedIv2);
            checkedIcon.setVisibility(View.GONE);
            isoCodeView.setText(info.getIsoCode());
            Glide.with(flagView.getContext())
                    .load(info.getImageUrl())
                    .into(flagView);

        }
        return convertView;
    }

}
