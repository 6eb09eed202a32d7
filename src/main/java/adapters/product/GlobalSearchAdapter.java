/*
 * Fills a RecyclerView with product search results from a list of ProductItem objects and opens a
 * detail screen when a row is tapped. onBindViewHolder passes each row to bindProduct. bindProduct
 * sets every view's text and visibility from one item and picks a price layout from the product
 * type, pcmId, isStartingFrom, unit and percentOff. A tap reports the visit through
 * sendProductRequest, logs analytics events, then starts PoojaProductDetailsActivity or
 * ProductDetailsActivity. Binding, the click handlers and the request headers all use the same
 * list and 'userdetail' preferences, and the list is read by position again when a row is tapped.
 */
package adapters.product;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import product.ProductType;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.calritro.cart.ProductDetailsActivity;
import com.calritro.cart.ProductItem;
import com.calritro.controller.AppController;
import com.calritro.epooja.PoojaProductDetailsActivity;
import com.calritro.utils.AppConstants;
import com.calritro.utils.Utilities;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GlobalSearchAdapter extends RecyclerView.Adapter {
    /**
     * Holds the caller's list itself, not a copy, so the caller's changes appear here once the
     * adapter is notified; every read casts entries to ProductItem.
     */
    ArrayList items;
    Context context;
    /**
     * The 'userdetail' preferences; the request URL and headers read the user id, auth token,
     * language and app version from here each time, so stored changes are picked up without
     * rebuilding the adapter.
     */
    SharedPreferences prefs;
    /**
     * Read once from the 'id' key in the constructor and -1 when absent; the request code reads
     * the same key again from prefs instead of this field.
     */
    private long userId;
    private FirebaseAnalytics analytics;
    private CleverTapAPI cleverTap;
    /**
     * Empty string when 'user_time_zone' has never been stored.
     */
    private final String timeZone;


    /**
     * Gets the analytics instances and reads stored user values once, up front; all later work
     * depends on the context and list given here.
     */
    public GlobalSearchAdapter(Context context2, ArrayList arrayList) {
        new ArrayList();
        this.userId = -1;
        this.items = arrayList;
        this.context = context2;
        this.analytics = FirebaseAnalytics.getInstance(context2);
        this.cleverTap = CleverTapAPI.getDefaultInstance(context2);
        SharedPreferences sharedPreferences = context2.getSharedPreferences("userdetail", Context.MODE_PRIVATE);
        this.prefs = sharedPreferences;
        this.timeZone = sharedPreferences.getString("user_time_zone", "");
        this.userId = this.prefs.getLong("id", -1);
    }

    // Reports the opened product to the server; the response is not used
    private void sendProductRequest(ProductItem productItem, int position) {
        String visitUrl;
        // A product counts as a pooja entry only when its type is POOJA and its pcmId is not -1,
        // and only then is pcmId added to the query, e.g. ?productId=12&pcmId=3&userId=40 instead
        // of ?productId=12&userId=40. The type and pcmId test uses the passed productItem, but the
        // ids come from items at position, so both must be the same entry.
        if (productItem.getProductType() != ProductType.POOJA || productItem.getPcmId() == -1) {
            String productUrl = AppConstants.PRODUCT_VISIT_URL + "?productId=" + ((ProductItem) this.items.get(position)).getId() + "&userId=" + this.prefs.getLong("id", -1);
            Utilities.ignoreConfigValueTwo("url", productUrl);
            visitUrl = productUrl;
        } else {
            String poojaUrl = AppConstants.PRODUCT_VISIT_URL + "?productId=" + ((ProductItem) this.items.get(position)).getId() + "&pcmId=" + ((ProductItem) this.items.get(position)).getPcmId() + "&userId=" + this.prefs.getLong("id", -1);
            Utilities.ignoreConfigValueTwo("url", poojaUrl);
            visitUrl = poojaUrl;
        }
        // Volley method 1 is POST; every parameter is in the query string, and trim strips
        // surrounding whitespace from the URL first.
        Request request = new StringRequest(1, visitUrl.trim(), new Response.Listener() {
            public void handleResponse(String response) {
                try {
                    new JSONObject(response).getString("status").equalsIgnoreCase("success");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResponse(Object response) {
                // The Listener is raw, so Volley hands over an Object; a StringRequest delivers a
                // String, which makes the cast hold.
                handleResponse((String) response);
            }


        }, new Response.ErrorListener() {
            // Network and server errors are dropped without a message; the tap still opens the
            // detail screen because the request runs on its own.
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap hashMap = new HashMap();
                hashMap.put("Authorization", GlobalSearchAdapter.this.prefs.getString(AppConstants.AUTH_TOKEN_KEY, ""));
                hashMap.put("id", "" + GlobalSearchAdapter.this.prefs.getLong("id", -1));
                hashMap.put("app_id", "" + AppConstants.APP_ID);
                hashMap.put("business_id", "" + AppConstants.BUSINESS_ID);
                hashMap.put("version", GlobalSearchAdapter.this.prefs.getString("app_version", ""));
                hashMap.put("Accept-Language", GlobalSearchAdapter.this.prefs.getString(AppConstants.LANGUAGE_KEY, ""));
                return hashMap;
            }
        };
        // 60-second timeout, zero retries and a backoff multiplier of 1.0, so each visit is sent
        // at most once.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
        // Queued on the app-wide request queue; the call returns at once and the reply arrives
        // later.
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Recycled rows keep whatever an earlier item set, so each branch below sets visibility
     * explicitly. A position at or past items.size() leaves the row untouched, old click listener
     * included.
     */
    public void bindProduct(GlobalSearchViewHolder globalSearchViewHolder, final int i) {
        GlobalSearchViewHolder globalSearchViewHolder2 = globalSearchViewHolder;
        int i2 = i;
        if (i2 < this.items.size()) {
            final ProductItem productItem = (ProductItem) this.items.get(i2);
            globalSearchViewHolder2.nameText.setText(productItem.getName());
            globalSearchViewHolder2.ratingBar.setRating(productItem.getRating());
            globalSearchViewHolder2.shortDescText.setVisibility(View.VISIBLE);
            globalSearchViewHolder2.shortDescText.setText(productItem.getShortDescription());
            globalSearchViewHolder2.priceText.setVisibility(View.VISIBLE);
            globalSearchViewHolder2.price2Text.setVisibility(View.GONE);
            // Restores the colour taken when the holder was built, because the pooja branch
            // without reviews switches priceText to editTextcolor and a recycled row would keep
            // that colour.
            globalSearchViewHolder2.priceText.setTextColor(globalSearchViewHolder2.priceTextColors);
            // The regular path covers any item whose type is not POOJA or whose pcmId is -1; the
            // pooja branches further down read getReviewCount, getMinQuantity and getMaxQuantity
            // instead of the price getters.
            if (((ProductItem) this.items.get(i2)).getProductType() != ProductType.POOJA || ((ProductItem) this.items.get(i2)).getPcmId() == -1) {
                // When isStartingFrom is false, the full price layout is shown; when it is true,
                // only a 'starting from' line or nothing is shown.
                if (!productItem.isStartingFrom()) {
                    globalSearchViewHolder2.priceText.setVisibility(View.VISIBLE);
                    // An empty or blank unit shows bare prices; otherwise the unit is appended,
                    // e.g. price 250 with unit kg shows the formatted 250 followed by '/kg'.
                    if (productItem.getUnit().trim().isEmpty()) {
                        // A percentOff of -1 means no discount. Otherwise priceText shows the
                        // discounted price and price2Text the original with a strike line.
                        // offerText receives, e.g., "20" plus the percent_off string for 20, but
                        // stays GONE.
                        if (productItem.getPercentOff() != -1) {
                            globalSearchViewHolder2.price2Text.setVisibility(View.VISIBLE);
                            globalSearchViewHolder2.offerText.setVisibility(View.GONE);
                            TextView textView = globalSearchViewHolder2.offerText;
                            StringBuilder sb = new StringBuilder();
                            sb.append(productItem.getPercentOff());
                            sb.append(this.context.getResources().getString(R.string.percent_off));
                            textView.setText(sb.toString());
                            globalSearchViewHolder2.price2Text.setBackground(this.context.getResources().getDrawable(R.drawable.strike_line));
                            globalSearchViewHolder2.price2Text.setText(Utilities.formatCurrencyIso(productItem.getPrice(), this.prefs));
                            globalSearchViewHolder2.priceText.setText(Utilities.formatCurrencyIso(productItem.getDiscountedPrice(), this.prefs));
                        } else {
                            globalSearchViewHolder2.price2Text.setVisibility(View.GONE);
                            globalSearchViewHolder2.offerText.setVisibility(View.GONE);
                            globalSearchViewHolder2.priceText.setText(Utilities.formatCurrencyIso(productItem.getPrice(), this.prefs));
                        }
                    } else if (productItem.getPercentOff() != -1) {
                        globalSearchViewHolder2.price2Text.setVisibility(View.VISIBLE);
                        globalSearchViewHolder2.offerText.setVisibility(View.GONE);
                        TextView textView2 = globalSearchViewHolder2.offerText;
                        StringBuilder sb2 = new StringBuilder();
                        sb2.append(productItem.getPercentOff());
                        sb2.append(this.context.getResources().getString(R.string.percent_off));
                        textView2.setText(sb2.toString());
                        globalSearchViewHolder2.price2Text.setBackground(this.context.getResources().getDrawable(R.drawable.strike_line));
                        globalSearchViewHolder2.price2Text.setText(Utilities.formatCurrencyIso(productItem.getPrice(), this.prefs) + "/" + productItem.getUnit());
                        globalSearchViewHolder2.priceText.setText(Utilities.formatCurrencyIso(productItem.getDiscountedPrice(), this.prefs));
                    } else {
                        globalSearchViewHolder2.price2Text.setVisibility(View.GONE);
                        globalSearchViewHolder2.offerText.setVisibility(View.GONE);
                        globalSearchViewHolder2.priceText.setText(Utilities.formatCurrencyIso(productItem.getPrice(), this.prefs) + "/" + productItem.getUnit());
                    }
                } else if (productItem.getStartingPrice() == -1.0d) {
                    globalSearchViewHolder2.priceText.setVisibility(View.GONE);
                } else {
                    globalSearchViewHolder2.priceText.setVisibility(View.VISIBLE);
                    globalSearchViewHolder2.priceText.setText(this.context.getResources().getString(R.string.starting_from).concat(" ") + Utilities.formatCurrencyIso(productItem.getStartingPrice(), this.prefs) + "/-");
                }
            } else if (productItem.getReviewCount() != -1) {
                globalSearchViewHolder2.price2Text.setVisibility(View.VISIBLE);
                globalSearchViewHolder2.offerText.setVisibility(View.GONE);
                TextView textView3 = globalSearchViewHolder2.offerText;
                StringBuilder sb3 = new StringBuilder();
                sb3.append(productItem.getPercentOff());
                sb3.append(this.context.getResources().getString(R.string.percent_off));
                textView3.setText(sb3.toString());
                globalSearchViewHolder2.price2Text.setBackground(this.context.getResources().getDrawable(R.drawable.strike_line));
                globalSearchViewHolder2.price2Text.setText(Utilities.formatCurrencyIso(productItem.getMinQuantity(), this.prefs));
                globalSearchViewHolder2.priceText.setText(Utilities.formatCurrencyIso(productItem.getMaxQuantity(), this.prefs));
            } else {
                globalSearchViewHolder2.price2Text.setVisibility(View.GONE);
                globalSearchViewHolder2.priceText.setTextColor(this.context.getResources().getColor(R.color.editTextcolor));
                globalSearchViewHolder2.priceText.setText(Utilities.formatCurrencyIso(productItem.getMinQuantity(), this.prefs));
            }
            // viewLine starts hidden and is shown only when the category name or the brand is
            // non-empty.
            globalSearchViewHolder2.viewLine.setVisibility(View.GONE);
            // An empty category name hides the date row; otherwise convertDateFormat turns it into
            // the date text, with a leading space added when the sku is empty.
            if (productItem.getCategoryName().equalsIgnoreCase("")) {
                globalSearchViewHolder2.performDateText.setVisibility(View.GONE);
                globalSearchViewHolder2.heading1Text.setVisibility(View.GONE);
                globalSearchViewHolder2.dateIcon.setVisibility(View.GONE);
            } else {
                globalSearchViewHolder2.performDateText.setVisibility(View.VISIBLE);
                globalSearchViewHolder2.viewLine.setVisibility(View.VISIBLE);
                globalSearchViewHolder2.heading1Text.setVisibility(View.GONE);
                globalSearchViewHolder2.dateIcon.setVisibility(View.VISIBLE);
                if (productItem.getSku().equalsIgnoreCase("")) {
                    TextView textView4 = globalSearchViewHolder2.performDateText;
                    StringBuilder sb4 = new StringBuilder();
                    sb4.append(" ");
                    sb4.append(Utilities.convertDateFormat(productItem.getCategoryName()));
                    textView4.setText(sb4.toString());
                } else {
                    globalSearchViewHolder2.performDateText.setText(Utilities.convertDateFormat(productItem.getCategoryName()));
                }
            }
            // A non-empty brand fills templeNameText and shows heading2Text; an empty one hides
            // both.
            if (productItem.getBrand().equalsIgnoreCase("")) {
                globalSearchViewHolder2.templeNameText.setVisibility(View.GONE);
                globalSearchViewHolder2.heading2Text.setVisibility(View.GONE);
            } else {
                globalSearchViewHolder2.templeNameText.setVisibility(View.VISIBLE);
                globalSearchViewHolder2.viewLine.setVisibility(View.VISIBLE);
                globalSearchViewHolder2.heading2Text.setVisibility(View.VISIBLE);
                globalSearchViewHolder2.templeNameText.setText(productItem.getBrand());
            }
            // Both branches hide performTimeText and heading3Text; a non-empty sku only puts ', '
            // plus the sku into the hidden text.
            if (productItem.getSku().equalsIgnoreCase("")) {
                globalSearchViewHolder2.performTimeText.setVisibility(View.GONE);
                globalSearchViewHolder2.heading3Text.setVisibility(View.GONE);
            } else {
                globalSearchViewHolder2.performTimeText.setVisibility(View.GONE);
                globalSearchViewHolder2.heading3Text.setVisibility(View.GONE);
                globalSearchViewHolder2.performTimeText.setText(", " + productItem.getSku());
            }
            // The tagline shows in astroNameText under heading4Text, and both are hidden when it
            // is empty.
            if (productItem.getTagline().equalsIgnoreCase("")) {
                globalSearchViewHolder2.heading4Text.setVisibility(View.GONE);
                globalSearchViewHolder2.astroNameText.setVisibility(View.GONE);
            } else {
                globalSearchViewHolder2.heading4Text.setVisibility(View.VISIBLE);
                globalSearchViewHolder2.astroNameText.setVisibility(View.VISIBLE);
                globalSearchViewHolder2.astroNameText.setText(productItem.getTagline());
            }
            // The placeholder views are always hidden and the real image shown; an empty URL skips
            // Picasso and sets circular_image directly.
            globalSearchViewHolder2.fakeImageView.setVisibility(View.GONE);
            globalSearchViewHolder2.fakeImageText.setVisibility(View.GONE);
            globalSearchViewHolder2.image.setVisibility(View.VISIBLE);
            if (productItem.getImageUrl().trim().isEmpty()) {
                globalSearchViewHolder2.image.setImageResource(R.drawable.circular_image);
            } else {
                // circular_image is both the placeholder while loading and the fallback when
                // loading fails.
                Picasso.get().load(productItem.getImageUrl().trim()).placeholder(R.drawable.circular_image).error(R.drawable.circular_image).into(globalSearchViewHolder2.image);
            }
            // An empty tag hides the badge and its text together.
            if (productItem.getTag().equalsIgnoreCase("")) {
                globalSearchViewHolder2.productTagLayout.setVisibility(View.GONE);
                globalSearchViewHolder2.productText.setVisibility(View.GONE);
            } else {
                globalSearchViewHolder2.productTagLayout.setBackgroundResource(R.drawable.image_placeholder);
                // LayoutParams width is in pixels, not dp. 230 px is applied only to tags of 5 or
                // more characters, e.g. a 5-letter tag; shorter tags get the layout's own width.
                if (productItem.getTag().length() > 4) {
                    globalSearchViewHolder2.productTagLayout.getLayoutParams().width = 230;
                } else {
                    // productTagWidth is taken when the holder is built, so a recycled row that an
                    // earlier long tag widened to 230 px gets its layout width back.
                    globalSearchViewHolder2.productTagLayout.getLayoutParams().width = globalSearchViewHolder2.productTagWidth;
                }
                globalSearchViewHolder2.productTagLayout.setVisibility(View.VISIBLE);
                globalSearchViewHolder2.productText.setVisibility(View.VISIBLE);
                globalSearchViewHolder2.productText.setText(productItem.getTag());
            }
            // Captures the bind-time position i and productItem. On click, i is checked against
            // the current size, so taps at positions past a shrunken list do nothing, while names
            // and ids are read through items.get(i) at click time.
            globalSearchViewHolder2.topLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (i < GlobalSearchAdapter.this.items.size()) {
                        // The visit report is queued before the analytics calls and navigation,
                        // and nothing waits for its reply.
                        sendProductRequest(productItem, i);
                        Utilities.trackFacebookContent(GlobalSearchAdapter.this.context, ((ProductItem) GlobalSearchAdapter.this.items.get(i)).getName(), ((ProductItem) GlobalSearchAdapter.this.items.get(i)).getId(), "Select Sub-item");
                        FirebaseAnalytics firebaseAnalytics = GlobalSearchAdapter.this.analytics;
                        Utilities.logFirebaseItem(firebaseAnalytics, GlobalSearchAdapter.this.context, ((ProductItem) GlobalSearchAdapter.this.items.get(i)).getName(), ((ProductItem) GlobalSearchAdapter.this.items.get(i)).getId(), "Select_Sub_item");
                        Utilities.trackCleverTapContentId(GlobalSearchAdapter.this.cleverTap, GlobalSearchAdapter.this.context, ((ProductItem) GlobalSearchAdapter.this.items.get(i)).getName(), ((ProductItem) GlobalSearchAdapter.this.items.get(i)).getId(), "Select_Sub_item");
                        Utilities.trackAdjustContentIdType(((ProductItem) GlobalSearchAdapter.this.items.get(i)).getName(), ((ProductItem) GlobalSearchAdapter.this.items.get(i)).getId(), "sz99xh");
                        // The CleverTap 'Search_results' event carries Type 'astromall ' with its
                        // trailing space as written, plus the product id.
                        HashMap hashMap = new HashMap();
                        hashMap.put("Type", "astromall ");
                        hashMap.put("product_id", ((ProductItem) GlobalSearchAdapter.this.items.get(i)).getId());
                        GlobalSearchAdapter.this.cleverTap.pushEvent("Search_results", hashMap);
                        Utilities.logFirebaseProduct(GlobalSearchAdapter.this.analytics, GlobalSearchAdapter.this.context, "astromall", ((ProductItem) GlobalSearchAdapter.this.items.get(i)).getId(), "Search_results");
                        // Same pooja test as in binding: POOJA with a pcmId other than -1 opens
                        // PoojaProductDetailsActivity with product_id and pcmId; anything else
                        // opens ProductDetailsActivity with product_id and showPrice taken from
                        // isStartingFrom.
                        if (((ProductItem) GlobalSearchAdapter.this.items.get(i)).getProductType() != ProductType.POOJA || ((ProductItem) GlobalSearchAdapter.this.items.get(i)).getPcmId() == -1) {
                            Intent intent = new Intent(GlobalSearchAdapter.this.context, ProductDetailsActivity.class);
                            intent.putExtra("product_id", ((ProductItem) GlobalSearchAdapter.this.items.get(i)).getId());
                            intent.putExtra("showPrice", ((ProductItem) GlobalSearchAdapter.this.items.get(i)).isStartingFrom());
                            GlobalSearchAdapter.this.context.startActivity(intent);
                            // Returning here keeps the regular product from also starting the
                            // pooja screen below.
                            return;
                        }
                        Intent intent2 = new Intent(GlobalSearchAdapter.this.context, PoojaProductDetailsActivity.class);
                        intent2.putExtra("product_id", ((ProductItem) GlobalSearchAdapter.this.items.get(i)).getId());
                        intent2.putExtra("pcmId", ((ProductItem) GlobalSearchAdapter.this.items.get(i)).getPcmId());
                        GlobalSearchAdapter.this.context.startActivity(intent2);
                    }
                }
            });
        }
    }

    @Override
    public GlobalSearchViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because the parent only supplies layout params and RecyclerView
        // attaches the row itself.
        return new GlobalSearchViewHolder(LayoutInflater.from(this.context).inflate(R.layout.global_search_adapter_new, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder creates GlobalSearchViewHolder for every view
        // type.
        bindProduct((GlobalSearchViewHolder) viewHolder, position);
    }

    /**
     * Looks up each row view once per inflated row, so binding avoids repeated findViewById calls.
     * It also saves two layout defaults that bindProduct restores on recycled rows.
     */
    public class GlobalSearchViewHolder extends RecyclerView.ViewHolder {
        TextView astroNameText;
        TextView fakeImageText;
        ImageView fakeImageIcon;
        RelativeLayout fakeImageView;
        ImageView image;
        TextView nameText;
        TextView heading1Text;
        TextView heading2Text;
        TextView heading3Text;
        TextView heading4Text;
        TextView offerText;
        TextView performDateText;
        TextView performTimeText;
        TextView price2Text;
        TextView priceText;
        ColorStateList priceTextColors;
        TextView productText;
        RelativeLayout productTagLayout;
        int productTagWidth;
        RatingBar ratingBar;
        TextView ratingCountText;
        TextView shortDescText;
        RelativeLayout topLayout;
        TextView templeNameText;
        TextView performByText;
        ImageView dateIcon;
        View viewLine;


        public GlobalSearchViewHolder(View view) {
            super(view);
            this.nameText = (TextView) view.findViewById(R.id.name_tv);
            this.fakeImageText = (TextView) view.findViewById(R.id.fake_image_text);
            this.shortDescText = (TextView) view.findViewById(R.id.short_desc);
            this.priceText = (TextView) view.findViewById(R.id.price_tv);
            // Saved before any binding changes the colour; bindProduct resets priceText to these
            // colours on every bind.
            this.priceTextColors = this.priceText.getTextColors();
            this.viewLine = view.findViewById(R.id.viewLine);
            this.productText = (TextView) view.findViewById(R.id.productText);
            this.ratingCountText = (TextView) view.findViewById(R.id.numberratng_tv);
            this.ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);
            this.image = (ImageView) view.findViewById(com.razorpay.R.id.image);
            this.fakeImageIcon = (ImageView) view.findViewById(R.id.fake_image_icon);
            this.topLayout = (RelativeLayout) view.findViewById(R.id.top_layout);
            this.fakeImageView = (RelativeLayout) view.findViewById(R.id.fake_image_view);
            this.productTagLayout = (RelativeLayout) view.findViewById(R.id.productTag);
            // Width from the inflated layout, reused for short tags after a row has been widened
            // to 230 px.
            this.productTagWidth = this.productTagLayout.getLayoutParams().width;
            this.price2Text = (TextView) view.findViewById(R.id.price2);
            this.offerText = (TextView) view.findViewById(R.id.offer);

            // itemView is the view passed to super, so these lookups search the same row as the
            // ones above.
            this.templeNameText = (TextView) itemView.findViewById(R.id.templeName);
            this.dateIcon = (ImageView) itemView.findViewById(R.id.date_icon);
            this.performByText = (TextView) itemView.findViewById(R.id.performBy);
            this.performDateText = (TextView) itemView.findViewById(R.id.performdate);
            this.heading1Text = (TextView) itemView.findViewById(R.id.heading1);
            this.heading3Text = (TextView) itemView.findViewById(R.id.heading3);
            this.performTimeText = (TextView) itemView.findViewById(R.id.performTime);
            this.heading2Text = (TextView) itemView.findViewById(R.id.heading2);
            this.heading4Text = (TextView) itemView.findViewById(R.id.heading4);
            this.astroNameText = (TextView) itemView.findViewById(R.id.astroName);
        }


    }
}
