/*
 * Binds a list of ServiceDetails records into product cards on a profile screen and sends taps to
 * a details screen. onBindViewHolder hands each row to bindProduct, which fills the name, an
 * optional perform date, plain or offer pricing, and an image or placeholder block, then wires two
 * click targets. Both targets pass an item through when it is active or its total amount is zero,
 * and start either the pooja details screen or the general product details screen. Other items get
 * a dialog whose confirm button starts the same screen. The list, context and preferences given to
 * the constructor are shared by binding and by the click handlers.
 */
package adapters.product;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.beldatix.calritro.R;
import com.bumptech.glide.Glide;
import com.calritro.cart.ProductDetailsActivity;
import com.calritro.epooja.PoojaProductDetailsActivity;
import com.calritro.models.ServiceDetails;
import com.calritro.utils.Utilities;
import product.ProductType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class ProfileProductAdapter extends RecyclerView.Adapter<ProfileProductAdapter.ProfileProductViewHolder> {
    Context context;
    /**
     * Raw list whose elements are cast to ServiceDetails wherever they are read; bindProduct and
     * all three navigation paths index it by adapter position.
     */
    ArrayList items;
    /**
     * Handed to Utilities.formatCurrencyIso for every price string this adapter shows.
     */
    SharedPreferences preferences;


    public ProfileProductAdapter(Context context, ArrayList items, SharedPreferences preferences) {
        this.items = items;
        this.context = context;
        this.preferences = preferences;
    }

    /**
     * Opens details for a tapped card. An item passes the gate when it is active or its total
     * amount is zero; any other item gets the offline dialog instead. The bounds check returns
     * silently when position is no longer inside items, e.g. position 5 after the list shrank to 5
     * entries. The pooja screen is chosen only when priority equals ProductType.POOJA and the
     * booking id is not the -1 sentinel; it gets just the product id and pcmId, while the general
     * screen gets the full set of pricing extras.
     */
    private void openProductDetails(ServiceDetails serviceDetails, int position, View v) {
        if (serviceDetails.getActive() || serviceDetails.getTotalAmount() == 0) {
            if (position >= items.size())
                return;

            if (serviceDetails.getPriority() == ProductType.POOJA && serviceDetails.getBookingId() != -1) {
                Intent yourListIntent = new Intent(context, PoojaProductDetailsActivity.class);
                // Extras are read again from items at position, not from the serviceDetails
                // argument, so they reflect whatever the list holds at that index when the tap
                // happens.
                yourListIntent.putExtra("product_id", ((ServiceDetails) items.get(position)).getTax());
                yourListIntent.putExtra("pcmId", ((ServiceDetails) items.get(position)).getBookingId());
                context.startActivity(yourListIntent);
            } else {
                Intent yourListIntent = new Intent(context, ProductDetailsActivity.class);
                yourListIntent.putExtra("product_id", ((ServiceDetails) items.get(position)).getTax());
                yourListIntent.putExtra("showPrice", true);
                yourListIntent.putExtra("from", "profile");
                // Extra keys map to getters as written: price from getCreatedAt, offerPrice from
                // getEndedAt, offerPercent from getStartedAt, pcmid from getPrice and consultantId
                // from getServiceId. These match what bindProduct shows as the list price, offer
                // price and offer percent.
                yourListIntent.putExtra("price", ((ServiceDetails) items.get(position)).getCreatedAt());
                yourListIntent.putExtra("offerPrice", ((ServiceDetails) items.get(position)).getEndedAt());
                yourListIntent.putExtra("offerPercent", ((ServiceDetails) items.get(position)).getStartedAt());
                yourListIntent.putExtra("pcmid", ((ServiceDetails) items.get(position)).getPrice());
                yourListIntent.putExtra("consultantId", ((ServiceDetails) items.get(position)).getServiceId());
                context.startActivity(yourListIntent);
            }
        } else {
            showOfflineDialog(position);
        }
    }

    /**
     * bindProduct wires this to the call area. Its body matches openProductDetails, so any change
     * to the gate, the routing or the extras has to be made here, there and in the dialog's
     * confirm handler.
     */
    private void openProductDetailsFromCard(ServiceDetails serviceDetails, int position, View v) {
        if (serviceDetails.getActive() || serviceDetails.getTotalAmount() == 0) {
            if (position >= items.size())
                return;

            if (serviceDetails.getPriority() == ProductType.POOJA && serviceDetails.getBookingId() != -1) {
                Intent yourListIntent = new Intent(context, PoojaProductDetailsActivity.class);
                yourListIntent.putExtra("product_id", ((ServiceDetails) items.get(position)).getTax());
                yourListIntent.putExtra("pcmId", ((ServiceDetails) items.get(position)).getBookingId());
                context.startActivity(yourListIntent);
            } else {
                Intent yourListIntent = new Intent(context, ProductDetailsActivity.class);
                yourListIntent.putExtra("product_id", ((ServiceDetails) items.get(position)).getTax());
                yourListIntent.putExtra("showPrice", true);
                yourListIntent.putExtra("from", "profile");
                yourListIntent.putExtra("price", ((ServiceDetails) items.get(position)).getCreatedAt());
                yourListIntent.putExtra("offerPrice", ((ServiceDetails) items.get(position)).getEndedAt());
                yourListIntent.putExtra("offerPercent", ((ServiceDetails) items.get(position)).getStartedAt());
                yourListIntent.putExtra("pcmid", ((ServiceDetails) items.get(position)).getPrice());
                yourListIntent.putExtra("consultantId", ((ServiceDetails) items.get(position)).getServiceId());
                context.startActivity(yourListIntent);
            }
        } else {
            showOfflineDialog(position);
        }
    }

    /**
     * Shows a centred, cancelable dialog for an item that failed the active gate, headed with the
     * date held in its total amount. Confirm dismisses it and continues to the details screen the
     * gate would have opened. Cancel, a back press or a touch outside only dismisses it.
     */
    private void showOfflineDialog(final int position) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.product_offline_dialog);
        Window window = dialog.getWindow();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        // Clears only the blur-behind bit and leaves the window's other flags as they were.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        // Width is 87% of the screen width, truncated to whole pixels: a 1080-pixel-wide screen
        // gives 939. The height is set to wrap the content further down.
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.87);
        int height = context.getResources().getDisplayMetrics().heightPixels;
        // A transparent window background lets the layout's own drawable show instead of the
        // default dialog background.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView nameTv = dialog.findViewById(com.razorpay.R.id.text);
        TextView heading = dialog.findViewById(R.id.tvTitle);
        // getTotalAmount is passed to SimpleDateFormat.format, which accepts a Number and treats
        // it as milliseconds since the epoch in the device's default time zone. The two-digit day
        // is parsed back into an int so daySuffix can choose the ending. With day 02 this gives 2
        // and "nd", so the text reads "2nd" followed by the full month name.
        int day = Integer.parseInt(new SimpleDateFormat("dd").format(((ServiceDetails) items.get(position)).getTotalAmount()));
        String suffix = daySuffix(day);
        String month = new SimpleDateFormat("MMMM").format(((ServiceDetails) items.get(position)).getTotalAmount());

        // The heading and the body use the same day, suffix and month text, e.g. "21st" plus the
        // month name, in two different string resources.
        heading.setText(context.getResources().getString(R.string.travelling_till, (day + suffix + " " + month)));
        nameTv.setText(context.getResources().getString(R.string.consultant_travelling_till, (day + suffix + " " + month)));

        TextView submitBtn = dialog.findViewById(R.id.submit_btn);
        TextView cancelBtn = dialog.findViewById(R.id.cancel_btn);
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The list may have changed while the dialog was open, so the bound is checked
                // again after dismissing; an out-of-range position only closes the dialog.
                if (position >= items.size())
                    return;

                // Reads the item from items, not from a passed model, and applies the same POOJA
                // and booking-id test as the two open methods.
                if (((ServiceDetails) items.get(position)).getPriority() == ProductType.POOJA && ((ServiceDetails) items.get(position)).getBookingId() != -1) {
                    Intent yourListIntent = new Intent(context, PoojaProductDetailsActivity.class);
                    yourListIntent.putExtra("product_id", ((ServiceDetails) items.get(position)).getTax());
                    yourListIntent.putExtra("pcmId", ((ServiceDetails) items.get(position)).getBookingId());
                    context.startActivity(yourListIntent);
                } else {
                    Intent yourListIntent = new Intent(context, ProductDetailsActivity.class);
                    yourListIntent.putExtra("product_id", ((ServiceDetails) items.get(position)).getTax());
                    yourListIntent.putExtra("showPrice", true);
                    yourListIntent.putExtra("from", "profile");
                    yourListIntent.putExtra("price", ((ServiceDetails) items.get(position)).getCreatedAt());
                    yourListIntent.putExtra("offerPrice", ((ServiceDetails) items.get(position)).getEndedAt());
                    yourListIntent.putExtra("offerPercent", ((ServiceDetails) items.get(position)).getStartedAt());
                    yourListIntent.putExtra("pcmid", ((ServiceDetails) items.get(position)).getPrice());
                    yourListIntent.putExtra("consultantId", ((ServiceDetails) items.get(position)).getServiceId());
                    context.startActivity(yourListIntent);
                }
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Parses oldDate with oldFormat and writes it out with newFormat; bindProduct uses it to turn
     * a slash-separated year/month/day string into day, short month name and year. A
     * ParseException is printed and gives an empty string, so callers get blank text instead of an
     * exception. Both formatters use the default locale, so month names follow the device
     * language.
     */
    public String formatDate(String oldDate, String oldFormat, String newFormat) {
        SimpleDateFormat sdf = new SimpleDateFormat(oldFormat);
        SimpleDateFormat sdfnew = new SimpleDateFormat(newFormat);
        String newDate = "";
        try {
            newDate = sdfnew.format(sdf.parse(oldDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return newDate;
    }

    /**
     * Returns the English ordinal ending for a day number. 11, 12 and 13 are tested first so they
     * get "th" and not the ending their last digit would give. Otherwise the last digit decides: 1
     * gives "st", 2 "nd", 3 "rd" and anything else "th". For example 21 gives "st", 12 gives "th"
     * and 23 gives "rd".
     */
    String daySuffix(int n) {
        if (n >= 11 && n <= 13) {
            return "th";
        }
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
     * Looks up the row views once, when the row is created, so binding does not search the
     * hierarchy again. It also records fakeImageText's layout params and gravity as inflated.
     * bindProduct swaps these for a full-size centred layout for some items and has to restore
     * them when the recycled row is bound to another item.
     */
    public static class ProfileProductViewHolder extends RecyclerView.ViewHolder {
        TextView nameTv, fakeImageText, shortDesc, priceTv, productText, ratingCountTv;
        RatingBar ratingBar;
        ImageView image, fakeImageIcon;
        CardView topLayout;
        RelativeLayout fakeImageView, productTag;
        TextView price2, offer, performDate;
        RelativeLayout callRl;
        ViewGroup.LayoutParams fakeImageTextParams;
        int fakeImageTextGravity;

        public ProfileProductViewHolder(@NonNull View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.name_tv);
            fakeImageText = itemView.findViewById(R.id.fake_image_text);
            shortDesc = itemView.findViewById(R.id.short_desc);
            priceTv = itemView.findViewById(R.id.price_tv);
            productText = itemView.findViewById(R.id.productText);
            ratingCountTv = itemView.findViewById(R.id.numberratng_tv);
            ratingBar = itemView.findViewById(R.id.ratingBar);
            image = itemView.findViewById(com.razorpay.R.id.image);
            fakeImageIcon = itemView.findViewById(R.id.fake_image_icon);
            topLayout = itemView.findViewById(R.id.top_layout);
            fakeImageView = itemView.findViewById(R.id.fake_image_view);
            productTag = itemView.findViewById(R.id.productTag);
            price2 = itemView.findViewById(R.id.price2);
            offer = itemView.findViewById(R.id.offer);
            performDate = itemView.findViewById(R.id.tvPerformDate);
            callRl = itemView.findViewById(R.id.call_rl);
            fakeImageTextParams = fakeImageText.getLayoutParams();
            fakeImageTextGravity = fakeImageText.getGravity();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Fills one row from the ServiceDetails at position and sets both click listeners. The
     * branches set visibility explicitly because a recycled row otherwise keeps the state of the
     * item it showed before.
     */
    public void bindProduct(ProfileProductViewHolder viewholder, final int position) {
        ServiceDetails productListModel = (ServiceDetails) items.get(position);
        viewholder.nameTv.setText(productListModel.getDescription());

        try {
            // An empty category hides the date with INVISIBLE, which keeps its space so the row
            // layout does not shift. If getCategory returns null, equals throws and the catch
            // leaves the date view as the previous binding left it. A value that does not parse as
            // year/month/day makes formatDate return an empty string, so the view is visible but
            // blank.
            if (productListModel.getCategory().equals(""))
                viewholder.performDate.setVisibility(View.INVISIBLE);
            else {
                viewholder.performDate.setVisibility(View.VISIBLE);
                String date = formatDate(productListModel.getCategory(),
                        "yyyy/MM/dd", "dd MMM yyyy");
                viewholder.performDate.setText(date);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        viewholder.priceTv.setVisibility(View.VISIBLE);
        // getStartedAt holds the offer percent, and -1 means no offer. With an offer, getCreatedAt
        // is shown struck through in price2 and getEndedAt becomes the main price; a percent of 20
        // shows "20" followed by the percent-off string. Without an offer only getCreatedAt is
        // shown.
        if (productListModel.getStartedAt() != -1) {
            viewholder.price2.setVisibility(View.VISIBLE);
            viewholder.offer.setVisibility(View.VISIBLE);
            viewholder.offer.setText(productListModel.getStartedAt() + context.getResources().getString(R.string.percent_off));
            viewholder.price2.setBackground(ContextCompat.getDrawable(context, R.drawable.strike_line_red));
            viewholder.price2.setText(Utilities.formatCurrencyIso(productListModel.getCreatedAt(), preferences));
            viewholder.priceTv.setText(Utilities.formatCurrencyIso(productListModel.getEndedAt(), preferences));
        } else {
            viewholder.price2.setVisibility(View.GONE);
            viewholder.offer.setVisibility(View.GONE);
            viewholder.priceTv.setText(Utilities.formatCurrencyIso(productListModel.getCreatedAt(), preferences));
        }

        // With no thumbnail the row falls back to a placeholder block. An empty getNotes hides the
        // icon and stretches fakeImageText over the whole block, centred. Otherwise the saved
        // params and gravity are restored and the icon is loaded. Glide replaces an earlier
        // request on the same view with the later one, so the icon ends up showing the getNotes
        // image.
        if (productListModel.getThumbnailUrl().isEmpty()) {
            viewholder.image.setVisibility(View.GONE);
            if (productListModel.getNotes().isEmpty()) {
                viewholder.fakeImageIcon.setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                viewholder.fakeImageText.setLayoutParams(layoutParams);
                viewholder.fakeImageText.setGravity(Gravity.CENTER);
            } else {
                viewholder.fakeImageIcon.setVisibility(View.VISIBLE);
                viewholder.fakeImageText.setLayoutParams(viewholder.fakeImageTextParams);
                viewholder.fakeImageText.setGravity(viewholder.fakeImageTextGravity);
                Glide.with(context).load(productListModel.getThumbnailUrl()).into(viewholder.fakeImageIcon);
                Glide.with(context)
                        .load(productListModel.getNotes())
                        .placeholder(R.drawable.circular_image)
                        .into(viewholder.fakeImageIcon);
            }
            // Independent of the icon: an empty getWarning shows the gallery_gray picture and
            // hides the block, while a non-empty one shows its text in the block in place of the
            // image.
            if (productListModel.getWarning().isEmpty()) {
                viewholder.image.setVisibility(View.VISIBLE);
                viewholder.fakeImageView.setVisibility(View.GONE);
                viewholder.fakeImageText.setVisibility(View.GONE);
                viewholder.image.setImageResource(R.drawable.gallery_gray);
            } else {
                viewholder.fakeImageView.setVisibility(View.VISIBLE);
                viewholder.fakeImageText.setVisibility(View.VISIBLE);
                viewholder.image.setVisibility(View.GONE);
                viewholder.fakeImageText.setText(productListModel.getWarning());
            }
        } else {
            viewholder.fakeImageView.setVisibility(View.GONE);
            viewholder.fakeImageText.setVisibility(View.GONE);
            viewholder.image.setVisibility(View.VISIBLE);
            // The later request with the circular_image placeholder is the one that ends up on the
            // view; it shows the placeholder until the thumbnail arrives.
            Glide.with(context).load(productListModel.getThumbnailUrl()).into(viewholder.image);
            Glide.with(context)
                    .load(productListModel.getThumbnailUrl())
                    .placeholder(R.drawable.circular_image)
                    .into(viewholder.image);
        }

        // A non-empty getExtra is loaded into image last, so it replaces whatever the branches
        // above put there, including the gallery_gray picture.
        if (!productListModel.getExtra().isEmpty()) {
            Glide.with(context)
                    .load(productListModel.getExtra())
                    .placeholder(R.drawable.circular_image)
                    .into(viewholder.image);
        }
        // Both targets capture this binding's model and position. The model decides the gate and
        // the pooja-or-general route, and the extras are read from items again at tap time.
        viewholder.topLayout.setOnClickListener(v -> openProductDetails(productListModel, position, v));

        viewholder.callRl.setOnClickListener(v -> openProductDetailsFromCard(productListModel, position, v));
    }

    @Override
    public ProfileProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent so it gets the right layout params, but not attached, because
        // RecyclerView attaches item views itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_teldetra_profile_astromall, parent, false);
        return new ProfileProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ProfileProductViewHolder holder, int position) {
        bindProduct(holder, position);
    }
}
