/*
 * Shows a list of reviews in a RecyclerView, each row filled from an OfferInfo item whose fields
 * carry the avatar URL, name, star value, date, review text and reply. onCreateViewHolder picks
 * one of two row layouts by the bottom-sheet flag, and onBindViewHolder hands every row to
 * bindReview, which fills it and wires a popup menu for blocking or reporting. When a user id is
 * stored in preferences, a menu choice goes through postBlockOrReport, a Volley POST whose success
 * response removes a blocked review from the list; without an id, blocking changes the list
 * locally. In bottom-sheet mode the first row also shows a summary card built from the
 * RatingDataBottomSheet.
 */
package com.calritro.adapters;

import android.content.Context;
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
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.bumptech.glide.Glide;
import com.calritro.controller.AppController;
import com.calritro.models.RatingDataBottomSheet;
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

public class RatingAdapter extends RecyclerView.Adapter<RatingAdapter.RatingViewHolder> {

    /**
     * Opened from the "userdetail" file; its "id" value decides whether block and report go to the
     * server, and it also supplies the request headers.
     */
    SharedPreferences prefs;
    /**
     * Must hold only OfferInfo objects, since every bind casts them. The constructor stores the
     * caller's list itself, so a blocked review removed here is removed from the caller's list
     * too.
     */
    private ArrayList reviews = new ArrayList();
    private Context context;
    private String ratingTitle;
    /**
     * Chooses the row layout, whether row 0 shows the summary card, and which boolean the block
     * listener receives.
     */
    private boolean isBottomSheet;
    /**
     * Called only after a block leaves the list empty: with true in list mode, false in
     * bottom-sheet mode.
     */
    private OnBlockUser blockListener;
    /**
     * Read only in bottom-sheet mode, and only while binding adapter position 0.
     */
    private RatingDataBottomSheet ratingData;

    public interface OnBlockUser {
        void onBlockStateChanged(boolean isBlocked);
    }

    public RatingAdapter(Context context, ArrayList reviews, String ratingTitle, boolean isBottomSheet, OnBlockUser listener, RatingDataBottomSheet ratingData) {
        this.context = context;
        this.reviews = reviews;
        this.ratingTitle = ratingTitle;
        this.isBottomSheet = isBottomSheet;
        this.blockListener = listener;
        this.ratingData = ratingData;
        prefs = context.getSharedPreferences("userdetail", Context.MODE_PRIVATE);
    }

    @Override
    public int getItemCount() {
        return reviews.size();
    }

