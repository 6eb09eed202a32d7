/*
 * Shows search results, each a ProductListModel, as product cards and opens the product details
 * screen when one is tapped. onBindViewHolder passes each row to bindProduct, which sets the name,
 * rating, short description, one of several price layouts, an image or placeholder block, and a
 * tag badge sized by the tag's length. Both tap targets report the same selection event through
 * three Utilities tracking calls, including Firebase and CleverTap, before starting the details
 * activity. The constructor reads shared preferences and fetches the analytics clients once, and
 * every row uses them.
 */
package adapters.product;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.beldatix.calritro.R;
import com.bumptech.glide.Glide;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.calritro.cart.ProductDetailsActivity;
import com.calritro.cart.ProductListModel;
import com.calritro.utils.Utilities;

import java.util.ArrayList;

public class SearchProductAdapter extends RecyclerView.Adapter<SearchProductAdapter.SearchProductViewHolder> {
    Context context;
    /**
     * The constructor replaces this with its argument; elements are cast to ProductListModel
     * wherever they are read.
     */
    ArrayList items= new ArrayList<>();
    SharedPreferences preferences;
    private CleverTapAPI cleverTapApi;
    private final String timeZone;
    private FirebaseAnalytics analytics;

    
    /**
     * Reads the "userdetail" preferences, which are used for currency formatting, and the stored
     * user time zone, which is an empty string when none is saved. The Firebase and CleverTap
     * instances are fetched once here and used by both click handlers.
     */
    public SearchProductAdapter(Context context, ArrayList items) {
        this.items = items;
        this.context = context;
        preferences = context.getSharedPreferences("userdetail", Context.MODE_PRIVATE);
        timeZone = preferences.getString("user_time_zone", "");
        analytics = FirebaseAnalytics.getInstance(context);
        cleverTapApi = CleverTapAPI.getDefaultInstance(context);
    }
    
    /**
     * Caches the row views at creation. It also records fakeImageText's inflated params and
     * gravity, and productTag's inflated width, so bindProduct can put them back when a recycled
     * row moves to an item that needs the defaults.
     */
    public class SearchProductViewHolder extends RecyclerView.ViewHolder{
        TextView nameTv,fakeImageText,shortDesc,priceTv,productText,ratingCountTv;
        RatingBar ratingBar;
        ImageView image,fakeImageIcon;
        CardView topLayout;
        RelativeLayout fakeImageView,productTag;
        TextView price2,offer;
        RelativeLayout callRl;
        ViewGroup.LayoutParams fakeImageTextParams;
        int fakeImageTextGravity,productTagWidth;

        public SearchProductViewHolder(@NonNull View itemView) {
            super(itemView);
            nameTv=itemView.findViewById(R.id.name_tv);
            fakeImageText=itemView.findViewById(R.id.fake_image_text);
            shortDesc=itemView.findViewById(R.id.short_desc);
            priceTv=itemView.findViewById(R.id.price_tv);
            productText=itemView.findViewById(R.id.productText);
            ratingCountTv=itemView.findViewById(R.id.numberratng_tv);
            ratingBar=itemView.findViewById(R.id.ratingBar);
            image=itemView.findViewById(com.razorpay.R.id.image);
            fakeImageIcon=itemView.findViewById(R.id.fake_image_icon);
            topLayout=itemView.findViewById(R.id.top_layout);
            fakeImageView=itemView.findViewById(R.id.fake_image_view);
            productTag=itemView.findViewById(R.id.productTag);
            price2=itemView.findViewById(R.id.price2);
            offer=itemView.findViewById(R.id.offer);
            callRl=itemView.findViewById(R.id.call_rl);
            fakeImageTextParams=fakeImageText.getLayoutParams();
            fakeImageTextGravity=fakeImageText.getGravity();
            productTagWidth=productTag.getLayoutParams().width;
        }
    }

