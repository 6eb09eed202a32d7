/*
 * Shows a list of LabelPair entries as rows of two text views, each filled from HTML text.
 * bindQuestion sets the row background, converts both strings with Html.fromHtml and passes them
 * through Utilities.trimWhitespace before display.
 */
package adapters.product;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.beldatix.calritro.R;
import com.calritro.cart.LabelPair;
import com.calritro.utils.Utilities;

import java.util.ArrayList;

public class QuestionAdapter extends
        RecyclerView.Adapter<QuestionAdapter.QuestionHolder> {

    Context context;
    ArrayList items;
    SharedPreferences prefs;
    String timeZone;

    /**
     * The list is kept by reference, so later changes to it appear once the adapter is notified.
     */
    public QuestionAdapter(Context c,ArrayList list){
        new ArrayList<>();
        items = list;
        context = c;
        prefs=c.getSharedPreferences("userdetail",Context.MODE_PRIVATE);
        timeZone=prefs.getString("user_time_zone","");
    }

    public void bindQuestion(
            QuestionHolder holder,
            int position) {
        // Throws ClassCastException when the element is not a LabelPair.
        LabelPair list=(LabelPair)items.get(position);
        if (position%2==0){
            holder.getParentLayout(holder).setBackground(ContextCompat.getDrawable(context,R.drawable.cornor_kundli_first));
        }
        else{
            holder.getParentLayout(holder).setBackground(ContextCompat.getDrawable(context,R.drawable.cornor_kundli_first));
        }

        // The entry's subtitle fills titleView and its title fills nameView, each parsed from HTML
        // into styled text first.
        CharSequence title  = Utilities.trimWhitespace(Html.fromHtml(list.getSubtitle()));
        CharSequence ans = Utilities.trimWhitespace(Html.fromHtml(list.getTitle()));
        holder.getTitleView(holder).setText(title);
        holder.getNameView(holder).setText(ans);
    }

    @Override
    public QuestionHolder onCreateViewHolder(ViewGroup parent,
                                              int viewType) {
        // attachToRoot is false since RecyclerView adds the row itself.
        View v = LayoutInflater.from(context).
                inflate(R.layout.product_question_adapter, parent, false);
        QuestionHolder holder = new QuestionHolder(v);
        return holder;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(QuestionHolder holder,
                                 int position) {
        bindQuestion(holder, position);
    }

    public class QuestionHolder extends
            RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView nameView;
        private LinearLayout parentLayout;

        /**
         * Child views are looked up once per inflated row. The layout must contain all three ids,
         * or binding fails when it uses the missing view.
         */
        public QuestionHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(com.razorpay.R.id.title);
            nameView = (TextView) itemView.findViewById(R.id.name);
            parentLayout=(LinearLayout)itemView.findViewById(com.appsflyer.R.id.parent);
        }

        private static TextView
        getNameView(
                QuestionHolder holder) {
            return holder.nameView;
        }

        private static LinearLayout
        getParentLayout(
                QuestionHolder holder) {
            return holder.parentLayout;
        }


        private static TextView
        getTitleView(
                QuestionHolder holder) {
            return holder.titleView;
        }
    }
}
