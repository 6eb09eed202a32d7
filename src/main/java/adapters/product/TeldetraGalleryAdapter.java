/*
 * Shows gallery thumbnails for SessionRecord items and opens a square popup carousel over the same
 * list when one is tapped. Binding loads each record's getSessionId() through Glide. A tap logs
 * one view event through four tracking helpers, then openPopupFromClick builds a Dialog around a
 * horizontal, page-snapping RecyclerView backed by GalleryPopupAdapter. The popup starts at a
 * large index aligned to the list size. Its scroll listener stores the first fully visible index
 * in currentPosition, and the left and right arrows step one index from that value.
 */
package adapters.product;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;
import androidx.recyclerview.widget.PagerSnapHelper;

import com.beldatix.calritro.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.calritro.models.SessionRecord;
import com.calritro.utils.Utilities;

import java.util.ArrayList;

public class TeldetraGalleryAdapter extends RecyclerView.Adapter {
    ArrayList items = new ArrayList();
    Context context;
    SharedPreferences prefs;
    private    final int spanCount = 3;
    FirebaseAnalytics analytics;
    CleverTapAPI cleverTap;

    /**
     * activity is kept only for measuring the screen width when the popup is sized. context is
     * used for inflation, Glide, preferences and the analytics instances.
     */
    public TeldetraGalleryAdapter(Activity activity, Context context,  ArrayList  items) {
        this.activity=activity;
        this.items = items;
        this.context = context;
        prefs = context.getSharedPreferences("userdetail", Context.MODE_PRIVATE);
        analytics = FirebaseAnalytics.getInstance(context);
        cleverTap = CleverTapAPI.getDefaultInstance(context);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class GalleryHolder extends RecyclerView.ViewHolder{
            ImageView photoView;
            LinearLayout mainLayout;

            public GalleryHolder(View itemView) {
                super(itemView);
                photoView = (ImageView) itemView.findViewById(R.id.chat_image);
                mainLayout = (LinearLayout)itemView.findViewById(R.id.main);
            }
      }

     public void bindGalleryItem(GalleryHolder holder, final int position) {
         // Every element must be a SessionRecord. Its getSessionId() value is what Glide loads as
         // the image source.
         final SessionRecord record = (SessionRecord) items.get(position);
         // DiskCacheStrategy.ALL stores both the fetched source and the decoded result on disk, so
         // later binds of the same source can be served from cache.
         Glide.with(context).load(record.getSessionId())
            .placeholder(ContextCompat.getDrawable(context,R.drawable.circular_image))
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(holder.photoView);

        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same event name, label and expiry value go to the analytics, Firebase
                    // and CleverTap helpers. The Adjust call gets its own event token with the
                    // same two values.
                    Utilities.logAnalyticsEvent(context,"Astro_profile_gallerypic_view", record.getLabel(),record.getExpiresAt());
                    Utilities.logFirebaseTeldetraNameId(analytics, context, "Astro_profile_gallerypic_view", record.getLabel(),record.getExpiresAt());
                    Utilities.logCleverTapEvent(cleverTap, context, "Astro_profile_gallerypic_view", record.getLabel(),record.getExpiresAt());
                    Utilities.trackAdjustEventWithDetails("mikkge", record.getLabel(),record.getExpiresAt());

                    // The bind-time position becomes the popup's starting item.
                    openPopupFromClick(position);

                }
            });
    }


    @Override
    public GalleryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.teldetra_gallary_adapter, parent, false);
        return new GalleryHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        GalleryHolder galleryHolder = (GalleryHolder)holder;
        bindGalleryItem(galleryHolder,position);
    }

    /**
     * Shared by the popup's scroll listener and both arrow handlers. It holds an index in the
     * popup's large index space, not an index into items, and it is not reset when a new popup
     * opens.
     */
    int currentPosition=0;
    Activity activity;

    private void openPopupFromClick(final int position){

            // Each tap builds a new Dialog. Nothing here keeps a reference to it after it is
            // shown.
            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.gallery_image_popup_new);
            // A transparent window background leaves only the content layout visible around the
            // carousel.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            Window window = dialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();

            wlp.gravity = Gravity.CENTER;
            // Clears just the blur-behind bit and keeps the other window flags as they are.
            wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
            window.setAttributes(wlp);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            // Width and height are both the screen width, which gives a square popup. This is why
            // the constructor needs the Activity.
            dialog.getWindow().setLayout(com.calritro.utils.Utilities.getScreenWidth(activity), com.calritro.utils.Utilities.getScreenWidth(activity));

            final RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.recyclerView);
            final AppCompatImageView left_nav = (AppCompatImageView) dialog.findViewById(R.id.left_nav);
            final AppCompatImageView right_nav = (AppCompatImageView) dialog.findViewById(R.id.right_nav);


            GalleryPopupAdapter adapter = new GalleryPopupAdapter(context, items);
            final LinearLayoutManager layoutManager =
                new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);

            // PagerSnapHelper settles each swipe on a single item, so the first completely visible
            // item is the one on screen.
            SnapHelper snapHelper = new PagerSnapHelper();
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            snapHelper.attachToRecyclerView(recyclerView);



            // For example, Integer.MAX_VALUE / 2 is 1073741823. With 5 items, 1073741823 % 5 is 3,
            // so the base is 1073741820, a multiple of 5. Tapping position 2 gives 1073741822, and
            // 1073741822 % 5 is 2, the tapped item. items is never empty here, because the tap
            // came from a bound row.
            int firsthalfMidddle=(Integer.MAX_VALUE / 2 - (Integer.MAX_VALUE / 2 % items.size())) + position;  // Makes room for n number of copies
            recyclerView.scrollToPosition(firsthalfMidddle);


            // While a swipe is between two pages, no item is completely visible and NO_POSITION is
            // returned. The check keeps the last settled index in that case.
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    int first = layoutManager.findFirstCompletelyVisibleItemPosition();
                    if (first != RecyclerView.NO_POSITION) {
                        currentPosition = first;
                    }
                }
            });


            dialog.show();



            // Both arrows move relative to currentPosition, so they follow the page the user last
            // settled on, whether it was reached by swiping or by an arrow.
            left_nav.setOnClickListener(
                (v)->scrollToPrevious(recyclerView,v)
            );

            right_nav.setOnClickListener(
                (v)->scrollToNext(recyclerView,v)
            );


    }



    private void scrollToPrevious(RecyclerView recyclerView,View v) {
        // Jumps one item back with no animation. RecyclerView reports a layout change through
        // onScrolled, which then updates currentPosition.
        recyclerView.scrollToPosition(currentPosition-1);
    }

    private void scrollToNext(RecyclerView recyclerView,View v) {
        recyclerView.scrollToPosition(currentPosition+1);
    }

}
