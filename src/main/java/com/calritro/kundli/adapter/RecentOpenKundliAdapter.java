/*
 * Binds Datum records into rows that show a coloured initial circle, the name, a formatted birth
 * date and time, and the place. Row taps, long presses and the icons all report to
 * RecentKundliItemClick through one method with an integer action code. The type string picks the
 * mode: "planetary" hides the edit icon, adds no long-press handler and reports row taps as 4,
 * while any other value reports them as 2.
 */
package com.calritro.kundli.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldatix.calritro.R;
import com.calritro.models.kundli.KundliSortedList.Datum;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class RecentOpenKundliAdapter extends RecyclerView.Adapter<RecentOpenKundliAdapter.KundliViewHolder> {
    Context context;
    /**
     * Raw list whose elements are cast to Datum on bind. The same list reference is passed back to
     * the listener with each action.
     */
    ArrayList items;
    private RecentKundliItemClick itemClickListener;
   /**
    * Must be non-null, because equals is called on it during binding.
    */
   String type;
    Calendar calendar ;
    public RecentOpenKundliAdapter(Context context, ArrayList items, RecentKundliItemClick itemClickListener,String type) {
        this.context=context;
        this.items=items;
        this.itemClickListener=itemClickListener;
        this.type=type;
    }

    @Override
    public KundliViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recent_open_kundli_adapter, parent, false);
        return new KundliViewHolder(view);
    }

    public interface RecentKundliItemClick{

        /**
         * Action codes sent: 1 from the delete icon or a long press, 2 from a row tap outside
         * planetary mode, 3 from the edit icon, 4 from a row tap in planetary mode.
         */
        void onItemAction(ArrayList items, int pos, int action);

    }

    @Override
    public void onBindViewHolder(KundliViewHolder holder, int position) {

        final Datum item = (Datum ) items.get(position);
        // Six backgrounds are cycled by position: position 7 gives 7 % 6 = 1, the second drawable.
        Drawable[] circle_bg=new Drawable[6];
        circle_bg[0]=context.getDrawable(R.drawable.chat_bubble_selection);
        circle_bg[1]=context.getDrawable(R.drawable.chat_bubble_selection1);
        circle_bg[2]=context.getDrawable(R.drawable.chat_bubble_selectio2);
        circle_bg[3]=context.getDrawable(R.drawable.chat_bubble_selection3);
        circle_bg[4]=context.getDrawable(R.drawable.chat_bubble_seletion4);
        circle_bg[5]=context.getDrawable(R.drawable.chat_bubble_seletion5);
        int index=position%6;
        holder.circleText.setBackground(circle_bg[index]);
        // Shows the name's first character, or "A" when the name is null or empty.
        if(item.getName()!=null&&item.getName().length()>0){
            holder.circleText.setText(String.valueOf(item.getName().charAt(0)));
        }else {
            holder.circleText.setText("A");
        }
        if(item.getName()!=null){
            holder.nameText.setText(item.getName());
        }else {
            holder.nameText.setText("");
        }
        // This day-only text is replaced later in the same bind by the full formatted date.
        if(item.getDay()!=0){
            holder.dobText.setText(String.valueOf(item.getDay()));
        }else {
            holder.dobText.setText("");
        }
        if(item.getPlace()!=null){
            holder.addressText.setText(String.valueOf(item.getPlace()));
        }else {
            holder.addressText.setText("");
        }
        // The delete icon is hidden in both modes; only the edit icon depends on type.
        if(type.equals("planetary")){
            holder.editImage.setVisibility(View.GONE);
            holder.deleteImage.setVisibility(View.GONE);
        }else{
            holder.editImage.setVisibility(View.VISIBLE);
            holder.deleteImage.setVisibility(View.GONE);

        }

        // The listeners capture the bind-time position, so the index they report reflects the list
        // as it was when this row was last bound.
        holder.editImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemAction(items,position, 3);            }
        });
        holder.deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemAction(items,position, 1);
            }
        });
        if(!type.equals("planetary")){
        // The handler returns true, so no tap follows on release and only action 1 is reported.
        holder.parentLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                itemClickListener.onItemAction(items,position,1);
                return true;
            }
        });

        }

         calendar = Calendar.getInstance();
        // Calendar months are zero-based, so month 3 (March) becomes 2. Seconds and milliseconds
        // keep the current time's values, but the format below omits them.
        calendar.set((int) item.getYear(), (int) (item.getMonth() - 1), (int) item.getDay(), (int) item.getHour(), (int) item.getMin());
        // Locale.ENGLISH fixes the month names, so 5/3/1990 at 14:30 renders as "05 March 1990,
        // 02:30 PM".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat ("dd MMMM yyyy, hh:mm a", Locale.ENGLISH);
        String strDate = simpleDateFormat.format(calendar.getTime());
        holder.dobText.setText(strDate);

        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(type.equals("planetary")) {
                    itemClickListener.onItemAction(items,position,4);
                }else{
                    itemClickListener.onItemAction(items, position, 2);

                }            }
        });
    }

    @Override
    public int getItemCount() {

        // An empty list yields 0, the same as size().
        if(items.size()>0){
        return items.size();
        }else{
        return 0;
        }
    }

    /**
     * Looks up each row's child views once per inflated layout, so binding can reuse them.
     */
    public class KundliViewHolder extends RecyclerView.ViewHolder {
        TextView dobText,addressText,nameText,circleText;
        ImageView deleteImage,editImage,radioImage;
        RelativeLayout parentLayout;
        public KundliViewHolder(View view) {
            super(view);
            radioImage=view.findViewById(R.id.radioButton);
            editImage=view.findViewById(R.id.imv_edit);
            deleteImage=view.findViewById(R.id.imv_delete);
            addressText=view.findViewById(R.id.tv_address);
            dobText=view.findViewById(R.id.tv_dob);
            parentLayout=view.findViewById(R.id.rl_parent);
            nameText=view.findViewById(R.id.tv_name);
            circleText=view.findViewById(R.id.circle);

        }
    }
}
