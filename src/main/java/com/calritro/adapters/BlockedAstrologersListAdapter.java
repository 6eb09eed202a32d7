/*
 * Adapter that lists Consultant entries, one card per item, for BlockedAstrologersActivity.
 * onBindViewHolder calls bindTeldetra, which fills the card's name, experience, skills, languages,
 * rating, verified badge, photo and order-count label. It also wires the card and its call area to
 * an optional MyInterface listener. Taps are reported by adapter position, so the listener looks
 * up the consultant itself. The Firebase and CleverTap instances are obtained once in the
 * constructor.
 */
package com.calritro.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldatix.calritro.R;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.calritro.activities.BlockedAstrologersActivity;
import com.calritro.models.Consultant;
import com.calritro.utils.AppConstants;
import com.calritro.utils.Utilities;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class BlockedAstrologersListAdapter extends RecyclerView.Adapter<BlockedAstrologersListAdapter.TeldetraViewHolder> {
    /**
     * Raw list whose elements are cast to Consultant when bound, so it must hold only Consultant
     * objects. The constructor replaces this initial empty list with the caller's list.
     */
    ArrayList items = new ArrayList();
    Activity activity;
    private MyInterface listener;
    private FirebaseAnalytics analytics;
    private CleverTapAPI cleverTap;

    public BlockedAstrologersListAdapter(BlockedAstrologersActivity activity, ArrayList items) {
        this.items = items;
        this.activity = activity;
        analytics = FirebaseAnalytics.getInstance(activity);
        cleverTap = CleverTapAPI.getDefaultInstance(this.activity);
    }

    @Override
    public TeldetraViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_follwoing_single, viewGroup, false);
        return new TeldetraViewHolder(view);
    }


    /**
     * Every view it touches is reset in all branches, because recycled holders otherwise keep the
     * previous consultant's values.
     */
    public void bindTeldetra(TeldetraViewHolder teldetraViewHolder, int position) {
        final Consultant consultant = (Consultant) items.get(position);
        // Forced visible on each bind, so a recycled holder never leaves it hidden.
        teldetraViewHolder.languageView.setVisibility(View.VISIBLE);
        teldetraViewHolder.nameView.setText(consultant.getName());
        // Replaces the "@EXP" placeholder in the string resource with the experience value. For
        // example, experience 7 replaces every "@EXP" with "7".
        teldetraViewHolder.expView.setText(activity.getResources().getString(R.string.experience_adapter).replaceAll("@EXP", consultant.getExperience() + ""));
        // Adds a space after each comma, so "Vedic,Tarot" displays as "Vedic, Tarot".
        teldetraViewHolder.skillView.setText(consultant.getSkill().replace(",", ", "));
        teldetraViewHolder.languageView.setText(consultant.getLanguages());
        teldetraViewHolder.ratingBar.setRating((float) consultant.getRating());
        if (consultant.isTick()) {
            teldetraViewHolder.verifiedIcon.setVisibility(View.VISIBLE);
        } else {
            teldetraViewHolder.verifiedIcon.setVisibility(View.GONE);
        }
        // Attached even while the badge is GONE. A GONE view takes no taps, so the toast appears
        // only for verified consultants.
        teldetraViewHolder.verifiedIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utilities.showShortToast(activity, activity.getResources().getString(R.string.recommended_teldetra));
            }
        });

        // A blank or whitespace-only pic id sets the default drawable directly, so a recycled row
        // does not keep the previous consultant's photo. Otherwise Picasso loads the base URL plus
        // the trimmed id, showing the same drawable while loading and on error.
        if (consultant.getPicId().trim().isEmpty()) {
            teldetraViewHolder.userPicView.setImageResource(R.drawable.teldetra_bg_new);
        } else {
            Picasso.get().load(AppConstants.IMAGE_BASE_URL + consultant.getPicId().trim()).placeholder(R.drawable.teldetra_bg_new).error(R.drawable.teldetra_bg_new).into(teldetraViewHolder.userPicView);

        }
        // Clicks report the position captured at bind time and are dropped while no listener is
        // set.
        teldetraViewHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClicked(position);
                }
            }
        });
        teldetraViewHolder.callLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onCallClicked(position);

                }
            }
        });
        // Zero orders and a first order get the same "new" label: 12sp, dark red, with the rating
        // icon hidden. Any other case shows the count followed by the ratings suffix resource at
        // 10sp in black with the icon visible. For example, getOrder() 25 shows "25" plus that
        // suffix. The rating bar is visible in all three branches.
        if (consultant.getOrder() == 0) {
            teldetraViewHolder.ratingIcon.setVisibility(View.GONE);
            teldetraViewHolder.totalCountView.setText(activity.getResources().getString(R.string.new_));
            teldetraViewHolder.totalCountView.setTextSize(12);
            teldetraViewHolder.ratingBar.setVisibility(View.VISIBLE);
            teldetraViewHolder.totalCountView.setTextColor(activity.getResources().getColor(R.color.dark_red));
        } else if (consultant.isFirstOrder()) {
            teldetraViewHolder.ratingIcon.setVisibility(View.GONE);
            teldetraViewHolder.totalCountView.setText(activity.getResources().getString(R.string.new_));
            teldetraViewHolder.totalCountView.setTextSize(12);
            teldetraViewHolder.ratingBar.setVisibility(View.VISIBLE);
            teldetraViewHolder.totalCountView.setTextColor(activity.getResources().getColor(R.color.dark_red));
        } else {
            teldetraViewHolder.ratingIcon.setVisibility(View.VISIBLE);
            teldetraViewHolder.totalCountView.setText(consultant.getOrder() + activity.getResources().getString(R.string.ratings_list_adapter_total));
            teldetraViewHolder.totalCountView.setTextSize(10);
            teldetraViewHolder.ratingBar.setVisibility(View.VISIBLE);
            teldetraViewHolder.totalCountView.setTextColor(activity.getResources().getColor(R.color.color_black_383838));
        }
    }

    /**
     * Unlike some adapters, null is accepted here, which turns click reporting off.
     */
    public void setListener(MyInterface listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(TeldetraViewHolder teldetraViewHolder, int i) {
        bindTeldetra(teldetraViewHolder, i);
    }

    public interface MyInterface {
        void onItemClicked(int pos);

        void onCallClicked(int pos);
    }

    /**
     * Looks up all card views from item_follwoing_single once per holder. Views that bindTeldetra
     * does not set keep the state the layout gives them.
     */
    public class TeldetraViewHolder extends RecyclerView.ViewHolder {
        TextView nameView, skillView, languageView, expView;
        TextView totalCountView, onlineTimeView, waitlistView, celebrityView, cashbackView;
        TextView callView, priceView, price2View;
        ImageView infoIcon, verifiedIcon, ratingIcon, likeIcon;
        RatingBar ratingBar;
        RelativeLayout boostLayout;
        LinearLayout mainLayout, parentLayout;
        RelativeLayout callLayout;
        ImageView userPicView, backgroundPicView;


        public TeldetraViewHolder(View itemView) {
            super(itemView);

            nameView = (TextView) itemView.findViewById(R.id.nameET);
            onlineTimeView = (TextView) itemView.findViewById(R.id.online_time);
            expView = (TextView) itemView.findViewById(R.id.expET);
            callView = (TextView) itemView.findViewById(R.id.call_tv);
            skillView = (TextView) itemView.findViewById(R.id.skillET);
            cashbackView = (TextView) itemView.findViewById(R.id.cashback_tv);
            infoIcon = (ImageView) itemView.findViewById(R.id.info);
            languageView = (TextView) itemView.findViewById(R.id.language);
            verifiedIcon = (ImageView) itemView.findViewById(R.id.verified);
            totalCountView = (TextView) itemView.findViewById(R.id.totalcount);
            priceView = (TextView) itemView.findViewById(R.id.price);
            price2View = (TextView) itemView.findViewById(R.id.price2);
            callLayout = (RelativeLayout) itemView.findViewById(R.id.call_rl);
            boostLayout = (RelativeLayout) itemView.findViewById(R.id.boost);
            userPicView = (ImageView) itemView.findViewById(R.id.user_pic);
            backgroundPicView = (ImageView) itemView.findViewById(R.id.background_user_pic_circle);
            ratingIcon = (ImageView) itemView.findViewById(R.id.user_rating_icon);
            parentLayout = (LinearLayout) itemView.findViewById(R.id.parent_layout);
            mainLayout = (LinearLayout) itemView.findViewById(R.id.main);
            ratingBar = (RatingBar) itemView.findViewById(R.id.average_ratingbar);
            waitlistView = (TextView) itemView.findViewById(R.id.waitlist_size_tv);
            celebrityView = (TextView) itemView.findViewById(R.id.celebrity_teldetra);
            likeIcon = itemView.findViewById(R.id.like_unlike);
        }
    }
}
