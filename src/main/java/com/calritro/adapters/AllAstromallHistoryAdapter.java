/*
 * Binds a mixed list of UserProfile records into rows that show one of two card sections. A row
 * whose email field equals "ASTROMALL ORDERS" shows a purchased order, and a row whose email
 * equals "PAID REMEDIES" shows a suggested remedy. Any other value binds nothing. The generic
 * profile fields carry order data: name is the order id, country the product name, lastSeen the
 * product id, updatedAt the order or prescription id, and rank the remedy price. Taps open detail,
 * chat or gallery screens, while an unpaid remedy runs a chain of requests: GST lookup, an
 * optional wallet lookup, order creation, then the payment screen. Deletion goes through a confirm
 * dialog whose listener classes call requestOrderDelete, and every request builds its headers from
 * the shared "userdetail" preferences.
 */
package com.calritro.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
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
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.calritro.activities.AdressAddNew;
import com.calritro.activities.AutmatedMessageActivity;
import com.calritro.cart.GalleryPagerAdapter;
import com.calritro.cart.CartOrderDetailsActivity;
import com.calritro.cart.NewCartPaymentActivity;
import com.calritro.cart.ProductDetailsActivity;
import com.calritro.chatModule.UserChatWindowActivity;
import com.calritro.controller.AppController;
import com.calritro.epooja.PoojaProductDetailsActivity;
import com.calritro.groupchat.MallGroupChatActivity;
import com.calritro.models.CallDetails;
import com.calritro.models.UserProfile;
import com.calritro.utils.AppConstants;
import com.calritro.utils.DateFormats;
import com.calritro.utils.LoaderDialogHelper;
import com.calritro.utils.Utilities;
import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import product.ProductType;

import org.json.JSONException;
import org.json.JSONObject;

public class AllAstromallHistoryAdapter extends RecyclerView.Adapter<AllAstromallHistoryAdapter.OrderViewHolder> {

    /**
     * Used to inflate rows, read resources and start activities. showGalleryPopup casts it to
     * Activity, so it must be an Activity context whenever a remedy image is tapped.
     */
    Context context;
    /**
     * Raw list whose every element is cast to UserProfile, so it must hold only UserProfile
     * objects. It is the caller's own list, not a copy: requestOrderDelete removes entries from it
     * directly, and the delete listener classes read it by position.
     */
    ArrayList items;
    /**
     * Read once in the constructor, so a later change to the stored zone does not reach this
     * adapter. It chooses how the order amount is summed and is also sent as the timezone form
     * field when an order is created.
     */
    String timeZone;

    /**
     * Optional; while it is null, taps on the gotra area and the edit icon do nothing.
     */
    AddGotraInterFaceAstromall addGotraListener;

    /**
     * Called without a null check when a suggested card is long-pressed, so the constructor must
     * receive a non-null listener.
     */
    private DeleteClicked deleteListener;
    /**
     * The "userdetail" preferences are the single source of the auth token, user id, user name,
     * app version and language values that every request below sends.
     */
    SharedPreferences prefs;

    public AllAstromallHistoryAdapter(Context context, ArrayList items, DeleteClicked deleteListener) {
        this.context = context;
        this.items = items;
        this.deleteListener = deleteListener;

        // A missing time zone becomes the empty string, so such users take the non-Calcutta branch
        // when the order amount is computed.
        prefs = context.getSharedPreferences("userdetail", Context.MODE_PRIVATE);
        timeZone = prefs.getString("user_time_zone", "");
    }

