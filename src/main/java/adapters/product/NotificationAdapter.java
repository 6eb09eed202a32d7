/*
 * RecyclerView adapter for stored notifications held as ReportInfo items; each row shows label and
 * code as HTML, a date and an optional banner image. Banners are looked up as files in the
 * app-private imageDir_banner directory; when a file is absent the image is shown from the stored
 * value and a second download through a BannerTarget saves it there for later binds. Row taps
 * route clevertap deep links by URI path to screens, or open the message as a link. Deleting
 * removes the item from both the NotificationDatabase listener and the shared items list.
 */
package adapters.product;

import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.beldatix.calritro.R;
import com.calritro.activities.ChatImageViwerActvity;
import com.calritro.activities.NewPhoneNumberLogin;
import com.calritro.authPackage.AuthActivity;
import com.calritro.cart.ProductCategoriesActvity;
import com.calritro.cart.ProductDetailsActivity;
import com.calritro.chatModule.ChatAstrologerlistActivity;
import com.calritro.models.Consultant;
import com.calritro.models.ReportInfo;
import com.calritro.utils.AddMoneyNavigator;
import com.calritro.utils.AppConstants;
import com.calritro.utils.DateFormats;
import com.calritro.utils.ProfileDesignRouter;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import notifications.NotificationDatabase;

import java.io.File;
import java.util.ArrayList;

public class NotificationAdapter extends RecyclerView.Adapter implements          View.OnLongClickListener {
    Context context;
    /**
     * Read at tap time to decide whether a logged-out user is sent to a login screen.
     */
    private final SharedPreferences userPrefs;

    /**
     * Raw list of ReportInfo items, shared with the caller and shrunk in place on delete.
     */
    ArrayList items;
    /**
     * Receives deleteById calls so the stored copy goes away together with the row.
     */
    NotificationDatabase listener;

