/*
 * Binds pooja product rows into a RecyclerView and turns taps on them into analytics events and
 * screen launches. onCreateViewHolder inflates a row, and ProductViewHolder caches its views.
 * onBindViewHolder hands each holder to bindItem, which fills in prices, dates, images and the
 * tag, then attaches click listeners. Card and book taps open the product detail screen, with or
 * without the payment popup. A tap on the consultant picture first fetches profile data over the
 * network, and handleDetailsResponse then opens the profile screen. holdersById collects bound
 * holders so selectCategoryCircle can repaint every tracked row's background circle for the
 * current categoryId.
 */
package app.pooja;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.bumptech.glide.Glide;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.calritro.cart.ProductListModel;
import com.calritro.controller.AppController;
import com.calritro.epooja.PoojaProductDetailsActivity;
import com.calritro.models.Consultant;
import com.calritro.utils.AppConstants;
import com.calritro.utils.LoaderDialogHelper;
import com.calritro.utils.ProfileDesignRouter;
import com.calritro.utils.Utilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductListAdapter extends RecyclerView.Adapter {
    /**
     * The caller's list object itself is kept, so later changes to it show here once the
     * RecyclerView is notified; getItemCount and every position lookup read it directly.
     */
    ArrayList<ProductListModel> items;
    Context context;
    /**
     * Read on each bind by selectCategoryCircle; setCategoryId changes it, but rows only repaint
     * when a later bind runs.
     */
    private int categoryId;
    /**
     * Sent as the Top_tab value in click events, so a new value from setTopTab only affects taps
     * made after the call.
     */
    private String topTab;
    private final FirebaseAnalytics analytics;
    private final CleverTapAPI cleverTap;
    /**
     * Keyed by product id and filled in bindItem; a recycled holder can sit under more than one
     * id, so setCategoryCircleImage may repaint the same holder more than once.
     */
    private Map<Object, ProductViewHolder> holdersById;
    /**
     * Opened from the private "userdetail" file in the constructor and passed to
     * Utilities.formatCurrencyIso for every price shown.
     */
    SharedPreferences prefs;

    /**
     * Looks up each row view once when the row is created, so bindItem can set values without
     * searching the view tree again.
     */
    public static class ProductViewHolder extends RecyclerView.ViewHolder {
        TextView dateText, monthText;

        public ProductViewHolder(@NonNull View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.dateViewTv);
            cardView = itemView.findViewById(R.id.cardView);
            divider = itemView.findViewById(R.id.line);
            monthText = itemView.findViewById(R.id.monthViewTv);
            this.nameText = itemView.findViewById(R.id.name_tv);
            this.performDateNewText = itemView.findViewById(R.id.performdateNew);
            this.backgroundPic = itemView.findViewById(R.id.background_user_pic);
            this.fakeImageText = itemView.findViewById(R.id.fake_image_text);
            // Saves the layout params and gravity the inflated layout gave the fake image text,
            // because bindItem may replace them with full-size centered values and needs these to
            // put them back when a later item has a fake icon.
            this.fakeTextParams = this.fakeImageText.getLayoutParams();
            this.fakeTextGravity = this.fakeImageText.getGravity();
            this.shortDescText = itemView.findViewById(R.id.short_desc);
            this.headingText = itemView.findViewById(R.id.heading2);
            this.teldetraPic = itemView.findViewById(R.id.imv_teldetra_picc);
            this.teldetraNameText = itemView.findViewById(R.id.teldetraName);
            this.poojaPerformLayout = itemView.findViewById(R.id.poojaPerformLL);
            this.priceText = itemView.findViewById(R.id.price_tv);
            this.performDateText = itemView.findViewById(R.id.performdate);
            this.performTimeText = itemView.findViewById(R.id.performTime);
            this.templeNameText = itemView.findViewById(R.id.templeName);
            this.productTagText = itemView.findViewById(R.id.productText);
            ratingCountText = itemView.findViewById(R.id.numberratng_tv);
            ratingBar = itemView.findViewById(R.id.ratingBar);
            this.productImage = itemView.findViewById(com.razorpay.R.id.image);
            this.fakeImageIcon = itemView.findViewById(R.id.fake_image_icon);
            this.topLayout = itemView.findViewById(R.id.top_layout);
            this.fakeImageLayout = itemView.findViewById(R.id.fake_image_view);
            this.rootLayout = itemView.findViewById(R.id.rel);
            this.productTagLayout = itemView.findViewById(R.id.productTag);
            this.strikePriceText = itemView.findViewById(R.id.price2);
            this.offerText = itemView.findViewById(R.id.offer);
            this.remainingTimeText = itemView.findViewById(R.id.reamingTV);
            this.callLayout = itemView.findViewById(R.id.call_rl);
        }

        /**
         * cardView is private, so the adapter reaches it through this accessor to attach the card
         * click listener.
         */
        static CardView getCardView(ProductViewHolder holder) {
            return holder.cardView;
        }

        private CardView cardView;
        View divider;
        TextView nameText;
        TextView ratingCountText;
        ImageView productImage, fakeImageIcon, teldetraPic, backgroundPic;
        RatingBar ratingBar;
        TextView shortDescText;
        TextView priceText, strikePriceText, offerText;
        TextView performDateText, performDateNewText, templeNameText, productTagText;
        TextView teldetraNameText;
        TextView remainingTimeText;
        TextView performTimeText;
        TextView headingText;
        TextView fakeImageText;
        ViewGroup.LayoutParams fakeTextParams;
        int fakeTextGravity;
        LinearLayout poojaPerformLayout;
        RelativeLayout topLayout, rootLayout, fakeImageLayout, productTagLayout, callLayout;
    }

    /**
     * Stores the arguments and gets the two analytics instances once, for use by every click
     * handler.
     */
    public ProductListAdapter(Context context, ArrayList<ProductListModel> data, int categoryId, String topTab) {
        this.items = data;
        this.context = context;
        prefs = context.getSharedPreferences("userdetail", Context.MODE_PRIVATE);
        prefs.getString("user_time_zone", "");

        analytics = FirebaseAnalytics.getInstance(context);
        cleverTap = CleverTapAPI.getDefaultInstance(context);
        this.categoryId = categoryId;
        this.topTab = topTab;
        holdersById = new HashMap<>();
    }

    /**
     * Fetches the consultant profile by appending the consultant id to the profile URL and
     * trimming the result. The policy sets a 60000 ms timeout with zero retries, so one failed
     * attempt reaches the error listener, which only dismisses the loader dialog.
     */
    private void requestTeldetraDetails(ProductListModel item) {
        StringRequest teldetraDetailsRequest = new StringRequest(Request.Method.GET,
                (AppConstants.CONSULTANT_PROFILE_URL + item.getConsultantId()).trim(),
                response -> handleDetailsResponse(item, response),
                error -> LoaderDialogHelper.dismissLoader());
        teldetraDetailsRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(teldetraDetailsRequest);
    }


    /**
     * Parses the profile response on the response callback. When status equals "success", ignoring
     * case, the message is appended to a fixed base path and stored as the consultant's notes. The
     * profile screen is then started with the ePooja service id and product data. Any other status
     * shows the reason field as a toast. The loader is dismissed here only when parsing throws.
     */
    private void handleDetailsResponse(ProductListModel item, String response) {
        try {
            JSONObject jObj = new JSONObject(response);
            if (jObj.getString("status").equalsIgnoreCase("success")) {
                Consultant astrologers = new Consultant();
                String liveUri = "https://portal.example/best-teldetra/" + jObj.getString("message");
                astrologers.setNotes(liveUri);
                astrologers.setName(item.getConsultantName());
                astrologers.setConsultantId(item.getConsultantId());
                Intent intent = ProfileDesignRouter.createProfileIntent(context);
                intent.putExtra("serviceId", AppConstants.EPOOJA_SERVICE_ID);
                intent.putExtra("type", "EPOOJA");
                // An offer percent of -1 marks an item with no offer, so the regular price is
                // sent; otherwise the offer price is sent, matching what bindItem shows as the
                // main price.
                if (item.getOfferPercent() == -1) {
                    intent.putExtra("price", Double.valueOf(item.getPrice()));
                } else {
                    intent.putExtra("price", Double.valueOf(item.getOfferPrice()));
                }
                intent.putExtra("product_id", item.getId());
                intent.putExtra("mappingId", item.getPcmId());
                intent.putExtra("productName", item.getName());
                intent.putExtra("teldetra_details", astrologers);
                context.startActivity(intent);
            } else {
                Utilities.showShortToast(context, jObj.getString("reason"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LoaderDialogHelper.dismissLoader();
        }
    }


    /**
     * Records a card click, then opens the detail screen with openPaymentPopup false. item and
     * position come from the same bindItem call, so both describe the row as it was when bound.
     */
    private void onCardClicked(ProductListModel item, int position, View v) {
        HashMap<String, Object> cleverTapEventValue2 = new HashMap<>();
        cleverTapEventValue2.put("Click_type", "card");
        cleverTapEventValue2.put("Pooja_id", item.getPcmId());
        cleverTapEventValue2.put("Teldetra_id", item.getConsultantId());
        cleverTapEventValue2.put("Top_tab", topTab);
        cleverTap.pushEvent("Select_Sub_item_epooja", cleverTapEventValue2);


        Utilities.trackFacebookContent(context, items.get(position).getName(), items.get(position).getId(), "Select_Sub_item_epooja");
        Utilities.logFirebaseItem(analytics, context, items.get(position).getName(), items.get(position).getId(), "Select_Sub_item_epooja");
        Intent intent = new Intent(context, PoojaProductDetailsActivity.class);
        intent.putExtra("product_id", items.get(position).getId());
        intent.putExtra("pcmId", items.get(position).getPcmId());
        intent.putExtra("showPrice", items.get(position).isShowPrice());
        intent.putExtra("openPaymentPopup", false);
        context.startActivity(intent);
    }

    /**
     * Sends the same tracking calls and opens the same detail screen as a card tap, but reports
     * the book button as the click type and passes openPaymentPopup true instead of false.
     */
    private void onBookClicked(int position, ProductListModel item, View v) {
        Utilities.trackFacebookContent(context, items.get(position).getName(), items.get(position).getId(), "Select_Sub_item_epooja");
        Utilities.logFirebaseItem(analytics, context, items.get(position).getName(), items.get(position).getId(), "Select_Sub_item_epooja");

        HashMap<String, Object> cleverTapEventValue2 = new HashMap<>();
        cleverTapEventValue2.put("Click_type", "Book_botton");
        cleverTapEventValue2.put("Pooja_id", item.getPcmId());
        cleverTapEventValue2.put("Teldetra_id", item.getConsultantId());
        cleverTapEventValue2.put("Top_tab ", topTab);
        cleverTap.pushEvent("Select_Sub_item_epooja", cleverTapEventValue2);

        Intent intent = new Intent(context, PoojaProductDetailsActivity.class);
        intent.putExtra("product_id", items.get(position).getId());
        intent.putExtra("pcmId", items.get(position).getPcmId());
        intent.putExtra("showPrice", items.get(position).isShowPrice());
        intent.putExtra("openPaymentPopup", true);
        context.startActivity(intent);
    }

    /**
     * Logs the profile view event and starts the profile request; the profile screen opens later,
     * from handleDetailsResponse, and only if the server reports success.
     */
    private void onProfileClicked(ProductListModel item, View v) {

        HashMap<String, Object> cleverTapEventValue2 = new HashMap<>();
        cleverTapEventValue2.put("Source", "Book_a_pooja_pg");
        cleverTapEventValue2.put("product_name", item.getName());
        cleverTapEventValue2.put("product_id", item.getPcmId());
        cleverTapEventValue2.put("Astrolgoer_name", item.getConsultantName());
        cleverTap.pushEvent("Teldetra_Viewed", cleverTapEventValue2);

        requestTeldetraDetails(item);
    }

    /**
     * Sets the drawable on every holder currently in holdersById, not only on the row being bound.
     */
    private void setCategoryCircleImage(int drawableRes) {
        for (ProductViewHolder holder : holdersById.values()) {
            holder.backgroundPic.setImageResource(drawableRes);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Fills one possibly recycled row. Each optional view is either set, hidden or cleared on the
     * paths below, so values from the item the holder showed before do not carry over.
     */
    public void bindItem(ProductViewHolder holder, int position) {
        ProductListModel productListModel = items.get(position);

        holder.nameText.setText(productListModel.getName());
        String desc = productListModel.getDescription();
        // The holder is registered before selectCategoryCircle runs below, so the row being bound
        // is included in the repaint.
        holdersById.put(productListModel.getId(), holder);
        if (desc != null && !desc.isEmpty()) {
            // The HTML is parsed to styled text and its surrounding whitespace trimmed; a null or
            // empty description hides the view instead.
            CharSequence short_desc = Utilities.trimWhitespace(Html.fromHtml(productListModel.getDescription()));
            holder.shortDescText.setText(short_desc);
            holder.shortDescText.setVisibility(View.VISIBLE);
        } else holder.shortDescText.setVisibility(View.GONE);

        // Example: an offer percent of 20 shows "20" followed by the percent_off string, the
        // original price struck through in the second price view, and the offer price in dark red
        // as the main price. With -1, only the regular price shows, in black.
        if (productListModel.getOfferPercent() != -1) {

            holder.strikePriceText.setVisibility(View.VISIBLE);
            holder.offerText.setVisibility(View.VISIBLE);
            holder.offerText.setText(productListModel.getOfferPercent() + context.getResources().getString(R.string.percent_off));
            holder.priceText.setTextColor(context.getResources().getColor(R.color.dark_red));
            holder.strikePriceText.setBackground(ContextCompat.getDrawable(context, R.drawable.strike_line));
            holder.strikePriceText.setText(Utilities.formatCurrencyIso(productListModel.getPrice(), prefs));
            holder.priceText.setText(Utilities.formatCurrencyIso(productListModel.getOfferPrice(), prefs));

        } else {
            holder.strikePriceText.setVisibility(View.GONE);
            holder.offerText.setVisibility(View.GONE);
            holder.priceText.setTextColor(context.getResources().getColor(com.paytm.pgsdk.R.color.black));
            holder.priceText.setText(Utilities.formatCurrencyIso(productListModel.getPrice(), prefs));
        }

        // Load errors fall back to user_icon; an exception thrown while starting the load is
        // printed and binding continues.
        try {
            Glide.with(context)
                    .load(productListModel.getConsultantImage())
                    .error(R.drawable.user_icon)
                    .placeholder(R.drawable.user_icon)
                    .centerCrop()
                    .into(holder.teldetraPic);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Clearing to an empty string on the else path keeps a recycled row from showing the
        // previous consultant's name.
        if (!productListModel.getConsultantName().isEmpty())
            holder.teldetraNameText.setText(productListModel.getConsultantName());
        else
            holder.teldetraNameText.setText("");

        // Runs on every bind, repainting all tracked rows with the circle for the current
        // categoryId.
        selectCategoryCircle(categoryId);
        // The perform-date views start hidden on each bind and are shown below only when the item
        // has a perform date.
        holder.performDateText.setVisibility(View.GONE);
        holder.poojaPerformLayout.setVisibility(View.GONE);
        holder.headingText.setVisibility(View.GONE);
        holder.templeNameText.setVisibility(View.GONE);
        holder.performDateNewText.setVisibility(View.GONE);


        // With a single item, position 0 is also the last, so no divider shows.
        if (position == items.size() - 1) {
            // Hide the divider after the last item
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        // The day and month views get the day of month and the month abbreviation from the same
        // date string. Example: an empty perform time clears the time view, while a time of "10:00
        // AM" shows " , 10:00 AM" after the date. A non-empty temple name also reveals the heading
        // view.
        if (!productListModel.getPerformDate().equalsIgnoreCase("")) {
            holder.performDateNewText.setVisibility(View.GONE);
            holder.performDateNewText.setText(Utilities.convertDateFormat(productListModel.getPerformDate()));
            holder.remainingTimeText.setText(Utilities.convertDateFormat(productListModel.getPerformDate()));
            holder.dateText.setText(Utilities.getDayOfMonth(productListModel.getPerformDate()));
            holder.performDateText.setVisibility(View.VISIBLE);
            holder.poojaPerformLayout.setVisibility(View.GONE);
            holder.performDateText.setText(Utilities.convertDateFormat(productListModel.getPerformDate()));
            holder.monthText.setText(Utilities.getMonthAbbreviation(productListModel.getPerformDate()));
            if (!productListModel.getPerformTime().equalsIgnoreCase(""))
                holder.performTimeText.setText(" , " + productListModel.getPerformTime());
            else
                holder.performTimeText.setText("");
            if (!productListModel.getTempleName().equalsIgnoreCase("")) {
                holder.headingText.setVisibility(View.VISIBLE);
                holder.templeNameText.setVisibility(View.VISIBLE);
                holder.templeNameText.setText(productListModel.getTempleName());
            }
        }

        // Without a main image the row uses a fake image. The icon is shown when a fake icon URL
        // exists; otherwise the text is stretched to fill its parent and centered. If the fake
        // text is also empty, the product image view comes back with the gray gallery drawable
        // instead.
        if (productListModel.getImage().isEmpty()) {
            holder.productImage.setVisibility(View.GONE);
            if (productListModel.getFake_image_icon().isEmpty()) {
                holder.fakeImageIcon.setVisibility(View.GONE);
                RelativeLayout.LayoutParams textViewParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT
                );
                holder.fakeImageText.setLayoutParams(textViewParams);
                holder.fakeImageText.setGravity(Gravity.CENTER);
            } else {
                holder.fakeImageIcon.setVisibility(View.VISIBLE);
                // Restores the layout params and gravity saved in the holder, undoing a full-size
                // centered layout left by an earlier bind.
                holder.fakeImageText.setLayoutParams(holder.fakeTextParams);
                holder.fakeImageText.setGravity(holder.fakeTextGravity);
                // Both loads target fakeImageIcon, and Glide replaces an earlier request on the
                // same view, so the view ends up with the fake icon URL.
                Glide.with(context).load(productListModel.getImage()).into(holder.fakeImageIcon);
                Glide.with(context)
                        .load(productListModel.getFake_image_icon())
                        .placeholder(R.drawable.circular_image)
                        .into(holder.fakeImageIcon);
            }
            if (productListModel.getFake_image_text().isEmpty()) {
                holder.productImage.setVisibility(View.VISIBLE);
                holder.fakeImageLayout.setVisibility(View.GONE);
                holder.fakeImageText.setVisibility(View.GONE);
                holder.productImage.setImageResource(R.drawable.gallery_gray);
            } else {
                holder.fakeImageLayout.setVisibility(View.VISIBLE);
                holder.fakeImageText.setVisibility(View.VISIBLE);
                holder.productImage.setVisibility(View.GONE);
                holder.fakeImageText.setText(productListModel.getFake_image_text());
            }
        } else {
            // A real image hides the fake layout and its text, which a previous item may have
            // shown.
            holder.fakeImageLayout.setVisibility(View.GONE);
            holder.fakeImageText.setVisibility(View.GONE);
            holder.productImage.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(productListModel.getImage())
                    .placeholder(R.drawable.circular_image)
                    .into(holder.productImage);
        }
        // When set, this image is loaded into productImage after the branch above and replaces
        // whatever was loaded there, while the view keeps the visibility chosen above.
        if (!productListModel.getProductImageForTeldetraProfile().isEmpty()) {
            Glide.with(context)
                    .load(productListModel.getProductImageForTeldetraProfile())
                    .placeholder(R.drawable.circular_image)
                    .into(holder.productImage);
        }
        if (productListModel.getTag().equalsIgnoreCase("")) {
            holder.productTagLayout.setVisibility(View.GONE);
            holder.productTagText.setVisibility(View.GONE);
        } else {
            // Example: a 12-character tag is longer than 8 but not longer than 18, so the tag
            // layout becomes 340 pixels wide.
            holder.productTagLayout.setBackgroundResource(R.drawable.product_image_outgoing);
            // Widths are in pixels. A tag over 18 characters gets 830, 9 to 18 gets 340, and 8 or
            // fewer gets 230.
            if (productListModel.getTag().length() > 18) {
                holder.productTagLayout.getLayoutParams().width = 830;
            } else if (productListModel.getTag().length() > 8) {
                holder.productTagLayout.getLayoutParams().width = 340;
            } else {
                holder.productTagLayout.getLayoutParams().width = 230;
            }
            holder.productTagLayout.setVisibility(View.VISIBLE);
            holder.productTagText.setVisibility(View.VISIBLE);
            holder.productTagText.setText(productListModel.getTag());

        }

        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // The listeners are set again on every bind so they capture this row's item and position
        // rather than those of an earlier item.
        ProductViewHolder.getCardView(holder).setOnClickListener(v -> onCardClicked(productListModel, position, v));
        holder.callLayout.setOnClickListener((v) -> onBookClicked(position, productListModel, v));
        holder.teldetraPic.setOnClickListener(v -> onProfileClicked(productListModel, v));

    }

    @NonNull
    @Override
    public ProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.single_view_product_list_pooja_2, parent, false);
        ProductViewHolder viewHolder = new ProductViewHolder(view);
        return viewHolder;
    }

    /**
     * Maps a category id to a circle drawable. Several ids share one drawable; for example, 7, 10
     * and 93 all use circle_kids. Any id not listed, including 0, gets category_all_yellow.
     */
    public void selectCategoryCircle(final int category) {
        switch (category) {
            case 2:
            case 4:
                setCategoryCircleImage(R.drawable.category_marriage_circle);
                break;
            case 3:
                setCategoryCircleImage(R.drawable.category_career_circle);
                break;
            case 5:
            case 8:
                setCategoryCircleImage(R.drawable.category_health_circle);
                break;
            case 6:
                setCategoryCircleImage(R.drawable.category_wealth_circle);
                break;
            case 7:
            case 93:
            case 10:
                setCategoryCircleImage(R.drawable.circle_kids);
                break;
            case 71:
                setCategoryCircleImage(R.drawable.category_career_circle);
                break;
            case 11:
                setCategoryCircleImage(R.drawable.category_wealth_circle);
                break;

            case 37:
                setCategoryCircleImage(R.drawable.category_health_circle);
                break;

            case 58:
                setCategoryCircleImage(R.drawable.category_love_circle);
                break;
            case 1:
                setCategoryCircleImage(R.drawable.category_love_circle);
                break;
            default:
                setCategoryCircleImage(R.drawable.category_all_yellow);
        }
    }

    /**
     * Only stores the id; rows on screen keep their circle until a bind runs selectCategoryCircle
     * again.
     */
    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only creates ProductViewHolder instances.
        bindItem((ProductViewHolder) viewHolder, position);
    }

    public void setTopTab(String s) {
        topTab = s;
    }
}
