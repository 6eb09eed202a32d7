/*
 * Shows prescription entries in a RecyclerView and turns taps on them into navigation or an order.
 * Each row binds one CallDetails from items. A row's image opens a swipeable gallery dialog, and a
 * long press goes to the DeleteClicked listener. Tapping an unpaid row opens the address or
 * product-details screen, or starts a chain of Volley requests: fetchGstDetails, then
 * fetchWalletAmount only when the server asks for the wallet, then createOrder, which opens the
 * payment screen. The loader shown at the start of that chain is dismissed wherever the chain
 * ends, and all requests read their headers from the same prefs.
 */
package com.calritro.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.bumptech.glide.Glide;
import com.calritro.cart.NewCartPaymentActivity;
import com.calritro.cart.ProductDetailsActivity;
import com.calritro.controller.AppController;
import com.calritro.models.CallDetails;
import com.calritro.models.SessionRecord;
import com.calritro.utils.Utilities;
import com.calritro.utils.LoaderDialogHelper;
import com.calritro.utils.DateFormats;
import com.calritro.utils.AppConstants;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TeldetraPrescriptionAdapter extends RecyclerView.Adapter {

    /**
     * Callback for a long press on a row; onItemLongClick is the only caller here and always
     * passes the tag "suggested" with the adapter position.
     */
    public interface DeleteClicked {
        public void onDeleteClicked(int position, String addedBY);
    }

    Context context;
    /**
     * Holds CallDetails objects, cast on every read. The constructor keeps the caller's list
     * reference, so getItemCount and binding follow whatever that list holds.
     */
    ArrayList items = new ArrayList();
    private final DeleteClicked deleteListener;
    /**
     * Read from the "userdetail" preferences; supplies the user id, auth key, version, language
     * and currency settings for the requests and price text.
     */
    SharedPreferences prefs;
    /**
     * Read once at construction, so a zone saved later is not seen by this adapter; an unset zone
     * is sent as an empty "timezone" parameter.
     */
    String timeZone;


    /**
     * The context must be an Activity, because showImageGallery casts it to one to size the
     * dialog.
     */
    public TeldetraPrescriptionAdapter(Context activity, ArrayList channelSpecificList, DeleteClicked deleteListener) {
        prefs = activity.getSharedPreferences("userdetail", Context.MODE_PRIVATE);
        timeZone = prefs.getString("user_time_zone", "");
        this.items = channelSpecificList;
        this.context = activity;
        this.deleteListener = deleteListener;
    }

    /**
     * There is a single view type, so viewType is ignored. Passing false leaves attaching the row
     * to the RecyclerView.
     */
    @Override
    public PrescriptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        View itemView = null;
        LayoutInflater inflater = LayoutInflater.from(context);
        itemView = inflater.inflate(R.layout.teldetra_prescription_singleview, parent, false);
        return new PrescriptionViewHolder(itemView);
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates PrescriptionViewHolder
     * instances.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {

        PrescriptionViewHolder holder = (PrescriptionViewHolder) viewHolder;


        bindPrescription(holder, i);

    }

    /**
     * Opens a dialog with a ViewPager over the given image URLs, starting at page position, with
     * left and right arrows that move one page at a time. Arrow visibility is set once here for
     * the start page, then kept in step by the arrow clicks and by the page-scroll listener.
     */
    private void showImageGallery(final int position, final ArrayList imagesList1) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.gallery_image_popup);
        Window window = dialog.getWindow();
        // A transparent window background lets the popup layout's own shape show. Clearing
        // FLAG_BLUR_BEHIND stops the content behind the dialog from being blurred.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // Width and height are both the screen width, so the popup is square. The Activity cast
        // throws ClassCastException if the adapter was built with a non-Activity context.
        dialog.getWindow().setLayout(Utilities.getScreenWidth((Activity) context), Utilities.getScreenWidth((Activity) context));
        final ViewPager pager = (ViewPager) dialog.findViewById(R.id.pager_introduction);

        final AppCompatImageView leftNav = (AppCompatImageView) dialog.findViewById(R.id.left_nav);
        final AppCompatImageView rightNav = (AppCompatImageView) dialog.findViewById(R.id.right_nav);
        AppCompatImageView imgCross = (AppCompatImageView) dialog.findViewById(R.id.imgCross);
        imgCross.setVisibility(View.VISIBLE);
        imgCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        // Each URL string is wrapped in a SessionRecord's session id, the item type the gallery
        // pager adapter is built from. The cast is unchecked, so a non-String element fails with
        // ClassCastException inside this loop.
        ArrayList<SessionRecord> list = new ArrayList<>();
        for (String url1 : (ArrayList<String>) imagesList1) {
            SessionRecord sessionRecord = new SessionRecord();
            sessionRecord.setSessionId(url1);
            list.add(sessionRecord);
        }


        final com.calritro.cart.GalleryPagerAdapter pagerAdapter = new com.calritro.cart.GalleryPagerAdapter(context, list);
        // Start-page arrows: on page 0 the left arrow is always hidden, and the right one shows
        // only when there is a further image. For example, with three images and position 0, left
        // is hidden and right is visible.
        if (position == 0) {
            if (imagesList1.size() == 1) {
                leftNav.setVisibility(View.INVISIBLE);
                rightNav.setVisibility(View.INVISIBLE);
            } else {
                leftNav.setVisibility(View.INVISIBLE);
                rightNav.setVisibility(View.VISIBLE);
            }

        }

        // The last page hides the right arrow and shows the left one. For three images this
        // applies when position is 2.
        if (position == imagesList1.size() - 1) {
            leftNav.setVisibility(View.VISIBLE);
            rightNav.setVisibility(View.INVISIBLE);
        }


        // Moves back one page if possible. Landing on page 0 hides the left arrow. For example,
        // from page 1, tab becomes 0, both arrows are first made visible, and then the second
        // check hides the left one.
        leftNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int tab = pager.getCurrentItem();
                if (tab > 0) {
                    tab--;
                    pager.setCurrentItem(tab);
                    leftNav.setVisibility(View.VISIBLE);
                    rightNav.setVisibility(View.VISIBLE);

                }
                if (tab == 0) {
                    pager.setCurrentItem(tab);
                    leftNav.setVisibility(View.INVISIBLE);

                }

            }
        });
        // Moves forward one page and shows the left arrow. ViewPager clamps an index past the end,
        // so tapping on the last page does not move.
        rightNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int tab = pager.getCurrentItem();
                tab++;
                pager.setCurrentItem(tab);
                if (tab > 0) {
                    leftNav.setVisibility(View.VISIBLE);


                }
                if (tab == getItemCount() - 1) {


                    rightNav.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Swipes do not go through the arrow listeners, so this listener recomputes both arrows on
        // every scroll callback to keep them matched to the page in view.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            private boolean wasScrolling = false;
            private boolean settled = false;

            @Override
            public void onPageScrollStateChanged(int state) {
                if (!wasScrolling && (state == ViewPager.SCROLL_STATE_DRAGGING)) {
                    settled = true;
                    wasScrolling = true;
                } else
                    wasScrolling = false;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

                // The position here is the leftmost page currently on screen. With three images:
                // page 0 hides left and shows right, page 2 shows left and hides right, and page 1
                // shows both.
                if (position == 0) {
                    if (imagesList1.size() == 1) {

                        leftNav.setVisibility(View.INVISIBLE);
                        rightNav.setVisibility(View.INVISIBLE);

                    } else {
                        leftNav.setVisibility(View.INVISIBLE);
                        rightNav.setVisibility(View.VISIBLE);
                    }
                } else if (position == imagesList1.size() - 1) {
                    leftNav.setVisibility(View.VISIBLE);
                    rightNav.setVisibility(View.INVISIBLE);
                } else {
                    leftNav.setVisibility(View.VISIBLE);
                    rightNav.setVisibility(View.VISIBLE);
                }
                String pos = String.valueOf(position);


                if (0.5f > positionOffset) {

                } else if (0.5f == positionOffset) {

                } else {

                }

                settled = false;
            }

            @Override
            public void onPageSelected(int position) {


            }

        });

        pager.setVisibility(View.VISIBLE);

        // The adapter is set before setCurrentItem so the start index applies to pages that
        // already exist. With no adapter yet, the index would have nothing to select.
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(position);
        dialog.show();
    }

    /**
     * Starts the order chain for an unpaid prescription. It shows the loader, then GETs the tax
     * settings for the product type held in getCallerId(). Only an error listener, a failure
     * status or a parse error ends the chain here. Otherwise the loader stays up for
     * fetchWalletAmount or createOrder to dismiss.
     */
    private void fetchGstDetails(final CallDetails details) {
        LoaderDialogHelper.showLoader(context, context.getResources().getString(R.string.loading_dialogue));

        final StringBuilder url4 = new StringBuilder();

        url4.append(AppConstants.GST_DETAILS_URL).append("").append("?productTypeId=").append(details.getCallerId());


        final StringRequest request = new StringRequest(Request.Method.GET, url4.toString(), new Response.Listener<String>() {


            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    // The "data" value is read with getString and parsed again, so this works
                    // whether the server sends an object or a JSON string. If "gst" is missing,
                    // getDouble throws and the catch block closes the loader.
                    if (jsonObj.getString("status").equalsIgnoreCase("success")) {
                        JSONObject data = new JSONObject(jsonObj.getString("data"));
                        double gstPercentage = data.getDouble("gst");
                        boolean isToUseWallet = false;

                        // A missing or null "isToUseWallet" leaves the flag false, so the order is
                        // created directly with a wallet amount of 0.
                        if (data.has("isToUseWallet") && !data.isNull("isToUseWallet")) {
                            isToUseWallet = data.getBoolean("isToUseWallet");

                        }
                        if (isToUseWallet) {
                            fetchWalletAmount(gstPercentage, isToUseWallet, details);
                        } else
                            createOrder(gstPercentage, isToUseWallet, details, 0);

                    } else {
                        Utilities.showShortToast(context, jsonObj.getString("reason"));
                        LoaderDialogHelper.dismissLoader();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LoaderDialogHelper.dismissLoader();
                }

            }
        }
                , new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LoaderDialogHelper.dismissLoader();
            }
        }
        ) {

            // Only app, business, version and language headers are sent. Unlike the two requests
            // below, this one carries no Authorization or id header.
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", prefs.getString("app_version", ""));
                headers.put("Accept-Language", prefs.getString(AppConstants.USER_LANGUAGE, ""));
                return headers;
            }
        };

        // Volley's DefaultRetryPolicy here gives a 60 s timeout and one retry. With multiplier 1,
        // the retry's timeout grows by 100% to 120 s.
        request.setRetryPolicy(new DefaultRetryPolicy(60000,
                1, 1f));

        AppController.getInstance().addToRequestQueue(request);


    }

    /**
     * POSTs a one-item order as form parameters. v is the wallet balance from fetchWalletAmount,
     * or 0 when the wallet is not used. On success it opens NewCartPaymentActivity with the new
     * order id and the pricing values, and it closes the loader in every outcome.
     */
    private void createOrder(final double gstPercentage, final boolean isToUseWallet, final CallDetails details, final double v) {

        final String url4 = AppConstants.PRESCRIPTION_ORDER_URL;
        Utilities.ignoreConfigValueTwo("url", url4);
        final StringRequest request = new StringRequest(Request.Method.POST, url4, new Response.Listener<String>() {


                    @Override
                    public void onResponse(String response) {
                        try {
                            Utilities.ignoreConfigValueTwo("response", response);
                            JSONObject jsonObj = new JSONObject(response);
                            if (jsonObj.getString("status").equalsIgnoreCase("success")) {
                                // An empty add-on list is passed, so the payment screen gets the
                                // extra but no add-ons.
                                ArrayList addons = new ArrayList<>();
                                Intent intent = new Intent(context, NewCartPaymentActivity.class);

                                intent.putExtra("total_product_amount", details.getQuality());
                                intent.putExtra("addons", addons);
                                intent.putExtra("name", details.getCallerName());
                                // A success body without a numeric "id" throws here. The catch
                                // block then skips the activity launch, and the loader is still
                                // dismissed below.
                                intent.putExtra("orderId", jsonObj.getLong("id"));
                                intent.putExtra("wallet", v);
                                intent.putExtra("gst_percentage", gstPercentage);
                                intent.putExtra("is_wallet_apply", isToUseWallet);
                                intent.putExtra("isCod", false);
                                intent.putExtra("from_presciption", "1");
                                context.startActivity(intent);

                            } else {
                                Utilities.showShortToast(context, jsonObj.getString("reason"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                        // Placed after the try/catch, so it runs for success, a failure status and
                        // a parse error alike.
                        LoaderDialogHelper.dismissLoader();
                    }
                }
                , new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LoaderDialogHelper.dismissLoader();
            }
        }
        ) {

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", prefs.getString(AppConstants.HDR_AUTH_KEY, ""));
                headers.put("id", "" + prefs.getLong("id", -1));
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", prefs.getString("app_version", ""));
                headers.put("Accept-Language", prefs.getString(AppConstants.USER_LANGUAGE, ""));
                return headers;
            }

            // Builds the form body. The user id falls back to -1 and the app version to an empty
            // string when the package lookup fails. This method is reached only through
            // fetchGstDetails, which the click handlers call only when getCalleeId() is -1, so
            // "productId" is sent as "-1".
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                String versionName = "";
                try {
                    versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();

                }
                params.put("userId", prefs.getLong("id", -1) + "");
                params.put("name", prefs.getString("user_name", ""));
                params.put("productId", details.getCalleeId() + "");
                params.put("appId", AppConstants.APP_ID + "");
                params.put("businessId", AppConstants.BUSINESS_ID + "");
                params.put("timezone", timeZone);
                params.put("appVersion", versionName);
                params.put("quantity", "1");
                // Double-to-string concatenation keeps the decimal point, so a 5 percent rate is
                // sent as "5.0".
                params.put("gstPercent", gstPercentage + "");
                params.put("price", details.getQuality() + "");
                params.put("prescriptionId", details.getStartedAt() + "");

                return params;
            }
        };

        request.setRetryPolicy(new DefaultRetryPolicy(60000,
                1, 1f));

        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * GETs the user's wallet balance. A non-null "amount" goes on to createOrder with that
     * balance. A missing or null amount, a parse error or a network error closes the loader, and
     * no order is created.
     */
    private void fetchWalletAmount(final double gst, final boolean isToUseWallet, final CallDetails callDetails) {
        String url = null;
        try {

            // UTF-8 is a charset every Java platform must support, so the
            // UnsupportedEncodingException catch is not expected to run. Page number and size are
            // both sent as "0".
            url = AppConstants.WALLET_URL + "?userId=" + URLEncoder.encode("" + prefs.getLong("id", -1), "UTF-8") +
                    "&pageNo=" + URLEncoder.encode("0", "UTF-8") + "&pageSize=" + URLEncoder.encode("0", "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        Utilities.ignoreConfigValueTwo("url", url);


        final StringRequest request = new StringRequest(Request.Method.GET, url.trim(), new Response.Listener<String>() {


            @Override
            public void onResponse(String response) {


                try {
                    JSONObject jsonObj = new JSONObject(response);

                    if (jsonObj.has("amount") && !jsonObj.isNull("amount")) {
                        double balanceAmount = 0;
                        if (jsonObj.has("amount") && !jsonObj.isNull("amount")) {
                            balanceAmount = jsonObj.getDouble("amount");
                        }


                        createOrder(gst, isToUseWallet, callDetails, balanceAmount);


                    } else {
                        LoaderDialogHelper.dismissLoader();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    LoaderDialogHelper.dismissLoader();
                }
            }
        }
                , new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LoaderDialogHelper.dismissLoader();
            }
        }
        ) {

            // The same authenticated header set as createOrder, including the stored auth key and
            // the user id, or -1 if there is none.
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", prefs.getString(AppConstants.HDR_AUTH_KEY, ""));
                headers.put("id", "" + prefs.getLong("id", -1));
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", prefs.getString("app_version", ""));
                headers.put("Accept-Language", prefs.getString(AppConstants.USER_LANGUAGE, ""));
                return headers;
            }
        };

        request.setRetryPolicy(new DefaultRetryPolicy(60000,
                1, 1f));

        AppController.getInstance().addToRequestQueue(request);


    }


    /**
     * Returning true consumes the long press, so lifting the finger does not also fire the card's
     * click listener.
     */
    private boolean onItemLongClick(final int position, View v) {

        // The adapter does not change items itself. Any removal and the matching notify call are
        // up to the listener.
        deleteListener.onDeleteClicked(position, "suggested");


        return true;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Fills one row from its CallDetails and wires its click handlers. getReason() drives
     * visibility: "paid" or "free" hides the select button, "free" also hides the price and names,
     * and the status text shows only for "paid". Comparisons ignore case, and a null reason,
     * recording URL, status, notes or label would throw NullPointerException.
     */
    public void bindPrescription(final PrescriptionViewHolder holder, final int position) {
        final CallDetails details = (CallDetails) items.get(position);

        holder.productName.setText(details.getCallerName());
        holder.status.setText(details.getReason());

        if (details.getReason().equalsIgnoreCase("paid") || details.getReason().equalsIgnoreCase("free")) {
            holder.selectText.setVisibility(View.GONE);

        } else {
            holder.selectText.setVisibility(View.VISIBLE);

        }

        if (details.getReason().equalsIgnoreCase("free")) {

            holder.price.setVisibility(View.GONE);
            holder.referName.setVisibility(View.GONE);
            holder.performName.setVisibility(View.GONE);
        } else {
            holder.price.setVisibility(View.VISIBLE);

            holder.referName.setVisibility(View.VISIBLE);
            holder.performName.setVisibility(View.VISIBLE);

            // The label resource is followed by the name wrapped in a green font tag.
            // Html.fromHtml then turns it into styled text.
            holder.referName.setText(Html.fromHtml(context.getResources().getString(R.string.suggested_by) + "<font color='#7ea015'>" + details.getCalleeName() + "</font>"));
            holder.performName.setText(Html.fromHtml(context.getResources().getString(R.string.assign_to) + "<font color='#7ea015'>" + details.getChannel() + "</font>"));
        }
        if (details.getReason().equalsIgnoreCase("paid")) {
            holder.status.setTextColor(context.getResources().getColor(R.color.green_dark));
            holder.status.setVisibility(View.VISIBLE);

        } else {
            holder.status.setTextColor(context.getResources().getColor(R.color.dark_red));
            holder.status.setVisibility(View.GONE);

        }

        // getRecordingUrl() holds the description text. An empty value hides the remarks view,
        // though its text is still set below.
        if (details.getRecordingUrl().equalsIgnoreCase(""))
            holder.remarks.setVisibility(View.GONE);
        else
            holder.remarks.setVisibility(View.VISIBLE);

        holder.remarks.setText(Html.fromHtml(context.getResources().getString(R.string.description_1) + "<font color='#808080'>" + details.getRecordingUrl() + "</font>"));


        // getStatus() holds the main image URL. When it is blank, the placeholder drawable is
        // shown and the details block is hidden. Otherwise Glide loads the trimmed URL, with the
        // same drawable as placeholder and error image.
        if (details.getStatus().trim().isEmpty()) {

            holder.productImage.setImageResource(R.drawable.circular_image);
            holder.getTeldetraDetails().setVisibility(View.GONE);

        } else {
            holder.getTeldetraDetails().setVisibility(View.VISIBLE);

            Glide.with(context)
                    .load(details.getStatus().trim())

                    .placeholder(R.drawable.circular_image)
                    .error(R.drawable.circular_image).into(holder.productImage);
        }

        // Opens the gallery at its first page, using the participants list as the image URLs. When
        // that list is empty, the single status URL is shown instead.
        holder.productImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (details.getParticipants().size() > 0) {
                    showImageGallery(0, details.getParticipants());

                } else {
                    ArrayList<String> list = new ArrayList<>();
                    list.add(details.getStatus());
                    showImageGallery(0, list);

                }
            }
        });
        holder.price.setText(Utilities.formatCurrencyIso(details.getQuality(), prefs));

        // Routes the select button. A callee id of -1 means no product is linked: a connected
        // entry opens the address screen, and otherwise a caller id other than -1 starts the order
        // chain. If neither holds, nothing happens. A linked product opens its details screen.
        holder.selectText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (details.getCalleeId() == -1) {


                    if (details.getConnected()) {
                        Intent intent = new Intent(context, com.calritro.activities.AdressAddNew.class);
                        intent.putExtra("presciption_detail", details);
                        context.startActivity(intent);

                    } else if (details.getCallerId() != -1) {
                        fetchGstDetails((CallDetails) items.get(position));
                    }

                } else {
                    // Extras map the fields: product_id from getCalleeId, prescriptionId from
                    // getStartedAt, performId from getDuration, mappingId from getQueuedAt and
                    // priceTeldetra from getQuality.
                    Intent intent = new Intent(context, ProductDetailsActivity.class);
                    intent.putExtra("product_id", ((CallDetails) items.get(position)).getCalleeId());
                    intent.putExtra("prescriptionId", ((CallDetails) items.get(position)).getStartedAt());
                    intent.putExtra("performId", ((CallDetails) items.get(position)).getDuration());
                    intent.putExtra("mappingId", ((CallDetails) items.get(position)).getQueuedAt());
                    intent.putExtra("priceTeldetra", ((CallDetails) items.get(position)).getQuality());
                    context.startActivity(intent);
                }
            }
        });

        holder.date.setText(DateFormats.formatShortDateTime(details.getEndedAt()));

        // The badge counts the images beyond the one shown. For example, four participant URLs
        // give "+3", and one or none hides the badge.
        if (details.getParticipants().size() > 1) {
            holder.imageCount.setVisibility(View.VISIBLE);

            holder.imageCount.setText("+" + (details.getParticipants().size() - 1));
        } else {
            holder.imageCount.setVisibility(View.GONE);

        }

        // A new listener is set on each bind, so a recycled card always reports the position it
        // was last bound to.
        holder.suggestedCard.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return onItemLongClick(position, v);
            }
        });

        // A non-empty getNotes() is a scheduled date that replaces the plain date line. A
        // non-empty getRegion() is appended after a comma, for example "<date>, <region>".
        if (details.getNotes().equalsIgnoreCase("")) {
            holder.performDate.setVisibility(View.GONE);
            holder.date.setVisibility(View.VISIBLE);

        } else {
            holder.performDate.setVisibility(View.VISIBLE);
            holder.date.setVisibility(View.GONE);

            if (details.getRegion().equalsIgnoreCase(""))
                holder.performDate.setText("Pooja Scheduled  : " + Utilities.convertDateFormat(details.getNotes()));
            else
                holder.performDate.setText("Pooja Scheduled  : " + Utilities.convertDateFormat(details.getNotes()) + ", " + details.getRegion());


        }


        // An empty label hides the name line. Otherwise it is prefixed with fixed English text
        // rather than a string resource.
        if (details.getLabel().equalsIgnoreCase("")) {
            holder.templeName.setVisibility(View.GONE);

        } else {
            holder.templeName.setVisibility(View.VISIBLE);
            holder.templeName.setText("Temple Name : " + details.getLabel());
        }

        // Uses the same routing as the select button, but paid and free rows do nothing when
        // tapped.
        holder.suggestedCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (details.getReason().equalsIgnoreCase("paid") || details.getReason().equalsIgnoreCase("free")) {

                } else {

                    if (details.getCalleeId() == -1) {


                        if (details.getConnected()) {
                            Intent intent = new Intent(context, com.calritro.activities.AdressAddNew.class);
                            intent.putExtra("presciption_detail", details);
                            context.startActivity(intent);

                        } else if (details.getCallerId() != -1) {
                            fetchGstDetails((CallDetails) items.get(position));
                        }

                    } else {
                        Intent intent = new Intent(context, ProductDetailsActivity.class);
                        intent.putExtra("product_id", ((CallDetails) items.get(position)).getCalleeId());
                        intent.putExtra("prescriptionId", ((CallDetails) items.get(position)).getStartedAt());
                        intent.putExtra("performId", ((CallDetails) items.get(position)).getDuration());
                        intent.putExtra("mappingId", ((CallDetails) items.get(position)).getQueuedAt());
                        intent.putExtra("priceTeldetra", ((CallDetails) items.get(position)).getQuality());
                        context.startActivity(intent);
                    }
                }


            }
        });

    }


    /**
     * Caches the row's views. Each id must exist in teldetra_prescription_singleview, or the
     * field is left null.
     */
    public class PrescriptionViewHolder extends RecyclerView.ViewHolder {

        /**
         * Each view is looked up once in the constructor. The binding code reuses these references
         * on every recycle instead of searching the layout again.
         */
        TextView productName, status, price, performDate, templeName, remarks, selectText, referName, performName, date, imageCount;
        RelativeLayout parentLayout;
        ImageView productImage;
        private final CardView suggestedCard;
        private final LinearLayout teldetraDetails;


        public PrescriptionViewHolder(View itemView) {
            super(itemView);

            productName = itemView.findViewById(R.id.product_name);
            status = itemView.findViewById(R.id.status);
            price = itemView.findViewById(R.id.price);
            performDate = itemView.findViewById(R.id.performDate2);
            parentLayout = itemView.findViewById(R.id.parent_layout);
            templeName = itemView.findViewById(R.id.templeName2);
            remarks = itemView.findViewById(R.id.remarks);
            selectText = itemView.findViewById(R.id.select_tv);
            referName = itemView.findViewById(R.id.refer_name);
            performName = itemView.findViewById(R.id.perform_name);
            date = itemView.findViewById(R.id.date);
            productImage = itemView.findViewById(R.id.product_image2);
            teldetraDetails = itemView.findViewById(R.id.teldetra_details2);
            suggestedCard = itemView.findViewById(R.id.card_view_suggested);
            imageCount = itemView.findViewById(R.id.tvImageCount);

        }

        /**
         * The details block is private and final, so binding code reaches it only through this
         * accessor.
         */
        private LinearLayout getTeldetraDetails() {
            return teldetraDetails;
        }
    }


}