    /**
     * Fills one row from the ProductListModel at position and sets both click listeners. The
     * branches below show or hide views explicitly because a recycled row keeps the previous
     * item's state.
     */
    public void bindProduct(SearchProductViewHolder viewholder, final int position) {
        ProductListModel productListModel= (ProductListModel) items.get(position);
        viewholder.nameTv.setText(productListModel.getName());
        viewholder.ratingBar.setRating(productListModel.getAvgRating());
        // A null or empty short description hides the line with GONE so the card closes up around
        // it.
        if(productListModel.getShortDescription()==null || productListModel.getShortDescription().isEmpty()){
            viewholder.shortDesc.setVisibility(View.GONE);
        }
        else {
            viewholder.shortDesc.setText(productListModel.getShortDescription());
            viewholder.shortDesc.setVisibility(View.VISIBLE);
        }
        // The count text is the number, the localised ratings string and a closing bracket; 12
        // ratings gives "( 12" plus the string plus ")".
        viewholder.ratingCountTv.setText("( " + productListModel.getTotalNoOfRating()
                + context.getResources().getString(R.string.ratings_list_adapter) + ")");

        // isShowPrice items show only the minimum consultant price followed by "/-", and hide it
        // completely when that price is the -1 sentinel. The struck price and the offer label are
        // hidden for them.
        if(productListModel.isShowPrice()){
            viewholder.price2.setVisibility(View.GONE);
            viewholder.offer.setVisibility(View.GONE);
            if (productListModel.getMinConsultantPrice()==-1){
                viewholder.priceTv.setVisibility(View.GONE);
            }
            else {
                viewholder.priceTv.setVisibility(View.VISIBLE);
                viewholder.priceTv.setText( Utilities.formatCurrencyIso(productListModel.getMinConsultantPrice(),preferences)+"/-");
            }
        }
        else{
            viewholder.priceTv.setVisibility(View.VISIBLE);
            // Other items show list pricing. A unit that is blank after trimming gives the plain
            // form: with an offer, a list price struck with strike_line_red, the percent label and
            // the offer price. A non-blank unit adds "/" and the unit to each price, e.g. unit
            // "kg" gives the formatted price followed by "/kg", and uses the strike_line
            // background.
            if (productListModel.getUnit().trim().isEmpty()) {
                if (productListModel.getOfferPercent() != -1) {
                    viewholder.price2.setVisibility(View.VISIBLE);
                    viewholder.offer.setVisibility(View.VISIBLE);
                    viewholder.offer.setText(productListModel.getOfferPercent() + context.getResources().getString(R.string.percent_off));
                    viewholder.price2.setBackground(context.getResources().getDrawable(R.drawable.strike_line_red));
                    viewholder.price2.setText(Utilities.formatCurrencyIso(productListModel.getPrice(),preferences));
                    viewholder.priceTv.setText(Utilities.formatCurrencyIso(productListModel.getOfferPrice(),preferences));
                } else {
                    viewholder.price2.setVisibility(View.GONE);
                    viewholder.offer.setVisibility(View.GONE);
                    viewholder.priceTv.setText(Utilities.formatCurrencyIso(productListModel.getPrice(),preferences));
                }
            }
            else {
                if (productListModel.getOfferPercent() != -1) {
                    viewholder.price2.setVisibility(View.VISIBLE);
                    viewholder.price2.setBackground(context.getResources().getDrawable(R.drawable.strike_line));
                    viewholder.price2.setText(Utilities.formatCurrencyIso(productListModel.getPrice(),preferences)+"/"+productListModel.getUnit());
                    viewholder.priceTv.setText(Utilities.formatCurrencyIso(productListModel.getOfferPrice(),preferences)+"/"+productListModel.getUnit());
                } else {
                    viewholder.price2.setVisibility(View.GONE);
                    viewholder.offer.setVisibility(View.GONE);
                    viewholder.priceTv.setText(Utilities.formatCurrencyIso(productListModel.getPrice(),preferences)+"/"+productListModel.getUnit());
                }
            }
        }

        // With no image, an empty fake icon URL hides the icon and centres fakeImageText over the
        // whole block. Otherwise the saved params and gravity come back and the icon is loaded. As
        // the later Glide request on that view, getFake_image_icon replaces the getImage request.
        if(productListModel.getImage().isEmpty()){
            viewholder.image.setVisibility(View.GONE);
            if(productListModel.getFake_image_icon().isEmpty()){
                viewholder.fakeImageIcon.setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
                viewholder.fakeImageText.setLayoutParams(layoutParams);
                viewholder.fakeImageText.setGravity(Gravity.CENTER);
            }
            else{
                viewholder.fakeImageIcon.setVisibility(View.VISIBLE);
                viewholder.fakeImageText.setLayoutParams(viewholder.fakeImageTextParams);
                viewholder.fakeImageText.setGravity(viewholder.fakeImageTextGravity);
                Glide.with(context).load(productListModel.getImage()).into(viewholder.fakeImageIcon);
                Glide.with(context)
                        .load(productListModel.getFake_image_icon())
                        .placeholder(R.drawable.circular_image)
                        .into(viewholder.fakeImageIcon);
            }
            // An empty fake image text shows the gallery_gray picture in place of the block;
            // otherwise the block shows that text and the image is hidden.
            if(productListModel.getFake_image_text().isEmpty()){
                viewholder.image.setVisibility(View.VISIBLE);
                viewholder.fakeImageView.setVisibility(View.GONE);
                viewholder.fakeImageText.setVisibility(View.GONE);
                viewholder.image.setImageResource(R.drawable.gallery_gray);
            }
            else{
                viewholder.fakeImageView.setVisibility(View.VISIBLE);
                viewholder.fakeImageText.setVisibility(View.VISIBLE);
                viewholder.image.setVisibility(View.GONE);
                viewholder.fakeImageText.setText(productListModel.getFake_image_text());
            }
        }
       else{
            viewholder.fakeImageView.setVisibility(View.GONE);
            viewholder.fakeImageText.setVisibility(View.GONE);
           viewholder.image.setVisibility(View.VISIBLE);
           Glide.with(context).load(productListModel.getImage()).into(viewholder.image);
           Glide.with(context)
                   .load(productListModel.getImage())
                   .placeholder(R.drawable.circular_image)
                   .into(viewholder.image);
       }

        // An empty tag hides both the badge and its text; any other tag gets the badge background
        // and a width chosen from its length.
        if(productListModel.getTag().equalsIgnoreCase("")){
            viewholder.productTag.setVisibility(View.GONE);
            viewholder.productText.setVisibility(View.GONE);
        }
        else{
            viewholder.productTag.setBackgroundResource(R.drawable.product_image_outgoing);
            // The badge width is set in pixels from the tag length. Over 18 gives 830, 9–14 gives
            // 340, and 5–8 or 15–18 give 230. For example, a 16-character tag gets 230. Tags of 4
            // or fewer characters get the layout's own width back.
            if(productListModel.getTag().length()>18){
                viewholder.productTag.getLayoutParams().width=830;
            }
            else if(productListModel.getTag().length()>8&&productListModel.getTag().length()<15){
                viewholder.productTag.getLayoutParams().width=340;
            }
            else if(productListModel.getTag().length()>4){
                viewholder.productTag.getLayoutParams().width=230;
            }
            else{
                viewholder.productTag.getLayoutParams().width=viewholder.productTagWidth;
            }
            viewholder.productTag.setVisibility(View.VISIBLE);
            viewholder.productText.setVisibility(View.VISIBLE);
            viewholder.productText.setText(productListModel.getTag());
        }

        // Reads the item at position when tapped, so the id and name that are logged and passed on
        // are the ones the list holds at that moment. The three tracking calls run before the
        // activity starts, each with the same name and id and a "Select Sub-item" event label.
        viewholder.topLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long product_id=((ProductListModel)items.get(position)).getId();
                String product_name=((ProductListModel)items.get(position)).getName();
                Utilities.trackFacebookContent(context,product_name,product_id,"Select Sub-item");
                Utilities.logFirebaseItem(analytics,context,product_name,product_id,"Select_Sub_item");
                Utilities.trackCleverTapContentId(cleverTapApi,context,product_name,product_id,"Select_Sub_item");

                Intent yourListIntent = new Intent(context, ProductDetailsActivity.class);
                yourListIntent.putExtra("product_id", ((ProductListModel)items.get(position)).getId());
                yourListIntent.putExtra("showPrice", ((ProductListModel)items.get(position)).isShowPrice());
                context.startActivity(yourListIntent);
            }
        });

        // Logs and navigates exactly as the card tap does, but is attached to the call area.
        viewholder.callRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long product_id=((ProductListModel)items.get(position)).getId();
                String product_name=((ProductListModel)items.get(position)).getName();
                Utilities.trackFacebookContent(context,product_name,product_id,"Select Sub-item");
                Utilities.logFirebaseItem(analytics,context,product_name,product_id,"Select_Sub_item");
                Utilities.trackCleverTapContentId(cleverTapApi,context,product_name,product_id,"Select_Sub_item");
                Intent yourListIntent = new Intent(context, ProductDetailsActivity.class);
                yourListIntent.putExtra("product_id", ((ProductListModel)(items.get(position))).getId());
                yourListIntent.putExtra("showPrice", ((ProductListModel)items.get(position)).isShowPrice());
                context.startActivity(yourListIntent);
            }
        });
    }


    @Override
    public SearchProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent so it gets the right layout params, but not attached, because
        // RecyclerView attaches item views itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_search_product, parent, false);
        return new SearchProductViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(SearchProductViewHolder holder, int position) {
        bindProduct(holder,position);
    }
}
