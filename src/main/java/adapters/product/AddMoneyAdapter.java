/*
 * Shows a list of PricingInfo offers in a RecyclerView. Each row comes from the
 * viewholder_add_money layout, which holds two alternative row designs. The mode given at
 * construction picks one design for every row: bindItem hides the other design's layouts and fills
 * the chosen one with a title and an optional subtitle from getOfferTitle and getOfferSubtitle.
 * Tapping a row stores the item's getUpdatedAt value in selectedId and hands the item to the
 * AddMoneyListener. Bound holders are also recorded in a map keyed by that same value.
 */
package adapters.product;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.beldatix.calritro.R;
import com.calritro.controller.AddMoneyListener;
import com.calritro.models.PricingInfo;
import com.calritro.utils.Utilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AddMoneyAdapter extends RecyclerView.Adapter<AddMoneyAdapter.AddMoneyHolder> {

    private Context context;
    private ArrayList items;
    /**
     * Maps an item's getUpdatedAt value to the holder last bound to it. A later bind for the same
     * value replaces the entry, and a recycled holder keeps its older keys, so one holder can
     * appear under several values.
     */
    private final Map holders;
    private long selectedId=0;
    private SharedPreferences prefs;
    AddMoneyListener listener;
    /**
     * 1 selects the second row design for all rows; any other value selects the first.
     */
    private int mode=0;



    /**
     * Reads the userdetail preferences once, so later price formatting uses the stored settings.
     * Passing a null m throws when it is unboxed into the int field.
     */
    public AddMoneyAdapter(Context c,ArrayList list,AddMoneyListener addMoneyListener,Integer m){
        context = c;
        items = list;
        mode=m;
        prefs=c.getSharedPreferences("userdetail", Context.MODE_PRIVATE);
        listener=addMoneyListener;

        List<Double> lst=new ArrayList<>();
        holders=new HashMap<Long, AddMoneyHolder>();

        for(PricingInfo info:(ArrayList<PricingInfo>)list)
            if(info.getTaxable())
                if(!lst.contains(info.getDiscount()))
                    lst.add(info.getDiscount());
    }

    /**
     * Returns the first non-empty string among getCurrency() and getLabel(). Only when both are
     * null or empty does it format getBasePrice() as an amount using the stored preferences.
     */
    private String getOfferTitle(PricingInfo pricingInfo){
        if(!TextUtils.isEmpty(pricingInfo.getCurrency()))
            return pricingInfo.getCurrency();
        if(!TextUtils.isEmpty(pricingInfo.getLabel()))
            return pricingInfo.getLabel();
       return Utilities.formatCurrencyWithIso(pricingInfo.getBasePrice(), prefs);
    }
    /**
     * Tries getUnit(), then getCode(), then, for a taxable item, the discount formatted as a
     * decimal followed by the extra_percent string. Returns null when none applies, and bindItem
     * then makes the offer view invisible while it keeps its space.
     */
    private String getOfferSubtitle(PricingInfo pricingInfo){
        if(!TextUtils.isEmpty(pricingInfo.getUnit()))
            return pricingInfo.getUnit();
        if(!TextUtils.isEmpty(pricingInfo.getCode()))
            return pricingInfo.getCode();
        if(pricingInfo.getTaxable()){
            double disc=pricingInfo.getDiscount();
            return Utilities.formatDecimalAmount(disc)+context.getString(R.string.extra_percent);
        }
        return null;
    }

    // Walks the tracked holders; no per-holder update is applied.
    private void pruneHolders(){
        for(long id:(Set<Long>)holders.keySet()){
            AddMoneyHolder h=(AddMoneyHolder)holders.get(id);
        }
    }

    /**
     * Groups positions into pairs. index/2 is integer division, so Math.ceil receives a number
     * that is already whole, and the result is index halved and rounded down: 0 and 1 give 0.0, 2
     * and 3 give 1.0, 4 and 5 give 2.0. The index==0 check returns the same value the formula
     * would.
     */
    public double getPairIndex(int index){
        if(index==0)
            return 0.0;
        return Math.ceil(index/2);
    }

    /**
     * Each view whose visibility one branch sets is set in the other branch too, so a recycled
     * holder shows the right design whatever it displayed before. Each bind also installs a fresh
     * click listener that closes over this item, so a tap reports the row currently shown.
     */
    public void bindItem(AddMoneyHolder holder, int position) {
        // Throws ClassCastException if the element at this position is not a PricingInfo.
        PricingInfo item = (PricingInfo)items.get(position);
        if(mode==1){
            AddMoneyHolder.getAddMoneyLayout(holder).setVisibility(View.GONE);
            AddMoneyHolder.getAddMoneyLayout2(holder).setVisibility(View.VISIBLE);
            AddMoneyHolder.getFrameLayout1(holder).setVisibility(View.GONE);
            AddMoneyHolder.getFrameLayout2(holder).setVisibility(View.VISIBLE);
            String offer1 = getOfferTitle(item);
            AddMoneyHolder.getPriceView2(holder).setText(offer1);
            String offer = getOfferSubtitle(item);
            if(offer!=null){
                AddMoneyHolder.getOfferView2(holder).setVisibility(View.VISIBLE );
                AddMoneyHolder.getOfferView2(holder).setText(offer);
                // Alternates the subtitle background in pairs of rows: positions 0 and 1 have pair
                // index 0 (even, green), 2 and 3 have 1 (odd, orange), and 4 and 5 are green
                // again.
                if(getPairIndex(position) % 2.0 == 0.0){
                    AddMoneyHolder.getOfferView2(holder)
                            .setBackgroundColor(ContextCompat.getColor(
                                    context,R.color.offer_percent_green));
                }
                else {
                    AddMoneyHolder.getOfferView2(holder)
                            .setBackgroundColor(ContextCompat.getColor(
                                    context,R.color.offer_percent_orange));
                }

            }
            else
                AddMoneyHolder.getOfferView2(holder).setVisibility(View.INVISIBLE);
            AddMoneyHolder.getParentLayout(holder).setOnClickListener(
                    new View.OnClickListener() {
                        @Override public void onClick(View view) {
                            selectedId = item.getUpdatedAt();
                            listener.onAddMoney(item);
                        }
                    });

            // Items that share a getUpdatedAt value overwrite each other's entry here.
            holders.put(item.getUpdatedAt(), holder);
            pruneHolders();

        }
        else{
            AddMoneyHolder.getAddMoneyLayout(holder).setVisibility(View.VISIBLE);
            AddMoneyHolder.getAddMoneyLayout2(holder).setVisibility(View.GONE);
            AddMoneyHolder.getFrameLayout1(holder).setVisibility(View.VISIBLE);
            AddMoneyHolder.getFrameLayout2(holder).setVisibility(View.GONE);
            String offer1 = getOfferTitle(item);
            AddMoneyHolder.getPriceView(holder).setText(offer1);
            String offer = getOfferSubtitle(item);
            // In this design the subtitle is always coloured green as text, unlike the alternating
            // background used when mode is 1.
            if(offer!=null){
                AddMoneyHolder.getOfferView(holder).setVisibility(View.VISIBLE);
                AddMoneyHolder.getOfferView(holder).setTextColor(ContextCompat.getColor(context,R.color.offer_percent_green));
                AddMoneyHolder.getOfferView(holder).setText(offer);
            }
            else
                AddMoneyHolder.getOfferView(holder).setVisibility(View.INVISIBLE);
            // Badge choice: a refundable item gets the star and the most_popular label on the
            // wallet_bg background. Otherwise a visible item gets the newuser label on its own
            // background without the star. Otherwise the badge and the star are hidden. When both
            // flags are set, refundable wins.
            if(item.getRefundable()){
                AddMoneyHolder.getStarIcon(holder).setVisibility(View.VISIBLE);
                AddMoneyHolder.getPopularLayout(holder).setVisibility(View.VISIBLE);
                AddMoneyHolder.getPopularLayout(holder).setBackground(context.getResources().getDrawable(R.drawable.wallet_bg));
                AddMoneyHolder.getOfferTextView(holder).setText(context.getString(R.string.most_popular));
            }
            else if(item.getVisible()){
                AddMoneyHolder.getStarIcon(holder).setVisibility(View.GONE);
                AddMoneyHolder.getPopularLayout(holder).setVisibility(View.VISIBLE);
                AddMoneyHolder.getOfferTextView(holder).setText(context.getString(R.string.newuser));
                AddMoneyHolder.getPopularLayout(holder).setBackground(context.getResources().getDrawable(R.drawable.wallet_new_user));
            }
            else {
                AddMoneyHolder.getStarIcon(holder).setVisibility(View.GONE);
                AddMoneyHolder.getPopularLayout(holder).setVisibility(View.GONE);
            }
            AddMoneyHolder.getParentLayout(holder).setOnClickListener(
                    new View.OnClickListener() {
                        @Override public void onClick(View view) {
                            selectedId = item.getUpdatedAt();
                            listener.onAddMoney(item);
                        }
                    });

            holders.put(item.getUpdatedAt(), holder);
            pruneHolders();
        }
    }

    /**
     * Inflates with attachToRoot false because RecyclerView adds the row itself; the parent is
     * passed only so the layout's size attributes resolve.
     */
    @Override
    public AddMoneyHolder onCreateViewHolder(ViewGroup parent,
                                                     int viewType) {
        View v = LayoutInflater.from(context).
                inflate(R.layout.viewholder_add_money, parent, false);
        return new AddMoneyHolder(v);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(AddMoneyHolder holder, int position) {
        bindItem(holder, position);
    }

    /**
     * Looks up each child view once per inflated row, so binds reuse the references instead of
     * searching the view tree. The layout must contain every id the current mode uses, or binding
     * fails when it calls a method on the missing view.
     */
    public class AddMoneyHolder extends RecyclerView.ViewHolder {
        private TextView priceView,priceView2,offerTextView,offerView,offerView2;
        private RelativeLayout popularLayout,addMoneyLayout,addMoneyLayout2;
        private ImageView starIcon;
        private FrameLayout frameLayout1 ,frameLayout2,parentLayout;

        public AddMoneyHolder(View itemView) {

            super(itemView);
            priceView = (TextView)itemView.findViewById(R.id.tv_price);
            priceView2 = (TextView)itemView.findViewById(R.id.tv_price2);
            offerView = (TextView)itemView.findViewById(R.id.offer);
            offerView2 = (TextView)itemView.findViewById(R.id.offer2);
            popularLayout = (RelativeLayout)itemView.findViewById(R.id.popularRl);
            addMoneyLayout = (RelativeLayout)itemView.findViewById(R.id.addMoneyRL);
            addMoneyLayout2 = (RelativeLayout)itemView.findViewById(R.id.addMoneyRL2);
            offerTextView = (TextView)itemView.findViewById(R.id.offerText);
            parentLayout = (FrameLayout)itemView.findViewById(com.appsflyer.R.id.parent);
            frameLayout1 = (FrameLayout)itemView.findViewById(R.id.frameLayout1);
            frameLayout2 = (FrameLayout)itemView.findViewById(R.id.frameLayout2);
            starIcon = (ImageView) itemView.findViewById(R.id.ic_star_wallet);

        }

        private static RelativeLayout
        getAddMoneyLayout(
                AddMoneyHolder holder) {
            return holder.addMoneyLayout;
        }

        private static RelativeLayout
        getAddMoneyLayout2(
                AddMoneyHolder holder) {
            return holder.addMoneyLayout2;
        }


        private static FrameLayout
        getFrameLayout1(
                AddMoneyHolder holder) {
            return holder.frameLayout1;
        }

        private static FrameLayout
        getFrameLayout2(
                AddMoneyHolder holder) {
            return holder.frameLayout2;
        }


        private static ImageView
        getStarIcon(
                AddMoneyHolder holder) {
            return holder.starIcon;
        }

        private static TextView
        getOfferView(
                AddMoneyHolder holder) {
            return holder.offerView;
        }

        private static TextView
        getOfferView2(
                AddMoneyHolder holder) {
            return holder.offerView2;
        }

        private static TextView
        getOfferTextView(
                AddMoneyHolder holder) {
            return holder.offerTextView;
        }

        private static FrameLayout
        getParentLayout(
                AddMoneyHolder holder) {
            return holder.parentLayout;
        }

        private static RelativeLayout
        getPopularLayout(
                AddMoneyHolder holder) {
            return holder.popularLayout;
        }

        private static TextView
        getPriceView(
                AddMoneyHolder holder) {
            return holder.priceView;
        }

        private static TextView
        getPriceView2(
                AddMoneyHolder holder) {
            return holder.priceView2;
        }
    }
}
