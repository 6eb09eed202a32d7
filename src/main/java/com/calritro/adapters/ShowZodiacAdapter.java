/*
 * Lists 24 zodiac choices, made by buildItems as two entries for each of 12 signs: the base icon
 * first, then the male icon, both with the same localized name. Each entry is an OrderItem whose
 * count holds the drawable resource id, whose label holds the name and whose rate holds the sign
 * index. bindZodiac loads the drawable and hands it with the name to the listener when the row is
 * tapped.
 */
package com.calritro.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.beldatix.calritro.R;
import com.calritro.models.OrderItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShowZodiacAdapter extends RecyclerView.Adapter {

    private SelectZodiacImage listener;
    private Context context;


    /**
     * Kept in sign order; index i must match the same index in signNames and maleIcons, because
     * buildItems pairs the three lists by index.
     */
    private final List<Integer> icons = Arrays.asList(
            R.drawable.zodiac_aries, R.drawable.zodiac_taurus,
            R.drawable.zodiac_gemini, R.drawable.zodiac_cancer,
            R.drawable.zodiac_leo, R.drawable.zodiac_virgo,
            R.drawable.zodiac_libra, R.drawable.zodiac_scorpio,
            R.drawable.zodiac_sagitarious, R.drawable.zodiac_capricon,
            R.drawable.zodiac_aqarious, R.drawable.zodiac_pices);

    /**
     * Resolved from the sing1 to sing12 string resources in the constructor, using the context's
     * current locale.
     */
    private final List<String> signNames;

    private final List<Integer> maleIcons = Arrays.asList(
            R.drawable.zodiac_aries_male, R.drawable.zodiac_taurus_male,
            R.drawable.zodiac_gemini_male, R.drawable.zodiac_cancer_male,
            R.drawable.zodiac_leo_male, R.drawable.zodiac_virgo_male,
            R.drawable.zodiac_libra_male, R.drawable.zodiac_scorpio_male,
            R.drawable.zodiac_sagitarious_male, R.drawable.zodiac_capricon_male,
            R.drawable.zodiac_aqarious_male, R.drawable.zodiac_pices_male);

    /**
     * Filled by buildItems with two entries per sign.
     */
    private ArrayList items = new ArrayList<>();
    private final SharedPreferences prefs;


    public ShowZodiacAdapter(Context context, SelectZodiacImage listener,SharedPreferences prefs) {
        this.context = context;
        this.listener = listener;
        this.prefs = prefs;

        signNames = Arrays.asList(
                context.getString(R.string.sing1),context.getString(R.string.sing2),
                context.getString(R.string.sing3),context.getString(R.string.sing4),
                context.getString(R.string.sing5),context.getString(R.string.sing6),
                context.getString(R.string.sing7),context.getString(R.string.sing8),
                context.getString(R.string.sing9),context.getString(R.string.sing10),
                context.getString(R.string.sing11),context.getString(R.string.sing12)
        );

        buildItems();
    }

    /**
     * Clears first so a repeated call does not duplicate entries; position p holds sign p / 2,
     * with the male icon when p is odd, so position 5 is the third sign's male icon.
     */
    public void buildItems() {
        items.clear();
        for (int i = 0; i < icons.size(); i++) {
            final OrderItem orderItem = new OrderItem();
            // The count field is reused to hold the drawable resource id that bindZodiac loads.
            orderItem.setCount(icons.get(i));
            orderItem.setLabel(signNames.get(i));
            orderItem.setRate(i);
            items.add(orderItem);

            OrderItem orderItem1 = new OrderItem();
            orderItem1.setCount(maleIcons.get(i));
            orderItem1.setLabel(signNames.get(i));
            orderItem1.setRate(i);
            items.add(orderItem1);
        }
    }

    public void bindZodiac(final ZodiacViewHolder holder, final int position) {
        final OrderItem orderItem = (OrderItem) items.get(position);
        final String label = orderItem.getLabel();
        // The drawable is loaded on every bind, and this same instance is what the listener
        // receives.
        final Drawable d = ContextCompat.getDrawable(context, orderItem.getCount());

        holder.imageView.setImageDrawable(d);
        holder.nameView.setText(label);
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a null listener the tap is ignored.
                if (ShowZodiacAdapter.this.listener != null) {
                    ShowZodiacAdapter.this.listener.onImageSelected(d, label);
                }
            }
        });
    }

    @Override
    public ZodiacViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.viewholder_zodiac_image, parent, false);
        return new ZodiacViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ZodiacViewHolder zodiacviewHolder = (ZodiacViewHolder) holder;
        bindZodiac(zodiacviewHolder, position);
    }

    public class ZodiacViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout root;
        ImageView imageView;
        TextView nameView;

        public ZodiacViewHolder(View itemView) {
            super(itemView);
            this.imageView = (ImageView) itemView.findViewById(com.razorpay.R.id.image);
            this.nameView = (TextView) itemView.findViewById(R.id.horoscope_name);
            root = (RelativeLayout) itemView.findViewById(R.id.RlMain);
        }
    }

    /**
     * Receives the drawable shown in the row and the sign name.
     */
    public interface SelectZodiacImage {
        void onImageSelected(Drawable drawable, String imageTitle);
    }
}
