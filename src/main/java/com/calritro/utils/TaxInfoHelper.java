package com.calritro.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.beldatix.calritro.R;
import com.calritro.customViews.PoppinsRegularTextView;

import java.util.List;

import app.recharge.domain.RechargeCheckoutItemDomain;
import app.recharge.domain.RechargeCheckoutItemMetaDomain;
import app.recharge.domain.TaxComponentDomain;
import app.recharge.domain.TaxInfoDomain;

/**
 * Helper class for populating tax information views.
 */
public abstract class TaxInfoHelper {

    /**
     * Interface for handling info icon clicks.
     */
    public interface OnInfoClickListener {
        void onInfoClick(String title, String description, String closeButtonText);
    }

    /**
     * Checks if the tax info is valid and applicable.
     *
     * @param taxInfo The tax info domain object
     * @return true if tax info is valid and applicable
     */
    public static boolean isValid(TaxInfoDomain taxInfo) {
        // A null taxInfo counts as not valid.
        return taxInfo != null && taxInfo.getApplicable();
    }

    /**
     * Populates a list of checkout items into a layout container.
     *
     * @param context             Helper context
     * @param container           Container to hold item views
     * @param items               List of items to display
     * @param textSize            Text size in pixels
     * @param defaultColor        Default color for caption/value
     * @param typeface            Typeface to apply
     * @param listener            Listener for info icon clicks
     */
    public static void populateInfoList(
            @NonNull Context context,
            @NonNull LinearLayout container,
            @NonNull List<RechargeCheckoutItemDomain> items,
            float textSize,
            int defaultColor,
            @Nullable Typeface typeface,
            @Nullable OnInfoClickListener listener) {

        // Clearing first keeps repeated calls from stacking duplicate rows. An empty items list
        // still leaves the container visible.
        container.removeAllViews();
        container.setVisibility(View.VISIBLE);

        // 4dp converted to pixels and truncated. At density 2.75 this is 11px.
        int densityPixels = (int) (4 * context.getResources().getDisplayMetrics().density);

        for (RechargeCheckoutItemDomain item : items) {
            // A null metadata means the row gets no info icon and no extra message.
            RechargeCheckoutItemMetaDomain meta = item.getMetadata();
            
            // Outer Layout - to hold Row (Title+Value) + Optional Description
            LinearLayout outerLayout = new LinearLayout(context);
            outerLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams outerParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            outerParams.topMargin = densityPixels;
            outerLayout.setLayoutParams(outerParams);

            // Inner Layout - Horizontal Row for Title (Left) and Value (Right)
            LinearLayout innerLayout = new LinearLayout(context);
            innerLayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams innerParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            innerLayout.setLayoutParams(innerParams);

            // --- LEFT SIDE (Title + Info Icon) ---
            LinearLayout titleContainer = new LinearLayout(context);
            titleContainer.setOrientation(LinearLayout.HORIZONTAL);
            // Zero width with weight 1 gives the title all leftover space, which pushes the value
            // to the right edge.
            LinearLayout.LayoutParams titleContainerParams = new LinearLayout.LayoutParams(
                    0, 
                    LinearLayout.LayoutParams.WRAP_CONTENT, 
                    1.0f);
            titleContainer.setLayoutParams(titleContainerParams);

            // Title
            PoppinsRegularTextView titleText = new PoppinsRegularTextView(context);
            titleText.setIncludeFontPadding(false);
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            titleText.setTextColor(defaultColor);
            if (typeface != null) {
                titleText.setTypeface(typeface);
            }
            // The key name is rendered as HTML. The click listener below receives the raw,
            // unparsed string.
            titleText.setText(Html.fromHtml(item.getKeyName(), Html.FROM_HTML_MODE_LEGACY));
            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, 
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            titleText.setLayoutParams(titleParams);
            titleContainer.addView(titleText);

            // Info Icon
            if (meta != null && meta.isToShowInfoIcon()) {
                int iconMargin = (int) (4 * context.getResources().getDisplayMetrics().density);
                // An 11dp square icon, 33px at density 3.
                int iconSize = (int) (11 * context.getResources().getDisplayMetrics().density);

                ImageView infoIcon = new ImageView(context);
                infoIcon.setImageResource(R.drawable.ic_information);

                LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconSize, iconSize);
                iconParams.leftMargin = iconMargin;
                iconParams.gravity = Gravity.CENTER_VERTICAL;
                infoIcon.setLayoutParams(iconParams);

                final String title = item.getKeyName();
                final String desc = meta.getDescription();
                final String buttonText = meta.getInfoClosingButton();

                // With a null listener the icon still shows but clicks do nothing.
                infoIcon.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onInfoClick(title, desc, buttonText);
                    }
                });

                titleContainer.addView(infoIcon);
            }
            innerLayout.addView(titleContainer);

            // --- RIGHT SIDE (Value) ---
            PoppinsRegularTextView valueText = new PoppinsRegularTextView(context);
            valueText.setIncludeFontPadding(false);
            valueText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            valueText.setTextColor(defaultColor);
            valueText.setGravity(Gravity.END);
            if (typeface != null) {
                valueText.setTypeface(typeface);
            }
            valueText.setText(Html.fromHtml(item.getKeyValue(), Html.FROM_HTML_MODE_LEGACY));
            
            LinearLayout.LayoutParams valParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, 
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            valueText.setLayoutParams(valParams);
            innerLayout.addView(valueText);

            // Add Row to Outer Layout
            outerLayout.addView(innerLayout);

            // --- ADDITIONAL MESSAGE (Below Row) ---
            if (meta != null && !meta.getAdditionalMessage().isEmpty()) {
                PoppinsRegularTextView additionalMsgText = new PoppinsRegularTextView(context);
                additionalMsgText.setIncludeFontPadding(false);
                // 80% of the row text size, so 40px becomes 32px. The message is set as plain
                // text, not HTML.
                additionalMsgText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * 0.8f); 
                additionalMsgText.setTextColor(defaultColor);
                if (typeface != null) {
                    additionalMsgText.setTypeface(typeface);
                }
                additionalMsgText.setText(meta.getAdditionalMessage());
                
                LinearLayout.LayoutParams msgParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, 
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // A 2dp gap between the row and its extra message.
                msgParams.topMargin = (int) (2 * context.getResources().getDisplayMetrics().density);
                additionalMsgText.setLayoutParams(msgParams);
                
                outerLayout.addView(additionalMsgText);
            }

            container.addView(outerLayout);
        }
    }

    /**
     * Populates the tax info layout with dynamically created tax component views.
     *
     * @param context             Activity context
     * @param layoutTaxInfo       Layout to populate
     * @param taxInfo             Tax info domain object
     * @param tvPaidToLabel       Label to hide when showing components
     * @param tvPaidToValue       Value to hide when showing components
     * @param textSize            Text size in pixels
     * @param defaultColor        Default text color
     * @param typeface            Typeface to apply
     */
    public static void populateTaxInfo(
            Context context,
            LinearLayout layoutTaxInfo,
            TaxInfoDomain taxInfo,
            TextView tvPaidToLabel,
            TextView tvPaidToValue,
            float textSize,
            int defaultColor,
            Typeface typeface) {

        // Returns without touching any visibility. Invalid or component-less tax info leaves the
        // old paid-to views as they were.
        if (!isValid(taxInfo)) {
            return;
        }

        List<TaxComponentDomain> components = taxInfo.getComponents();
        if (components == null || components.isEmpty()) {
            return;
        }

        // Hide old views
        tvPaidToLabel.setVisibility(View.GONE);
        tvPaidToValue.setVisibility(View.GONE);
        layoutTaxInfo.setVisibility(View.VISIBLE);
        layoutTaxInfo.removeAllViews();

        for (TaxComponentDomain component : components) {
            // Null entries are skipped, so the row count can be lower than the list size.
            if (component == null) continue;

            String title = component.getComponentTitle();
            String value = component.getComponentDisplayValue();

            // Create row layout
            LinearLayout rowLayout = new LinearLayout(context);
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            int margin = (int) (4 * context.getResources().getDisplayMetrics().density);
            rowParams.topMargin = margin;
            rowLayout.setLayoutParams(rowParams);

            // Create title TextView (Left)
            PoppinsRegularTextView titleTv = new PoppinsRegularTextView(context);
            // Title and value are plain text here, unlike populateInfoList, which parses HTML.
            titleTv.setText(title);
            titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            titleTv.setTextColor(defaultColor);
            titleTv.setIncludeFontPadding(false);
            if (typeface != null) {
                titleTv.setTypeface(typeface);
            }
            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                    0, 
                    LinearLayout.LayoutParams.WRAP_CONTENT, 
                    1.0f);
            titleTv.setLayoutParams(titleParams);

            // Create value TextView (Right)
            PoppinsRegularTextView valueTv = new PoppinsRegularTextView(context);
            valueTv.setText(value);
            valueTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            valueTv.setTextColor(defaultColor);
            valueTv.setIncludeFontPadding(false);
            valueTv.setGravity(Gravity.END);
            if (typeface != null) {
                valueTv.setTypeface(typeface);
            }
            LinearLayout.LayoutParams valueParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            valueTv.setLayoutParams(valueParams);

            // Add views to row
            rowLayout.addView(titleTv);
            rowLayout.addView(valueTv);

            // Add row to parent
            layoutTaxInfo.addView(rowLayout);
        }
    }

    /**
     * Hides the tax info layout.
     *
     * @param layoutTaxInfo The layout to hide
     */
    public static void hideLayout(LinearLayout layoutTaxInfo) {
        // Accepts null. Removing the children keeps stale rows from coming back when the layout is
        // shown again.
        if (layoutTaxInfo != null) {
            layoutTaxInfo.setVisibility(View.GONE);
            layoutTaxInfo.removeAllViews();
        }
    }
}
