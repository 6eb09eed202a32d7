/*
 * Binds ProductListModel items into product cards with name, rating, price, an image or text
 * placeholder, and an optional tag. A tap on the card or on the call area runs the same steps: it
 * logs the product name and id through the Facebook, Firebase and CleverTap helpers, then opens
 * ProductDetailsActivity with the product id and its showPrice flag. Which price views appear
 * depends on isShowPrice, the unit and the offer percent. Which image views appear depends on the
 * image, fake icon and fake text. Holders are reused across rows, so each keeps the layout's
 * original text params, gravity and tag width for bindProduct to restore.
 */
package com.calritro.cart;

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

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.beldatix.calritro.R;
import com.bumptech.glide.Glide;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.calritro.utils.Utilities;

import java.util.ArrayList;

public class ProductListAdapter
        extends RecyclerView.Adapter<ProductListAdapter.ProductViewHolder> {

    /**
     * Raw list whose elements must be ProductListModel, since every read casts them.
     */
    ArrayList products;
    Context context;
    SharedPreferences prefs;
    /**
     * Both analytics clients are fetched once in the constructor and reused by both click
     * handlers.
     */
    private final CleverTapAPI cleverTap;
    private final FirebaseAnalytics firebaseAnalytics;
    public ProductListAdapter(Context context, ArrayList products)
    {
        this.products = products;
        this.context = context;
        prefs = context.getSharedPreferences(
                "userdetail", Context.MODE_PRIVATE);
        String timeZone = prefs.getString("user_time_zone","");
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        cleverTap = CleverTapAPI.getDefaultInstance(context);
    }

    public static class ProductViewHolder
            extends RecyclerView.ViewHolder {

        TextView nameTv,shortDesc,priceTv,productText, ratingCountTv, strikePriceTv,offer,fakeImageText;
        RatingBar ratingBar;
        ImageView image,fakeImageIcon;
        RelativeLayout productTag,fakeImageView, callLl;
        CardView topLayout;
        /**
         * Saved from the freshly inflated layout so a reused holder can undo the full-size,
         * centred placeholder text set in bindProduct.
         */
        ViewGroup.LayoutParams fakeImageTextParams;
        /**
         * productTagWidth is the tag's width as inflated. It is given back for tags of four
         * characters or fewer.
         */
        int fakeImageTextGravity, productTagWidth;
        public ProductViewHolder(View view) {
            super(view);

            nameTv = (TextView)(view.findViewById(R.id.name_tv));
            fakeImageText = (TextView)(view.findViewById(R.id.fake_image_text));
            shortDesc = (view.findViewById(R.id.short_desc));
            priceTv = (TextView)(view.findViewById(R.id.price_tv));
            productText = (TextView)(view.findViewById(R.id.productText));
            ratingCountTv = (TextView)(view.findViewById(R.id.numberratng_tv));
            ratingBar = (RatingBar)(view.findViewById(R.id.ratingBar));
            image = (ImageView)(view.findViewById(com.razorpay.R.id.image));
            fakeImageIcon = (ImageView)(view.findViewById(R.id.fake_image_icon));
            topLayout = (CardView)(view.findViewById(R.id.top_layout));
            fakeImageView = (RelativeLayout)(view.findViewById(R.id.fake_image_view));
            productTag = (RelativeLayout)(view.findViewById(R.id.productTag));
            strikePriceTv = (TextView)(view.findViewById(R.id.price2));
            offer = (TextView)(view.findViewById(R.id.offer));
            callLl = (RelativeLayout)(view.findViewById(R.id.call_rl));
            fakeImageTextParams = fakeImageText.getLayoutParams();
            fakeImageTextGravity = fakeImageText.getGravity();
            productTagWidth = productTag.getLayoutParams().width;
        }
    }

    @Override
    public ProductViewHolder onCreateViewHolder(
            ViewGroup parent,
            int viewType)
    {

        View view = LayoutInflater.from(context).inflate(
                R.layout.single_view_product_list,
                parent, false);
        return new ProductViewHolder(view);
    }

    @Override
    public int getItemCount()
    {
        return products.size();
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {
        bindProduct(holder, position);
    }

    /**
     * Logs "Select Sub-item" to the Facebook helper and "Select_Sub_item" to Firebase and
     * CleverTap, then opens the detail screen for the product at position.
     */
    private void onProductClick(int position, View view) {

        Utilities.trackFacebookContent(context,((ProductListModel)products.get(position)).getName(),((ProductListModel)products.get(position)).getId(),"Select Sub-item");
        Utilities.logFirebaseItem(firebaseAnalytics,context,((ProductListModel)products.get(position)).getName(),((ProductListModel)products.get(position)).getId(),"Select_Sub_item");
        Utilities.trackCleverTapContentId(cleverTap,context,((ProductListModel)products.get(position)).getName(),((ProductListModel)products.get(position)).getId(),"Select_Sub_item");

        Intent intent = new Intent(context,ProductDetailsActivity.class);
        intent.putExtra("product_id",((ProductListModel)products.get(position)).getId());
        intent.putExtra("showPrice",((ProductListModel)products.get(position)).isShowPrice());
        context.startActivity(intent);
    }

    /**
     * Does exactly what onProductClick does, so the call area and the card lead to the same detail
     * screen.
     */
    private void onCallClick(int position, View view) {

        Utilities.trackFacebookContent(context,((ProductListModel)products.get(position)).getName(),((ProductListModel)products.get(position)).getId(),"Select Sub-item");
        Utilities.logFirebaseItem(firebaseAnalytics,context,((ProductListModel)products.get(position)).getName(),((ProductListModel)products.get(position)).getId(),"Select_Sub_item");
        Utilities.trackCleverTapContentId(cleverTap,context,((ProductListModel)products.get(position)).getName(),((ProductListModel)products.get(position)).getId(),"Select_Sub_item");

        Intent intent = new Intent(context,ProductDetailsActivity.class);
        intent.putExtra("product_id",((ProductListModel)products.get(position)).getId());
        intent.putExtra("showPrice",((ProductListModel)products.get(position)).isShowPrice());
        context.startActivity(intent);
    }


    public void bindProduct(
            ProductViewHolder holder,
            int position)
    {
        final ProductListModel model = (ProductListModel) products.get(position);
        holder.nameTv.setText(model.getName());
        holder.ratingBar.setRating(model.getAvgRating());
        // A null or empty description hides the view, so a reused row does not keep text from an
        // earlier product.
        if(model.getShortDescription()!=null && !model.getShortDescription().isEmpty()) {
            holder.shortDesc.setText(model.getShortDescription());
            holder.shortDesc.setVisibility(View.VISIBLE);
        }
        else
            holder.shortDesc.setVisibility(View.GONE);

        // With 12 ratings this reads "( 12", then the ratings_list_adapter string, then ")".
        holder.ratingCountTv.setText("( " + model.getTotalNoOfRating() + context.getResources().getString(R.string.ratings_list_adapter) + ")");

        // Both lambdas capture the position passed to this bind and read the list at that index
        // when clicked.
        holder.topLayout.setOnClickListener(
                v -> onProductClick(position,v));
        holder.callLl.setOnClickListener(v -> onCallClick(position,v));
        // When isShowPrice() returns false, the regular and offer prices are shown. When it
        // returns true, only the minimum consultant price is shown, with no strike text or offer
        // label.
        if(!model.isShowPrice()) {

            holder.priceTv.setVisibility(View.VISIBLE);
            // getUnit must not be null. A blank unit prints prices alone, while a non-blank one
            // appends "/" and the unit, as in "/kg".
            if(model.getUnit().trim().isEmpty()) {
                // An offer percent of -1 means no offer. With percent 20, price 500 and offer
                // price 400, the struck text shows 500, the main price shows 400 and the label
                // shows "20" plus the percent_off string, each price formatted by
                // formatCurrencyIso.
                if(model.getOfferPercent() != -1) {
                    holder.strikePriceTv.setVisibility(View.VISIBLE);
                    holder.offer.setVisibility(View.VISIBLE);
                    holder.offer.setText(model.getOfferPercent() + context.getResources().getString(R.string.percent_off));
                    holder.strikePriceTv.setBackground(ContextCompat.getDrawable(context, R.drawable.strike_line_red));
                    holder.strikePriceTv.setText(Utilities.formatCurrencyIso(model.getPrice(),prefs));
                    holder.priceTv.setText(Utilities.formatCurrencyIso(model.getOfferPrice(),prefs));
                }else {
                    holder.strikePriceTv.setVisibility(View.GONE);
                    holder.offer.setVisibility(View.GONE);
                    holder.priceTv.setText(Utilities.formatCurrencyIso(model.getPrice(),prefs));
                }
            }else {
                if(model.getOfferPercent() != -1) {
                    holder.strikePriceTv.setVisibility(View.VISIBLE);
                    // The unit branch uses the strike_line drawable instead of strike_line_red and
                    // writes no offer label text.
                    holder.strikePriceTv.setBackground(ContextCompat.getDrawable(context, R.drawable.strike_line));
                    holder.strikePriceTv.setText(Utilities.formatCurrencyIso(model.getPrice(),prefs)+"/"+model.getUnit());
                    holder.priceTv.setText(Utilities.formatCurrencyIso(model.getOfferPrice(),prefs)+"/"+model.getUnit());
                }else {
                    holder.strikePriceTv.setVisibility(View.GONE);
                    holder.offer.setVisibility(View.GONE);
                    holder.priceTv.setText(Utilities.formatCurrencyIso(model.getPrice(),prefs)+"/"+model.getUnit());
                }
            }


        }else {
            holder.strikePriceTv.setVisibility(View.GONE);
            holder.offer.setVisibility(View.GONE);
            // A value of -1 hides the price. Any other value prints as the formatted amount
            // followed by "/-".
            if(model.getMinConsultantPrice() == -1) {
                holder.priceTv.setVisibility(View.GONE);
            }else {
                holder.priceTv.setVisibility(View.VISIBLE);
                holder.priceTv.setText(Utilities.formatCurrencyIso(model.getMinConsultantPrice(),prefs)+"/-");
            }
        }

        // getImage must not be null. An empty image URL hides the main image and builds a
        // placeholder from the fake icon and fake text.
        if(model.getImage().isEmpty()) {
            holder.image.setVisibility(View.GONE);
            // Without an icon, the text is stretched over the whole placeholder and centred.
            if(model.getFake_image_icon().isEmpty()){
                holder.fakeImageIcon.setVisibility(View.GONE);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                holder.fakeImageText.setLayoutParams(params);
                holder.fakeImageText.setGravity(Gravity.CENTER);
            }else {
                holder.fakeImageIcon.setVisibility(View.VISIBLE);
                // Restores the params and gravity saved at holder creation, undoing the full-size
                // layout a previous bind may have set.
                holder.fakeImageText.setLayoutParams(holder.fakeImageTextParams);
                holder.fakeImageText.setGravity(holder.fakeImageTextGravity);
                Glide.with(context).load(model.getImage())
                        .into(holder.fakeImageIcon);

                // Glide drops an earlier request on the same ImageView when a new one starts, so
                // this icon load is the one that takes effect, with circular_image shown while it
                // loads.
                Glide.with(context).load(model.getFake_image_icon())
                        .placeholder(R.drawable.circular_image)
                        .into(holder.fakeImageIcon);
            }

            // With no fake text, the placeholder area is hidden and the main image shows the
            // gallery_gray drawable instead.
            if(model.getFake_image_text().isEmpty()){
                holder.image.setVisibility(View.VISIBLE);
                holder.fakeImageView.setVisibility(View.GONE);
                holder.fakeImageText.setVisibility(View.GONE);
                holder.image.setImageResource(R.drawable.gallery_gray);
            }else {
                holder.fakeImageView.setVisibility(View.VISIBLE);
                holder.fakeImageText.setVisibility(View.VISIBLE);
                holder.image.setVisibility(View.GONE);
                holder.fakeImageText.setText(model.getFake_image_text());
            }
        }else {
            // When a real image exists, the placeholder views are hidden so a reused holder does
            // not show both.
            holder.fakeImageView.setVisibility(View.GONE);
            holder.fakeImageText.setVisibility(View.GONE);

            holder.image.setVisibility(View.VISIBLE);
            Glide.with(context).load(model.getImage())
                    .into(holder.image);

            // As with the icon, this second request replaces the first on the same view and shows
            // circular_image while loading.
            Glide.with(context).load(model.getImage())
                    .placeholder(R.drawable.circular_image)
                    .into(holder.image);
        }

        // getTag must not be null. An empty tag hides both tag views.
        if(model.getTag().equalsIgnoreCase("")) {
            holder.productTag.setVisibility(View.GONE);
            holder.productText.setVisibility(View.GONE);
        }else{

            holder.productTag.setBackgroundResource(R.drawable.product_image_outgoing);
            // Widths are raw pixels. Lengths over 18 get 830, lengths 9–14 get 340, and lengths
            // 5–8 and 15–18 get 230. Lengths of 4 or fewer get the layout's own width back.
            if(model.getTag().length() > 18)
                holder.productTag.getLayoutParams().width = 830;
            else if(model.getTag().length() > 8 && model.getTag().length() < 15)
                holder.productTag.getLayoutParams().width = 340;
            else if(model.getTag().length() > 4)
                holder.productTag.getLayoutParams().width = 230;
            else
                holder.productTag.getLayoutParams().width = holder.productTagWidth;


            // A tag such as "Best seller" (11 characters) gets width 340, while one such as "New"
            // keeps the inflated width.
            holder.productTag.setVisibility(View.VISIBLE);
            holder.productText.setVisibility(View.VISIBLE);
            holder.productText.setText(model.getTag());
        }
    }}
