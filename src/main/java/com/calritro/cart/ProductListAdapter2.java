/*
 * Binds ProductItem rows into a RecyclerView using the global_search_adapter layout and routes
 * taps to a product or pooja details screen. bindViewHolder sets the name, rating and short
 * description, then picks a price layout from startingFrom, unit and percentOff. It picks an image
 * layout from imageUrl, thumbnailUrl and fakeImageText, and sizes a tag badge by the tag's length.
 * ProductViewHolder saves some inflated view defaults so that a recycled row can restore them
 * after a branch has changed them. Currency formatting and analytics go through Utilities, with
 * the "userdetail" preferences shared by every bind.
 */
package com.calritro.cart;

import product.ProductType;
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

import androidx.recyclerview.widget.RecyclerView;

import com.beldatix.calritro.R;
import com.bumptech.glide.Glide;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.calritro.epooja.PoojaProductDetailsActivity;
import com.calritro.utils.Utilities;

import java.util.ArrayList;

public class ProductListAdapter2 extends RecyclerView.Adapter {

    /**
     * Raw list whose elements are each cast to ProductItem.
     */
    ArrayList items=new ArrayList();

    SharedPreferences prefs;
    Context context;
    private long selectedId = -1;

    private FirebaseAnalytics firebaseAnalytics;
    private CleverTapAPI cleverTap;

    private final String timeZone;


