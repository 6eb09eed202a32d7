/*
 * Shows a list of user reviews in a RecyclerView, each built from an OfferInfo, in one of two row
 * layouts picked by the revampLayout flag. onCreateViewHolder inflates the layout for the type
 * that getItemViewType reports, and onBindViewHolder fills it either inline or through
 * bindRevampViewHolder. Each row's menu button opens a popup whose block and report items start
 * sendBlockOrReport for a logged-in user, or open a login screen otherwise. The adapter shares its
 * list with the caller, so a successful block removes the review from that same list and then
 * refreshes the view.
 */
package com.calritro.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.bumptech.glide.Glide;
import com.calritro.activities.NewPhoneNumberLogin;
import com.calritro.authPackage.AuthActivity;
import com.calritro.controller.AppController;
import com.calritro.models.OfferInfo;
import com.calritro.utils.AppConstants;
import com.calritro.utils.DateFormats;
import com.calritro.utils.LoaderDialogHelper;
import com.calritro.utils.Utilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductRatingListAdapter extends RecyclerView.Adapter {
    /**
     * Type returned for the revamped row; the older row uses one less, which is 0.
     */
    private static final int VIEW_TYPE_REVISED = 1;

    private final Context context;
    /**
     * The constructor replaces this with the caller's own list, not a copy, so a removal here also
     * changes the caller's list.
     */
    private ArrayList<OfferInfo> ratings = new ArrayList<>();
    /**
     * The "userdetail" preferences hold the user's "id". A value of -1 means no one is logged in,
     * and every menu action uses it to choose between sending a request and opening a login
     * screen.
     */
    SharedPreferences userPrefs;
    long lastRefreshTime = 0;


    /**
     * Read by getItemViewType whenever RecyclerView asks for a row's type. It starts false, so the
     * older layout is used until setRevampLayout(true).
     */
    private boolean revampLayout = false;

    public interface OnBlockUser {
    }

    public ProductRatingListAdapter(Context context, ArrayList<OfferInfo> historyList) {
        this.context = context;
        ratings = historyList;
        userPrefs = context.getSharedPreferences("userdetail", Context.MODE_PRIVATE);

    }

    /**
     * Sends the block or report request as a POST. The user id, the review id taken from
     * getValidTo() and the action flag go in the query. For user 42 blocking, the query reads
     * userId=42&ratingReviewId=<id>&isBlock=true. The item is taken from the list before the
     * request, so the success handler later removes that object rather than whatever sits at
     * position by then.
     */
    private void sendBlockOrReport(ArrayList<OfferInfo> ratings, boolean isBlock, int position) {
        final OfferInfo ratingItem = ratings.get(position);
        String baseURL = AppConstants.blockReviewUrl + "?userId=" + userPrefs.getLong("id", -1L) + "&ratingReviewId=" + ratingItem.getValidTo() + "&isBlock=" + isBlock;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, baseURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The loader is dismissed first on every response, before any parsing that may
                // throw.
                LoaderDialogHelper.dismissLoader();

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only a "status" equal to success, in any letter case, counts. A missing
                    // "status" or "reason" key throws JSONException, which is only printed, so the
                    // user then sees no message.
                    if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                        if (isBlock) {
                            Toast.makeText(context, R.string.review_has_been_blocked, Toast.LENGTH_SHORT).show();
                            // Removal is by object, so it drops the first element equal to the
                            // captured item. notifyDataSetChanged then rebinds the visible rows,
                            // which also gives their menu listeners fresh positions.
                            ratings.remove(ratingItem);
                            notifyDataSetChanged();
                        } else {
                            Toast.makeText(context, R.string.review_has_been_reported, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Utilities.showShortToast(context, jsonObject.getString("reason"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LoaderDialogHelper.dismissLoader();
                // Any Volley failure, such as a timeout or an error status, gets the same generic
                // message.
                Utilities.showShortToast(context, context.getResources().getString(R.string.something_went_wrong));
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", userPrefs.getString(AppConstants.authorizationKey, ""));
                headers.put("id", userPrefs.getLong("id", -1L) + "");
                headers.put("app_id", AppConstants.appId + "");
                headers.put("business_id", AppConstants.businessId + "");
                headers.put("version", userPrefs.getString("app_version", ""));
                headers.put("Accept-Language", userPrefs.getString(AppConstants.acceptLanguage, ""));
                return headers;
            }
        };
        // The timeout is 60 seconds, with 0 retries and a backoff multiplier of 1.0, so Volley
        // never resends a block or report on its own.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    @Override
    public int getItemCount() {
        return ratings.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With revampLayout true this gives 1 (VIEW_TYPE_REVISED); with it false it gives 1 - 1 =
        // 0. Every row shares the same type.
        return revampLayout ? VIEW_TYPE_REVISED : VIEW_TYPE_REVISED-1;

    }

    /**
     * No change notification is sent here; only later calls to getItemViewType see the new value.
     */
    public void setRevampLayout(boolean revampLayout){
        this.revampLayout = revampLayout;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        OfferInfo ratingInfo = ratings.get(position);
        // The holder's class, which onCreateViewHolder chose from the view type, decides which
        // binding runs.
        if(viewHolder instanceof RevampViewHolder){
            bindRevampViewHolder((RevampViewHolder) viewHolder,ratingInfo,position);
        }
        else
        {
            ReviewViewHolder holder = (ReviewViewHolder)viewHolder;
        // getDescription() is loaded as an image URL only when it is non-empty and getEnabled() is
        // true. Otherwise the zodiac image for getCreatedAt() is set.
        if (ratingInfo.getDescription() != null && !ratingInfo.getDescription().equalsIgnoreCase("")) {
            if (ratingInfo.getEnabled()) {
                Glide
                        .with(context).load(ratingInfo.getDescription()).into(holder.getUserImage());
            } else {
                Utilities.setZodiacImage(ratingInfo.getCreatedAt(), holder.getUserImage());
            }

        } else {
            Utilities.setZodiacImage(ratingInfo.getCreatedAt(), holder.getUserImage());
        }
            // A new listener is set on every bind and captures this bind's position, so a recycled
            // holder never acts on an earlier row's position.
            holder.getMenuButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PopupMenu popup = new PopupMenu(context, holder.getMenuButton());
                    popup.getMenuInflater().inflate(R.menu.report_reviews_menu, popup.getMenu());
                    // Titles are set by index, so the first menu entry becomes the report label
                    // and the second the block label. The block label is colored red by a span
                    // over its full length.
                    popup.getMenu().getItem(0).setTitle(R.string.report_review);
                    MenuItem block_menu = popup.getMenu().getItem(1);
                    SpannableString s = new SpannableString("Block review");
                    s.setSpan(new ForegroundColorSpan(Color.RED), 0, s.length(), 0);
                    block_menu.setTitle(s);
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {

                            int id = item.getItemId();
                            // A logged-out user, with id -1, goes to AuthActivity when the
                            // "loginredirectionauthactivity" flag is true, and to
                            // NewPhoneNumberLogin otherwise. The block then has to be chosen again
                            // after login.
                            if (id == R.id.addToFav) {
                                if (userPrefs.getLong("id", -1L) != -1L) {
                                    sendBlockOrReport(ratings, true, position);
                                } else if (userPrefs.getBoolean("loginredirectionauthactivity", false)) {
                                    Intent loginIntent = new Intent(context, AuthActivity.class);
                                    context.startActivity(loginIntent);
                                } else {
                                    Intent loginIntent = new Intent(context, NewPhoneNumberLogin.class);
                                    context.startActivity(loginIntent);
                                }
                            } else if (id == R.id.report) {

                                if (userPrefs.getLong("id", -1L) != -1L) {
                                    sendBlockOrReport(ratings, false, position);
                                } else if (userPrefs.getBoolean("loginredirectionauthactivity", false)) {
                                    Intent loginIntent = new Intent(context, AuthActivity.class);
                                    context.startActivity(loginIntent);
                                } else {
                                    Intent loginIntent = new Intent(context, NewPhoneNumberLogin.class);
                                    context.startActivity(loginIntent);
                                }

                            }
                            // Returning true marks every click as handled, including ids that
                            // match neither branch.
                            return true;
                        }
                    });
                    popup.show();
                }
            });
        // getEnabled() controls both the photo and the name. When it is false the row shows the
        // anonymous label and a zodiac image.
        if (ratingInfo.getEnabled()) {
            holder.nameText.setText(ratingInfo.getTitle());
        } else {
            holder.nameText.setText(R.string.anonymous);
        }
        holder.ratingBar.setRating(ratingInfo.getQuantity());
        // A featured rating shows no time at all. Otherwise the time shows getValidFrom()
        // formatted by DateFormats.
        if (ratingInfo.getFeatured()) {
            holder.timeText.setVisibility(View.GONE);
        } else {
            holder.timeText.setVisibility(View.VISIBLE);
            holder.timeText.setText(DateFormats.formatDate(ratingInfo.getValidFrom()));
        }
        // getCode() holds the review text and must be non-null, since isEmpty is called on it
        // directly. An empty value hides the text view.
        if (ratingInfo.getCode().isEmpty()) {
            holder.reviewText.setVisibility(View.GONE);
        } else {
            holder.reviewText.setVisibility(View.VISIBLE);
            holder.reviewText.setText(ratingInfo.getCode());
        }
        // An empty getUnit() hides the whole reply block. Otherwise the reply text, the teldetra
        // name and the getMaxUses() date are filled in.
        if (ratingInfo.getUnit().equalsIgnoreCase("")) {
            holder.getReplyLayout().setVisibility(View.GONE);
        } else {
            holder.getReplyLayout().setVisibility(View.VISIBLE);
            holder.teldetraDate.setText(DateFormats.formatDate(ratingInfo.getMaxUses()));
            holder.replyText.setText(ratingInfo.getUnit());
            holder.teldetraName.setText(ratingInfo.getLabel());
        }
    }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A viewType of 1 inflates item_rating_revamp. Any other value, in practice 0, inflates
        // rating_adapter.
        if(viewType==VIEW_TYPE_REVISED){
            return new RevampViewHolder(LayoutInflater.from(context).inflate(R.layout.item_rating_revamp,parent,false));
        }
        else {
            return new ReviewViewHolder(LayoutInflater.from(context).inflate(R.layout.rating_adapter, parent, false));
        }
    }

    /**
     * Holds the views of the older row layout. The views are looked up once here, so binding does
     * no searches.
     */
    public class ReviewViewHolder extends RecyclerView.ViewHolder {
        TextView timeText, nameText, reviewText;
        private  ImageView userImage,menuButton;
        RatingBar ratingBar;
        TextView replyText;
        TextView teldetraName,teldetraDate;
        private LinearLayout replyLayout;

        public ReviewViewHolder(View view) {
            super(view);
            timeText = view.findViewById(com.razorpay.R.id.time);
            nameText = view.findViewById(R.id.userName);
            reviewText = view.findViewById(R.id.reviewTV);
            ratingBar = view.findViewById(R.id.average_ratingbar);
            replyLayout = view.findViewById(R.id.replyLayout);
            replyText = view.findViewById(R.id.reply);
            teldetraName = view.findViewById(R.id.astrologername);
            teldetraDate = view.findViewById(R.id.dateTeldetra);
            userImage = view.findViewById(R.id.imv_user);
            menuButton = view.findViewById(R.id.block_menu);
        }


        public ImageView getMenuButton() { return menuButton; }

        public ImageView getUserImage() { return userImage; }

        public LinearLayout getReplyLayout() { return replyLayout; }
    }

    /**
     * Fills a revamped row the same way as the older layout, except for the time text. The popup
     * is built by showPopupMenu, and its clicks go to handleMenuItem.
     */
    private void bindRevampViewHolder(RevampViewHolder holder,OfferInfo ratingInfo,int position){
        if (ratingInfo.getDescription() != null && !ratingInfo.getDescription().equalsIgnoreCase("")) {
            if (ratingInfo.getEnabled()) {
                Glide         .with(context).load(ratingInfo.getDescription()).into(holder.userImage);
            } else {
                Utilities.setZodiacImage(ratingInfo.getCreatedAt(), holder.userImage);
            }

        } else {
            Utilities.setZodiacImage(ratingInfo.getCreatedAt(), holder.userImage);
        }
        holder.menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupMenu(holder, position, v);
            }
        });
        if (ratingInfo.getEnabled()) {
            holder.nameText.setText(ratingInfo.getTitle());
        } else {
            holder.nameText.setText(R.string.anonymous);
        }
        holder.ratingBar.setRating(ratingInfo.getQuantity());
        if (ratingInfo.getFeatured()) {
            holder.timeText.setVisibility(View.GONE);
        } else {
            holder.timeText.setVisibility(View.VISIBLE);
            // A non-empty getImageUrl() is shown as the time text itself. Only when it is null or
            // empty does the formatted getValidFrom() date appear.
            if(ratingInfo.getImageUrl()!=null && !ratingInfo.getImageUrl().isEmpty()) {
                holder.timeText.setText(ratingInfo.getImageUrl());
            }
            else{
                holder.timeText.setText(DateFormats.formatDate(ratingInfo.getValidFrom()));
            }
        }
        if (ratingInfo.getCode().isEmpty()) {
            holder.reviewText.setVisibility(View.GONE);
        } else {
            holder.reviewText.setVisibility(View.VISIBLE);
            holder.reviewText.setText(ratingInfo.getCode());
        }
        // As in the older layout, getUnit() must be non-null. An empty value hides the reply
        // block.
        if (ratingInfo.getUnit().equalsIgnoreCase("")) {
            holder.replyLayout.setVisibility(View.GONE);
        } else {
            holder.replyLayout.setVisibility(View.VISIBLE);
            holder.teldetraDate.setText(DateFormats.formatDate(ratingInfo.getMaxUses()));
            holder.replyText.setText(ratingInfo.getUnit());
            holder.teldetraName.setText(ratingInfo.getLabel());
        }
    }

    // addToFav blocks the review, report only reports it; both need a logged-in user
    private boolean handleMenuItem(int position, MenuItem menuItem){
        // Uses the same login check and login redirect as the older rows' inline listener. Block
        // sends isBlock=true and report sends false.
        int menuId = menuItem.getItemId();
        if (menuId == R.id.addToFav) {
            if (userPrefs.getLong("id", -1L) != -1L) {
                sendBlockOrReport(ratings, true, position);
            } else if (userPrefs.getBoolean("loginredirectionauthactivity", false)) {
                Intent loginIntent = new Intent(context, AuthActivity.class);
                context.startActivity(loginIntent);
            } else {
                Intent loginIntent = new Intent(context, NewPhoneNumberLogin.class);
                context.startActivity(loginIntent);
            }
        } else if (menuId == R.id.report) {

            if (userPrefs.getLong("id", -1L) != -1L) {
                sendBlockOrReport(ratings, false, position);
            } else if (userPrefs.getBoolean("loginredirectionauthactivity", false)) {
                Intent loginIntent = new Intent(context, AuthActivity.class);
                context.startActivity(loginIntent);
            } else {
                Intent loginIntent = new Intent(context, NewPhoneNumberLogin.class);
                context.startActivity(loginIntent);
            }

        }
        return true;
    }

    /**
     * Builds a fresh popup on each click, anchored to the holder's menu button, with the same
     * titles and red block label as the older layout.
     */
    private void showPopupMenu(RevampViewHolder holder,int position, View view){
        PopupMenu popup = new PopupMenu(context, holder.menuButton);
        popup.getMenuInflater().inflate(R.menu.report_reviews_menu, popup.getMenu());
        popup.getMenu().getItem(0).setTitle(R.string.report_review);
        MenuItem block_menu = popup.getMenu().getItem(1);
        SpannableString s = new SpannableString("Block review");
        s.setSpan(new ForegroundColorSpan(Color.RED), 0, s.length(), 0);
        block_menu.setTitle(s);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Uses the position captured when the row was last bound.
                return handleMenuItem(position, item);
            }
        });
        popup.show();
    }

    /**
     * Holds the views of the revamped row layout. Being static, it reaches no adapter state;
     * binding is done by the adapter's bindRevampViewHolder.
     */
    public static class RevampViewHolder extends RecyclerView.ViewHolder {
        ImageView userImage,menuButton;
        TextView nameText,timeText,reviewText,replyText;
        TextView teldetraName,teldetraDate;
        RatingBar ratingBar;
        LinearLayout replyLayout;
        public RevampViewHolder(@NonNull View itemView) {
            super(itemView);
            userImage = itemView.findViewById(R.id.imv_user);
            menuButton = itemView.findViewById(R.id.block_menu);
            nameText = itemView.findViewById(R.id.userName);
            timeText = itemView.findViewById(com.razorpay.R.id.time);
            reviewText = itemView.findViewById(R.id.reviewTV);
            ratingBar = itemView.findViewById(R.id.average_ratingbar);
            replyLayout = itemView.findViewById(R.id.replyLayout);
            replyText = itemView.findViewById(R.id.reply);
            teldetraName = itemView.findViewById(R.id.astrologername);
            teldetraDate = itemView.findViewById(R.id.dateTeldetra);
        }
    }
}