    @Override
    public AllAstromallHistoryAdapter.OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout holds both the purchased and the suggested section for every row, and binding
        // toggles which one is visible. viewType is ignored because there is only one view type.
        View view = LayoutInflater.from(context).inflate(R.layout.item_all_astromall, parent, false);
        return new OrderViewHolder(view);
    }

    public void setAddGotraListener(AddGotraInterFaceAstromall listener) {
        this.addGotraListener = listener;
    }

    /**
     * position is the adapter position captured when the row was bound; the suggested-card long
     * press always passes "all" as the second argument.
     */
    public interface DeleteClicked {
        void onOptionSelected(int position, String from);

    }

    /**
     * The gotra add area and the edit icon both report through this single callback, passing the
     * whole row model.
     */
    public interface AddGotraInterFaceAstromall {
        void onGotraSelected(UserProfile item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(OrderViewHolder holder, int position) {
        // The cast throws ClassCastException for any non-UserProfile entry, and calling equals on
        // a null email throws NullPointerException, so both type and email must be present for
        // every row.
        final UserProfile orderHistoryModel = (UserProfile) items.get(position);
        // The email field serves as the row-kind tag and is compared case-sensitively, so
        // "astromall orders" would match neither branch.
        if (orderHistoryModel.getEmail().equals("ASTROMALL ORDERS")) {
            holder.getPurchasedLayout().setVisibility(View.VISIBLE);
            holder.getSuggestedLayout().setVisibility(View.GONE);
            // The order id is shown as the R.string.hash prefix followed by the name field;
            // product name and creation time are passed through Html.fromHtml, so markup in them
            // is rendered rather than shown.
            holder.getOrderIdText().setText(context.getString(R.string.hash) + orderHistoryModel.getName());
            holder.getProductNameText().setText(Html.fromHtml(orderHistoryModel.getCountry()));
            holder.getTimeText().setText(Html.fromHtml(DateFormats.formatShortDateTime(orderHistoryModel.getCreatedAt())));
            // For the Asia/Calcutta zone the shown amount is rating plus distance, for example 500
            // + 90 gives 590 before currency formatting; for every other zone, including an empty
            // one, it is the rating alone.
            if (timeZone.equalsIgnoreCase("Asia/Calcutta"))
                holder.getAmountText().setText(context.getResources().getString(R.string.amount_order_history)
                        + Utilities.formatCurrencyIso(
                        orderHistoryModel.getRating() + orderHistoryModel.getDistance(), prefs));
            else
                holder.getAmountText().setText(context.getResources().getString(R.string.amount_order_history)
                        + Utilities.formatCurrencyIso(
                        orderHistoryModel.getRating(), prefs));

            // The delete icon does not delete directly: it opens a confirmation dialog, and only
            // its OK button sends the delete request.
            holder.getDeleteIcon().setOnClickListener(v -> confirmDeleteOrder(position, v));

            // A plain tap opens the order details screen; a long press offers deletion, but only
            // for rows whose city field is CLOSED.
            holder.getParentLayout().setOnClickListener(v -> openOrderDetails(position, v));

            holder.getParentLayout().setOnLongClickListener(v -> onClosedOrderLongClick(position, orderHistoryModel, v));

            // The state field holds the product image URL. Blank or whitespace-only values show
            // the placeholder directly; otherwise Picasso loads the trimmed URL, showing the
            // placeholder while loading and on error. Both branches set an image so a recycled row
            // never keeps the previous row's picture.
            if (orderHistoryModel.getState().trim().isEmpty()) {
                holder.getProductImage().setImageResource(R.drawable.circular_image);
            } else {
                Picasso.get().load(orderHistoryModel.getState().trim()).placeholder(R.drawable.circular_image).error(R.drawable.circular_image).into(holder.getProductImage());
            }

            // The verified flag alone decides whether the group support-chat entry is shown.
            if (orderHistoryModel.getVerified()) {
                holder.getSupportChatLayout().setVisibility(View.VISIBLE);
            } else {
                holder.getSupportChatLayout().setVisibility(View.GONE);
            }

            // The call area is visible only when the row is both active and online. INVISIBLE
            // rather than GONE keeps its space, so the card layout does not shift between rows.
            if (orderHistoryModel.getActive()) {
                if (orderHistoryModel.getOnline())
                    holder.getCallLayout().setVisibility(View.VISIBLE);
                else holder.getCallLayout().setVisibility(View.INVISIBLE);
            } else {
                holder.getCallLayout().setVisibility(View.INVISIBLE);
            }

            holder.getSupportChatLayout().setOnClickListener(v -> openGroupChat(position, v));
            // Pooja-level products open the pooja detail screen with the product id and the
            // expiresAt value as pcmId. All other levels open the generic product screen with the
            // blocked flag as showPrice. The pooja branch uses the model captured at bind time,
            // while the other branch re-reads the list at the captured position.
            holder.getCallLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (orderHistoryModel.getLevel() == ProductType.POOJA) {
                        Intent intent = new Intent(context, PoojaProductDetailsActivity.class);
                        intent.putExtra("product_id", orderHistoryModel.getLastSeen());
                        intent.putExtra("pcmId", orderHistoryModel.getExpiresAt());
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, ProductDetailsActivity.class);
                        intent.putExtra("product_id", ((UserProfile) items.get(position)).getLastSeen());
                        intent.putExtra("showPrice", ((UserProfile) items.get(position)).getBlocked());
                        context.startActivity(intent);
                    }
                }
            });
            // The help text starts a network check through openSupportChat before any support
            // screen opens.
            holder.getHelpText().setOnClickListener(v -> onSupportClick(position, v));
            // The language field carries the scheduled perform date. When it is present, the
            // creation time is hidden and the perform-date text shows the scheduled label plus the
            // converted date, followed by ", " and the timezone field when that is non-empty.
            if (orderHistoryModel.getLanguage().equalsIgnoreCase("")) {
                holder.performDateText.setVisibility(View.GONE);
            } else {
                holder.getTimeText().setVisibility(View.GONE);
                if (orderHistoryModel.getTimezone().equalsIgnoreCase(""))
                    holder.performDateText.setText(context.getString(R.string.pooja_scheduled) +
                            Utilities.convertDateFormat(orderHistoryModel.getLanguage()));
                else
                    holder.performDateText.setText(context.getString(R.string.pooja_scheduled) +
                            Utilities.convertDateFormat(orderHistoryModel.getLanguage()) + ", "
                            + orderHistoryModel.getTimezone());
            }

            if (orderHistoryModel.getTimezone().equalsIgnoreCase("")) {
                holder.performTimeText.setVisibility(View.GONE);
            } else {
                holder.performTimeText.setVisibility(View.GONE);
            }
            // The headline field is the temple name; the line is shown with its label prefix only
            // when the headline is non-empty.
            if (orderHistoryModel.getHeadline().equalsIgnoreCase("")) {
                holder.templeNameText.setVisibility(View.GONE);
            } else {
                holder.templeNameText.setVisibility(View.VISIBLE);
                holder.templeNameText.setText(context.getString(R.string.temple_name) +
                        orderHistoryModel.getHeadline());
            }
            if (orderHistoryModel.getDescription().equalsIgnoreCase("")) {
                holder.performByText.setVisibility(View.GONE);
            } else {
                holder.performByText.setVisibility(View.GONE);
            }

            // The gotra section exists only for premium rows of the POOJA level. With an empty
            // summary the add state shows: add icon, heading and a light tint. With a summary the
            // add area is hidden and the edit layout shows the gotra from summary and the names
            // from statusText.
            if (orderHistoryModel.getPremium()) {
                if (orderHistoryModel.getLevel() == ProductType.POOJA) {
                    holder.getEpoojaLayout().setVisibility(View.VISIBLE);
                    if (orderHistoryModel.getSummary().equalsIgnoreCase("")) {
                        holder.editIcon.setVisibility(View.GONE);
                        holder.editLayout.setVisibility(View.GONE);
                        holder.getAddIcon().setVisibility(View.VISIBLE);
                        holder.getEpoojaLayout().setBackgroundTintList(context.getResources().getColorStateList(R.color.f1f1f1_color));
                        holder.gotraHeading.setVisibility(View.VISIBLE);
                    } else {
                        holder.getEpoojaLayout().setVisibility(View.GONE);
                        holder.editLayout.setVisibility(View.VISIBLE);
                        holder.editIcon.setVisibility(View.VISIBLE);
                        holder.gotraHeading.setVisibility(View.GONE);
                        holder.getAddIcon().setVisibility(View.GONE);
                        holder.gotraText.setText(context.getString(R.string.gotra_) + orderHistoryModel.getSummary());
                        holder.getEpoojaLayout().setBackgroundTintList(context.getResources().getColorStateList(R.color.grey_astromall));
                        holder.namesText.setText(orderHistoryModel.getStatusText());
                    }

                    // A closed city overrides both branches above by hiding the edit icon, add
                    // icon and gotra area, so closed orders cannot be changed.
                    if (orderHistoryModel.getCity().equalsIgnoreCase("closed")) {
                        holder.editIcon.setVisibility(View.GONE);
                        holder.getAddIcon().setVisibility(View.GONE);
                        holder.getEpoojaLayout().setVisibility(View.GONE);
                    }
                } else {
                    holder.getEpoojaLayout().setVisibility(View.GONE);
                }
            } else {
                holder.getEpoojaLayout().setVisibility(View.GONE);
            }

            // Both listeners are attached even when their views are hidden, and both pass the
            // bound model to the same gotra callback.
            holder.getEpoojaLayout().setOnClickListener(view -> onGotraClick(orderHistoryModel, view));
            holder.editIcon.setOnClickListener(view -> onNamesClick(orderHistoryModel, view));

        } else if (orderHistoryModel.getEmail().equals("PAID REMEDIES")) {
            // A remedy row shows only the suggested section; the occupation field serves as its
            // payment status, with the values "paid", "free" or anything else.
            holder.getPurchasedLayout().setVisibility(View.GONE);
            holder.getSuggestedLayout().setVisibility(View.VISIBLE);
            holder.productTitleText.setText(orderHistoryModel.getCountry());
            holder.statusText.setText(orderHistoryModel.getOccupation());
            // The select action appears only when the status is neither paid nor free, compared
            // case-insensitively, so that is the only case where payment or product selection is
            // offered from this button.
            if (!orderHistoryModel.getOccupation().equalsIgnoreCase("paid") &&
                    !orderHistoryModel.getOccupation().equalsIgnoreCase("free")) {
                holder.selectText.setVisibility(View.VISIBLE);
            } else holder.selectText.setVisibility(View.GONE);

            // Free remedies hide the price and both name lines. Otherwise, the bio and website
            // fields are shown as suggested-by and assigned-to names wrapped in a colored font
            // tag, which Html.fromHtml renders.
            if (orderHistoryModel.getOccupation().equalsIgnoreCase("free")) {
                holder.priceText.setVisibility(View.GONE);
                holder.referNameText.setVisibility(View.GONE);
                holder.performNameText.setVisibility(View.GONE);
            } else {
                holder.priceText.setVisibility(View.VISIBLE);
                holder.referNameText.setVisibility(View.VISIBLE);
                holder.performNameText.setVisibility(View.VISIBLE);

                holder.referNameText.setText(Html.fromHtml(context.getResources().getString(R.string.suggested_by)
                        + "<font color='#7ea015'>" + orderHistoryModel.getBio() + "</font>"));

                holder.performNameText.setText(Html.fromHtml(context.getResources().getString(R.string.assign_to)
                        + "<font color='#7ea015'>" + orderHistoryModel.getWebsite() + "</font>"));
            }

            // The badge counts the extra images beyond the first: 4 tags give "+3", while 0 or 1
            // tags hide it.
            if (orderHistoryModel.getTags().size() > 1) {
                int count = orderHistoryModel.getTags().size() - 1;
                holder.imageCountText.setText("+" + count);
                holder.imageCountText.setVisibility(View.VISIBLE);
            } else {
                holder.imageCountText.setVisibility(View.GONE);
            }

            // The status label is visible only for paid remedies, in dark green; every other
            // status sets dark red but then hides the label.
            if (orderHistoryModel.getOccupation().equalsIgnoreCase("paid")) {
                holder.statusText.setTextColor(context.getResources().getColor(R.color.green_dark));
                holder.statusText.setVisibility(View.VISIBLE);
            } else {
                holder.statusText.setTextColor(context.getResources().getColor(R.color.dark_red));
                holder.statusText.setVisibility(View.GONE);
            }

            // The display name is the remarks text. The text is set on every bind, even when the
            // view is hidden, so it never keeps a previous row's value.
            if (orderHistoryModel.getDisplayName().equalsIgnoreCase(""))
                holder.remarksText.setVisibility(View.GONE);
            else holder.remarksText.setVisibility(View.VISIBLE);

            holder.remarksText.setText(Html.fromHtml(context.getResources().getString(R.string.description_1)
                    + "<font color='#808080'>" + orderHistoryModel.getDisplayName() + "</font>"));
            // An empty photo hides the teldetra details block as well as showing the
            // placeholder.
            if (orderHistoryModel.getPhotoUrl().trim().isEmpty()) {
                holder.productImage2.setImageResource(R.drawable.circular_image);
                holder.getTeldetraDetails().setVisibility(View.GONE);
            } else {
                holder.getTeldetraDetails().setVisibility(View.VISIBLE);
                Picasso.get().load(orderHistoryModel.getPhotoUrl().trim()).placeholder(R.drawable.circular_image).error(R.drawable.circular_image).into(holder.productImage2);
            }
            // The creation date is always written, then hidden just below when a scheduled perform
            // date exists.
            holder.dateText.setText(DateFormats.formatShortDateTime(orderHistoryModel.getCreatedAt()));
            if (orderHistoryModel.getLanguage().equalsIgnoreCase("")) {
                holder.performDate2Text.setVisibility(View.GONE);
            } else {
                holder.performDate2Text.setVisibility(View.VISIBLE);
                holder.dateText.setVisibility(View.GONE);
                if (orderHistoryModel.getTimezone().equalsIgnoreCase(""))
                    holder.performDate2Text.setText(context.getString(R.string.pooja_scheduled) +
                            Utilities.convertDateFormat(orderHistoryModel.getLanguage()));
                else
                    holder.performDate2Text.setText(context.getString(R.string.pooja_scheduled) +
                            Utilities.convertDateFormat(orderHistoryModel.getLanguage()) + ", "
                            + orderHistoryModel.getTimezone());
            }
            if (orderHistoryModel.getHeadline().equalsIgnoreCase("")) {
                holder.templeName2Text.setVisibility(View.GONE);
            } else {
                holder.templeName2Text.setVisibility(View.VISIBLE);
                holder.templeName2Text.setText(context.getString(R.string.temple_name) +
                        orderHistoryModel.getHeadline());
            }
            // Tapping the image opens the gallery at the first page with all tag URLs, or with a
            // one-item list holding the photo URL when there are no tags.
            holder.productImage2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (orderHistoryModel.getTags().size() > 0) {
                        showGalleryPopup(0, orderHistoryModel.getTags());
                    } else {
                        ArrayList imageList = new ArrayList();
                        imageList.add(orderHistoryModel.getPhotoUrl());
                        showGalleryPopup(0, imageList);
                    }
                }
            });

            // The remedy price comes from rank, formatted with the user's currency settings from
            // the preferences.
            holder.priceText.setText(
                    Utilities.formatCurrencyIso(orderHistoryModel.getRank(), prefs));

            // A lastSeen of -1 means there is no product to open. If the row is locked, the
            // address screen receives a CallDetails built from the profile (caller id from
            // lastLogin, start from updatedAt, quality from rank, caller name from country, callee
            // id -1). If it is not locked, the GST and payment chain starts. Any other lastSeen
            // opens the product screen with the prescription, perform and mapping ids and the
            // price.
            holder.selectText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (orderHistoryModel.getLastSeen() == -1) {
                        if (orderHistoryModel.getLocked()) {
                            Intent intent = new Intent(context, AdressAddNew.class);
                            CallDetails callDetails = new CallDetails();
                            callDetails.setCallerId(orderHistoryModel.getLastLogin());
                            callDetails.setStartedAt(orderHistoryModel.getUpdatedAt());
                            callDetails.setQuality(orderHistoryModel.getRank());
                            callDetails.setCallerName(orderHistoryModel.getCountry());
                            callDetails.setCalleeId(orderHistoryModel.getLastSeen());
                            intent.putExtra("presciption_detail", callDetails);
                            context.startActivity(intent);
                        } else {
                            fetchGstAndPay((UserProfile) items.get(position));
                        }
                    } else {
                        Intent intent = new Intent(context, ProductDetailsActivity.class);
                        intent.putExtra("product_id", ((UserProfile) items.get(position)).getLastSeen());
                        intent.putExtra("prescriptionId", ((UserProfile) items.get(position)).getUpdatedAt());
                        intent.putExtra("performId", ((UserProfile) items.get(position)).getRatingCount());
                        intent.putExtra("mappingId", ((UserProfile) items.get(position)).getJoinedAt());
                        intent.putExtra("priceTeldetra", ((UserProfile) items.get(position)).getRank());
                        context.startActivity(intent);
                    }
                }
            });
            // Long-pressing a suggested card hands the row position to the delete listener
            // supplied by the owner, instead of opening this adapter's own dialog.
            holder.getSuggestedCard().setOnLongClickListener(view -> onItemLongClick(position, view));
            // The section tap and the card tap make the same three-way choice as the select
            // action, but unlike it they pass no mappingId extra.
            holder.getSuggestedLayout().setOnClickListener(view -> onRemedyClick(orderHistoryModel, position, view));
            holder.getSuggestedCard().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (orderHistoryModel.getLastSeen() == -1) {
                        if (orderHistoryModel.getLocked()) {
                            Intent intent = new Intent(context, AdressAddNew.class);
                            CallDetails callDetails = new CallDetails();
                            callDetails.setCallerId(orderHistoryModel.getLastLogin());
                            callDetails.setStartedAt(orderHistoryModel.getUpdatedAt());
                            callDetails.setQuality(orderHistoryModel.getRank());
                            callDetails.setCallerName(orderHistoryModel.getCountry());
                            callDetails.setCalleeId(orderHistoryModel.getLastSeen());
                            intent.putExtra("presciption_detail", callDetails);
                            context.startActivity(intent);
                        } else {
                            fetchGstAndPay((UserProfile) items.get(position));
                        }
                    } else {
                        Intent intent = new Intent(context, ProductDetailsActivity.class);
                        intent.putExtra("product_id", ((UserProfile) items.get(position)).getLastSeen());
                        intent.putExtra("prescriptionId", ((UserProfile) items.get(position)).getUpdatedAt());
                        intent.putExtra("performId", ((UserProfile) items.get(position)).getRatingCount());
                        intent.putExtra("priceTeldetra", ((UserProfile) items.get(position)).getRank());
                        context.startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * The group chat is keyed by the order id kept in updatedAt.
     */
    private void openGroupChat(int position, View v) {
        Intent intent = new Intent(context, MallGroupChatActivity.class);
        intent.putExtra("order_id", ((UserProfile) items.get(position)).getUpdatedAt());
        context.startActivity(intent);
    }

    private void onSupportClick(int position, View v) {
        openSupportChat((UserProfile) items.get(position));
    }

    /**
     * A null listener makes this a no-op.
     */
    private void onGotraClick(UserProfile orderHistoryItem, View view) {

        if (addGotraListener != null)
            addGotraListener.onGotraSelected(orderHistoryItem);
    }

    /**
     * Editing existing names reports through the same callback as adding a gotra, so the receiver
     * must work out from the model which case applies.
     */
    private void onNamesClick(UserProfile orderHistoryItem, View view) {
        if (addGotraListener != null)
            addGotraListener.onGotraSelected(orderHistoryItem);
    }

    /**
     * The delete listener is given in the constructor and must be non-null. Returning true
     * consumes the long press, so no click follows on release.
     */
    private boolean onItemLongClick(int position, View view) {
        deleteListener.onOptionSelected(position, "all");
        return true;
    }

    /**
     * lastSeen -1 with locked opens the address screen with packed CallDetails, lastSeen -1
     * unlocked starts fetchGstAndPay, and any other lastSeen opens the product screen.
     */
    private void onRemedyClick(UserProfile remedy, int position, View v) {

        if (remedy.getLastSeen() == -1) {
            if (remedy.getLocked()) {
                Intent intent = new Intent(context, AdressAddNew.class);
                CallDetails callDetails = new CallDetails();
                callDetails.setCallerId(remedy.getLastLogin());
                callDetails.setStartedAt(remedy.getUpdatedAt());
                callDetails.setQuality(remedy.getRank());
                callDetails.setCallerName(remedy.getCountry());
                callDetails.setCalleeId(remedy.getLastSeen());
                intent.putExtra("presciption_detail", callDetails);
                context.startActivity(intent);
            } else {
                fetchGstAndPay((UserProfile) items.get(position));
            }
        } else {
            Intent intent = new Intent(context, ProductDetailsActivity.class);
            intent.putExtra("product_id", ((UserProfile) items.get(position)).getLastSeen());
            intent.putExtra("prescriptionId", ((UserProfile) items.get(position)).getUpdatedAt());
            intent.putExtra("performId", ((UserProfile) items.get(position)).getRatingCount());
            intent.putExtra("priceTeldetra", ((UserProfile) items.get(position)).getRank());
            context.startActivity(intent);
        }
    }

    /**
     * Shows the given image URLs in a dialog holding a ViewPager with left and right arrows and a
     * close icon. position is the starting page and must be a valid index; all callers pass 0.
     */
    private void showGalleryPopup(int position, ArrayList imageList) {
        final Dialog dialog = new Dialog(context);
        // Android requires window features to be requested before setContentView, so this call has
        // to stay first.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.gallery_image_popup);
        Window window = dialog.getWindow();
        // The transparent window background leaves only the popup layout visible over the screen.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.CENTER;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        // Both dimensions are taken from the screen width, so the popup is square. The cast throws
        // ClassCastException if the adapter was built with a non-Activity context.
        int width = Utilities.getScreenWidth((Activity) context);
        int height = Utilities.getScreenWidth((Activity) context);
        dialog.getWindow().setLayout(width, height);

        final ViewPager pager = (ViewPager) dialog.findViewById(R.id.pager_introduction);
        final AppCompatImageView leftNav = (AppCompatImageView) dialog.findViewById(R.id.left_nav);
        final AppCompatImageView rightNav = (AppCompatImageView) dialog.findViewById(R.id.right_nav);
        final ImageView imgCross = (AppCompatImageView) dialog.findViewById(R.id.imgCross);
        imgCross.setVisibility(View.VISIBLE);
        imgCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // The pager adapter loads each entry as an image URL.
        GalleryPagerAdapter mAdapter = new GalleryPagerAdapter(context, imageList);

        // Sets the starting arrow state. At page 0 with a single image both arrows are hidden, and
        // with more images only the right arrow shows. The check below runs afterwards and can
        // override this for the last page.
        if (position == 0) {
            if (imageList.size() == 1) {
                leftNav.setVisibility(View.INVISIBLE);
                rightNav.setVisibility(View.INVISIBLE);
            } else {
                leftNav.setVisibility(View.INVISIBLE);
                rightNav.setVisibility(View.VISIBLE);
            }
        }
        if (position == imageList.size() - 1) {
            leftNav.setVisibility(View.VISIBLE);
            rightNav.setVisibility(View.INVISIBLE);
        }
        // Moves back one page while not already on the first, showing both arrows; on reaching
        // page 0 the left arrow is hidden.
        leftNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        // Moves forward one page and shows the left arrow. ViewPager clamps a target beyond the
        // last page, so an extra tap stays on the last image.
        rightNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

        // The arrow state is recomputed on every scroll callback from the page being scrolled, so
        // swipes and arrow taps end in the same state: first page, last page or middle.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            private boolean settling;
            private boolean wasDragging;

            @Override
            public void onPageScrolled(int pagePosition, float positionOffset, int positionOffsetPixels) {
                if (pagePosition == 0) {
                    if (imageList.size() == 1) {
                        leftNav.setVisibility(View.INVISIBLE);
                        rightNav.setVisibility(View.INVISIBLE);
                    } else {
                        leftNav.setVisibility(View.INVISIBLE);
                        rightNav.setVisibility(View.VISIBLE);
                    }
                } else if (pagePosition == imageList.size() - 1) {
                    leftNav.setVisibility(View.VISIBLE);
                    rightNav.setVisibility(View.INVISIBLE);
                } else {
                    leftNav.setVisibility(View.VISIBLE);
                    rightNav.setVisibility(View.VISIBLE);
                }

                String.valueOf(position);

                settling = false;
            }

            @Override
            public void onPageSelected(int position) {

            }

            // wasDragging alternates, so only a drag that starts after a different state sets
            // settling.
            @Override
            public void onPageScrollStateChanged(int state) {
                if (!wasDragging && state == ViewPager.SCROLL_STATE_DRAGGING) {
                    wasDragging = true;
                    settling = true;
                } else
                    wasDragging = false;
            }
        });

        // The adapter is attached before setCurrentItem, so the pager has pages when the start
        // page is selected.
        pager.setVisibility(View.VISIBLE);
        pager.setAdapter(mAdapter);
        pager.setCurrentItem(position);
        dialog.show();

    }

    /**
     * Looks up the views of both row sections once per holder, so binding only changes visibility,
     * text and listeners on cached references.
     */
    public class OrderViewHolder extends RecyclerView.ViewHolder {

        ImageView editIcon;

        private ImageView getAddIcon() {
            return addIcon;
        }

        private ImageView addIcon;
        TextView gotraHeading;
        TextView gotraText;
        TextView namesText;
        RelativeLayout editLayout;

        private RelativeLayout getEpoojaLayout() {
            return epoojaLayout;
        }

        private RelativeLayout epoojaLayout;

        private TextView getOrderIdText() {
            return orderIdText;
        }

        private TextView orderIdText;

        private TextView getHelpText() {
            return helpText;
        }

        private TextView helpText;

        private TextView getProductNameText() {
            return productNameText;
        }

        private TextView productNameText;

        private TextView getAmountText() {
            return amountText;
        }

        private TextView amountText;

        private TextView getTimeText() {
            return timeText;
        }

        private TextView timeText;
        TextView performDateText;
        TextView performDate2Text;
        TextView performTimeText;
        TextView performByText;
        TextView templeNameText;
        TextView templeName2Text;

        private ImageView getProductImage() {
            return productImage;
        }

        private ImageView productImage;

        private ImageView getDeleteIcon() {
            return deleteIcon;
        }

        private ImageView deleteIcon;

        public LinearLayout getParentLayout() {
            return parentLayout;
        }

        private LinearLayout parentLayout;

        public RelativeLayout getCallLayout() {
            return callLayout;
        }

        private RelativeLayout callLayout;

        public RelativeLayout getSupportChatLayout() {
            return supportChatLayout;
        }

        private RelativeLayout supportChatLayout;

        public RelativeLayout getPurchasedLayout() {
            return purchasedLayout;
        }

        private RelativeLayout purchasedLayout;

        public RelativeLayout getSuggestedLayout() {
            return suggestedLayout;
        }

        private RelativeLayout suggestedLayout;

        TextView productTitleText;
        TextView statusText;
        TextView priceText;
        RelativeLayout itemLayout;

        TextView remarksText;
        TextView selectText;
        TextView referNameText;
        TextView performNameText;

        TextView dateText;
        ImageView productImage2;

        private final LinearLayout teldetraDetails;
        private final CardView suggestedCard;
        TextView imageCountText;

        LinearLayout getTeldetraDetails() {
            return teldetraDetails;
        }

        CardView getSuggestedCard() {
            return suggestedCard;
        }

        public OrderViewHolder(View view) {
            super(view);
            editIcon = view.findViewById(R.id.editIv);
            addIcon = view.findViewById(R.id.addIconIv);

            gotraHeading = view.findViewById(R.id.gotraHeading);
            editLayout = view.findViewById(R.id.editRL);
            epoojaLayout = view.findViewById(R.id.epoojaRL);
            gotraText = view.findViewById(R.id.gotraTv);
            namesText = view.findViewById(R.id.namesTv);

            orderIdText = view.findViewById(R.id.order_id);
            helpText = view.findViewById(R.id.help);
            CardView cardView = view.findViewById(R.id.card_view);
            productNameText = view.findViewById(R.id.productname_tv);
            amountText = view.findViewById(R.id.amount);
            timeText = view.findViewById(com.razorpay.R.id.time);
            performDateText = view.findViewById(R.id.performDate);
            performDate2Text = view.findViewById(R.id.performDate2);
            performTimeText = view.findViewById(R.id.performTime);
            performByText = view.findViewById(R.id.performBy);
            templeNameText = view.findViewById(R.id.templeName);
            templeName2Text = view.findViewById(R.id.templeName2);
            productImage = view.findViewById(R.id.product_image);
            deleteIcon = view.findViewById(R.id.delete);
            parentLayout = view.findViewById(com.appsflyer.R.id.parent);
            callLayout = view.findViewById(R.id.call_rl);
            supportChatLayout = view.findViewById(R.id.support_chat_rl);
            purchasedLayout = view.findViewById(R.id.rlPurchased);
            suggestedLayout = view.findViewById(R.id.rlSuggested);
            productTitleText = view.findViewById(R.id.product_name);
            statusText = view.findViewById(R.id.status);
            priceText = view.findViewById(R.id.price);
            itemLayout = view.findViewById(R.id.parent_layout);
            remarksText = view.findViewById(R.id.remarks);
            selectText = view.findViewById(R.id.select_tv);
            referNameText = view.findViewById(R.id.refer_name);
            performNameText = view.findViewById(R.id.perform_name);

            dateText = view.findViewById(R.id.date);
            productImage2 = view.findViewById(R.id.product_image2);
            teldetraDetails = view.findViewById(R.id.teldetra_details2);
            suggestedCard = view.findViewById(R.id.card_view_suggested);
            imageCountText = view.findViewById(R.id.tvImageCount);
        }
    }

    /**
     * Starts the remedy payment chain and shows a loader that stays up across the later requests.
     * It GETs the GST rate for productTypeId = lastLogin. On success it goes through the wallet
     * lookup when the response asks for the wallet, or straight to order creation with a wallet
     * amount of 0.0. Every path that ends the chain here (failure status, parse error, network
     * error) dismisses the loader itself.
     */
    private void fetchGstAndPay(UserProfile orderHistoryItem) {
        LoaderDialogHelper.showLoader(context, context.getResources().getString(R.string.loading_dialogue));
        String gstUrl = AppConstants.gstUrl + "?productTypeId=" + orderHistoryItem.getLastLogin();
        Request request = new StringRequest(Request.Method.GET, gstUrl,
                response -> {
                    response.toString();
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(response);
                        String status = jsonObject.getString("status");
                        if (status.equalsIgnoreCase("success")) {
                            // data is read as a string and parsed again, so it may arrive either
                            // as a nested object or as a JSON-encoded string.
                            JSONObject data = new JSONObject(jsonObject.getString("data"));

                            double gst = data.getDouble("gst");
                            // A missing or null isToUseWallet counts as false, which skips the
                            // wallet request.
                            boolean isToUseWallet = false;
                            if (data.has("isToUseWallet") && !data.isNull("isToUseWallet")) {
                                isToUseWallet = data.getBoolean("isToUseWallet");
                            }
                            if (isToUseWallet) {
                                fetchWalletAmount(gst, isToUseWallet, orderHistoryItem);
                            } else {
                                createOrderAndPay(gst, isToUseWallet, orderHistoryItem, 0.0);
                            }

                        } else {
                            LoaderDialogHelper.dismissLoader();
                            String reason = jsonObject.getString("reason");
                            Utilities.showShortToast(context, reason);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        LoaderDialogHelper.dismissLoader();
                    }
                },
                error -> {
                    LoaderDialogHelper.dismissLoader();
                }) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                // This lookup sends no Authorization or user id header, only app, business,
                // version and language.
                headers.put("app_id", "" + AppConstants.appId);
                headers.put("business_id", "" + AppConstants.businessId);
                headers.put("version", prefs.getString("app_version", ""));
                headers.put("Accept-Language", prefs.getString(AppConstants.languageKey, ""));

                return headers;
            }
        };
        // A 60-second timeout with one retry and a backoff multiplier of 1.0, so the second
        // attempt also waits 60 seconds.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * POSTs a form that creates a single-quantity order for the remedy. On success it opens the
     * payment screen with the price from rank, an empty add-on list, the server's order id, the
     * wallet amount, the GST rate and the wallet flag, cash on delivery off and from_presciption
     * "1". The loader from fetchGstAndPay is dismissed after every response, whether it was parsed
     * or not.
     */
    private void createOrderAndPay(double gst, boolean isToUseWallet, UserProfile item, double walletAmount) {
        String createOrderUrl = AppConstants.createOrderUrl;
        Utilities.ignoreConfigValueTwo("url", createOrderUrl);
        // The rate is sent as Java's double text, for example 18 becomes "18.0".
        final String gstPercent = gst + "";
        Request request = new StringRequest(Request.Method.POST, createOrderUrl,
                response -> {
                    try {
                        Utilities.ignoreConfigValueTwo("response", response);
                        JSONObject jsonObject = new JSONObject(response);
                        String status = jsonObject.getString("status");
                        if (status.equalsIgnoreCase("success")) {
                            ArrayList addonsList = new ArrayList<>();
                            Intent intent = new Intent(context, NewCartPaymentActivity.class);
                            intent.putExtra("total_product_amount", Double.valueOf(item.getRank()));
                            intent.putExtra("addons", addonsList);
                            intent.putExtra("name", item.getCountry());
                            intent.putExtra("orderId", jsonObject.getLong("id"));
                            intent.putExtra("wallet", walletAmount);
                            intent.putExtra("gst_percentage", gst);
                            intent.putExtra("is_wallet_apply", isToUseWallet);
                            intent.putExtra("isCod", false);
                            intent.putExtra("from_presciption", "1");
                            context.startActivity(intent);
                        } else {
                            String reason = jsonObject.getString("reason");
                            Utilities.showShortToast(context, reason);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    LoaderDialogHelper.dismissLoader();
                },
                error -> {
                    LoaderDialogHelper.dismissLoader();
                }) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", prefs.getString(AppConstants.authTokenKey, ""));
                headers.put("id", "" + prefs.getLong("id", -1));
                headers.put("app_id", "" + AppConstants.appId);
                headers.put("business_id", "" + AppConstants.businessId);
                headers.put("version", prefs.getString("app_version", ""));
                headers.put("Accept-Language", prefs.getString(AppConstants.languageKey, ""));

                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                // These are the form body fields, despite the variable name. The user id falls
                // back to -1 when none is stored, and the app version is empty if the package
                // lookup fails.
                Map<String, String> headers = new HashMap<String, String>();
                String version = "";
                try {
                    PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    version = packageInfo.versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                headers.put("userId", "" + prefs.getLong("id", -1));
                headers.put("name", prefs.getString("user_name", ""));
                headers.put("productId", "" + (item.getLastSeen()));
                headers.put("appId", "" + AppConstants.appId);
                headers.put("businessId", "" + AppConstants.businessId);
                headers.put("timezone", timeZone);
                headers.put("appVersion", version);
                headers.put("quantity", "1");
                headers.put("gstPercent", gstPercent);
                headers.put("price", "" + item.getRank());
                headers.put("prescriptionId", "" + item.getUpdatedAt());
                return headers;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * The dialog cannot be dismissed by back or an outside touch, so the user must choose OK,
     * which deletes via DeleteConfirmListener, or cancel. The row position is fixed when the
     * dialog is built.
     */
    private void confirmDeleteOrder(final int position, View v) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, R.style.DialogTheme);
        alertDialogBuilder.setMessage(context.getResources().getString(R.string.sure_about_deleting_order));
        alertDialogBuilder.setCancelable(false).setPositiveButton(context.getResources().getString(R.string.ok),
                new DeleteConfirmListener(this, position))
                .setNegativeButton(context.getResources().getString(com.stripe.android.R.string.cancel),
                        new DeleteCancelListener(this));
        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Package-private so the dialog listener classes can call it. It sends a DELETE for the order
     * id in updatedAt plus the service id, and on a success status it removes the entry at
     * position and rebinds the whole list, which also refreshes the positions captured in row
     * listeners.
     */
    void requestOrderDelete(UserProfile order, int position) {

        final String assignUrl = AppConstants.deleteOrderUrl + "?id=" + order.getUpdatedAt() +
                "&serviceId=" + AppConstants.serviceId;
        Utilities.ignoreConfigValueTwo("assign", assignUrl);


        LoaderDialogHelper.showLoader(context, context.getResources().getString(R.string.loading_dialogue));
        Request request = new StringRequest(Request.Method.DELETE, assignUrl,
                response -> {
                    // The loader is closed before parsing, so it also closes when the body is not
                    // valid JSON.
                    LoaderDialogHelper.dismissLoader();
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(response);
                        String status = jsonObject.getString("status");
                        if (status.equalsIgnoreCase("success")) {
                            Utilities.showShortToast(context, context.getResources().getString(R.string.order_deleted_successfully));

                            items.remove(position);
                            notifyDataSetChanged();
                        } else {
                            String reason = jsonObject.getString("reason");

                            Utilities.showShortToast(context, reason);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                },
                AllAstromallHistoryAdapter::onDeleteError) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", prefs.getString(AppConstants.authTokenKey, ""));
                headers.put("id", "" + prefs.getLong("id", -1));
                headers.put("app_id", "" + AppConstants.appId);
                headers.put("business_id", "" + AppConstants.businessId);
                headers.put("version", prefs.getString("app_version", ""));
                headers.put("Accept-Language", prefs.getString(AppConstants.languageKey, ""));

                return headers;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Network failures only close the loader; the user sees no message and the row stays.
     */
    private static void onDeleteError(VolleyError error) {
        LoaderDialogHelper.dismissLoader();
    }

    /**
     * GETs the wallet balance with the user id and page number and size 0, all URL-encoded. A
     * present, non-null amount continues to createOrderAndPay with that value. A missing amount
     * closes the loader and ends the chain without a message.
     */
    private void fetchWalletAmount(double gst, boolean isToApplyWallet, UserProfile item) {

        String url = null;
        try {
            url = AppConstants.walletUrl +
                    "?userId=" + URLEncoder.encode("" + prefs.getLong("id", -1), "UTF-8") +
                    "&pageNo=" + URLEncoder.encode("" + 0, "UTF-8") + "&pageSize=" + URLEncoder.encode("" + 0, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        Utilities.ignoreConfigValueTwo("url", url);
        Request request = new StringRequest(Request.Method.GET, url.trim(),
                response -> {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.has("amount") && !jsonObject.isNull("amount")) {
                            double amount = 0.0;
                            if (jsonObject.has("amount") && !jsonObject.isNull("amount")) {
                                amount = jsonObject.getDouble("amount");
                            }
                            createOrderAndPay(gst, isToApplyWallet, item, amount);
                        } else {
                            LoaderDialogHelper.dismissLoader();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        LoaderDialogHelper.dismissLoader();
                    }
                },
                error -> {
                    LoaderDialogHelper.dismissLoader();
                }) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", prefs.getString(AppConstants.authTokenKey, ""));
                headers.put("id", "" + prefs.getLong("id", -1));
                headers.put("app_id", "" + AppConstants.appId);
                headers.put("business_id", "" + AppConstants.businessId);
                headers.put("version", prefs.getString("app_version", ""));
                headers.put("Accept-Language", prefs.getString(AppConstants.languageKey, ""));

                return headers;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Asks the server whether a support chat may start. On success, the stored SUPPORT_LAYER_HIDE
     * flag (default true) chooses between the automated message screen, which gets the order id as
     * "OrderId: " plus the name, and a new chat window with chatId -1. On failure, an already open
     * chat wins over a block, and only then is the server's reason shown.
     */
    private void openSupportChat(UserProfile data) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String version = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url = AppConstants.supportUrl +
                "?userId=" + prefs.getLong("id", -1) +
                "&appId=" + AppConstants.appId + "&businessId=" + AppConstants.businessId;

        Utilities.ignoreConfigValueTwo("url", url);
        Request request = new StringRequest(Request.Method.GET, url,
                response -> {
                    // Guards against a null context before any activity is started from the
                    // response.
                    if (context == null)
                        return;
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String status = jsonObject.getString("status");
                        if (status.equalsIgnoreCase("success")) {
                            if (prefs.getBoolean("SUPPORT_LAYER_HIDE", true)) {
                                Intent intent = new Intent(context, AutmatedMessageActivity.class);
                                intent.putExtra("id", AppConstants.supportMessageId);
                                intent.putExtra("heading", context.getResources().getString(R.string.previous_order_support));
                                intent.putExtra("orderId", "OrderId: " + data.getName());
                                intent.putExtra("orderType", "AstroMall");
                                context.startActivity(intent);
                            } else {
                                Intent intent = new Intent(context, UserChatWindowActivity.class);
                                intent.putExtra("chatId", -1);
                                context.startActivity(intent);
                            }
                        } else {
                            if (jsonObject.has("isChatOpen") && jsonObject.optBoolean("isChatOpen", false)) {
                                Utilities.showOpenTicketDialog(context);
                                return;
                            }
                            if (jsonObject.has("blockStatus") && jsonObject.optBoolean("blockStatus", false)) {
                                Utilities.showBlockTicketDialog(context);
                                return;
                            }
                            String reason = jsonObject.getString("reason");
                            Toast.makeText(context, reason, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                },
                error -> {

                }) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", prefs.getString(AppConstants.authTokenKey, ""));
                headers.put("id", "" + prefs.getLong("id", -1));
                headers.put("app_id", "" + AppConstants.appId);
                headers.put("business_id", "" + AppConstants.businessId);
                headers.put("version", prefs.getString("app_version", ""));
                headers.put("Accept-Language", prefs.getString(AppConstants.languageKey, ""));

                return headers;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * The order details screen gets the order id from updatedAt and "order_history" as its origin.
     */
    private void openOrderDetails(int position, View v) {
        Intent intent = new Intent(context, CartOrderDetailsActivity.class);
        intent.putExtra("order_id", ((UserProfile) items.get(position)).getUpdatedAt());
        intent.putExtra("from", "order_history");
        context.startActivity(intent);
    }

    /**
     * The dialog is built for every long press but shown only when the city is CLOSED, compared
     * case-insensitively. Only a shown dialog consumes the long press.
     */
    private boolean onClosedOrderLongClick(int position, UserProfile item, View v) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, R.style.DialogTheme);
        alertDialogBuilder.setMessage(context.getResources().getString(R.string.sure_about_deleting_order));
        alertDialogBuilder.setCancelable(false).setPositiveButton(context.getResources().getString(R.string.ok),
                new ClosedDeleteConfirmListener(this, position))
                .setNegativeButton(context.getResources().getString(com.stripe.android.R.string.cancel),
                        new ClosedDeleteCancelListener(this));

        AlertDialog alertDialog = alertDialogBuilder.create();
        if (item.getCity().equalsIgnoreCase("CLOSED")) {
            alertDialog.show();
            return true;
        }
        return false;
    }
}