    public void bindReview(RatingViewHolder holder, int position) {
        // A list entry that is not an OfferInfo fails here with a ClassCastException.
        var item = (OfferInfo) reviews.get(position);


        // The description is used as an image URL, loaded with Glide only when it is non-empty and
        // the item is enabled; an empty description or a disabled item both get the zodiac image
        // derived from createdAt.
        if (item.getDescription().equals(""))
            Utilities.setZodiacImage(item.getCreatedAt(), holder.getUserImageView());
        else if (item.getEnabled())
            Glide.with(context).load(item.getDescription()).into(holder.getUserImageView());
        else
            Utilities.setZodiacImage(item.getCreatedAt(), holder.getUserImageView());

        // The real title is shown only for enabled items; otherwise the row reads "Anonymous"
        // whatever the title length.
        if (item.getEnabled()) {
            holder.userNameView.setText(item.getTitle());
        } else {
            if (item.getTitle().length() >= 2)
                holder.userNameView.setText("Anonymous");
            else
                holder.userNameView.setText("Anonymous");
        }

        // The handler keeps the position passed to this bind, so the list must be rebound after
        // any removal to keep it pointing at the right review.
        holder.getBlockMenuView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popupMenu = new PopupMenu(context, holder.getBlockMenuView());
                popupMenu.getMenuInflater().inflate(R.menu.report_reviews_menu, popupMenu.getMenu());
                // Items 0 and 1 of the inflated menu are retitled, so the menu resource must hold
                // at least two items in that order.
                popupMenu.getMenu().getItem(0).setTitle(R.string.report_review);

                MenuItem block = popupMenu.getMenu().getItem(1);
                // The span covers the whole text, from 0 to its length, so the entire block label
                // is drawn in red.
                SpannableString spannableString = new SpannableString("Block review");
                spannableString.setSpan(new ForegroundColorSpan(Color.RED), 0, spannableString.length(), 0);
                block.setTitle(spannableString);
                popupMenu.setOnMenuItemClickListener(menuItem -> {
                    switch (menuItem.getItemId()) {
                        // The addToFav item id is the one that blocks.
                        case R.id.addToFav:
                            // A stored id of -1 means no user id; the review is then removed
                            // locally and nothing is sent.
                            if (prefs.getLong("id", -1) != -1) {
                                // The bottom-sheet flag is passed on, so a confirmed block
                                // takes the same branch in the response as the offline path.
                                postBlockOrReport(reviews, isBottomSheet, true, position);
                            } else {
                                Toast.makeText(context, "Review has been blocked", Toast.LENGTH_SHORT).show();
                                // With one review left, blocking it makes size 0 and the listener
                                // gets true here, or false in the bottom-sheet branch.
                                if (!isBottomSheet) {
                                    reviews.remove(position);
                                    // Rebinding every row refreshes the positions captured by the
                                    // other rows' menu handlers after the shift.
                                    notifyDataSetChanged();
                                    if (reviews.size() == 0)
                                        blockListener.onBlockStateChanged(true);
                                } else {
                                    reviews.remove(position);
                                    notifyDataSetChanged();
                                    if (reviews.size() == 0)
                                        blockListener.onBlockStateChanged(false);
                                }
                            }
                            break;
                        // The bottom-sheet flag is passed as false here; it only matters for
                        // blocks, so a report never changes the list. Without a stored id only the
                        // toast is shown.
                        case R.id.report:
                            if (prefs.getLong("id", -1) != -1) {
                                postBlockOrReport(reviews, false, false, position);
                            } else {
                                Toast.makeText(context, "Review has been reported", Toast.LENGTH_SHORT).show();
                            }
                            break;
                    }
                    // Returning true marks every click as handled, including items matched by
                    // neither case.
                    return true;
                });
                popupMenu.show();
            }
        });

        // The star bar is driven by the item's quantity field.
        holder.averageRatingBar.setRating(item.getQuantity());

        // Featured items hide the date; others show validFrom through DateFormats.
        if (item.getFeatured())
            holder.timeView.setVisibility(View.GONE);
        else {
            holder.timeView.setVisibility(View.VISIBLE);
            holder.timeView.setText(DateFormats.formatDate(item.getValidFrom()));
        }

        // Emptiness is tested before trimming, so text of only spaces and newlines becomes ""
        // after trimming yet stays visible as a blank line.
        if (item.getCode().isEmpty())
            holder.reviewView.setVisibility(View.GONE);
        else {
            String reviewText = item.getCode().trim();
            // Newlines are removed, not replaced with spaces: " Great\nfood " trims to
            // "Great\nfood" and then shows as "Greatfood".
            reviewText = reviewText.replace("\n", "");
            holder.reviewView.setVisibility(View.VISIBLE);
            holder.reviewView.setText(reviewText);
        }

        // A non-empty unit field is the reply text, shown together with the label as the replier's
        // name.
        if (item.getUnit().equalsIgnoreCase("")) {
            holder.getReplyLayout().setVisibility(View.GONE);
        } else {
            holder.getReplyLayout().setVisibility(View.VISIBLE);
            holder.replyView.setText(item.getUnit());
            holder.teldetraNameView.setText(item.getLabel());
        }

        // Holders are recycled, so the card is hidden explicitly on every other row; otherwise a
        // holder that once showed row 0 would keep its card.
        if (isBottomSheet) {

            if (holder.getAdapterPosition() == 0) {
                holder.getReviewCard().setVisibility(View.VISIBLE);

                holder.getTotalRatingView().setText(ratingData.getMTotalRatingTxt());
                holder.getRatingBar().setRating(ratingData.getRatingBarTxt());

                // The literal "new" is swapped for the localized string in smaller dark-red text;
                // any other value gives way to the order count.
                if (ratingData.getTotalCountTxt().equals("new")) {
                    holder.getTotalCountView().setText(context.getResources().getString(R.string.new_));
                    holder.getTotalCountView().setTextSize(12);
                    holder.getTotalCountView().setTextColor(context.getResources().getColor(R.color.dark_red));
                } else {
                    holder.getTotalCountView().setText(ratingData.getTotalCountOrders());
                }

                // One progress bar per star level, each set from its own field of the summary.
                holder.getOneStarProgress().setProgress(ratingData.getOneStarTxt());
                holder.getTwoStarProgress().setProgress(ratingData.getTwoStarTxt());
                holder.getThreeStarProgress().setProgress(ratingData.getThreeStarTxt());
                holder.getFourStarProgress().setProgress(ratingData.getFourStarTxt());
                holder.getFiveStarProgress().setProgress(ratingData.getFiveStarTxt());

                holder.getOneStarCountView().setText(ratingData.getOne_start_countTxt());
                holder.getTwoStarCountView().setText(ratingData.getTwo_start_countTxt());
                holder.getThreeStarCountView().setText(ratingData.getThree_start_countTxt());
                holder.getFourStarCountView().setText(ratingData.getFour_start_countTxt());
                holder.getFiveStarCountView().setText(ratingData.getFive_start_countTxt());
            } else {
                holder.getReviewCard().setVisibility(View.GONE);
            }

        }
    }

    @Override
    public RatingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Both layouts go through the same holder, which looks up the same ids in either one.
        if (isBottomSheet)
            view = LayoutInflater.from(context).inflate(R.layout.rating_adapter_for_bottom, parent, false);
        else
            view = LayoutInflater.from(context).inflate(R.layout.rating_adapter, parent, false);
        return new RatingViewHolder(view);
    }

    /**
     * Stores the title and rebinds every row.
     */
    public void setRatingTitle(String ratingTitle) {
        this.ratingTitle = ratingTitle;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RatingViewHolder holder, int position) {
        bindReview(holder, position);
    }

    // Sends a block (isBlock true) or report request for the review at pos.
    private void postBlockOrReport(ArrayList mArrayList, boolean isBottomSheet, boolean isBlock, int pos) {
        // The review is identified by the item's validTo value and sent as query parameters
        // together with the user id and the block flag.
        String url = AppConstants.REPORT_REVIEW_URL + "?userId=" + prefs.getLong("id", -1) + "&ratingReviewId=" + ((OfferInfo) mArrayList.get(pos)).getValidTo() + "&isBlock=" + isBlock;
        // The object is kept so that success removes it by identity rather than by index, which
        // still finds the right review if the list shifted while the request was pending.
        Object review = mArrayList.get(pos);

        StringRequest request = new StringRequest(Request.Method.POST, url,
                response -> {
                    // Both the success and error callbacks dismiss the shared loader.
                    LoaderDialogHelper.dismissLoader();
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // "success" is compared case-insensitively; any other status shows the
                        // server's reason, and a malformed response is only printed, leaving the
                        // list unchanged.
                        if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                            if (isBlock) {
                                Toast.makeText(context, "Review has been blocked", Toast.LENGTH_SHORT).show();
                                if (!isBottomSheet) {
                                    mArrayList.remove(review);
                                    notifyDataSetChanged();
                                    if (mArrayList.size() == 0)
                                        blockListener.onBlockStateChanged(true);
                                } else {
                                    mArrayList.remove(review);
                                    notifyDataSetChanged();
                                    if (mArrayList.size() == 0)
                                        blockListener.onBlockStateChanged(false);
                                }
                            } else {
                                Toast.makeText(context, "Review has been reported", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Utilities.showShortToast(context, jsonObject.getString("reason"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                },
                error -> LoaderDialogHelper.dismissLoader()) {
            @Override
            public Map getHeaders() {
                Map headers = new HashMap();
                headers.put("Authorization", prefs.getString(AppConstants.KEY_AUTH_TOKEN, ""));
                headers.put("id", "" + prefs.getLong("id", -1));
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", prefs.getString("app_version", ""));
                headers.put("Accept-Language", prefs.getString(AppConstants.KEY_LANGUAGE, ""));
                return headers;
            }
        };
        // A 60-second timeout and zero retries, so a timed-out POST is never sent a second time.
        request.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 0, 1.0f));
        // Queued on the app-wide queue; Volley delivers the callbacks on the main thread, where
        // the list and adapter can be changed.
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Looks up every view once per inflated row. findViewById gives null for an id absent from the
     * chosen layout, and the summary views are touched only in bottom-sheet mode.
     */
    public class RatingViewHolder extends RecyclerView.ViewHolder {
        TextView timeView;

        TextView userNameView;
        ImageView userImageView;
        private ImageView blockMenuView;
        TextView reviewView;
        RatingBar averageRatingBar;
        private LinearLayout replyLayout;
        TextView replyView;
        TextView teldetraNameView;
        TextView dateTeldetraView;
        private CardView reviewCard;
        private TextView totalRatingView;
        private RatingBar ratingBar;
        private TextView totalCountView;
        private TextView fiveStarCountView;
        private TextView fourStarCountView;
        private TextView threeStarCountView;
        private TextView twoStarCountView;
        private TextView oneStarCountView;
        private ProgressBar oneStarProgress;
        private ProgressBar twoStarProgress;
        private ProgressBar threeStarProgress;
        private ProgressBar fourStarProgress;
        private ProgressBar fiveStarProgress;

        public RatingViewHolder(View itemView) {
            super(itemView);

            timeView = itemView.findViewById(R.id.time);

            userNameView = itemView.findViewById(R.id.userName);
            reviewView = itemView.findViewById(R.id.reviewTV);
            averageRatingBar = itemView.findViewById(R.id.average_ratingbar);
            replyLayout = itemView.findViewById(R.id.replyLayout);
            replyView = itemView.findViewById(R.id.reply);
            teldetraNameView = itemView.findViewById(R.id.astrologername);
            dateTeldetraView = itemView.findViewById(R.id.dateTeldetra);
            userImageView = itemView.findViewById(R.id.imv_user);
            blockMenuView = itemView.findViewById(R.id.block_menu);
            reviewCard = itemView.findViewById(R.id.review_card);
            totalRatingView = itemView.findViewById(R.id.total_rating);
            ratingBar = itemView.findViewById(R.id.ratingBar);
            totalCountView = itemView.findViewById(R.id.totalcount);
            fiveStarCountView = itemView.findViewById(R.id.five_start_count);
            fourStarCountView = itemView.findViewById(R.id.four_start_count);
            threeStarCountView = itemView.findViewById(R.id.three_start_count);
            twoStarCountView = itemView.findViewById(R.id.two_start_count);
            oneStarCountView = itemView.findViewById(R.id.one_start_count);
            oneStarProgress = itemView.findViewById(R.id.one_star_process);
            twoStarProgress = itemView.findViewById(R.id.two_star_process);
            threeStarProgress = itemView.findViewById(R.id.three_star_process);
            fourStarProgress = itemView.findViewById(R.id.four_star_process);
            fiveStarProgress = itemView.findViewById(R.id.five_star_process);
        }

        private ImageView getBlockMenuView() {
            return blockMenuView;
        }

        private ProgressBar getFiveStarProgress() {
            return fiveStarProgress;
        }

        private TextView getFiveStarCountView() {
            return fiveStarCountView;
        }

        private ProgressBar getFourStarProgress() {
            return fourStarProgress;
        }

        private TextView getFourStarCountView() {
            return fourStarCountView;
        }

        private ImageView getUserImageView() {
            return userImageView;
        }

        private TextView getTotalRatingView() {
            return totalRatingView;
        }

        private ProgressBar getOneStarProgress() {
            return oneStarProgress;
        }

        private TextView getOneStarCountView() {
            return oneStarCountView;
        }

        private RatingBar getRatingBar() {
            return ratingBar;
        }

        private LinearLayout getReplyLayout() {
            return replyLayout;
        }

        private CardView getReviewCard() {
            return reviewCard;
        }

        private ProgressBar getThreeStarProgress() {
            return threeStarProgress;
        }

        private TextView getThreeStarCountView() {
            return threeStarCountView;
        }

        private TextView getTotalCountView() {
            return totalCountView;
        }

        private ProgressBar getTwoStarProgress() {
            return twoStarProgress;
        }

        private TextView getTwoStarCountView() {
            return twoStarCountView;
        }

    }
}
