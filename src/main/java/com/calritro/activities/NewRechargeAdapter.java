/*
 * Shows a list of payment options as a RecyclerView with at most one option selected. bindView
 * fills each row in one of two layouts, UPI or standard, chosen by paymentMethod, and styles it
 * from the item's success flag. A click clears every other flag, rebinds all rows and reports the
 * chosen option to both listeners. Row icons are named by the item's title: a copy in the
 * app-private "imageDir_ICON" directory is shown if present; otherwise the image is fetched over
 * HTTP, and a second request writes it to that directory for later binds.
 */
package com.calritro.activities;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.beldatix.calritro.R;
import com.calritro.models.PaymentDetails;
import com.calritro.utils.AppConstants;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class NewRechargeAdapter extends RecyclerView.Adapter {

    /**
     * Only the value 3 changes behaviour: rows show a next arrow instead of a radio mark, and
     * binding a selected row does not call detailsListener. The constructor always overwrites this
     * default.
     */
    private int flowType = 1;

    /**
     * onItemClicked calls this with true, the adapter's referenceId in the amount parameter, and
     * paymentMethod.
     */
    public interface paymentSelected {
        public void onPaymentSelected(boolean isPaymentSelected, String amount, String methodName);
    }

    /**
     * Receives the chosen PaymentDetails on each click, and also on every bind of a selected row
     * when flowType is not 3.
     */
    public interface sendPaymentDetails {
        public void onDetailsSelected(PaymentDetails amount);
    }

    Context context;
    /**
     * Raw list whose elements are cast to PaymentDetails; each item's success flag marks the
     * current selection.
     */
    ArrayList items;
    sendPaymentDetails detailsListener;
    protected paymentSelected selectionListener;
    String referenceId;
    String paymentMethod;
    /**
     * Each row inflates both the UPI and the standard layout; bindView makes exactly one of them
     * visible.
     */
    public static class RechargeViewHolder extends RecyclerView.ViewHolder {

        TextView title,upiTitle,description,offer;
        ImageView icon,upiIcon;
        ImageView radioButton;

        RelativeLayout upiContainer,mainContainer;
        LinearLayout container;
        CardView imageCard;

        public RechargeViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.titleTV) ;
            upiTitle = itemView.findViewById(R.id.titleTV_upi) ;
            description = itemView.findViewById(R.id.descripition) ;
            offer = itemView.findViewById(R.id.offer) ;
            container = itemView.findViewById(com.appsflyer.R.id.parent);
            icon = itemView.findViewById(com.razorpay.R.id.image);
            upiIcon = itemView.findViewById(R.id.image_upi);
            radioButton = itemView.findViewById(R.id.radioButton);

            upiContainer = itemView.findViewById(R.id.id_main_upi);
            mainContainer = itemView.findViewById(R.id.id_main);
            imageCard = itemView.findViewById(R.id.cvImageView);
        }
    }


    /**
     * flowtype is unboxed into an int field, so passing null throws NullPointerException here.
     */
    public NewRechargeAdapter(Context context, ArrayList items, sendPaymentDetails listener, paymentSelected payemntListener, String referenceid, String paymentMethod,Integer flowtype) {

        this.context = context;
        this.items = items;
        this.detailsListener = listener;
        this.selectionListener = payemntListener;
        this.referenceId = referenceid;
        this.paymentMethod = paymentMethod;
        this.flowType = flowtype;
        userPreferences = context.getSharedPreferences("userdetail", Context.MODE_PRIVATE);

    }

    /**
     * Keeps the single-selection rule. With three items and selectedPosition 1, the flags become
     * false, true, false. Every row is then rebound so its styling matches.
     */
    private void updateSelection(int selectedPosition) {
        for (int i = 0; i < items.size(); i++) {
             ( (PaymentDetails) items.get(i)).setSuccess( (i == selectedPosition) );
        }
        notifyDataSetChanged();
    }

    private boolean selectionEnabled = true;

    /**
     * The selection is updated first, so the item passed to detailsListener already has success
     * set to true.
     */
    private void onItemClicked(int position, View v) {
        updateSelection( position );
        detailsListener.onDetailsSelected( (PaymentDetails) items.get(position) );
        selectionListener.onPaymentSelected(true, referenceId, paymentMethod);

    }


    SharedPreferences userPreferences;

    // Keeps save targets strongly reachable until Picasso delivers a result
    private final ArrayList<Target> saveTargets = new ArrayList<>();

    /**
     * Both layout branches repeat the same icon logic and differ only in the target views. The row
     * is styled last from getSuccess(), after the text, the arrow and the click listener are set.
     */
    public void bindView(final RechargeViewHolder holder, final int position) {

        PaymentDetails temp = (PaymentDetails) items.get(position);

        // Any value other than "upi" selects the standard layout; a null paymentMethod would throw
        // here.
        if( paymentMethod.equals("upi")){
            holder.upiContainer.setVisibility(View.VISIBLE);
            holder.mainContainer.setVisibility(View.GONE);

            holder.upiTitle.setText(temp.getSubtitle());
            // A blank title has no file name to look up, so the bundled user icon is shown
            // instead.
            if(temp.getTitle().trim().isEmpty()){
                holder.upiIcon.setImageResource(R.drawable.user_icon);
            }else {
                ContextWrapper cw = new ContextWrapper(context);
                File directory = cw.getDir("imageDir_ICON", Context.MODE_PRIVATE);
                File file = new File(directory, temp.getTitle().trim());
                // The title is used as a file name, so the resolved file must stay inside the icon
                // directory; a title such as "../x" fails this check and the image is fetched
                // remotely instead.
                if (isWithinDirectory(directory, file) && file.exists()) {
                    if (!AppConstants.DISABLE_LOGS) {
                        String logMessage = file + "";
                    }
                    Picasso.get()
                            .load(file)
                            .placeholder(R.drawable.payment_placeholder)
                            .into(holder.upiIcon);
                } else {
                    if (!AppConstants.DISABLE_LOGS) {
                        String logMessage = file + "";
                    }
                    // The first request fills the view with a placeholder shown meanwhile. The
                    // second request loads the same URL into a save target, which writes the file
                    // so the cached branch is taken on later binds.
                    Picasso.get().load("http://images.example/images/" + (temp.getTitle().trim())).placeholder(R.drawable.payment_placeholder).into(holder.upiIcon);
                    Picasso.get().load("http://images.example/images/" + (temp.getTitle().trim())).into(createSaveTarget(context, "imageDir_ICON", temp.getTitle().trim()));
                }
            }

        }else{
            holder.upiContainer.setVisibility(View.GONE);
            holder.mainContainer.setVisibility(View.VISIBLE);

            holder.title.setText(temp.getSubtitle());
            if(temp.getTitle().trim().isEmpty()){
                holder.icon.setImageResource(R.drawable.user_icon);
            }else {
                ContextWrapper cw = new ContextWrapper(context);
                File directory = cw.getDir("imageDir_ICON", Context.MODE_PRIVATE);
                File file = new File(directory, temp.getTitle().trim());
                if (isWithinDirectory(directory, file) && file.exists()) {
                    if (!AppConstants.DISABLE_LOGS) {
                        String logMessage = file + "";
                    }
                    Picasso.get()
                            .load(file)
                            .placeholder(R.drawable.payment_placeholder)
                            .into(holder.icon);
                } else {
                    if (!AppConstants.DISABLE_LOGS) {
                        String logMessage = file + "";
                    }
                    Picasso.get().load("http://images.example/images/" + (temp.getTitle().trim())).placeholder(R.drawable.payment_placeholder).into(holder.icon);
                    Picasso.get().load("http://images.example/images/" + (temp.getTitle().trim())).into(createSaveTarget(context, "imageDir_ICON", temp.getTitle().trim()));
                }
            }
        }

        // In flow 3 the arrow is set here whether or not the row is selected; the selection
        // branches below set it again.
        if(flowType==3){
            holder.radioButton.setBackground(ContextCompat.getDrawable(context,R.drawable.next_arrow));

        }

        // getImageUrl() feeds the description line; an empty value hides it and clears stale text
        // left by a recycled row.
        if(temp.getImageUrl().equalsIgnoreCase("")){
            holder.description.setVisibility(View.GONE);
            holder.description.setText("");
        }else{
            holder.description.setVisibility(View.VISIBLE);
            holder.description.setText(temp.getImageUrl());
        }

        // The CTA label fills the offer line, shown only when it is not empty.
        if(temp.getCtaLabel().equalsIgnoreCase("")){
            holder.offer.setVisibility(View.GONE);
            holder.offer.setText("");
        }else{
            holder.offer.setVisibility(View.VISIBLE);
            holder.offer.setText(temp.getCtaLabel());
        }

        // The listener captures the position at bind time; notifyDataSetChanged after a click
        // rebinds every row, so captured positions stay current.
        holder.container.setOnClickListener( view -> onItemClicked(position, view));

        // This runs on every bind of a selected row, so detailsListener can be called many times
        // for the same item, for example after each scroll or rebind.
        if( temp.getSuccess() ){
            if(flowType!=3)
                detailsListener.onDetailsSelected( temp );
            if( paymentMethod.equals("upi")){
                holder.upiIcon.setBackground(ContextCompat.getDrawable(context,R.drawable.upi_background));
                // applyDimension converts dp to pixels: with a display density of 2.0, 50dp
                // becomes 100px. Selected UPI rows get a 50dp image card and 13sp title;
                // unselected rows get 45dp and 11sp.
                holder.imageCard.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, context.getResources().getDisplayMetrics());
                holder.imageCard.getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, context.getResources().getDisplayMetrics());
                holder.upiTitle.setTextSize(13);
            }else {
                if(flowType==3){
                    holder.radioButton.setBackground(ContextCompat.getDrawable(context,R.drawable.next_arrow));

                }else{
                    holder.radioButton.setBackground(ContextCompat.getDrawable(context,R.drawable.checkout_selected_vector));
                }
            }
        } else {
            // Unselected rows are reset explicitly, because a recycled holder may still carry
            // selected styling.
            if( paymentMethod.equals("upi")){
                holder.upiIcon.setBackground(ContextCompat.getDrawable(context,R.drawable.upi_background_white));
                holder.imageCard.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, context.getResources().getDisplayMetrics());
                holder.imageCard.getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, context.getResources().getDisplayMetrics());
                holder.upiTitle.setTextSize(11);
            }else {
                if(flowType==3){
                    holder.radioButton.setBackground(ContextCompat.getDrawable(context,R.drawable.next_arrow));

                }else{
                    holder.radioButton.setBackground(ContextCompat.getDrawable(context,R.drawable.checkout_unselected_vector));
                }
            }
        }
    }


    /**
     * The cast is valid because onCreateViewHolder only creates RechargeViewHolder instances.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder h, final int position) {
        bindView((RechargeViewHolder) h, position);
    }

    @Override
    public RechargeViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        final View view = LayoutInflater.from(context).inflate(R.layout.single_view_recharge_adapter, parent, false);
        RechargeViewHolder itemHolder = new RechargeViewHolder(view);
        return itemHolder;
    }

    // Saves the loaded bitmap as PNG into the given private app directory
    Target createSaveTarget(Context context, String imageName, final String fieldname){
        // The directory is resolved on the calling thread; getDir creates it if it does not exist.
        ContextWrapper cw = new ContextWrapper(context);
        File directory = cw.getDir(imageName, Context.MODE_PRIVATE);
        Target t = new Target() {
            @Override
            public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                // The target removes itself from the list before saving, because Picasso delivers
                // the result only once.
                saveTargets.remove(this);
                // Compression and disk writing run on a new thread, keeping file I/O off the main
                // thread. Saving the same name again overwrites the file.
                new Thread(() -> {
                            File file = new File(directory, fieldname);
                            // The path is checked again because fieldname comes from item data.
                            if (!isWithinDirectory(directory, file)) {
                                return;
                            }
                            FileOutputStream stream = null;
                            try {
                                stream = new FileOutputStream(file);
                                // PNG is lossless, so the quality value 100 has no effect on the
                                // output.
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                            } catch (IOException e) {
                                e.printStackTrace();
                            } finally {
                                try {
                                    if (stream != null) {
                                        stream.close();
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }

                            if (!AppConstants.DISABLE_LOGS) {
                                String logMessage = "image saved to >>>" + file.getAbsolutePath();
                            }

                        }
                ).start();

            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                // On failure the target is only released, and nothing is written, so a later bind
                // tries the download again.
                saveTargets.remove(this);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };
        saveTargets.add(t);
        return t;
    }

    /**
     * Both paths are made canonical, which resolves ".." and symbolic links. A separator is
     * appended to the base so that a sibling such as "imageDir_ICON2" does not count as a prefix
     * match. Any IOException is treated as outside the directory.
     */
    private static boolean isWithinDirectory(File directory, File file) {
        try {
            String base = directory.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


}
