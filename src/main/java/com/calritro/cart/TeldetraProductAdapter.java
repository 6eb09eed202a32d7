/*
 * Shows a product's list of Consultant entries as cards in a RecyclerView and turns taps on a card
 * into booking or callback requests. bindTeldetra fills each card and wires three tap targets. The
 * call button posts a booking to BOOK_PRODUCT_URL, first through showTravellingDialog when the
 * consultant is away. The card body fetches the consultant's detail and opens the profile screen.
 * The callback area opens a phone-number dialog that posts to CALLBACK_REQUEST_URL. All requests
 * share the "userdetail" preferences opened in the constructor, and a stored user id of -1 sends
 * the user to a login screen instead of making any request.
 */
package com.calritro.cart;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.hbb20.CountryCodePicker;
import com.calritro.activities.NewPhoneNumberLogin;
import com.calritro.authPackage.AuthActivity;
import com.calritro.controller.AppController;
import com.calritro.models.Consultant;
import com.calritro.utils.AppConstants;
import com.calritro.utils.LoaderDialogHelper;
import com.calritro.utils.ProfileDesignRouter;
import com.calritro.utils.Utilities;
import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TeldetraProductAdapter extends RecyclerView.Adapter {

    /**
     * Raw list whose elements are cast to Consultant wherever they are read; its size is the item
     * count, so it must hold only Consultant objects.
     */
    private ArrayList astrologers;
    private Activity activity;
    private SharedPreferences prefs;
    /**
     * Product fields from here down are fixed at construction and only forwarded, either as
     * booking query parameters or as intent extras for the next screen.
     */
    private long productId;
    private long productTypeId;
    private String unit;
    private String productName;
    private boolean isCod;
    /**
     * Read once in the constructor, so a time zone saved to preferences later is not seen until a
     * new adapter is built.
     */
    private String timeZone;
    /**
     * Sent as the "id" query parameter of every booking and as the "id" extra to the payment and
     * profile screens.
     */
    private long requestId;
    private boolean isAddressRequired;

    /**
     * Stores the product context for this list and opens the preferences that every request reads.
     * Header values are read again each time a request is sent, so a token saved after
     * construction is still used.
     */
    public TeldetraProductAdapter(Activity activity, ArrayList astrologers, long productTypeId, long productId, String unit, String productName, boolean isCod, long requestId, boolean isAddressRequired) {

        this.activity = activity;
        this.astrologers = astrologers;
        this.productTypeId = productTypeId;
        this.productId = productId;
        this.unit = unit;
        this.isCod = isCod;
        this.isAddressRequired = isAddressRequired;
        this.productName = productName;
        // Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
        prefs = activity.getSharedPreferences("userdetail",
                0);

        timeZone = prefs.getString("user_time_zone", "");
        this.requestId = requestId;

    }

    /**
     * Warns that the consultant is away until the lastActive date and books only if the user
     * confirms. The confirmed booking runs the same request and response handling as the call
     * button in bindTeldetra. Unlike that path, this URL carries no mappingId parameter.
     */
    private void showTravellingDialog(final int position) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.product_offline_dialog);
        Window window = dialog.getWindow();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        // Clears the blur flag so the screen behind the dialog is not blurred.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        // Dialog width is 85% of the screen width, for example 1080 px gives (int) 918.0 = 918 px;
        // the height stays wrap-content.
        int width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.85);
        int height = activity.getResources().getDisplayMetrics().heightPixels;

        // A transparent window background lets only the layout's own background show around the
        // content.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.getWindow().setLayout(width ,LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView textview = dialog.findViewById(R.id.text);
        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        // lastActive is epoch milliseconds and is formatted in the device's default time zone. The
        // two-digit day such as "03" is parsed back to 3, so getDaySuffix gets a plain number and
        // the text reads "3rd" rather than "03rd".
        int consultantDate = Integer.parseInt(new SimpleDateFormat("dd").format(new Date(((Consultant) (astrologers.get(position))).getLastActive())));
        String dateSuffix = getDaySuffix(consultantDate);
        // Month name in full, in the device's default locale.
        String consultantMonth = new SimpleDateFormat("MMMM").format(new Date(((Consultant) (astrologers.get(position))).getLastActive()));
        // Builds the same "day + suffix + month" text that bindTeldetra shows, for example "3rd"
        // followed by the month name.
        tvTitle.setText(activity.getResources().getString(R.string.travelling_till, (consultantDate + dateSuffix + " " + consultantMonth)));
        textview.setText(activity.getResources().getString(R.string.consultant_travelling_till, (consultantDate + dateSuffix + " " + consultantMonth)));
        TextView submit_btn = dialog.findViewById(R.id.submit_btn);
        TextView cancel_btn = dialog.findViewById(R.id.cancel_btn);

        submit_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The dialog closes before the request is queued, so the confirm button cannot be
                // pressed twice for one dialog.
                dialog.dismiss();

                String url;
                // A queue size of -1 means the consultant has no offer price, so getPrice() is
                // sent. Otherwise getSlot() is the price charged. The same rule is used in
                // bindTeldetra and sendBookingRequest, so the price shown and the price booked
                // only match if all three stay in step.
                if (((Consultant) (astrologers.get(position))).getQueueSize() == -1) {
                    // Casting to double writes the price in Java double form, for example a price
                    // of 500 appears as price=500.0. userId cannot be -1 here because this dialog
                    // is only reached from the signed-in branch.
                    url = AppConstants.BOOK_PRODUCT_URL + "?id=" + requestId + "&consultantId=" + ((Consultant) (astrologers.get(position))).getConsultantId() + "&price=" + (double) ((Consultant) (astrologers.get(position))).getPrice() + "&userId=" + prefs.getLong("id", -1);
                } else {
                    url = AppConstants.BOOK_PRODUCT_URL + "?id=" + requestId + "&consultantId=" + ((Consultant) (astrologers.get(position))).getConsultantId() + "&price=" + (double) ((Consultant) (astrologers.get(position))).getSlot() + "&userId=" + prefs.getLong("id", -1);
                    Utilities.ignoreConfigValueTwo("url",url);
                }
                // POST with every parameter in the query string and no request body.
                StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String r) {
                        try {
                            // The body is parsed even when no address is needed, so a non-JSON
                            // response is caught below and no next screen opens.
                            JSONObject object = new JSONObject(r);
                            // When an address is needed, the address screen gets the "id" returned
                            // by the server. Otherwise the payment screen gets the adapter's own
                            // requestId.
                            if (isAddressRequired) {
                                Intent myIntent = new Intent(activity, AddressListActivity.class);
                                myIntent.putExtra("product_id", productId);
                                myIntent.putExtra("product_typeid", productTypeId);
                                myIntent.putExtra("name", productName);
                                myIntent.putExtra("unit", unit);
                                myIntent.putExtra("isCod", isCod);
                                // getLong throws JSONException if the response has no "id", which
                                // is caught below and leaves the user on this screen.
                                myIntent.putExtra("id", object.getLong("id"));
                                activity.startActivity(myIntent);
                            } else {
                                Intent myIntent = new Intent(activity, NewCartPaymentActivity.class);
                                myIntent.putExtra("id", requestId);
                                myIntent.putExtra("isCod", isCod);

                                activity.startActivity(myIntent);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any network or HTTP error gives only a generic toast; the dialog is
                        // already gone, so the user must tap the call button again.
                        Utilities.showShortToast(activity, activity.getResources().getString(R.string.something_went_wrong_please_try_again_later));
                    }
                }) {
                    @Override
                    public Map getHeaders() {
                        HashMap headers = new HashMap();

                        headers.put("Authorization", prefs.getString(AppConstants.AUTH_TOKEN_KEY, ""));
                        headers.put("id", prefs.getLong("id", -1) + "");
                        headers.put("app_id", AppConstants.APP_ID + "");
                        headers.put("business_id", AppConstants.BUSINESS_ID + "");
                        headers.put("version", prefs.getString("app_version", ""));
                        headers.put("Accept-Language", prefs.getString(AppConstants.LANGUAGE_PREF_KEY, ""));
                        return headers;
                    }
                };
                // 60-second timeout with zero retries, so a slow booking POST is sent once and
                // never repeated by Volley; the backoff multiplier has no effect with zero
                // retries.
                request.setRetryPolicy(new DefaultRetryPolicy(
                        60000,
                        0,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                // The app-wide queue sends the request off the main thread and delivers the
                // listener callbacks back on the main thread.
                AppController.getInstance().addToRequestQueue(request);

            }
        });

        cancel_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    @Override
    public TeldetraViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(activity).inflate(R.layout.product_teldetra_list_item, parent, false);
        return new TeldetraViewHolder(v);
    }

    @Override
    public int getItemCount() {
        // One card per list element; the list is read live, so changes to it need a notify call on
        // this adapter to show.
        return astrologers.size();

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTeldetra((TeldetraViewHolder) holder, position);


    }

    /**
     * Looks up every child view once per inflated row, so binding a recycled row reuses these
     * references instead of searching the layout again.
     */
    class TeldetraViewHolder extends RecyclerView.ViewHolder {

        View chatView, lineView;
        LinearLayout llOffline, mainLayout, callbackLayout, parentLayout;
        TextView offlineMessageView, nameView, heading1View, heading2View, heading3View, experienceView;
        TextView performTimeView, callView, titleV, priceView, price2View, languageView, totalCountView;
        TextView productTextView, templeName, performBy, performDate;
        ImageView dateIcon, infoIcon, verifiedIcon, ratingIcon, userPicView;
        RelativeLayout callLayout, productTagLayout;
        RatingBar ratingBar;


        public TeldetraViewHolder(View view) {
            super(view);
            chatView = view.findViewById(R.id.viewChat);
            llOffline = view.findViewById(R.id.ll_offline);
            offlineMessageView = view.findViewById(R.id.tvOfflineMessage);
            nameView = view.findViewById(R.id.nameET);
            lineView = view.findViewById(R.id.viewLine);
            heading1View = view.findViewById(R.id.heading1);
            heading3View = view.findViewById(R.id.heading3);
            performTimeView = view.findViewById(R.id.performTime);
            heading2View = view.findViewById(R.id.heading2);
            experienceView = view.findViewById(R.id.expET);
            dateIcon = view.findViewById(R.id.date_icon);
            callView = view.findViewById(R.id.call_tv);
            titleV = view.findViewById(R.id.titleTV);
            priceView = view.findViewById(R.id.price);
            infoIcon =  view.findViewById(R.id.info);
            languageView = view.findViewById(R.id.language);
            verifiedIcon = view.findViewById(R.id.verified);
            ratingIcon = view.findViewById(R.id.user_rating_icon);
            totalCountView = view.findViewById(R.id.totalcount);
            callLayout = view.findViewById(R.id.call_rl);
            userPicView = view.findViewById(R.id.user_pic);
            parentLayout = view.findViewById(R.id.parent_layout);
            callbackLayout = view.findViewById(R.id.productCallbackRequestLL);
            mainLayout = view.findViewById(R.id.main);
            ratingBar = view.findViewById(R.id.average_ratingbar);
            price2View = view.findViewById(R.id.price2);
            productTextView = view.findViewById(R.id.productText);
            productTagLayout = view.findViewById(R.id.productTag);
            templeName = view.findViewById(R.id.templeName);
            performBy = view.findViewById(R.id.performBy);
            performDate = view.findViewById(R.id.performdate);

        }

    }

    // English ordinal suffix for a day of the month (1st, 2nd, 3rd, 11th, ...)
    String getDaySuffix(int n) {
        // 11, 12 and 13 are checked first because their last digit would otherwise give "11st",
        // "12nd" and "13rd".
        if (n >= 11 && n <= 13) {
            return "th";
        }
        // The last digit picks the suffix: 22 % 10 = 2 gives "22nd", 31 % 10 = 1 gives "31st", and
        // 0 or 4 to 9 give "th". Days outside 1 to 31 are not expected.
        switch (n % 10) {
            case 1:
                return "st";
            case 2:
                return "nd";
            case 3:
                return "rd";
            default:
                return "th";
        }
    }
    /**
     * Fills one card from the Consultant at position and attaches its three click listeners. Rows
     * are recycled, so each branch must set the visibility and text of the views it touches.
     * Otherwise a previous consultant's state can show through, and any new branch must keep to
     * this rule. The string getters used below must not return null; an empty string marks a field
     * as absent.
     */
    public void bindTeldetra(final TeldetraViewHolder holder, int position) {
        String dateSuffix;
        final Consultant consultant = (Consultant) astrologers.get(position);
        // A pinned consultant is always bookable directly. The button shows a fixed "Select" label
        // in green, whatever lastActive holds.
        if (consultant.isPinned()) {
            holder.callView.setText("Select");
            holder.callLayout.setClickable(true);
            holder.callLayout.setBackgroundResource(R.drawable.background_call_btn_green);
            holder.callView.setTextColor(activity.getResources().getColor(R.color.green_color_selectore));
            holder.callView.setShadowLayer(1, 0, 0, activity.getResources().getColor(R.color.shadow_green));
            holder.llOffline.setVisibility(View.GONE);
            holder.chatView.setVisibility(View.GONE);

        } else {
            // A non-zero lastActive on an unpinned consultant means they are away until that date.
            // The message text is filled here, while the offline banner and chat view stay hidden
            // in every branch.
            if (consultant.getLastActive() != 0) {
                holder.llOffline.setVisibility(View.GONE);
                holder.chatView.setVisibility(View.GONE);
                int consultantDate = Integer.parseInt(new SimpleDateFormat("dd").format(new Date(consultant.getLastActive())));
                dateSuffix = getDaySuffix(consultantDate);
                String consultantMonth = new SimpleDateFormat("MMMM").format(new Date(consultant.getLastActive()));
                holder.offlineMessageView.setText(activity.getResources().getString(R.string.travelling_till, (consultantDate + dateSuffix + " " + consultantMonth)));
            } else {
                holder.llOffline.setVisibility(View.GONE);
                holder.chatView.setVisibility(View.GONE);
            }
        }


        holder.languageView.setVisibility(View.VISIBLE);
        holder.nameView.setText(consultant.getName());
        // The resource text holds an @EXP placeholder that is replaced with the experience value,
        // for example "@EXP years" with 5 becomes "5 years".
        holder.experienceView.setText(activity.getResources().getString(R.string.experience_adapter).replaceAll("@EXP", consultant.getExperience() + ""));
        if (consultant.getSpecialty().equalsIgnoreCase("")) {
            // INVISIBLE rather than GONE keeps the title's space, so the rest of the card does not
            // shift when there is no specialty.
            holder.titleV.setVisibility(View.INVISIBLE);
        } else {
            holder.titleV.setVisibility(View.VISIBLE);
            holder.titleV.setText(consultant.getSpecialty());
        }
        // The divider is hidden first and shown again by the tag-text or sub-text branch below. It
        // therefore appears whenever either of those has content.
        holder.lineView.setVisibility(View.GONE);
        // tagText holds the perform date, which is reformatted by Utilities.convertDateFormat
        // before display.
        if (consultant.getTagText().equalsIgnoreCase("")) {

            holder.performDate.setVisibility(View.GONE);
            holder.heading1View.setVisibility(View.GONE);
            holder.dateIcon.setVisibility(View.GONE);
        } else {
            holder.performDate.setVisibility(View.VISIBLE);
            holder.lineView.setVisibility((View.VISIBLE));
            holder.heading1View.setVisibility(View.GONE);
            holder.dateIcon.setVisibility(View.VISIBLE);
            // With a subtitle, performTimeView follows the date as ", " plus the subtitle, so the
            // two read as one line. Without one, the date gets a leading space instead.
            if (consultant.getSubtitle().equalsIgnoreCase("")) {
                holder.performDate.setText(" " + Utilities.convertDateFormat(consultant.getTagText()));
            } else {
                holder.performDate.setText(Utilities.convertDateFormat(consultant.getTagText()));
            }

        }
        if (consultant.getSubText().equalsIgnoreCase("")) {
            holder.templeName.setVisibility(View.GONE);
            holder.heading2View.setVisibility(View.GONE);
        } else {

            holder.templeName.setVisibility(View.VISIBLE);
            holder.lineView.setVisibility((View.VISIBLE));
            holder.heading2View.setVisibility(View.VISIBLE);
            holder.templeName.setText(consultant.getSubText());
        }
        if (consultant.getSubtitle().equalsIgnoreCase("")) {
            holder.performTimeView.setVisibility(View.GONE);
            holder.heading3View.setVisibility(View.GONE);
        } else {
            holder.performTimeView.setVisibility(View.VISIBLE);
            holder.heading3View.setVisibility(View.GONE);
            holder.performTimeView.setText(", " + consultant.getSubtitle());
        }

        if (consultant.getBioText().equalsIgnoreCase("")) {
            holder.performBy.setVisibility(View.GONE);

        } else {
            holder.performBy.setVisibility(View.GONE);
        }

        // A plain character replace, not a regex: "Hindi,English" becomes "Hindi, English".
        holder.languageView.setText(consultant.getLanguages().replace(",", ", "));
        // The rating is narrowed to float because RatingBar takes a float.
        holder.ratingBar.setRating((float) consultant.getRating());
        // A queue size other than -1 means an offer price applies. The struck-through second view
        // shows the normal price, with "/unit" when a unit is set. The main view shows the offer
        // price from getSlot in dark red. For example, price 500, slot 400 and unit "kg" show the
        // formatted 500 followed by /kg crossed out next to the formatted 400.
        if (consultant.getQueueSize() != -1) {
            holder.price2View.setVisibility(View.VISIBLE);
            holder.priceView.setTextColor(activity.getResources().getColor(R.color.dark_red));
            holder.price2View.setBackground(activity.getResources().getDrawable(R.drawable.strike_line));
            if (!unit.isEmpty()) {
                holder.price2View.setText(Utilities.formatCurrencyWithSymbol(consultant.getPrice(),prefs) + "/" + unit);
            } else {
                holder.price2View.setText(Utilities.formatCurrencyWithSymbol(consultant.getPrice(),prefs) + "");
            }
            if (!unit.isEmpty()) {
                holder.priceView.setText(Utilities.formatCurrencyWithSymbol(consultant.getSlot(),prefs));
            } else {
                holder.priceView.setText(Utilities.formatCurrencyWithSymbol(consultant.getSlot(),prefs));
            }
        } else {
            // With no offer, the struck-through view is hidden and the main view shows the normal
            // price in the regular colour, with "/unit" when a unit is set.
            holder.priceView.setTextColor(activity.getResources().getColor(R.color.editTextcolor));
            holder.price2View.setVisibility(View.GONE);
            if (!unit.isEmpty()) {
                holder.priceView.setText(Utilities.formatCurrencyWithSymbol(consultant.getPrice(),prefs) + "/" + unit);
            } else {
                holder.priceView.setText(Utilities.formatCurrencyWithSymbol(consultant.getPrice(),prefs));
            }
        }


        // Books this consultant from the call button, after checking sign-in and, for away
        // consultants, asking for confirmation first.
        holder.callLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // No stored user id means signed out. The "loginredirectionauthactivity" flag
                // picks the login screen: true opens AuthActivity, and false or missing opens
                // NewPhoneNumberLogin. No booking is made, so the user taps again after signing
                // in.
                if (prefs.getLong("id", -1) == -1) {
                    boolean isAuth = prefs.getBoolean("loginredirectionauthactivity", false);
                    if (isAuth) {
                        Intent intent = new Intent(activity, AuthActivity.class);
                        activity.startActivity(intent);
                    } else {
                        Intent intent = new Intent(activity, NewPhoneNumberLogin.class);
                        activity.startActivity(intent);
                    }
                } else {
                    // Same away rule as the card text above: unpinned with a non-zero lastActive
                    // goes through the confirmation dialog, and everything else books at once.
                    if (!((Consultant) (astrologers.get(position))).isPinned() && consultant.getLastActive() != 0) {
                        showTravellingDialog(position);
                    } else {
                        String mappingId;
                        // A timestamp of 0 means no mapping, so the parameter is left out. A
                        // timestamp of 42 appends "&mappingId=42" to the URL.
                        if (consultant.getTimestamp() != 0) {
                            mappingId = "&mappingId=" + consultant.getTimestamp();
                        } else {
                            mappingId = "";
                        }
                        String url;
                        if (((Consultant) (astrologers.get(position))).getQueueSize() == -1) {
                            url = AppConstants.BOOK_PRODUCT_URL + "?id=" + requestId + "&consultantId=" + ((Consultant) (astrologers.get(position))).getConsultantId() + "&price=" + (double) ((Consultant) (astrologers.get(position))).getPrice() + "&userId=" + prefs.getLong("id", -1) + mappingId;
                        } else {
                            url = AppConstants.BOOK_PRODUCT_URL + "?id=" + requestId + "&consultantId=" + ((Consultant) (astrologers.get(position))).getConsultantId() + "&price=" + (double) ((Consultant) (astrologers.get(position))).getSlot() + "&userId=" + prefs.getLong("id", -1) + mappingId;
                            Utilities.ignoreConfigValueTwo("url",url);
                        }
                        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                            @Override
                            public void onResponse(String r) {
                                // The button is enabled again before parsing, so a malformed
                                // response cannot leave it disabled.
                                holder.callLayout.setEnabled(true);
                                try {
                                    JSONObject object = new JSONObject(r);
                                    if (isAddressRequired) {
                                        Intent myIntent = new Intent(activity, AddressListActivity.class);
                                        myIntent.putExtra("product_id", productId);
                                        myIntent.putExtra("product_typeid", productTypeId);
                                        myIntent.putExtra("name", productName);
                                        myIntent.putExtra("unit", unit);
                                        myIntent.putExtra("isCod", isCod);
                                        myIntent.putExtra("id", object.getLong("id"));
                                        activity.startActivity(myIntent);
                                    } else {
                                        Intent myIntent = new Intent(activity, NewCartPaymentActivity.class);
                                        myIntent.putExtra("id", requestId);
                                        myIntent.putExtra("isCod", isCod);

                                        activity.startActivity(myIntent);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // The failure path re-enables the button as well, so the user can
                                // retry after the toast.
                                holder.callLayout.setEnabled(true);
                                Utilities.showShortToast(activity, activity.getResources().getString(R.string.something_went_wrong_please_try_again_later));
                            }
                        }) {
                            @Override
                            public Map getHeaders() {
                                HashMap headers = new HashMap();

                                headers.put("Authorization", prefs.getString(AppConstants.AUTH_TOKEN_KEY, ""));
                                headers.put("id", prefs.getLong("id", -1) + "");
                                headers.put("app_id", AppConstants.APP_ID + "");
                                headers.put("business_id", AppConstants.BUSINESS_ID + "");
                                headers.put("version", prefs.getString("app_version", ""));
                                headers.put("Accept-Language", prefs.getString(AppConstants.LANGUAGE_PREF_KEY, ""));
                                return headers;
                            }
                        };
                        request.setRetryPolicy(new DefaultRetryPolicy(
                                60000,
                                0,
                                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                        // The button is disabled before the request is queued, so repeated taps
                        // cannot send several booking POSTs while one is in flight; both callbacks
                        // enable it again.
                        holder.callLayout.setEnabled(false);
                        AppController.getInstance().addToRequestQueue(request);
                    }
                }
            }
        });
        // An empty product tag hides both the tag badge and its text; otherwise the badge gets its
        // background and shows the tag.
        if (consultant.getProductTagText().equalsIgnoreCase("")) {
            holder.productTagLayout.setVisibility(View.GONE);
            holder.productTextView.setVisibility(View.GONE);
        } else {
            holder.productTagLayout.setBackgroundResource(R.drawable.product_tag_new);
            holder.productTagLayout.setVisibility(View.VISIBLE);
            holder.productTextView.setVisibility(View.VISIBLE);
            holder.productTextView.setText(consultant.getProductTagText());
        }

        // With no picture id, a fixed address that cannot load is passed, so Picasso shows the
        // error image, which is the same drawable as the placeholder. fit() waits until the
        // ImageView is measured, and centerCrop fills it without distortion.
        if (consultant.getPicId().equalsIgnoreCase("")) {
            Picasso.get().load("http://error/error").fit().placeholder(R.drawable.teldetra_bg_new).error(R.drawable.teldetra_bg_new).centerCrop().into(holder.userPicView);
        } else {
            Picasso.get().load(consultant.getPicId()).fit().placeholder(R.drawable.teldetra_bg_new).error(R.drawable.teldetra_bg_new).centerCrop().into(holder.userPicView);
        }
        // Zero orders and a first order both show the "new" label in green at 15 sp with the
        // rating icon hidden. Otherwise the count is followed by the resource suffix, for example
        // 120 and the suffix text, at 10 sp with the icon shown.
        if (consultant.getOrder() == 0) {
            holder.totalCountView.setText(activity.getResources().getString(R.string.new_));
            holder.totalCountView.setTextSize(15);
            holder.ratingIcon.setVisibility(View.GONE);
            holder.ratingBar.setVisibility(View.VISIBLE);
            holder.totalCountView.setTextColor(activity.getResources().getColor(R.color.green_dark));
        } else if (consultant.isFirstOrder()) {
            holder.totalCountView.setText(activity.getResources().getString(R.string.new_));
            holder.ratingBar.setVisibility(View.VISIBLE);
            holder.totalCountView.setTextSize(15);
            holder.ratingIcon.setVisibility(View.GONE);
            holder.totalCountView.setTextColor(activity.getResources().getColor(R.color.green_dark));
        } else {

            holder.totalCountView.setText(consultant.getOrder() + activity.getResources().getString(R.string.ratings_list_adapter_total));
            holder.totalCountView.setTextSize(10);

            holder.ratingIcon.setVisibility(View.VISIBLE);
            holder.ratingBar.setVisibility(View.VISIBLE);
            holder.totalCountView.setTextColor(activity.getResources().getColor(R.color.color_black_383838));
        }

        // The card is disabled before the detail request so repeated taps do not queue several
        // requests. sendBookingRequest enables it again on success, on failure and on a parse
        // error. This path has no sign-in check.
        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                holder.mainLayout.setClickable(false);
                holder.mainLayout.setEnabled(false);
                sendBookingRequest(consultant, holder);
            }
        });

        // Uses the same sign-in gate as the call button; only a signed-in user reaches the
        // phone-number dialog.
        holder.callbackLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (prefs.getLong("id", -1) == -1) {
                    boolean isAuth = prefs.getBoolean("loginredirectionauthactivity", false);
                    if (isAuth) {
                        Intent intent = new Intent(activity, AuthActivity.class);
                        activity.startActivity(intent);
                    } else {
                        Intent intent = new Intent(activity, NewPhoneNumberLogin.class);
                        activity.startActivity(intent);
                    }
                } else {
                    showCallbackDialog(consultant);

                }

            }
        });


    }

    // Loads the teldetra's profile link, then opens the profile screen for booking this product
    private void sendBookingRequest(final Consultant consultant, final TeldetraViewHolder holder) {
        // GET with the consultant id appended directly to the detail URL, trimmed below so stray
        // whitespace does not end up in the request.
        String url = AppConstants.TELDETRA_DETAIL_URL + consultant.getConsultantId();
        StringRequest request = new StringRequest(Request.Method.GET, url.trim(), new Response.Listener<String>() {
            @Override
            public void onResponse(String r) {

                try {
                    JSONObject object = new JSONObject(r);
                    // A missing "status" throws JSONException, which is caught below. No screen
                    // opens, but the card is still enabled again because that step follows the try
                    // block.
                    String status = object.getString("status");
                    if (status.equalsIgnoreCase("success")) {
                        // The profile link is stored on the Consultant in the adapter's list. It
                        // reaches the profile screen inside the teldetra_details extra, and it
                        // stays on the object for later binds.
                        consultant.setNotes("https://app.example/best-teldetra/" + object.getString("message"));

                        Intent myIntent = ProfileDesignRouter.createProfileIntent(activity);
                        myIntent.putExtra("serviceId", AppConstants.SERVICE_ID);
                        myIntent.putExtra("teldetra_details", consultant);
                        // The same offer-price rule as the card and booking URL: -1 sends the
                        // normal price, and any other queue size sends the slot price.
                        if (consultant.getQueueSize() == -1) {
                            myIntent.putExtra("price", (double) (consultant.getPrice()));
                        } else {
                            myIntent.putExtra("price", (double) (consultant.getSlot()));
                        }
                        myIntent.putExtra("consultantId", consultant.getConsultantId());
                        myIntent.putExtra("product_id", productId);
                        myIntent.putExtra("product_typeid", productTypeId);
                        myIntent.putExtra("name", productName);

                        myIntent.putExtra("unit", unit);
                        myIntent.putExtra("isCod", isCod);
                        // Sent as the raw timestamp, so the profile screen gets 0 when there is no
                        // mapping.
                        myIntent.putExtra("mappingId", consultant.getTimestamp());
                        myIntent.putExtra("performDate", consultant.getTagText());
                        myIntent.putExtra("isAddressRequired", isAddressRequired);
                        myIntent.putExtra("id", requestId);
                        myIntent.putExtra("from", 1);
                        // Offline extras are added only for an unpinned consultant with a non-zero
                        // lastActive, matching the rule the call button uses to show the
                        // travelling dialog.
                        if(!consultant.isPinned() && consultant.getLastActive() != 0) {
                            myIntent.putExtra("isTeldetraOffline",true);
                            myIntent.putExtra("nextAstromallOnlineTime",consultant.getLastActive());
                        }

                        myIntent.putExtra(AppConstants.IS_DIRECT_BOOKING_KEY, true);
                        activity.startActivity(myIntent);


                    } else {
                        // The server's "reason" text is shown as is; if it is missing, the
                        // JSONException is caught and nothing is shown.
                        Utilities.showShortToast(activity, object.getString("reason"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The card is enabled again after both the success and the failure status, and
                // after a parse error, so it never stays locked.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        holder.mainLayout.setClickable(true);
                        holder.mainLayout.setEnabled(true);
                    }
                });

            }
        }, new Response.ErrorListener() {


            @Override
            public void onErrorResponse(VolleyError error) {

                // On a network or HTTP error the card is only enabled again; no message is shown
                // to the user.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        holder.mainLayout.setClickable(true);
                        holder.mainLayout.setEnabled(true);

                    }
                });
            }

        });
        // Same single-attempt policy as the booking POSTs: a 60-second timeout and zero retries.
        request.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(request);

    }

    /**
     * Builds the callback form with the saved verified number filled in and the saved default
     * country code, or "IN" when none is stored. Submitting it calls sendCallbackRequest.
     */
    private void showCallbackDialog(Consultant consultant) {

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_product_callback_request);
        Window window = dialog.getWindow();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        // Full screen width, unlike the travelling dialog, which uses 85% of the width.
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView submit_btn = dialog.findViewById(R.id.submit_btn);
        TextView cancel_btn = dialog.findViewById(R.id.cancel_btn);
        TextView productNameTv = dialog.findViewById(R.id.productNameTV);
        TextView text = dialog.findViewById(R.id.text);
        CountryCodePicker countryCodePicker = dialog.findViewById(R.id.country_code_picker);
        final EditText phoneEt = dialog.findViewById(R.id.phoneET);
        phoneEt.setText(prefs.getString("verified_number", ""));
        productNameTv.setText(productName);
        text.setTextColor(activity.getResources().getColor(R.color.black));
        countryCodePicker.setCountryForNameCode(prefs.getString("default_code", "IN"));
        // The resource string is treated as HTML, so it may contain markup. @TELDETRA is replaced
        // with a space plus the consultant's name, and @PRODUCT_NAME with the product name.
        text.setText(Html.fromHtml((activity.getResources().getString(R.string.product_callback_popup_text)).replaceAll("@TELDETRA", " " + consultant.getName()).replaceAll("@PRODUCT_NAME", productName)));

        submit_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The code includes the plus sign, for example "+91", and is read at submit time
                // so a change of country in the picker is used.
                String code = countryCodePicker.getSelectedCountryCodeWithPlus();
                // Whitespace is trimmed before both checks. An empty field and any length other
                // than exactly 10 characters each show a toast and keep the dialog open, whatever
                // country is selected.
                if (phoneEt.getText().toString().trim().isEmpty()) {
                    Utilities.showShortToast(activity, activity.getResources().getString(R.string.please_enter_phone_number));

                } else if (phoneEt.getText().toString().trim().length() != 10) {
                    Utilities.showShortToast(activity, activity.getResources().getString(R.string.please_enter_10_digits_phone_number));
                } else {
                    sendCallbackRequest(code, phoneEt.getText().toString().trim(), dialog, consultant);
                }

            }
        });

        cancel_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Showing a dialog on a finishing activity would fail because its window is going away.
        // The check skips that case, and the catch stops any remaining show error from crashing
        // the app.
        if (!activity.isFinishing()) {
            try {
                dialog.show();

            } catch (Exception e) {
                e.printStackTrace();

            }

        }
    }

    /**
     * Posts a callback request for this product and consultant. Every query value is URL-encoded,
     * so "+91" is sent as "%2B91" and a time zone such as "Asia/Kolkata" as "Asia%2FKolkata".
     */
    private void sendCallbackRequest(String code, String phone, final Dialog dialog, Consultant consultant) {
        String url = null;
        try {
            url = AppConstants.CALLBACK_REQUEST_URL + "?productId=" + URLEncoder.encode(productId + "", "UTF-8") +
                    "&userId=" + URLEncoder.encode(prefs.getLong("id", -1) + "", "UTF-8") +
                    "&countryCode=" + URLEncoder.encode(code + "", "UTF-8") + "&mobile=" + URLEncoder.encode(phone + "", "UTF-8")
                    + "&timeZone=" + URLEncoder.encode(timeZone + "", "UTF-8") + "&appId=" + URLEncoder.encode(AppConstants.APP_ID + "", "UTF-8")
                    + "&consultantId=" + URLEncoder.encode(consultant.getConsultantId() + "", "UTF-8") + "&businessId=" + URLEncoder.encode(AppConstants.BUSINESS_ID + "", "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Utilities.ignoreConfigValue(url);
        // The loader stays up until the response or error arrives; each callback dismisses it.
        LoaderDialogHelper.showLoader(activity, activity.getResources().getString(R.string.loading_dialogue));
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String r) {
                Utilities.ignoreConfigValue(r);
                LoaderDialogHelper.dismissLoader();
                try {
                    JSONObject object = new JSONObject(r);
                    String status = object.getString("status");
                    // Only a "success" status closes the form. A failure status leaves it open
                    // with the server's reason, so the user can correct the number and submit
                    // again.
                    if (status.equalsIgnoreCase("success")) {
                        Utilities.showShortToast(activity, activity.getResources().getString(R.string.request_placed));
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    } else {
                        Utilities.showShortToast(activity, object.getString("reason"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LoaderDialogHelper.dismissLoader();

                }

            }
        }, new Response.ErrorListener() {
            // On a network or HTTP error the loader is removed but the form stays open and no
            // message is shown.
            @Override
            public void onErrorResponse(VolleyError error) {
                LoaderDialogHelper.dismissLoader();

            }
        }) {
            @Override
            public Map getHeaders() {
                HashMap headers = new HashMap();
                headers.put("Authorization", prefs.getString(AppConstants.AUTH_TOKEN_KEY, ""));
                headers.put("id", prefs.getLong("id", -1) + "");
                headers.put("app_id", AppConstants.APP_ID + "");
                headers.put("business_id", AppConstants.BUSINESS_ID + "");
                headers.put("version", prefs.getString("app_version", ""));
                headers.put("Accept-Language", prefs.getString(AppConstants.LANGUAGE_PREF_KEY, ""));
                return headers;
            }
        };
        // Sent once with a 60-second timeout, like the other requests here, so a slow response is
        // not resubmitted by Volley.
        request.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(request);
    }
}
