/*
 * A RecyclerView adapter listing Datum records in a dialog. Each row shows a coloured circle
 * holding the name's first letter, the name, the place, and a birth date and time formatted from
 * the record's year, month, day, hour and minute fields. The circle colour cycles through six
 * drawables by row position. Tapping a row passes its bound position to KundliListInterface.
 */
package com.calritro.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldatix.calritro.R;
import com.calritro.models.kundli.KundliSortedList.Datum;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

//Setting of kundli user list in dialog.
public class DialogKundliListAdapter extends RecyclerView.Adapter<DialogKundliListAdapter.KundliViewHolder> {
    /**
     * May be null; row taps then do nothing.
     */
    private KundliListInterface listener;
    /**
     * Replaced with a fresh instance on every bind, so it holds no state between rows.
     */
    private Calendar calendar;
    public interface KundliListInterface {
        public void onItemClick(int position);

    }

    private ArrayList<Datum> kundlis;
    private Context context;

    public DialogKundliListAdapter(Context context, ArrayList<Datum> kundlis, KundliListInterface listener) {
        this.context = context;
        this.kundlis = kundlis;
        this.listener = listener;
    }

    @Override
    public KundliViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_layout_kundli_list, parent, false);
        KundliViewHolder holder = new KundliViewHolder(itemView);
        return holder;
    }

    public class KundliViewHolder extends RecyclerView.ViewHolder {
        TextView addressText;
        TextView circleText;
        TextView dobText, nameText;
        RelativeLayout parentLayout;

        public KundliViewHolder(View itemView) {
            super(itemView);
            addressText = (TextView) itemView.findViewById(R.id.tv_address);
            dobText = (TextView) itemView.findViewById(R.id.tv_dob);
            parentLayout = (RelativeLayout) itemView.findViewById(R.id.rl_parent);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            circleText = (TextView) itemView.findViewById(R.id.circle);
        }
    }

    @Override
    public int getItemCount() {
        return kundlis.size();
    }

    @Override
    public void onBindViewHolder(KundliViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(final KundliViewHolder holder, final int position) {
        final Datum kundli = kundlis.get(position);
        // All six drawables are fetched again on each bind; their order sets the colour cycle
        // below.
        Drawable [] drawables = {context.getDrawable(R.drawable.chat_bubble_selection),
                context.getDrawable(R.drawable.chat_bubble_selection1),
                context.getDrawable(R.drawable.chat_bubble_selectio2),
                context.getDrawable(R.drawable.chat_bubble_selection3),
                context.getDrawable(R.drawable.chat_bubble_seletion4),
                context.getDrawable(R.drawable.chat_bubble_seletion5)};
        // The position modulo 6 picks the colour, e.g. position 7 gives index 1
        // (chat_bubble_selection1), so adjacent rows differ and the pattern repeats every six
        // rows.
        int val = position%6;
        holder.circleText.setBackground(drawables[val]);
        // A null or empty name falls back to the letter "A" in the circle.
        if(kundli.getName()!=null && kundli.getName().length()>0)
        {
            char ch = kundli.getName().charAt(0);
            holder.circleText.setText(String.valueOf(ch));
        }
        else
            holder.circleText.setText("A");

        if (kundli.getName() != null)
            holder.nameText.setText(kundli.getName());
        else
            holder.nameText.setText("");


        if (kundli.getDay() != 0) {
            holder.dobText.setText(String.valueOf(kundli.getDay()));
        } else
            holder.dobText.setText("");


        if (kundli.getPlace() != null)
            holder.addressText.setText(String.valueOf(kundli.getPlace()));
        else
            holder.addressText.setText("");

        calendar = Calendar.getInstance();
        // Calendar months are zero based, hence the minus one: month 3 becomes index 2 (March).
        // Seconds and milliseconds keep the current time's values, which the format below does not
        // show.
        calendar.set((int) kundli.getYear(), (int) kundli.getMonth() - 1, (int) kundli.getDay(), (int) kundli.getHour(), (int) kundli.getMin());

        // hh is a 12-hour clock, so year 1990, month 3, day 5, hour 14, minute 30 prints as "05
        // March 1990, 02:30 PM"; month names and AM/PM follow the default locale.
        SimpleDateFormat smt = new SimpleDateFormat("dd MMMM yyyy, hh:mm a");
        String strDate = smt.format(calendar.getTime());


        holder.dobText.setText(strDate);


        // The position is captured at bind time; the listener gets the row index as it was when
        // bound.
        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onItemClick(position);
            }
        });

    }
}