    public ProductListAdapter2(Context context, ArrayList items) {
        this.items=items;
        this.context=context;
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        this.cleverTap = CleverTapAPI.getDefaultInstance(context);

        prefs = context.getSharedPreferences("userdetail", Context.MODE_PRIVATE);
        timeZone = prefs.getString("user_time_zone", "");
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {

        bindViewHolder((ProductViewHolder)viewHolder, position);
    }

    public void bindViewHolder(final ProductViewHolder holder, final int position){
        final ProductItem item=(ProductItem)items.get(position);

        holder.nameText.setText(item.getName());
        holder.ratingBar.setRating(item.getRating());

        // The short description is made visible on every bind, even when it is empty.
        holder.shortDescText.setVisibility(View.VISIBLE);
        holder.shortDescText.setText(item.getShortDescription());

        // Example, not starting-from, with price 500, discountedPrice 400, percentOff 20 and unit
        // kg: offerText shows 20 plus the percent_off string, price2Text shows 500/kg struck
        // through and priceText shows 400/kg. With percentOff -1 only priceText remains, showing
        // 500/kg.
        if(!item.isStartingFrom()) {
            holder.priceText.setVisibility(View.VISIBLE);
            // getUnit must be non-null; a blank unit drops the /unit suffix from both prices.
            if (item.getUnit().trim().isEmpty()) {
                if (item.getPercentOff() != -1) {
                    holder.price2Text.setVisibility(View.VISIBLE);
                    holder.offerText.setVisibility(View.VISIBLE);
                    holder.offerText.setText(item.getPercentOff() + context.getResources().getString(R.string.percent_off));
                    // The old price is drawn over the strike_line drawable.
                    holder.price2Text.setBackground(context.getResources().getDrawable(R.drawable.strike_line));
                    holder.price2Text.setText("" + Utilities.formatCurrencyIso(item.getPrice(), prefs));
                    holder.priceText.setText(Utilities.formatCurrencyIso(item.getDiscountedPrice(), prefs));
                } else {
                    holder.price2Text.setVisibility(View.GONE);
                    holder.offerText.setVisibility(View.GONE);
                    holder.priceText.setText(Utilities.formatCurrencyIso(item.getPrice(), prefs));
                }
            } else {
                if (item.getPercentOff() != -1) {

                    holder.price2Text.setVisibility(View.VISIBLE);
                    holder.offerText.setVisibility(View.VISIBLE);
                    holder.offerText.setText(item.getPercentOff() + context.getResources().getString(R.string.percent_off));
                    holder.price2Text.setBackground(context.getResources().getDrawable(R.drawable.strike_line));
                    holder.price2Text.setText(Utilities.formatCurrencyIso(item.getPrice(), prefs) + "/" + item.getUnit());
                    holder.priceText.setText(Utilities.formatCurrencyIso(item.getDiscountedPrice(), prefs) + "/" + item.getUnit());
                } else {
                    holder.price2Text.setVisibility(View.GONE);
                    holder.offerText.setVisibility(View.GONE);
                    holder.priceText.setText(Utilities.formatCurrencyIso(item.getPrice(), prefs) + "/" + item.getUnit());
                }
            }
        }else{
            // startingPrice -1 hides the price. Otherwise a value of 250 shows the starting_from
            // string, a space, the formatted 250 and a trailing "/-".
            if (item.getStartingPrice() == -1) {
                holder.priceText.setVisibility(View.GONE);
            } else {
                holder.priceText.setVisibility(View.VISIBLE);
                holder.priceText.setText(context.getResources().getString(R.string.starting_from).concat(" ") + Utilities.formatCurrencyIso(item.getStartingPrice(), prefs) + "/-");
            }
        }


        // A non-empty imageUrl is shown in image. An empty one hides image and builds a
        // placeholder from thumbnailUrl and fakeImageText instead, so both must be non-null.
        if(item.getImageUrl().isEmpty()){
            holder.image.setVisibility(View.GONE);
            // With no thumbnail, fakeImageText is stretched over the whole tile and centred. The
            // else branch restores the params and gravity saved at inflation, which a recycled
            // holder needs after being stretched.
            if(item.getThumbnailUrl().isEmpty()) {
                holder.fakeImageIcon.setVisibility(View.GONE);
                RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                holder.fakeImageText.setLayoutParams(rlp);
                holder.fakeImageText.setGravity(Gravity.CENTER);
            }else{
                holder.fakeImageIcon.setVisibility(View.VISIBLE);
                holder.fakeImageText.setLayoutParams(holder.fakeImageTextParams);
                holder.fakeImageText.setGravity(holder.fakeImageTextGravity);

                Glide.with(context).load(item.getImageUrl())
                        .into(holder.fakeImageIcon);

                // circular_image is shown until the thumbnail loads.
                Glide
                        .with(context)
                        .load(item.getThumbnailUrl())
                        .placeholder(R.drawable.circular_image)
                        .into(holder.fakeImageIcon);
            }
            // Empty fakeImageText brings back image with the local gallery_gray drawable;
            // otherwise the text tile replaces the image.
            if(item.getFakeImageText().isEmpty()){
                holder.image.setVisibility(View.VISIBLE);
                holder.fakeImageView.setVisibility(View.GONE);
                holder.fakeImageText.setVisibility(View.GONE);
                Glide.with(context).load(R.drawable.gallery_gray).into(holder.image);
            }else{
                holder.fakeImageView.setVisibility(View.VISIBLE);
                holder.fakeImageText.setVisibility(View.VISIBLE);
                holder.image.setVisibility(View.GONE);
                holder.fakeImageText.setText(item.getFakeImageText());
            }

        }else{
            holder.fakeImageView.setVisibility(View.GONE);
            holder.fakeImageText.setVisibility(View.GONE);
            holder.image.setVisibility(View.VISIBLE);
            Glide.with(context).load(item.getImageUrl())
                    .into(holder.image);

            Glide
                    .with(context)
                    .load(item.getImageUrl())
                    .placeholder(R.drawable.circular_image)
                    .into(holder.image);
        }

        // getTag must be non-null; an empty tag hides the badge with GONE, so it takes no space.
        if(item.getTag().equalsIgnoreCase("")){
            holder.productTag.setVisibility(View.GONE);
            holder.productText.setVisibility(View.GONE);
        }else{
            holder.productTag.setBackgroundResource(R.drawable.image_placeholder);
            // Tags longer than four characters get a fixed width of 230 pixels; shorter ones get
            // back the width captured at inflation. A five-letter tag widens the badge, and a
            // later three-letter tag bound to the same holder shrinks it back.
            if(item.getTag().length()>4){
                holder.productTag.getLayoutParams().width=230;
            }else{
                holder.productTag.getLayoutParams().width=holder.productTagWidth;
            }
            holder.productTag.setVisibility(View.VISIBLE);
            holder.productText.setVisibility(View.VISIBLE);
            holder.productText.setText(item.getTag());
        }

        // The listener captures the position and item from this bind.
        holder.topLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Utilities.trackFacebookContent(context, ((ProductItem) items.get(position)).getName(), ((ProductItem) items.get(position)).getId(), "Select Sub-item");
                Utilities.logFirebaseItem(firebaseAnalytics, context, ((ProductItem) items.get(position)).getName(), ((ProductItem) items.get(position)).getId(), "Select_Sub_item");
                Utilities.trackCleverTapContentId(cleverTap, context, ((ProductItem) items.get(position)).getName(), ((ProductItem) items.get(position)).getId(), "Select_Sub_item");

                // Pooja products with a pcm id open the pooja details screen
                if (item.getProductType() == ProductType.POOJA && item.getPcmId() != -1) {

                    Intent j = new Intent(context, PoojaProductDetailsActivity.class);
                    j.putExtra("product_id", ((ProductItem) items.get(position)).getId());
                    j.putExtra("pcmId", ((ProductItem) items.get(position)).getPcmId());
                    context.startActivity(j);

                } else {

                    // Every other case lands here, including a POOJA product whose pcmId is still
                    // -1; the showPrice extra carries the item's startingFrom flag.
                    Intent i = new Intent(context, ProductDetailsActivity.class);
                    i.putExtra("product_id", ((ProductItem) items.get(position)).getId());
                    i.putExtra("showPrice", ((ProductItem) items.get(position)).isStartingFrom());
                    context.startActivity(i);
                }
            }
        });
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {

        // attachToRoot is false because RecyclerView attaches the row itself.
        View v= LayoutInflater.from(context).inflate(R.layout.global_search_adapter, viewGroup, false);

        return new ProductViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * As a non-static inner class, each holder keeps a reference to its adapter.
     */
    public class ProductViewHolder  extends RecyclerView.ViewHolder{

        TextView nameText,shortDescText,priceText,price2Text,offerText;
        RelativeLayout topLayout,productTag,fakeImageView;
        RatingBar ratingBar;
        ImageView image,fakeImageIcon;
        TextView productText,fakeImageText,ratingCountText;
        ViewGroup.LayoutParams fakeImageTextParams;
        int fakeImageTextGravity,productTagWidth;

        public ProductViewHolder(View v) {
            super(v);

            nameText=(TextView)v.findViewById(R.id.name_tv);
            fakeImageText=(TextView)v.findViewById(R.id.fake_image_text);
            shortDescText=(TextView)v.findViewById(R.id.short_desc);
            priceText=(TextView)v.findViewById(R.id.price_tv);
            productText=(TextView) v.findViewById(R.id.productText);
            ratingCountText=(TextView)v.findViewById(R.id.numberratng_tv);
            ratingBar=(RatingBar)v.findViewById(R.id.ratingBar);
            image=(ImageView) v.findViewById(R.id.image);
            fakeImageIcon=(ImageView) v.findViewById(R.id.fake_image_icon);
            topLayout=(RelativeLayout) v.findViewById(R.id.top_layout);
            fakeImageView=(RelativeLayout) v.findViewById(R.id.fake_image_view);
            productTag=(RelativeLayout) v.findViewById(R.id.productTag);
            price2Text=(TextView)v.findViewById(R.id.price2);
            offerText=(TextView)v.findViewById(R.id.offer);
            // Captured right after inflation, before any bind, so these are the layout's own
            // values that bindViewHolder restores on recycled rows.
            fakeImageTextParams=fakeImageText.getLayoutParams();
            fakeImageTextGravity=fakeImageText.getGravity();
            productTagWidth=productTag.getLayoutParams().width;


        }
    }
}