    public NotificationAdapter(Context context, ArrayList items, NotificationDatabase listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
        userPrefs = context.getSharedPreferences("userdetail", Context.MODE_PRIVATE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Sets every part of the row, click listeners included, because a recycled holder still
     * carries the listeners bound for its previous item.
     */
    public void bindNotification(NotificationAdapter.NotificationViewHolder viewHolder, int i) {
        ReportInfo notification = (ReportInfo) items.get(i);

        // An empty label hides the heading rather than leaving a blank line; a non-empty one is
        // parsed as compact HTML.
        if (notification.getLabel().equalsIgnoreCase("")) {
            NotificationViewHolder.getHeadingView(viewHolder).setVisibility(View.GONE);
        } else {
            NotificationViewHolder.getHeadingView(viewHolder).setVisibility(View.VISIBLE);
            NotificationViewHolder.getHeadingView(viewHolder).setText(
                Html.fromHtml(notification.getLabel(), Html.FROM_HTML_MODE_COMPACT));
        }

        if (notification.getCode().equalsIgnoreCase("")) {
            NotificationViewHolder.getSubHeadingView(viewHolder).setVisibility(View.GONE);
        } else {
            NotificationViewHolder.getSubHeadingView(viewHolder).setVisibility(View.VISIBLE);
            NotificationViewHolder.getSubHeadingView(viewHolder).setText(
                Html.fromHtml(notification.getCode(), Html.FROM_HTML_MODE_COMPACT));
        }

        // Shows toTime unless it is 0; for example toTime 0 with a set fromTime shows the fromTime
        // date.
        String datum = (notification.getToTime() == 0) ? DateFormats.formatDate(notification.getFromTime()) : DateFormats.formatDate(notification.getToTime());

        NotificationViewHolder.getDateView(viewHolder).setText(datum);


        // The type field holds the banner image name; a blank value means the row has no image.
        if (notification.getType().trim().equalsIgnoreCase("")) {
            NotificationViewHolder.getImageView(viewHolder).setVisibility(View.GONE);
        } else {
            NotificationViewHolder.getImageView(viewHolder).setVisibility(View.VISIBLE);

            // Resolves the banner name inside the private imageDir_banner directory, which getDir
            // creates if it does not exist.
            ContextWrapper cw = new ContextWrapper(context);
            File directory = cw.getDir("imageDir_banner", Context.MODE_PRIVATE);
            File myPath = new File(directory, notification.getType().trim());

            // The cached file is used only when its canonical path stays inside the banner
            // directory, so a name with '..' segments never reads another file.
            if (isInsideDirectory(directory, myPath) && myPath.exists()) {
                Picasso.get()
                    .load(myPath)
                    .placeholder(R.drawable.circular_image)
                    .into(NotificationViewHolder.getImageView(viewHolder));
            } else {
                if (!AppConstants.isDebug) {
                    new StringBuilder().append(myPath).append("");
                }
                // While no cached file exists, the image is loaded straight from the type value.
                Picasso.get()
                    .load(notification.getType().trim())
                    .placeholder(R.drawable.circular_image)
                    .into(NotificationViewHolder.getImageView(viewHolder));

                // Downloads the same name from the remote images path into a BannerTarget that
                // saves it, so a later bind finds the file.
                Picasso.get()
                    .load("http://cdn.site.example/images/" + notification.getType().trim())
                    .into(createBannerTarget(context, "imageDir_banner", notification.getType().trim()));
            }
        }

        // Tapping the image opens ChatImageViwerActvity with the trimmed type value as the url
        // extra.
        NotificationViewHolder.getImageView(viewHolder).setOnClickListener(view -> {
            Intent intent = new Intent(context, ChatImageViwerActvity.class);
            intent.putExtra("url", notification.getType().trim());
            context.startActivity(intent);
        });

        NotificationViewHolder.getParentView(viewHolder).setOnClickListener(view -> {
            // Clevertap notifications carry a deep link in message and its path picks the screen;
            // the checks are separate ifs, but the paths differ, so at most one of them matches.
            if (notification.getReason().equalsIgnoreCase("clevertap")) {

                Uri uri = Uri.parse(notification.getMessage().trim());
                if (uri.getPath().equalsIgnoreCase("/talk-to-teldetra")) {
                    // offer is read only when present in a hierarchical URI; offer=true or offer=1
                    // sets it, offer=false or offer=0 keeps false.
                    Boolean isFromOffer = false;
                    Uri note = Uri.parse(notification.getMessage().trim());
                    if(note != null && note.isHierarchical())
                        if(note.getQueryParameter("offer")!= null){
                            isFromOffer = note.getBooleanQueryParameter("offer", false);

                        }

                    // The "fromhome" extra opens the list on its call tab.
                    Intent intent = new Intent(context, ChatAstrologerlistActivity.class);
                    intent.putExtra("fromhome", AppConstants.FROM_HOME_CALL);
                    // An offer link adds fromMain set to chatOffer.
                    if(isFromOffer) {
                        intent.putExtra("fromMain","chatOffer");
                    }
                    context.startActivity(intent);
                }


                // Same offer handling as the call path, but without the fromhome extra.
                if (uri.getPath().equalsIgnoreCase("/chat-with-psychic")) {
                    Boolean isFromOffer = false;
                    Uri note = Uri.parse(notification.getMessage().trim());
                    if(note != null && note.isHierarchical())
                        if(note.getQueryParameter("offer")!= null){
                            isFromOffer = note.getBooleanQueryParameter("offer", false);

                        }

                    Intent intent = new Intent(context, ChatAstrologerlistActivity.class);
                    if(isFromOffer) {
                        intent.putExtra("fromMain","chatOffer");
                    }
                    context.startActivity(intent);
                }

                if (uri.getPath().equalsIgnoreCase("/shop")) {
                        Intent intent = new Intent(context, ProductCategoriesActvity.class);
                        context.startActivity(intent);
                }

                if (uri.getPath().equalsIgnoreCase("/cart")) {

                    Uri uri1 = Uri.parse(notification.getMessage().trim());
                    // A missing or non-numeric product_id makes the tap do nothing.
                    String refresh = uri1.getQueryParameter("product_id");
                    long productId;
                    try {
                        // Long.parseLong also throws NumberFormatException for null, so an absent
                        // product_id ends here too.
                        productId = Long.parseLong(refresh);
                    } catch (NumberFormatException e) {
                        return;
                    }

                    // For example product_id=42 sends 42 as a long extra.
                    Intent intent = new Intent(context, ProductDetailsActivity.class);
                    intent.putExtra("product_id", productId);
                    context.startActivity(intent);

                }

                // Builds a minimal Consultant from the query. A missing or non-numeric id makes the
                // tap do nothing, and the url parameter is appended to the profile page address to
                // form the notes.
                if (uri.getPath().equalsIgnoreCase("/TeldetraProfile")) {

                    Uri uri1 = Uri.parse(notification.getMessage().trim());
                    String id = uri1.getQueryParameter("id");
                    long consultantId;
                    try {
                        consultantId = Long.parseLong(id);
                    } catch (NumberFormatException e) {
                        return;
                    }
                    String teldetraName = uri1.getQueryParameter("teldetraName");
                    String url = uri1.getQueryParameter("url");

                    Consultant consultant = new Consultant();
                    consultant.setConsultantId(consultantId);
                    consultant.setName(teldetraName);
                    consultant.setNotes("https://site.example/best-teldetra/" + url);
                    Intent intent = null;
                    // The router picks the profile screen; serviceId 3 and fromMain true go along
                    // with the Consultant.
                    intent = ProfileDesignRouter.createProfileIntent(context);
                    intent.putExtra("serviceId", 3);
                    intent.putExtra("fromMain", true);
                    intent.putExtra("teldetra_details", consultant);
                    context.startActivity(intent);
                }

                // The source extra records that the add-money screen was opened from a
                // notification.
                if (uri.getPath().equalsIgnoreCase("/AddMoney")) {
                    Intent intent = AddMoneyNavigator.createAddMoneyIntent(context);
                    intent.putExtra("source","notification");
                    context.startActivity(intent);
                }

                // Only a user with no stored id (read as -1) is sent to a login screen, and the
                // loginredirectionauthactivity flag chooses AuthActivity over NewPhoneNumberLogin;
                // a logged-in user gets no action.
                if(uri.getPath().equalsIgnoreCase("/AstroTV")){
                    if(userPrefs.getLong("id", -1) == (long) -1){
                        if(userPrefs.getBoolean("loginredirectionauthactivity", false)) {
                            Intent intent = new Intent(context, AuthActivity.class);
                            context.startActivity(intent);
                        }else{
                            Intent intent = new Intent(context, NewPhoneNumberLogin.class);
                            context.startActivity(intent);
                        }
                    }
                }
            } else {
                // Other notifications open a non-empty message with ACTION_VIEW, leaving the
                // system to choose the handler.
                if (!notification.getMessage().equalsIgnoreCase("")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(notification.getMessage()));
                    context.startActivity(intent);
                }
            }
        });

        // Delete asks for confirmation in a dialog that cannot be dismissed by tapping outside or
        // pressing back.
        NotificationViewHolder.getDeleteView(viewHolder).setOnClickListener(view -> {
            AlertDialog.Builder builder =
                new AlertDialog.Builder(context, R.style.DialogTheme);
            builder.setMessage(context.getResources().getString(R.string.sure_about_deleting_notification));


            builder.setCancelable(false)
                .setPositiveButton(context.getResources()
                    .getString(R.string.ok),
                    (dialog, id) -> {
                        dialog.cancel();
                        // the position bound earlier goes stale once other rows are removed
                        int position = items.indexOf(notification);
                        if (items.size() > 0) {
                            // indexOf returns -1 once the item is already gone, so this check
                            // stops a second delete of the same notification.
                            if(position >= 0 && items.size() > position) {
                                // The stored entry is keyed by the notification's count value.
                                listener.deleteById(notification.getCount());
                                // Removing and notifying the same index keeps the RecyclerView
                                // animation in step with the list.
                                items.remove(position);
                                notifyItemRemoved(position);
                                Toast.makeText(context, context.getResources().getString(R.string.notification_delete_success), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }).setNegativeButton(context.getResources()
                    .getString(com.stripe.android.R.string.cancel),
                    (dialog, which) -> {
                        dialog.cancel();
                    });
            AlertDialog alertDialog = builder.create();

            alertDialog.show();
        });

    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        int layout = R.layout.single_notification;
        View view = LayoutInflater.from(context).inflate(layout, viewGroup, false);
        return new NotificationViewHolder(view);
    }

    // Picasso holds targets weakly, so the save targets are kept reachable here.
    private final ArrayList<Target> saveTargets = new ArrayList<>();

    /**
     * Each call appends a new BannerTarget that saveTargets keeps referenced for the adapter's
     * lifetime.
     */
    Target createBannerTarget(Context context, String sectionName, String fileName) {
        ContextWrapper cw = new ContextWrapper(context);
        File directory = cw.getDir(sectionName, Context.MODE_PRIVATE);

        Target target = new BannerTarget(this, directory, fileName);
        saveTargets.add(target);
        return target;
    }

    @Override
    public boolean onLongClick(View v) {
        // Returns false so the long click is not consumed.
        return false;
    }

    /**
     * Compares canonical paths, so symbolic links and '..' segments are resolved first. The
     * separator added to the base keeps a sibling directory whose name only starts with the same
     * text from matching. Failure to resolve counts as outside.
     */
    private static boolean isInsideDirectory(File directory, File file) {
        try {
            String basePath = directory.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            return filePath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
        } catch (java.io.IOException e) {
            return false;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindNotification((NotificationAdapter.NotificationViewHolder) viewHolder, i);
    }


    /**
     * Holds the row views; the static getters are how the adapter reaches these private fields.
     */
    public class  NotificationViewHolder extends RecyclerView.ViewHolder {
        private TextView heading,subHeading;
        private TextView date;

        private RelativeLayout parent;
        private ImageView image;
        private ImageView deleteIcon;

        public NotificationViewHolder(View view) {
            super(view);
            this.heading = (TextView) view.findViewById(R.id.headingTV);
            this.subHeading = (TextView) view.findViewById(R.id.sub_headingTv);

            this.date = (TextView) view.findViewById(R.id.date);

            // The parent and image ids come from library R classes, so the layout must use those
            // ids or these lookups return null.
            parent = view.findViewById(com.appsflyer.R.id.parent);
            image = view.findViewById(com.paytm.pgsdk.R.id.imageView);
            this.deleteIcon = view.findViewById(R.id.delete_iv);
        }

        static TextView getHeadingView(NotificationViewHolder holder) {
            return holder.heading;
        }

        static TextView getSubHeadingView(NotificationViewHolder holder) {
            return holder.subHeading;
        }


        static TextView getDateView(NotificationViewHolder holder) {
            return holder.date;
        }

        static RelativeLayout getParentView(NotificationViewHolder holder) {
            return holder.parent;
        }

        static ImageView getImageView(NotificationViewHolder holder) {
            return holder.image;
        }

        static ImageView getDeleteView(NotificationViewHolder holder) {
            return holder.deleteIcon;
        }
    }
}
