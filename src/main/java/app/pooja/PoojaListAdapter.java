/*
 * Shows a list of pooja products as cards in a RecyclerView and sends each tap to analytics before
 * opening another screen. bindItem fills one card from its ProductListModel and attaches three
 * click handlers. A card tap or a book-button tap logs events to CleverTap, Facebook and Firebase,
 * then opens ProductDetailsActivity. A photo tap logs an event and sends a GET request whose JSON
 * reply builds a Consultant for the profile screen. Every bound holder is kept in a map keyed by
 * product id, so the category circle can be set on all of them together.
 */
package app.pooja;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.paytm.pgsdk.R;
import com.calritro.cart.ProductDetailsActivity;
import com.calritro.cart.ProductListModel;
import com.calritro.controller.AppController;
import com.calritro.models.Consultant;
import com.calritro.utils.AppConstants;
import com.calritro.utils.LoaderDialogHelper;
import com.calritro.utils.ProfileDesignRouter;
import com.calritro.utils.Utilities;

import astromall.AstromallSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binds pooja products to cards. The card, the book button and the teldetra photo each log
 * analytics and then open a detail or profile screen.
 */
public class PoojaListAdapter extends RecyclerView.Adapter<PoojaListAdapter.ViewHolder> {
    /**
     * The caller's list is stored by reference, not copied, so getItemCount and every
     * models.get(position) call read whatever that list holds at the time.
     */
    ArrayList<ProductListModel> models;

    Context context;
    /**
     * Read for currency formatting in bindItem and for the version and language request headers in
     * fetchTeldetraLink.
     */
    SharedPreferences prefs;
    private final FirebaseAnalytics analytics;
    private final CleverTapAPI cleverTap;
    /**
     * Read whenever a row is bound and whenever a card is clicked, so setCategory changes both
     * later circle drawables and later click logging. A value of -1 also pushes the extra
     * "Search_button " event.
     */
    private int category;
    private String topTab;
    /**
     * Filled by bindItem with one entry per product id bound. A recycled holder can sit under
     * several ids, and entries are never removed, so updateCategoryCircles reaches every holder
     * that has been bound.
     */
    private Map<Long, ViewHolder> holders;

    /**
     * The raw ArrayList parameter is assigned to the typed field without a check, so its elements
     * must be ProductListModel or models.get fails with a ClassCastException.
     */
    public PoojaListAdapter(Context context, ArrayList models, int category, String top_tab) {
        this.models = models;
        this.context = context;
        prefs = context.getSharedPreferences("userdetail", Context.MODE_PRIVATE);
        prefs.getString("user_time_zone", "");
        analytics = FirebaseAnalytics.getInstance(context);
        cleverTap = CleverTapAPI.getDefaultInstance(context);
        this.category = category;
        this.topTab = top_tab;
        holders = new HashMap<>();
    }

