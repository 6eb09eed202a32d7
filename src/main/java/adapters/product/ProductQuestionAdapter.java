/*
 * Shows a list of LabelPair entries as text-only rows with no click handling. Each row's two
 * strings go through Html.fromHtml and then Utilities.trimWhitespace before they are displayed.
 */
package adapters.product;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldatix.calritro.R;
import com.calritro.cart.LabelPair;
import com.calritro.utils.Utilities;

import java.util.ArrayList;

public class ProductQuestionAdapter extends RecyclerView.Adapter {
    ArrayList items;
    Context context;
    SharedPreferences prefs;
    String timeZone;

    public ProductQuestionAdapter(Context context, ArrayList arrayList) {
        this.items = arrayList;
        this.context = context;
        SharedPreferences sharedPreferences = context.getSharedPreferences("userdetail", Context.MODE_PRIVATE);
        this.prefs = sharedPreferences;
        this.timeZone = sharedPreferences.getString("user_time_zone", "");
    }

    /**
     * The fields cross over: the subtitle fills titleView and the title fills nameView. Every
     * entry must be a LabelPair or the cast fails.
     */
    public void bindQuestion(ProductQuestionViewHolder productQuestionViewHolder, int i) {
        LabelPair labelPair = (LabelPair) this.items.get(i);
        CharSequence trimWhitespace = Utilities.trimWhitespace(Html.fromHtml(labelPair.getSubtitle()));
        CharSequence trimWhitespace2 = Utilities.trimWhitespace(Html.fromHtml(labelPair.getTitle()));
        productQuestionViewHolder.titleView.setText(trimWhitespace);
        productQuestionViewHolder.nameView.setText(trimWhitespace2);
    }

    @Override
    public ProductQuestionViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ProductQuestionViewHolder(LayoutInflater.from(this.context).inflate(R.layout.product_question_adapter_new, viewGroup, false));
    }

    public class ProductQuestionViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView titleView;

        public ProductQuestionViewHolder(View view) {
            super(view);
            this.titleView = (TextView) view.findViewById(com.razorpay.R.id.title);
            this.nameView = (TextView) view.findViewById(R.id.name);
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder builds ProductQuestionViewHolder for every
        // view type.
        bindQuestion((ProductQuestionViewHolder) viewHolder, i);
    }
}