    /* ================= BIND ITEM ================= */
    public void bindItem(ViewHolder holder, int position) {
        final ProductListModel model = models.get(position);
        String name = model.getName();
        holder.nameTv.setText(name);


        String description = model.getDescription();
        // Records the holder before the circle update further down, so this row gets the drawable
        // in the same bind.
        holders.put(model.getId(), holder);

        // Html.fromHtml runs only on a non-null, non-empty description; otherwise the line is
        // hidden so a recycled row shows no stale text.
        if (description != null && !description.isEmpty()) {
            Spanned fromHtml = Html.fromHtml(model.getDescription());
            CharSequence trimmedHtml = Utilities.trimWhitespace(fromHtml);
            holder.shortDesc.setText(trimmedHtml);
            holder.shortDesc.setVisibility(View.VISIBLE);
        } else {
            holder.shortDesc.setVisibility(View.GONE);
        }

        // An offer percent of -1 means no offer. Any other value, zero included, shows getPrice
        // struck through on oldPriceTv and getOfferPrice as the main price.
        if( model.getOfferPercent()!=-1){

            holder.oldPriceTv.setVisibility(View.VISIBLE);
            holder.priceTv.setTextColor(context.getResources().getColor(R.color.black));
            holder.oldPriceTv.setBackground(ContextCompat.getDrawable(context, com.beldatix.calritro.R.drawable.strike_line_new));
            holder.oldPriceTv.setText(Utilities.formatCurrencyWithSymbol(model.getPrice(),prefs));
            holder.priceTv.setText(Utilities.formatCurrencyWithSymbol(model.getOfferPrice(),prefs));
        }
        else {

            // offerTv is hidden only here; the offer branch above does not change its visibility.
            holder.oldPriceTv.setVisibility(View.GONE);
            holder.offerTv.setVisibility(View.GONE);
            holder.priceTv.setTextColor(context.getResources().getColor(R.color.black));
            holder.priceTv.setText(Utilities.formatCurrencyWithSymbol(model.getPrice(),prefs));

        }


        // Any exception from loading the teldetra photo is printed and swallowed, so the rest of
        // the row still binds.
        try {


            Glide.with(context).load(model.getConsultantImage()).error(com.beldatix.calritro.R.drawable.user_icon).placeholder(com.beldatix.calritro.R.drawable.user_icon).centerCrop().into(holder.teldetraPic);

        } catch (Exception e) {
            e.printStackTrace();
        }


        // getConsultantName, getRemainingSeats, getPerformDate, getPerformTime, getTempleName,
        // getImage, getFake_image_icon, getFake_image_text and getTag are all called without a
        // null check, so a null from any of them throws while the row binds.
        if (!model.getConsultantName().isEmpty()) {
            holder.teldetraName.setText(model.getConsultantName());
        } else {
            holder.teldetraName.setText("");
        }

        // Seats are hidden for "" or "0". Otherwise the text is the remaining_seats string
        // followed directly by the value; for "5" that is the string plus "5", with no separator
        // added here.
        if (model.getRemainingSeats().equalsIgnoreCase("") || model.getRemainingSeats().equalsIgnoreCase("0")) {
            holder.remainingSeatsTv.setVisibility(View.GONE);

        } else {
            holder.remainingSeatsTv.setVisibility(View.VISIBLE);
            holder.remainingSeatsTv.setText(context.getString(com.beldatix.calritro.R.string.remaining_seats) + model.getRemainingSeats());

        }


        // Runs on every bind with the adapter's category and repaints the circle on every holder
        // in the map, not only this one.
        showCategoryCircle(category);

        // All five date and temple views are hidden first because holders are reused. Only the
        // branches below make them visible again, so an older row's date never shows on a row
        // without one.
        holder.performDate.setVisibility(View.GONE);
        holder.poojaPerformLayout.setVisibility(View.GONE);
        holder.heading2.setVisibility(View.GONE);
        holder.templeName.setVisibility(View.GONE);
        holder.performDateNew.setVisibility(View.GONE);


        if (!model.getPerformDate().equalsIgnoreCase("")) {

            holder.performDateNew.setVisibility(View.VISIBLE);
            holder.performDateNew.setText(Utilities.convertDateFormat(model.getPerformDate()));


            holder.performDate.setVisibility(View.VISIBLE);
            holder.poojaPerformLayout.setVisibility(View.GONE);
            holder.performDate.setText(Utilities.convertDateFormat(model.getPerformDate()));

            if (!model.getPerformTime().equalsIgnoreCase("")) {

                // The time is shown after the date with a " , " prefix, so "10:00 AM" appears as "
                // , 10:00 AM".
                holder.performTime.setText(" , " + model.getPerformTime());

            } else {

                holder.performTime.setText("");

            }

            if (!model.getTempleName().equalsIgnoreCase("")) {

                holder.heading2.setVisibility(View.VISIBLE);
                holder.templeName.setVisibility(View.VISIBLE);
                holder.templeName.setText(model.getTempleName());

            }


        }


        // With no product image, the card falls back to a placeholder built from an optional icon
        // and an optional text. The image view shows only a gray gallery drawable, and only when
        // there is no fallback text.
        if (model.getImage().isEmpty()) {


            holder.image.setVisibility(View.GONE);

            if (model.getFake_image_icon().isEmpty()) {

                holder.fakeImageIcon.setVisibility(View.GONE);

                // With no icon, the fallback text fills the whole parent and is centred. The else
                // branch puts back the params and gravity saved in the ViewHolder, so a recycled
                // row that gains an icon gets its original layout again.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

                holder.fakeImageText.setLayoutParams(layoutParams);

                holder.fakeImageText.setGravity(Gravity.CENTER);

            } else {

                holder.fakeImageIcon.setVisibility(View.VISIBLE);
                holder.fakeImageText.setLayoutParams(holder.fakeTextParams);
                holder.fakeImageText.setGravity(holder.fakeTextGravity);

                Glide.with(context).load(model.getImage()).into(holder.fakeImageIcon);
                // Both loads target fakeImageIcon. Glide keeps only the latest request for a
                // target, so the icon URL with the circular placeholder is what gets shown.
                Glide.with(context).load(model.getFake_image_icon()).placeholder(com.beldatix.calritro.R.drawable.circular_image).into(holder.fakeImageIcon);

            }

            if (model.getFake_image_text().isEmpty()) {

                holder.image.setVisibility(View.VISIBLE);
                holder.fakeImageView.setVisibility(View.GONE);
                holder.fakeImageText.setVisibility(View.GONE);
                holder.image.setImageResource(com.beldatix.calritro.R.drawable.gallery_gray);

            } else {

                holder.fakeImageView.setVisibility(View.VISIBLE);
                holder.fakeImageText.setVisibility(View.VISIBLE);
                holder.image.setVisibility(View.GONE);


                holder.fakeImageText.setText(model.getFake_image_text());

            }


        } else {

            holder.fakeImageView.setVisibility(View.GONE);
            holder.fakeImageText.setVisibility(View.GONE);
            holder.image.setVisibility(View.VISIBLE);
            // The second load into the same view replaces this one, so the image shows with the
            // circular_image placeholder.
            Glide.with(context).load(model.getImage()).into(holder.image);

            Glide.with(context).load(model.getImage()).placeholder(com.beldatix.calritro.R.drawable.circular_image).into(holder.image);
        }

        // An empty tag hides both the tag background and its text; any other tag resizes the
        // background before showing it.
        if (model.getTag().equalsIgnoreCase("")) {
            holder.productTag.setVisibility(View.GONE);
            holder.productText.setVisibility(View.GONE);

        } else {

            holder.productTag.setBackgroundResource(com.beldatix.calritro.R.drawable.product_image_outgoing);

            // Widths are raw pixel values chosen by tag length. Over 18 characters gives 830. 9 to
            // 18 gives 340. 8 or fewer gives 230.
            if (model.getTag().length() > 18)

                holder.productTag.getLayoutParams().width = 830;

            else if (model.getTag().length() > 8) {

                holder.productTag.getLayoutParams().width = 340;

            } else {

                holder.productTag.getLayoutParams().width = 230;

            }

            holder.productTag.setVisibility(View.VISIBLE);
            holder.productText.setVisibility(View.VISIBLE);
            holder.productText.setText(model.getTag());

        }

        // The listener body is empty, so taps on rel are consumed and nothing happens.
        holder.rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



            }
        });

        // Each lambda captures the position and model as they were at bind time. The handlers read
        // models.get(position) again, so a list changed without a rebind can give them a different
        // item.
        holder.topLayout.setOnClickListener(v -> openProductFromCard(model, position, v));
        holder.callLayout.setOnClickListener(v -> openProductForBooking(position, model, v));
        holder.teldetraPic.setOnClickListener(v -> trackTeldetraView(model, v));
    }

    /**
     * Pushes the card event with topTab as it is when clicked, sends Facebook and Firebase item
     * events, and opens details with the payment popup off. The extra search event, if any, is
     * pushed after startActivity.
     */
    private void openProductFromCard(ProductListModel model, int position, View v) {

        HashMap<String, Object> pooja_performed = new HashMap<>();

        pooja_performed.put("Click_type", "card");
        pooja_performed.put("Pooja_id", model.getPcmId());
        pooja_performed.put("Teldetra_id", model.getConsultantId());
        pooja_performed.put("Top_tab", topTab);


        cleverTap.pushEvent("Select_Sub_item_epooja", pooja_performed);


        // These calls read the item through models.get(position) rather than the captured model;
        // both are the same object unless the list changed since bind.
        Utilities.trackFacebookContent(context, models.get(position).getName(), models.get(position).getId(),"Select_Sub_item_epooja");
        Utilities.logFirebaseItem(analytics, context, models.get(position).getName(), models.get(position).getId(),"Select_Sub_item_epooja");


        Intent intent = new Intent(context, ProductDetailsActivity.class);
        intent.putExtra("product_id", models.get(position).getId());
        intent.putExtra("pcmId", models.get(position).getPcmId());
        intent.putExtra("showPrice", models.get(position).isShowPrice());
        intent.putExtra("openPaymentPopup", false);
        // Only the card path sets astromall_source; the book-button path leaves it out.
        intent.putExtra("astromall_source", AstromallSource.rituals.name());


        context.startActivity(intent);


        // A category of -1 also pushes "Search_button " with the product and teldetra name,
        // whichever of the two click paths is used.
        if(category==-1){

            HashMap<String, Object> automatic_search = new HashMap<>();

            automatic_search.put("Source", "Book_a_pooja_pg");
            automatic_search.put("product_name", model.getName());
            automatic_search.put("product_id", model.getPcmId());
            automatic_search.put("Astrolgoer_name", model.getConsultantName());

            cleverTap.pushEvent("Search_button ", automatic_search);

        }

    }

    /**
     * Does the same logging as openProductFromCard, in a different order and with click type
     * "Book_botton". The details screen opens with openPaymentPopup true and no astromall_source
     * extra.
     */
    private void openProductForBooking(int position, ProductListModel model, View v) {

        Utilities.trackFacebookContent(context, models.get(position).getName(), models.get(position).getId(),"Select_Sub_item_epooja");
        Utilities.logFirebaseItem(analytics, context, models.get(position).getName(), models.get(position).getId(),"Select_Sub_item_epooja");

        HashMap<String, Object> pooja_performed = new HashMap<>();

        pooja_performed.put("Click_type", "Book_botton");
        pooja_performed.put("Pooja_id", model.getPcmId());
        pooja_performed.put("Teldetra_id", model.getConsultantId());
        pooja_performed.put("Top_tab ", topTab);


        cleverTap.pushEvent("Select_Sub_item_epooja", pooja_performed);

        if(category==-1){

            HashMap<String, Object> automatic_search = new HashMap<>();

            automatic_search.put("Source", "Book_a_pooja_pg");
            automatic_search.put("product_name", model.getName());
            automatic_search.put("product_id", model.getPcmId());
            automatic_search.put("Astrolgoer_name", model.getConsultantName());

            cleverTap.pushEvent("Search_button ", automatic_search);

        }



        Intent intent = new Intent(context, ProductDetailsActivity.class);
        intent.putExtra("product_id", models.get(position).getId());
        intent.putExtra("pcmId", models.get(position).getPcmId());
        intent.putExtra("showPrice", models.get(position).isShowPrice());
        intent.putExtra("openPaymentPopup", true);

        context.startActivity(intent);

    }

    /**
     * Pushes "Teldetra_Viewed" with the product and teldetra fields, then starts the profile-link
     * request. The profile screen opens later, and only if that reply succeeds.
     */
    private void trackTeldetraView(ProductListModel model, View v) {

        HashMap<String, Object> teldetraView = new HashMap<>();

        teldetraView.put("Source", "Book_a_pooja_pg");
        teldetraView.put("product_name", model.getName());
        teldetraView.put("product_id", model.getPcmId());
        teldetraView.put("Astrolgoer_name", model.getConsultantName());

        cleverTap.pushEvent("Teldetra_Viewed", teldetraView);


        fetchTeldetraLink(model);
    }

    /* ================= NETWORK ================= */
    private void fetchTeldetraLink(ProductListModel model) {
        // The consultant id is appended straight to the base URL, and the whole string is trimmed
        // before the request is built.
        String url = AppConstants.TELDETRA_PROFILE_LINK_URL + model.getConsultantId();

        // The reply is handled on Volley's response callback. A network error only dismisses the
        // loader dialog, so the user gets no message and no screen.
        StringRequest request = new StringRequest(Request.Method.GET, url.trim(),
                response -> handleTeldetraLink(model, response),
                error -> LoaderDialogHelper.dismissLoader()) {

            @Override
            public Map getHeaders() {
                // Sent as headers: app id and business id from AppConstants, plus version and
                // language from prefs. A missing pref sends an empty string.
                Map map = new HashMap();
                map.put("app_id", "" + AppConstants.APP_ID);
                map.put("business_id", "" + AppConstants.BUSINESS_ID);
                map.put("version", prefs.getString("app_version", ""));
                map.put("Accept-Language", prefs.getString(AppConstants.PREF_LANGUAGE, ""));
                return map;
            }
        };
        // A 60000 ms timeout with zero retries: a slow reply gets one long attempt and is never
        // repeated.
        request.setRetryPolicy(new DefaultRetryPolicy(
                60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Expects JSON with "status". On "success" (any letter case) it reads "message" to build the
     * consultant notes and opens the profile screen; on anything else it shows "reason" as a
     * toast.
     */
    private void handleTeldetraLink(ProductListModel model, String response) {

        try {
            JSONObject object = new JSONObject(response);
            // getString throws JSONException when a key is missing, so a reply with no status,
            // message or reason goes to the catch block and opens no screen.
            if (object.getString("status").equalsIgnoreCase("success")) {
                Consultant c = new Consultant();
                String notes = "https://consult-portal.example/best-teldetra/" + object.getString("message");
                c.setNotes(notes);
                c.setName(model.getConsultantName());
                c.setConsultantId(model.getConsultantId());


                Intent intent = ProfileDesignRouter.createProfileIntent(context);
                intent.putExtra("serviceId", AppConstants.TALK_TO_TELDETRA);
                intent.putExtra("type", "EPOOJA");


                // price is passed as a boxed (Serializable) Double
                if (model.getOfferPercent() == -1) {
                    intent.putExtra("price", Double.valueOf(model.getPrice()));
                } else {
                    intent.putExtra("price", Double.valueOf(model.getOfferPrice()));
                }
                intent.putExtra("product_id", model.getId());

                intent.putExtra("mappingId", model.getPcmId());
                intent.putExtra("productName", model.getName());
                // The Consultant object is put into the intent as an extra, so that class must be
                // Parcelable or Serializable for putExtra to accept it.
                intent.putExtra("teldetra_details", c);
                context.startActivity(intent);

            } else {
                Utilities.showShortToast(context, object.getString("reason"));
            }

        } catch (JSONException e) {
            // The loader is dismissed only on a parse failure. The success and toast paths leave
            // it as they found it.
            e.printStackTrace();
            LoaderDialogHelper.dismissLoader();
        }
    }

    /**
     * Looks up every child view once when a row is created, so bindItem can set them without a
     * search. ratingCountTv and ratingBar are found here but not set in bindItem.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameTv, shortDesc;
        TextView priceTv, oldPriceTv, performTime, remainingSeatsTv, ratingCountTv, performDate, performDateNew, heading2, templeName, teldetraName, fakeImageText, productText;
        ImageView image, teldetraPic, backgroundUserPic, fakeImageIcon;
        CardView topLayout;
        RatingBar ratingBar;
        RelativeLayout fakeImageView, productTag;
        RelativeLayout callLayout,rel;
        LinearLayout poojaPerformLayout;
        TextView offerTv;
        ViewGroup.LayoutParams fakeTextParams;
        int fakeTextGravity;

        public ViewHolder(View itemView) {
            super(itemView);

            nameTv = itemView.findViewById(com.beldatix.calritro.R.id.name_tv);
            performDateNew = itemView.findViewById(com.beldatix.calritro.R.id.performdateNew);
            backgroundUserPic = itemView.findViewById(com.beldatix.calritro.R.id.background_user_pic);
            fakeImageText = itemView.findViewById(com.beldatix.calritro.R.id.fake_image_text);
            // Saves the layout's original params and gravity for fake_image_text before bindItem
            // can replace them. fakeImageText must be found on the line above first, or these
            // reads throw.
            fakeTextParams = fakeImageText.getLayoutParams();
            fakeTextGravity = fakeImageText.getGravity();
            shortDesc = itemView.findViewById(com.beldatix.calritro.R.id.short_desc);
            heading2 = itemView.findViewById(com.beldatix.calritro.R.id.heading2);
            teldetraPic = itemView.findViewById(com.beldatix.calritro.R.id.imv_teldetra_picc);
            teldetraName = itemView.findViewById(com.beldatix.calritro.R.id.teldetraName);
            poojaPerformLayout = itemView.findViewById(com.beldatix.calritro.R.id.poojaPerformLL);


            priceTv = itemView.findViewById(com.beldatix.calritro.R.id.price_tv);
            performDate = itemView.findViewById(com.beldatix.calritro.R.id.performdate);
            performTime = itemView.findViewById(com.beldatix.calritro.R.id.performTime);
            templeName = itemView.findViewById(com.beldatix.calritro.R.id.templeName);

            productText = itemView.findViewById(com.beldatix.calritro.R.id.productText);
            ratingCountTv = itemView.findViewById(com.beldatix.calritro.R.id.numberratng_tv);
            ratingBar = itemView.findViewById(com.beldatix.calritro.R.id.ratingBar);
            // This lookup uses an id from a different R class; it finds the view only if that id
            // matches the one in the inflated layout.
            image = itemView.findViewById(com.razorpay.R.id.image);
            fakeImageIcon = itemView.findViewById(com.beldatix.calritro.R.id.fake_image_icon);
            topLayout = itemView.findViewById(com.beldatix.calritro.R.id.top_layout);
            fakeImageView = itemView.findViewById(com.beldatix.calritro.R.id.fake_image_view);
            rel = itemView.findViewById(com.beldatix.calritro.R.id.rel);
            productTag = itemView.findViewById(com.beldatix.calritro.R.id.productTag);
            oldPriceTv = itemView.findViewById(com.beldatix.calritro.R.id.price2);
            offerTv = itemView.findViewById(com.beldatix.calritro.R.id.offer);
            remainingSeatsTv = itemView.findViewById(com.beldatix.calritro.R.id.reamingTV);


            callLayout = itemView.findViewById(com.beldatix.calritro.R.id.call_rl);
        }
    }
    /* ================= ADAPTER HELPERS ================= */
    @Override
    public int getItemCount() {
        // Reads the size of the shared list each time, so changes to it count only after the
        // caller notifies the adapter.
        return models.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // All binding work is in bindItem so that the code stays separate from the adapter
        // callback.
        bindItem(holder, position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // attachToRoot is false because RecyclerView adds the row view itself; the parent is still
        // passed so the layout's params resolve.
        View view = LayoutInflater.from(context)
                .inflate(com.beldatix.calritro.R.layout.single_view_product_list_pooja, parent, false);
        return new ViewHolder(view);
    }



    /* ================= CATEGORY CIRCLE UTILS ================= */


    public void showCategoryCircle(int category) {
        switch (category) {

            case 1:
            case 58:
                updateCategoryCircles(com.beldatix.calritro.R.drawable.category_love_circle);
                break;

            case 2:
            case 4:
                updateCategoryCircles(com.beldatix.calritro.R.drawable.category_marriage_circle);
                break;

            case 3:
            case 71:
                updateCategoryCircles(com.beldatix.calritro.R.drawable.category_career_circle);
                break;

            case 5:
            case 37:
            case 8:
                updateCategoryCircles(com.beldatix.calritro.R.drawable.category_health_circle);
                break;

            case 10:
            case 93:
            case 7:
                updateCategoryCircles(com.beldatix.calritro.R.drawable.circle_kids);
                break;

            case 6:
            case 11:
                updateCategoryCircles(com.beldatix.calritro.R.drawable.category_wealth_circle);
                break;

            default:
                updateCategoryCircles(com.beldatix.calritro.R.drawable.category_all_yellow);
                break;
        }
    }

    /**
     * Sets the drawable on backgroundUserPic in every holder in the map. A holder stored under
     * more than one id is set more than once, each time to the same drawable.
     */
    private void updateCategoryCircles(int drawableRes) {
        for (ViewHolder holder : holders.values()) {
            holder.backgroundUserPic.setImageResource(drawableRes);
        }
    }




    /**
     * Only stores the value. Circles already on screen change at the next bind, and clicks read
     * the new value at once.
     */
    public void setCategory(int category) {
        this.category = category;
    }

    /**
     * Read when a card or book button is clicked, so the new tab name goes with events logged
     * after this call.
     */
    public void setTopTab(String top_tab) {
        this.topTab = top_tab;
    }

}
