/*
 * Binds a list of consultants into call cards and runs the call-booking flow that starts from
 * them. bindTeldetra styles each row from its Consultant and wires clicks that log analytics, open
 * the profile, toggle favourite or notify, and pass call requests to OnCallButtonListener after
 * storing the row in selectedTeldetra. startCallFlow and showRechargeSuccessPopup read that field,
 * so a call-button click must come first. requestCall then chains through showPrepaidPopup,
 * checkCallEligibility, showGreenTickPopup and onCallClick to showOfferPopup, while offline
 * consultants detour through fetchNextOnlineTime and showOfflinePopup. Most requests go through
 * the AppController Volley queue with shared header sets.
 */
package com.calritro.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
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
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.calritro.activities.NewPhoneNumberLogin;
import com.calritro.authPackage.AuthActivity;
import com.calritro.chatModule.ChatIntakeFormActivity;
import com.calritro.controller.ApiEndPointInterface;
import com.calritro.controller.AppController;
import com.calritro.controller.LowBalanceClick;
import com.calritro.models.Consultant;
import com.calritro.utils.AppConstants;
import com.calritro.utils.LoaderDialogHelper;
import com.calritro.utils.ProfileDesignRouter;
import com.calritro.utils.Utilities;
import com.squareup.picasso.Picasso;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import liveevent.JoinLiveEventResponse;

public class CallingTeldetraListAddapter extends RecyclerView.Adapter<CallingTeldetraListAddapter.TeldetraViewHolder>  {

    /**
     * Raw list whose elements are cast to Consultant on every read. The constructor stores the
     * caller's list reference, so adapter and caller share one list. Item count, binding and every
     * click handler index into it by position.
     */
    ArrayList astrologers = new ArrayList<>();
    Activity activity;
    /**
     * Read once in the constructor and placed into request URLs. The login checks and request
     * headers read the "id" preference afresh on each use instead.
     */
    long userId = -1;
    private boolean isRequesting = false;
    /**
     * Consultant picked by the most recent call-button click; it starts as an empty Consultant.
     * startCallFlow and the recharge popup act on this field rather than on a parameter.
     */
    private Consultant selectedTeldetra = new Consultant();
    private FirebaseAnalytics analytics;
    private CleverTapAPI cleverTap;
    private double offerAmount;
    /**
     * Holds the live-event subscription made in joinLiveEvent.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Row position and source tag. onStartChatClick writes them just before putListExtras and
     * trackPosition read them; position is -1 until then.
     */
    private int position = -1;
    private String source = "";
    private com.calritro.adapters.CallingTeldetraListAddapter.OnCallButtonListener callButtonListener;
    /**
     * Consultant data string copied from the consultant on each call-button click and passed on by
     * putListExtras.
     */
    private String consultantListData = "";
    SharedPreferences preferences;
    /**
     * Time zone id read once from preferences; it is empty when the preference is missing. It is
     * sent with call requests and compared with "Asia/Calcutta" to pick the user type in the
     * offer_click event.
     */
    String timeZone;
    /**
     * A value of 1 labels the profile-view event as "Teldetra". Any other value, including the
     * default 0, labels it "Counsellor".
     */
    private int consultantType;
    private MyInterface callback;
    /**
     * Reset to -1 whenever a call flow starts and passed to the chat intake screen as
     * fixedSessionId.
     */
    private int fixedSessionId = -1;
    /**
     * Retrofit service proxies built from two shared Retrofit instances; joinLiveEvent uses
     * apiService.
     */
    private ApiEndPointInterface apiService, apiServiceAlt;
    /**
     * Raw Observable from the live-event endpoint. joinLiveEvent casts the observer that
     * subscribeWith returns to Disposable so it fits the CompositeDisposable.
     */
    private Observable eventObservable;

    private LowBalanceClick lowBalanceListener;
    /**
     * List kind given by the host. The value "search" (any case) adds search analytics and makes
     * the offer popup finish the activity when dismissed.
     */
    private String listType;
    /**
     * Version name of this app from PackageInfo, placed into several request URLs; it stays null
     * if the package lookup fails.
     */
    String appVersion;
    /**
     * Host callbacks for the call button. onItemClicked fires on every click of an in-range row,
     * before any login check. onCallRequested fires only for a signed-in user whose row status
     * allows a call.
     */
    public interface OnCallButtonListener{
        public void onCallRequested(Consultant consultant, int fromPage);
        void onItemClicked(Consultant consultant);
    }
    /**
     * Has no methods; the constructor keeps the reference it is given in callback.
     */
    public interface MyInterface {
    }


    /**
     * Reads the "userdetail" preferences once for time zone and user id, creates the analytics
     * handles and both Retrofit proxies, and looks up the app version. The activity is used for
     * inflating rows, showing dialogs and starting activities, so it must outlive the adapter's
     * use.
     */
    public CallingTeldetraListAddapter(Activity activity, ArrayList<Consultant> astrologers,
                                         MyInterface callback,
                                         String listType, LowBalanceClick lowBalanceListener,
                                         CallingTeldetraListAddapter.OnCallButtonListener callButtonListener) {
        this.astrologers = astrologers;
        this.activity = activity;
        preferences = activity.getSharedPreferences("userdetail", Context.MODE_PRIVATE);
        timeZone = preferences.getString("user_time_zone", "");
        userId = preferences.getLong("id", -1);
        this.callback = callback;
        this.lowBalanceListener = lowBalanceListener;
        this.listType = listType;
        this.callButtonListener = callButtonListener;
        this.analytics = FirebaseAnalytics.getInstance(activity);
        cleverTap = CleverTapAPI.getDefaultInstance(activity);
        apiService = ApiEndPointInterface.liveRetrofit.create(ApiEndPointInterface.class);
        apiServiceAlt = ApiEndPointInterface.defaultRetrofit.create(ApiEndPointInterface.class);
        // Looking up the app's own package is expected to succeed. On NameNotFoundException only
        // the trace is printed and appVersion stays null.
        try {
            PackageInfo pInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            appVersion = pInfo.versionName;
        }catch (PackageManager.NameNotFoundException e){
            e.printStackTrace();
        }
    }

    @Override
    public TeldetraViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. Passing parent still
        // gives the row layout params that match the parent's type.
        View view = LayoutInflater.from(activity).inflate(R.layout.single_view_calling_astrologerlist, parent, false);
        return new TeldetraViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Counts the shared list, so items the caller adds or removes count once the host notifies
        // the adapter.
        return astrologers.size();
    }

    @Override
    public void onBindViewHolder(TeldetraViewHolder holder, int position) {
        // All binding lives in the public bindTeldetra, which also checks the position against the
        // list size.
        bindTeldetra(holder, position);
    }

    /**
     * Looks up every child view once when a row is inflated, so rebinding a recycled row only sets
     * values. The ids come from single_view_calling_astrologerlist.
     */
    public class TeldetraViewHolder extends RecyclerView.ViewHolder {

        ImageView userPicView, ratingIcon, infoIcon, verifiedIcon;
        TextView experienceText, skillText, cashbackText, languageText, priceText, totalCountText,nameText,labelText,
                price2Text,celebrityText,poSoText,liveText;
        LinearLayout parentLayout,mainLayout;
        RatingBar ratingBar;
        RelativeLayout callLayout,membershipLayout, joinLiveLayout;
        TextView priceMinText,waitlistSizeText,onlineTimeText,highDemandText,membershipText;
        TextView callText;
        RelativeLayout boostLayout;
        ImageView circlePicView,likeIcon,timerIcon;
        View viewChatView;
        LinearLayout highDemandLayout;

        public TeldetraViewHolder(View itemView) {
            super(itemView);
            labelText = (TextView)itemView.findViewById(R.id.label);
            nameText = (TextView)itemView.findViewById(R.id.nameET);
            membershipText = (TextView)itemView.findViewById(R.id.memebershipTv);
            membershipLayout = itemView.findViewById(R.id.memebershipRL);
            poSoText= (TextView)itemView.findViewById(R.id.poSoText);
            onlineTimeText=(TextView)itemView.findViewById(R.id.online_time);
            priceMinText=(TextView)itemView.findViewById(R.id.priceMinTv);
            totalCountText = (TextView) itemView.findViewById(R.id.totalcount);
            experienceText = (TextView) itemView.findViewById(R.id.expET);
            callText=(TextView)itemView.findViewById(R.id.call_tv);
            skillText = (TextView) itemView.findViewById(R.id.skillET);
            cashbackText = (TextView) itemView.findViewById(R.id.cashback_tv);
            verifiedIcon = (ImageView)itemView.findViewById(R.id.verified);
            infoIcon=(ImageView)itemView.findViewById(R.id.info);
            ratingIcon = (ImageView) itemView.findViewById(R.id.user_rating_icon);
            languageText = (TextView) itemView.findViewById(R.id.language);
            ratingBar = (RatingBar) itemView.findViewById(R.id.average_ratingbar);
            priceText = (TextView) itemView.findViewById(R.id.price);
            userPicView = (ImageView) itemView.findViewById(R.id.user_pic);
            parentLayout = (LinearLayout) itemView.findViewById(R.id.parent_layout);
            callLayout = (RelativeLayout) itemView.findViewById(R.id.call_rl);
            mainLayout=(LinearLayout)itemView.findViewById(R.id.main);
            waitlistSizeText=(TextView)itemView.findViewById(R.id.waitlist_size_tv);
            celebrityText = (TextView) itemView.findViewById(R.id.celebrity_teldetra);
            circlePicView=(ImageView)itemView.findViewById(R.id.background_user_pic_circle);
            price2Text=(TextView)itemView.findViewById(R.id.price2);
            boostLayout=(RelativeLayout) itemView.findViewById(R.id.boost);
            likeIcon=(ImageView)itemView.findViewById(R.id.like_unlike);
            timerIcon=(ImageView) itemView.findViewById(R.id.timer_icon);
            viewChatView=itemView.findViewById(R.id.viewChat);
            highDemandText=(TextView)itemView.findViewById(R.id.TVHighDemand);
            highDemandLayout=(LinearLayout) itemView.findViewById(R.id.hightDemandLL);
            liveText = itemView.findViewById(R.id.teldetraLiveTv);
            joinLiveLayout = itemView.findViewById(R.id.join_live_event);
        }

    }
    /**
     * Sets every visual state from one Consultant and registers all click listeners again. Holders
     * are recycled, so each flag sets its views in both branches. Later blocks (offline reason,
     * live event, membership) rewrite highDemandLayout and viewChatView, so the order of the
     * blocks decides which one shows. Listeners capture pos and consultant from this bind.
     */
    public void bindTeldetra(final TeldetraViewHolder holder, final int pos) {
        // A position past the end leaves the holder showing whatever it held before.
        if(pos>=astrologers.size())
            return;
        // The cast is needed because the list is raw; a non-Consultant element would throw
        // ClassCastException here.
        final Consultant consultant = (Consultant) astrologers.get(pos);

        // An empty tag hides the badge; any other tag is shown as its text.
        if(consultant.getTag().equalsIgnoreCase("")){
            holder.celebrityText.setVisibility(View.GONE);
        }else{
            holder.celebrityText.setVisibility(View.VISIBLE);
            holder.celebrityText.setText(consultant.getTag());
        }
        if (consultant.isBoostOn()) {
            holder.circlePicView.setVisibility(View.GONE);
        } else {

            holder.circlePicView.setVisibility(View.GONE);
        }



        if(consultant.getPoSo()){
            if(consultant.isSpecial()){
                holder.poSoText.setVisibility(View.GONE);
            }else {
                holder.poSoText.setVisibility(View.GONE);
                holder.poSoText.setText(preferences.getString("call_list_text",""));
            }
        }else{
            holder.poSoText.setVisibility(View.GONE);
        }

        // Empty high-demand text hides the banner and its divider. Otherwise the timer icon is
        // shown as well, because the offline-reason branch below hides it and a recycled holder
        // may still carry that state.
        if(consultant.getHighInDemand().equalsIgnoreCase("")){
            holder.highDemandLayout.setVisibility(View.GONE);
            holder.viewChatView.setVisibility(View.GONE);
        }else{
            holder.highDemandLayout.setVisibility(View.VISIBLE);
            holder.viewChatView.setVisibility(View.VISIBLE);
            holder.timerIcon.setVisibility(View.VISIBLE);
            holder.highDemandText.setText(consultant.getHighInDemand());

        }
        holder.languageText.setVisibility(View.VISIBLE);
        holder.nameText.setText(consultant.getName());
        // replaceAll treats "@EXP" as a regex, which matches it literally. With experience 7,
        // every @EXP in the string becomes 7.
        holder.experienceText.setText(activity.getResources().getString(R.string.experience_adapter).replaceAll("@EXP",consultant.getExperience()+""));
        // Adds a space after each comma, so "Love,Career" shows as "Love, Career".
        holder.skillText.setText(consultant.getSkill().replace(",",", "));
        holder.languageText.setText(consultant.getLanguages());
        holder.ratingBar.setRating((float) consultant.getRating());

        // Offer rows show the old price struck through in price2Text and the net price in dark
        // red. The per-minute suffix is appended to the old price, so priceMinText is hidden.
        if(consultant.isShowOffer()){
            if(consultant.getOfferDisplayName().equalsIgnoreCase("")){
                holder.cashbackText.setVisibility(View.GONE);
            }else {
                holder.cashbackText.setVisibility(View.VISIBLE);
                holder.cashbackText.setText(consultant.getOfferDisplayName());
            }
            holder.price2Text.setVisibility(View.VISIBLE);
            holder.priceMinText.setVisibility(View.GONE);
            holder.priceText.setTextColor(activity.getResources().getColor(R.color.dark_red));
            holder.price2Text.setBackground(activity.getResources().getDrawable(R.drawable.strike_line));
            holder.price2Text.setText(Utilities.formatCurrency(consultant.getPriceNew())+activity.getResources().getString(R.string.per_minute));
            holder.priceText.setText(Utilities.formatCurrencyFallback(consultant.getNetPrice()));
            // offerAmount keeps the net price of the most recently bound row that shows an offer.
            // onCallClick sets it again from the called consultant before the offer_click event.
            offerAmount = consultant.getNetPrice();
        }else {
            // Rows without an offer reset the colour and the visibilities that the offer branch
            // changes, since a recycled holder may still carry them.
            holder.priceText.setTextColor(activity.getResources().getColor(R.color.editTextcolor));
            holder.cashbackText.setVisibility(View.GONE);
            holder.price2Text.setVisibility(View.GONE);
            holder.priceMinText.setVisibility(View.VISIBLE);
            holder.priceText.setText(Utilities.formatCurrencyFallback(consultant.getNetPrice()));
        }

        // The status comes from getSpecialization, compared ignoring case. BUSY, OFFLINE and
        // NOTAVILABLE each get their own style, and any other value is styled as available in
        // green.
        if (consultant.getSpecialization().equalsIgnoreCase("BUSY")) {
            holder.callLayout.setClickable(true);
            holder.callLayout.setBackgroundResource(R.drawable.backgronud_call_red);
            holder.callText.setText(activity.getResources().getString(R.string.call));
            holder.callText.setTextColor(activity.getResources().getColor(R.color.waitlistcolor));
            holder.callText.setShadowLayer(1, 0, 0, activity.getResources().getColor(R.color.shadow_red));
            holder.infoIcon.setVisibility(View.GONE);
            // Only a positive wait shows the wait line; zero or a negative value hides it.
            if (consultant.getWait() > 0) {
                holder.onlineTimeText.setVisibility(View.VISIBLE);
                holder.onlineTimeText.setTextColor(activity.getResources().getColor(R.color.waitlistcolor));
                // wait time in minutes, at least one
                long elapsedTime = consultant.getWait()/60;
                if(elapsedTime<1){
                    elapsedTime=1;
                }

                String timeInText = "";


                // Worked cases: wait 5000 gives 83 minutes, which is over 60, so 1 hour and 83 %
                // 60 = 23 gives "1h 23m". Wait 200000 gives 3333 minutes, then 55 hours, which is
                // over 24, so the text is "2d 7h " with no minutes. Wait 3600 gives exactly 60,
                // not over 60, so "60m". Wait 30 gives 0, raised to 1, so "1m".
                if (elapsedTime > 60) {
                    elapsedTime /= 60;
                    String minuteText = "";
                    minuteText = "m";
                    if (elapsedTime > 24) {
                        timeInText = (elapsedTime / 24) + "d "+ ((elapsedTime%24)+"h ");
                    } else {
                        timeInText = elapsedTime + "h "+ ((consultant.getWait()/60)%60) +minuteText;
                    }
                } else {
                    timeInText = elapsedTime + "m";
                }
                // Only the exact sequence /@TIME in the string is replaced; the slash is part of
                // the pattern.
                holder.onlineTimeText.setText(activity.getResources().getString(R.string.waittime_in_txt).replaceAll("/@TIME",timeInText));
            } else {
                holder.onlineTimeText.setVisibility(View.GONE);
            }
        } else if (consultant.getSpecialization().equalsIgnoreCase("OFFLINE")){
            holder.callLayout.setClickable(true);
            holder.callLayout.setBackgroundResource(R.drawable.background_call_gray);
            holder.callText.setTextColor(activity.getResources().getColor(R.color.button_gray));
            holder.callText.setShadowLayer(1, 0, 0, activity.getResources().getColor(R.color.shadow_gray));
            holder.callText.setText(activity.getResources().getString(R.string.call));
            holder.infoIcon.setVisibility(View.GONE);
            if (consultant.getNextAppointment().equalsIgnoreCase("")) {
                holder.onlineTimeText.setVisibility(View.VISIBLE);
                holder.onlineTimeText.setTextColor(activity.getResources().getColor(R.color.waitlistcolor));
                holder.onlineTimeText.setText(activity.getResources().getString(R.string.profile_currently_offline));

            } else {
                holder.onlineTimeText.setVisibility(View.VISIBLE);
                holder.onlineTimeText.setTextColor(activity.getResources().getColor(R.color.green_dark));
                holder.onlineTimeText.setText(activity.getResources().getString(R.string.online_in).replaceAll("/@TIME", consultant.getNextAppointment()));
            }
            // A non-empty offline reason takes over the banner from the high-demand text and hides
            // the timer icon. Without a reason, the banner falls back to the high-demand rule used
            // above.
            if (!consultant.getOfflineReason().isEmpty()) {
                holder.highDemandLayout.setVisibility(View.VISIBLE);
                holder.viewChatView.setVisibility(View.VISIBLE);
                holder.timerIcon.setVisibility(View.GONE);
                holder.highDemandText.setText(activity.getResources().getString(R.string.offline_reason,consultant.getOfflineReason()));
            } else {
                if(consultant.getHighInDemand().equalsIgnoreCase("")){
                    holder.highDemandLayout.setVisibility(View.GONE);
                    holder.viewChatView.setVisibility(View.GONE);
                }else{
                    holder.highDemandLayout.setVisibility(View.VISIBLE);
                    holder.viewChatView.setVisibility(View.VISIBLE);
                    holder.timerIcon.setVisibility(View.VISIBLE);
                    holder.highDemandText.setText(consultant.getHighInDemand());
                }
            }
        }else if (consultant.getSpecialization().equalsIgnoreCase("NOTAVILABLE")) {
            // The only status that makes the call button unclickable; the button reads as offline.
            holder.callLayout.setClickable(false);
            holder.callLayout.setBackgroundResource(R.drawable.background_call_gray);
            holder.callText.setTextColor(activity.getResources().getColor(R.color.button_gray));
            holder.callText.setShadowLayer(1, 0, 0, activity.getResources().getColor(R.color.shadow_gray));
            holder.callText.setText(activity.getResources().getString(R.string.offline));
            holder.infoIcon.setVisibility(View.GONE);
        } else{
            // Available rows hide the wait and online-time lines that the busy or offline styles
            // may have left on a recycled holder.
            holder.callLayout.setClickable(true);
            holder.callLayout.setBackgroundResource(R.drawable.background_call_btn_green);
            holder.callText.setText(activity.getResources().getString(R.string.call));
            holder.callText.setTextColor(activity.getResources().getColor(R.color.green_color_selectore));
            holder.callText.setShadowLayer(1,0,0,activity.getResources().getColor(R.color.shadow_green));
            holder.infoIcon.setVisibility(View.GONE);
            holder.waitlistSizeText.setVisibility(View.GONE);
            holder.onlineTimeText.setVisibility(View.GONE);
        }

        // Runs after the status styles and restyles the button as the blue waiting-list look for
        // any status. The online-time line comes back only when a next appointment is known.
        if(consultant.getVideoBusy()){
            holder.callLayout.setBackgroundResource(R.drawable.blue_btn);
            holder.callText.setTextColor(activity.getResources().getColor(R.color.link));
            holder.callText.setShadowLayer(1, 0, 0, activity.getResources().getColor(R.color.shadow_blue));
            holder.callText.setText(activity.getResources().getString(R.string.waiting_list));
            holder.waitlistSizeText.setVisibility(View.GONE);
            holder.infoIcon.setVisibility(View.GONE);
            holder.onlineTimeText.setVisibility(View.GONE);
            if(consultant.getNextAppointment().equalsIgnoreCase("")){
                holder.onlineTimeText.setVisibility(View.GONE);
            }else{
                holder.onlineTimeText.setVisibility(View.VISIBLE);
                holder.onlineTimeText.setTextColor(activity.getResources().getColor(R.color.green_dark));
                holder.onlineTimeText.setText(activity.getResources().getString(R.string.online_in).replaceAll("/@TIME", consultant.getNextAppointment()));
            }
        }

        // Favourite wins over hidden. toggleFavourite sets hidden to true when it removes a
        // favourite, so an unfavourited row shows the empty heart instead of losing the icon. A
        // row that is neither favourite nor hidden hides the icon.
        if(consultant.isFavourite()){
            holder.likeIcon.setVisibility(View.VISIBLE);
            holder.likeIcon.setImageResource(R.drawable.heart_like);
        }else if(consultant.isHidden()){
            holder.likeIcon.setVisibility(View.VISIBLE);
            holder.likeIcon.setImageResource(R.drawable.heart_unlike);
        }else{
            holder.likeIcon.setVisibility(View.GONE);
        }
        // The bound consultant decides the direction: a favourite row sends a removal, any other
        // row an addition. The bounds check repeats because the list may shrink between binding
        // and the click. Signed-out users go to the login screen chosen by the
        // loginredirectionauthactivity flag instead.
        holder.likeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pos >= astrologers.size()) {
                    return;
                }
                if (preferences.getLong("id", -1) == -1) {
                    if (preferences.getBoolean("loginredirectionauthactivity", false)) {
                        Intent intent = new Intent(activity, AuthActivity.class);
                        activity.startActivity(intent);
                    } else {
                        Intent intent = new Intent(activity, NewPhoneNumberLogin.class);
                        activity.startActivity(intent);
                    }
                } else {
                    if (consultant.isFavourite()) {
                        toggleFavourite(false,pos,holder.likeIcon);
                    }else{
                        toggleFavourite(true,pos,holder.likeIcon);
                    }
                }

            }
        });

        // Label id 0 hides the label and clears its text. Ids 1, 2 and 4 each get their own text
        // and background colours, which the gradient below then paints over.
        if(consultant.getLabelId()==0){
            holder.labelText.setVisibility(View.GONE);
            holder.labelText.setText("");
        }else{
            holder.labelText.setVisibility(View.VISIBLE);
            holder.labelText.setText(consultant.getLabel());

            if(consultant.getLabelId()==1){
                holder.labelText.setTextColor(activity.getResources().getColor(R.color.silver_color));
                holder.labelText.setBackgroundColor(activity.getResources().getColor(R.color.black_must_try));
            }else if(consultant.getLabelId()==2){
                holder.labelText.setTextColor(activity.getResources().getColor(R.color.gold_color));
                holder.labelText.setBackgroundColor(activity.getResources().getColor(R.color.black_top_choice));
            }else if(consultant.getLabelId()==4){
                holder.labelText.setTextColor(activity.getResources().getColor(R.color.celebrity_color));
                holder.labelText.setBackgroundColor(activity.getResources().getColor(R.color.black_celebrity));
            }


            // The Paint belongs to the TextView and survives recycling, so the shader is cleared
            // first. Otherwise a gradient from an earlier row would stay on this row's label.
            holder.labelText.getPaint().setShader(null);
            // Any exception while building the gradient is swallowed, and the label keeps the flat
            // colour set above.
            try {
                if(consultant.getLabelId()==1){
                    holder.labelText.setBackgroundColor(activity.getResources().getColor(R.color.black_must_try));
                    // The gradient runs diagonally from the text origin to (text width, text
                    // size), measured after the label text was set so it fits this row's label.
                    // For a label 120 px wide with 14 px text, the end point is (120, 14). Null
                    // positions spread the three colours evenly, and CLAMP holds the end colours
                    // past the text.
                    Shader shader = new LinearGradient(
                            0,
                            0,
                            holder.labelText.getPaint().measureText(holder.labelText.getText().toString()),
                            holder.labelText.getTextSize(),
                            new int[]{
                                    activity.getResources().getColor(R.color.silver_color_1),
                                    activity.getResources().getColor(R.color.silver_color_2),
                                    activity.getResources().getColor(R.color.silver_color_3)

                            }, null,
                            Shader.TileMode.CLAMP);
                    holder.labelText.getPaint().setShader(shader);

                }else if(consultant.getLabelId()==2){
                    holder.labelText.setBackgroundColor(activity.getResources().getColor(R.color.black_top_choice));
                    Shader shader = new LinearGradient(
                            0,
                            0,
                            holder.labelText.getPaint().measureText(holder.labelText.getText().toString()),
                            holder.labelText.getTextSize(),
                            new int[]{
                                    activity.getResources().getColor(R.color.gold_color_1),
                                    activity.getResources().getColor(R.color.gold_color_2),
                                    activity.getResources().getColor(R.color.gold_color_3)

                            }, null,
                            Shader.TileMode.CLAMP);
                    holder.labelText.getPaint().setShader(shader);
                }else if(consultant.getLabelId()==4){
                    holder.labelText.setBackgroundColor(activity.getResources().getColor(R.color.black_celebrity));
                    Shader shader = new LinearGradient(
                            0,
                            0,
                            holder.labelText.getPaint().measureText(holder.labelText.getText().toString()),
                            holder.labelText.getTextSize(),
                            new int[]{
                                    activity.getResources().getColor(R.color.celebrity_color_1),
                                    activity.getResources().getColor(R.color.celebrity_color_2),
                                    activity.getResources().getColor(R.color.celebrity_color_3)

                            }, null,
                            Shader.TileMode.CLAMP);
                    holder.labelText.getPaint().setShader(shader);
                }

            }catch (Exception ex){

            }
        }
        // The verified icon shows only for ticked consultants. Its click only shows a toast and
        // needs no login.
        if(consultant.isTick()){
            holder.verifiedIcon.setVisibility(View.VISIBLE);
        }else{
            holder.verifiedIcon.setVisibility(View.GONE);
        }
        holder.verifiedIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utilities.showShortToast(activity,activity.getResources().getString(R.string.recommended_teldetra));
            }
        });
        // Disables the whole row before opening the profile, so a second tap cannot start another
        // profile request; openTeldetraProfile turns it back on when its request finishes. The
        // type report checks isPo before getPoSo, so a consultant with both flags is sent as PO.
        holder.userPicView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.mainLayout.setClickable(false);
                holder.mainLayout.setEnabled(false);
                openTeldetraProfile((Consultant) astrologers.get(pos),holder);
                if(consultant.isPo()){
                    postConsultantType(consultant,"PO");
                }else if(consultant.getPoSo()){
                    postConsultantType(consultant,"SO");
                }else{
                    postConsultantType(consultant,"MainList");
                }
                Map<String, Object> map = new HashMap<>();
                map.put("Type", "Call");

                // Reads the consultantType field, not a value from the tapped consultant.
                if(consultantType==1){
                    map.put("Consultant type", "Teldetra");
                } else{
                    map.put("Consultant type", "Counsellor");
                }

                cleverTap.pushEvent("Teldetra_profile_viewed_list", map);

                logConsultantView(consultant,pos);
                // Search lists also log the tapped consultant as a search result.
                if (listType.equalsIgnoreCase("search")) {
                    Map<String, Object> map2 = new HashMap<>();
                    map2.put("Type", "Consultant");
                    map2.put("Consultant_id ", ((Consultant) astrologers.get(pos)).getConsultantId());
                    cleverTap.pushEvent("Search_results", map2);
                    Utilities.logFirebaseProductType(analytics, activity, "Consultant", ((Consultant) astrologers.get(pos)).getConsultantId(), "Search_results");
                }
            }
        });

        // Logs the view and reports the tap to the host first. It then records the row in
        // selectedTeldetra and consultantListData before the login check, so a signed-out tap
        // still leaves them set.
        holder.callLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pos >= astrologers.size()) {
                    return;
                }
                logConsultantView(consultant,pos);
                if (callButtonListener != null) {
                    callButtonListener.onItemClicked(consultant);
                }

                selectedTeldetra = consultant;
                consultantListData = consultant.getConsultantData();

                Map<String, Object> map2 = new HashMap<>();
                map2.put("Type", "Consultant");
                map2.put("Consultant_id ", ((Consultant) astrologers.get(pos)).getConsultantId());
                cleverTap.pushEvent("Search_results", map2);
                Utilities.logFirebaseProductType(analytics, activity, "Consultant", ((Consultant) astrologers.get(pos)).getConsultantId(), "Search_results");
                Utilities.logFacebookContentLong(activity, "Call", ((Consultant) astrologers.get(pos)).getConsultantId(), "Call Expert");
                Utilities.logFirebaseItemPurchase(analytics, activity, "Call", ((Consultant) astrologers.get(pos)).getConsultantId(), "Call_Expert");
                // Analytics label: a labelled consultant sends its label text. Otherwise, checking
                // isPo first, PO sends "Free_call", PoSo sends "Rs5_call" and every other row
                // sends "Normal_call".
                if(consultant.getLabelId()!=0){
                    Utilities.trackCleverTapContentWithId(cleverTap, activity, "Call", ((Consultant) astrologers.get(pos)).getConsultantId(), consultant.getLabel(), "Call_Expert");
                }else{
                    if(consultant.isPo()){
                        Utilities.trackCleverTapContentWithId(cleverTap, activity, "Call", ((Consultant) astrologers.get(pos)).getConsultantId(), "Free_call", "Call_Expert");
                    }else if(consultant.getPoSo()){
                        Utilities.trackCleverTapContentWithId(cleverTap, activity, "Call", ((Consultant) astrologers.get(pos)).getConsultantId(), "Rs5_call", "Call_Expert");
                    }else{
                        Utilities.trackCleverTapContentWithId(cleverTap, activity, "Call", ((Consultant) astrologers.get(pos)).getConsultantId(), "Normal_call", "Call_Expert");
                    }
                }
                Utilities.trackCleverTapTeldetraPrice(cleverTap, activity, "Astrolgoer_Profile", ((Consultant) astrologers.get(pos)).getName(), ((Consultant) astrologers.get(pos)).getPrice(), ((Consultant) astrologers.get(pos)).getSkill(), "Click_call");
                // Signed-out users are sent to one of two login screens, chosen by the
                // loginredirectionauthactivity flag; nothing else happens for them.
                if (preferences.getLong("id", -1) == -1) {
                    if (preferences.getBoolean("loginredirectionauthactivity", false)) {
                        Intent intent = new Intent(activity, AuthActivity.class);
                        activity.startActivity(intent);
                    } else {
                        Intent intent = new Intent(activity, NewPhoneNumberLogin.class);
                        activity.startActivity(intent);
                    }
                } else {
                    // && binds tighter than ||, so this reads as (call or busy or offline) and not
                    // video-busy. Only those three status values qualify, so a NOTAVILABLE row, a
                    // video-busy row, or a row styled green for some other status value never
                    // reaches onCallRequested.
                    if (((Consultant) astrologers.get(pos)).getSpecialization().equalsIgnoreCase("call") && !((Consultant) astrologers.get(pos)).getVideoBusy() ||
                            ((Consultant) astrologers.get(pos)).getSpecialization().equalsIgnoreCase("busy") && !((Consultant) astrologers.get(pos)).getVideoBusy() || consultant.getSpecialization().equalsIgnoreCase("OFFLINE") && !((Consultant) astrologers.get(pos)).getVideoBusy()) {
                        if (callButtonListener != null) {
                            callButtonListener.onCallRequested(consultant, AppConstants.SERVICE_ID_CALL);
                        }
                    }
                }
            }
        });
        // The empty-id branch sets the default picture explicitly, so a recycled row does not keep
        // the previous consultant's photo. Otherwise the image loads from IMAGE_BASE_URL plus the
        // trimmed id, with the same default used as placeholder and on error.
        if (consultant.getPicId().trim().isEmpty()) {

            holder.userPicView.setImageResource(R.drawable.teldetra_bg_new);
        } else {

            Picasso.get()
                    .load(AppConstants.IMAGE_BASE_URL + consultant.getPicId().trim())
                    .placeholder(R.drawable.teldetra_bg_new)
                    .error(R.drawable.teldetra_bg_new)
                    .into(holder.userPicView);
        }

        // Zero orders, or a first-order flag, show the red "new" text at size 12. Otherwise the
        // count is put in front of the ratings text at size 10, so 120 orders show "120" followed
        // by that string.
        if(consultant.getOrder()==0){
            holder.totalCountText.setText(activity.getResources().getString(R.string.new_));
            holder.ratingIcon.setVisibility(View.GONE);
            holder.totalCountText.setTextSize(12);
            holder.ratingBar.setVisibility(View.VISIBLE);
            holder.totalCountText.setTextColor(activity.getResources().getColor(R.color.dark_red));
        }else{

            if(consultant.isFirstOrder()) {

                holder.totalCountText.setText(activity.getResources().getString(R.string.new_));
                holder.ratingBar.setVisibility(View.VISIBLE);
                holder.totalCountText.setTextSize(12);
                holder.ratingIcon.setVisibility(View.GONE);
                holder.totalCountText.setTextColor(activity.getResources().getColor(R.color.dark_red));
            }else{
                holder.totalCountText.setText(consultant.getOrder()+activity.getResources().getString(R.string.ratings_list_adapter_total));
                holder.totalCountText.setTextSize(10);
                holder.ratingIcon.setVisibility(View.VISIBLE);
                holder.ratingBar.setVisibility(View.VISIBLE);
                holder.totalCountText.setTextColor(activity.getResources().getColor(R.color.chat_list_text_color));
            }
        }

        if(consultant.isBoostOn()){
            holder.boostLayout.setVisibility(View.VISIBLE);
        }else{
            holder.boostLayout.setVisibility(View.GONE);
        }

        // Notify rows show a green bell; other rows show a grey notice icon. Both the image and
        // the tint are set every time, so recycled rows do not mix them.
        if(consultant.isNotify()){
            holder.infoIcon.setImageResource(R.drawable.ring_bell);
            holder.infoIcon.setColorFilter(ContextCompat.getColor(activity, R.color.green_dark), android.graphics.PorterDuff.Mode.SRC_IN);
        }else{
            holder.infoIcon.setImageResource(R.drawable.notice);
            holder.infoIcon.setColorFilter(ContextCompat.getColor(activity, R.color.new_gray), android.graphics.PorterDuff.Mode.SRC_IN);
        }

        // Works like the picture tap, but pushes the profile-view event before the profile request
        // instead of after it. The row stays disabled until openTeldetraProfile gets a response.
        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.mainLayout.setClickable(false);
                holder.mainLayout.setEnabled(false);

                Map<String, Object> map = new HashMap<>();
                map.put("Type", "Call");

                if(consultantType==1){
                    map.put("Consultant type", "Teldetra");
                } else{
                    map.put("Consultant type", "Counsellor");
                }

                cleverTap.pushEvent("Teldetra_profile_viewed_list", map);
                openTeldetraProfile((Consultant) astrologers.get(pos),holder);
                if(consultant.isPo()){
                    postConsultantType(consultant,"PO");
                }else if(consultant.getPoSo()){
                    postConsultantType(consultant,"SO");
                }else{
                    postConsultantType(consultant,"MainList");
                }

                logConsultantView(consultant,pos);

                if (listType.equalsIgnoreCase("search")) {
                    Map<String, Object> map2 = new HashMap<>();
                    map2.put("Type", "Consultant");
                    map2.put("Consultant_id ", ((Consultant) astrologers.get(pos)).getConsultantId());
                    cleverTap.pushEvent("Search_results", map2);
                    Utilities.logFirebaseProductType(analytics, activity, "Consultant", ((Consultant) astrologers.get(pos)).getConsultantId(), "Search_results");
                }
            }
        });



        // Can only switch notify on: toggleNotify is always called with true, and a row that is
        // already notifying ignores the click. The state is read from the list element at pos.
        holder.infoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (preferences.getLong("id", -1) == -1) {
                    if (preferences.getBoolean("loginredirectionauthactivity", false)) {
                        Intent intent = new Intent(activity, AuthActivity.class);
                        activity.startActivity(intent);
                    } else {
                        Intent intent = new Intent(activity, NewPhoneNumberLogin.class);
                        activity.startActivity(intent);
                    }
                } else {
                    if (!((Consultant) astrologers.get(pos)).isNotify()) {
                        toggleNotify(holder.infoIcon,(Consultant) astrologers.get(pos), pos, true);
                    }
                }
            }
        });

        // A review time other than -1 marks a live event, and that value is the event id given to
        // joinLiveEvent. The live line hides the high-demand banner but keeps the divider. The
        // underline flag is OR-ed into the paint flags so the other flags stay set.
        if (consultant.getReviewTime() != -1L) {
            holder.highDemandLayout.setVisibility(View.GONE);
            holder.viewChatView.setVisibility(View.VISIBLE);
            holder.liveText.setPaintFlags(holder.liveText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            holder.liveText.setText(Html.fromHtml(consultant.getName() + " " + activity.getResources().getString(R.string.watch_now_search)));
            holder.joinLiveLayout.setVisibility(View.VISIBLE);
        } else {
            holder.joinLiveLayout.setVisibility(View.GONE);
        }
        // The listener is set on every bind, whether or not the layout is shown.
        holder.joinLiveLayout.setOnClickListener(v -> onJoinLiveClick(consultant, v));

        // This is the last block of the bind, so a membership offer overrides the high-demand
        // banner set earlier. Null and empty offers both hide the membership layout.
        if(consultant.getMembershipOffer() != null && !consultant.getMembershipOffer().isEmpty()){
            holder.membershipText.setText(consultant.getMembershipOffer());
            holder.membershipLayout.setVisibility(View.VISIBLE);
            holder.highDemandLayout.setVisibility(View.GONE);
            holder.viewChatView.setVisibility(View.VISIBLE);
        } else {
            holder.membershipLayout.setVisibility(View.GONE);
        }



    }

    /**
     * Starts the network call flow for selectedTeldetra, not for the row at pos. pos is passed on
     * as requestCall's redirectFrom, travels through checkCallEligibility and onCallClick, and
     * ends up as the position that onStartChatClick records for tracking.
     */
    public void startCallFlow(int pos){
        fixedSessionId = -1;

        if (preferences.getLong("id", -1) == -1) {
            if (preferences.getBoolean("loginredirectionauthactivity", false)) {
                Intent intent = new Intent(activity, AuthActivity.class);
                activity.startActivity(intent);
            } else {
                Intent intent = new Intent(activity, NewPhoneNumberLogin.class);
                activity.startActivity(intent);
            }
        } else {
            // selectedTeldetra starts as an empty Consultant and is only replaced when a call
            // button is clicked. The null check on specialization keeps this from throwing if the
            // flow starts before any click.
            if (selectedTeldetra.getSpecialization() != null && (selectedTeldetra.getSpecialization().equalsIgnoreCase("call") && !selectedTeldetra.getVideoBusy() ||
                    selectedTeldetra.getSpecialization().equalsIgnoreCase("busy") && !selectedTeldetra.getVideoBusy() || selectedTeldetra.getSpecialization().equalsIgnoreCase("OFFLINE") && !selectedTeldetra.getVideoBusy())) {
                requestCall(selectedTeldetra,false,pos);
            }
        }
    }
    /**
     * A general one-button message dialog, used for the waitlist limit and for server refusals.
     * The heading is hidden, so only the message and the button show.
     */
    public void showMessageDialog(String message) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.general_dialog);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        // Clears the blur-behind flag so the screen behind the dialog is not blurred.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        final TextView submitButton = (TextView) dialog.findViewById(R.id.submit_btn);
        final TextView txtStatus = (TextView) dialog.findViewById(R.id.text);
        final TextView header = (TextView) dialog.findViewById(R.id.heading);
        header.setVisibility(View.GONE);
        header.setText(activity.getResources().getString(R.string.profile_waitlist_limit));

        txtStatus.setText(message);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // show is skipped while the activity is finishing, and it is wrapped in a try because
        // showing a dialog on a window that is gone throws.
        if (!activity.isFinishing()) {
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Dismisses the dialog. For the offer popup this also runs its dismiss listener.
     */
    private static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();

    }
    /**
     * Copies source, position and consultantListData into the intent. Callers must set those
     * fields first, as onStartChatClick does.
     */
    void putListExtras(Intent intent) {
        intent.putExtra("source", source);
        intent.putExtra("pos", position);
        intent.putExtra("consultantListData", consultantListData);
    }
    /**
     * Shown when an unticked consultant may take a call and the is_show_greentck_popup preference
     * is still true. Back presses and outside taps cannot close it. Either button sets the
     * preference to false, so the popup appears only until the first answer. OK continues to
     * onCallClick; the other button ends the flow.
     */
    public void showGreenTickPopup(Consultant consultant, boolean isCallWaitList, Boolean isToShowPlaces, Boolean atLocationApi, int redirectFrom) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.green_tick_alertpopup);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        final TextView okButton = (TextView) dialog.findViewById(R.id.ok_btn);
        final TextView okCancelButton = (TextView) dialog.findViewById(R.id.ok_cancel);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                preferences.edit().putBoolean("is_show_greentck_popup", false).apply();
                onCallClick(consultant, isCallWaitList, isToShowPlaces, atLocationApi, redirectFrom);
            }
        });
        okCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preferences.edit().putBoolean("is_show_greentck_popup", false).apply();
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * Shown after a recharge with the new balance. Confirming restarts the call to
     * selectedTeldetra, using the same status rule as the call button.
     */
    public void showRechargeSuccessPopup(double balance, int redirectFrom) {
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.pop_up_after_recharge);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        final TextView submitButton = (TextView) dialog.findViewById(R.id.submit_btn2);
        final TextView cancelButton = (TextView) dialog.findViewById(R.id.crossButton);
        final ImageView background = (ImageView) dialog.findViewById(R.id.background_user_pic);
        final TextView textRechargSuccessFul = (TextView) dialog.findViewById(R.id.textrechage);
        final TextView textContinew = (TextView) dialog.findViewById(R.id.tv_astrologername);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        // The dialog describes selectedTeldetra, not a parameter. It must be shown after a
        // call-button click has set that field, or it shows the empty default.
        textContinew.setText(activity.getResources().getString(R.string.continew_call) + " " + selectedTeldetra.getName() + "?");
        // The balance is formatted by formatCurrencyIso using the stored preferences.
        textRechargSuccessFul.setText(activity.getResources().getString(R.string.updated_balance) + " " + Utilities.formatCurrencyIso(balance, preferences));
        try {
            if (selectedTeldetra.getPicId().trim().isEmpty()) {
                background.setImageResource(R.drawable.teldetra_bg_new);
            } else {
                Picasso.get()
                        .load(AppConstants.IMAGE_BASE_URL + selectedTeldetra.getPicId().trim())
                        .placeholder(R.drawable.teldetra_bg_new)
                        .error(R.drawable.teldetra_bg_new)
                        .into(background);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialog.dismiss();
                // A fresh flow starts with no fixed session, as in startCallFlow.
                fixedSessionId = -1;

                if (preferences.getLong("id", -1) == -1) {
                    if (preferences.getBoolean("loginredirectionauthactivity", false)) {
                        Intent intent = new Intent(activity, AuthActivity.class);
                        activity.startActivity(intent);
                    } else {
                        Intent intent = new Intent(activity, NewPhoneNumberLogin.class);
                        activity.startActivity(intent);
                    }
                } else {
                    // Same status rule as startCallFlow. On confirmation the call is requested
                    // with the redirectFrom this popup was given.
                    if (selectedTeldetra.getSpecialization() != null && (selectedTeldetra.getSpecialization().equalsIgnoreCase("call") && !selectedTeldetra.getVideoBusy() ||
                            selectedTeldetra.getSpecialization().equalsIgnoreCase("busy") && !selectedTeldetra.getVideoBusy() || selectedTeldetra.getSpecialization().equalsIgnoreCase("OFFLINE") && !selectedTeldetra.getVideoBusy())) {
                        requestCall(selectedTeldetra,false,redirectFrom);
                    }
                }
            }

        });

        if (!activity.isFinishing()) {
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }
    /**
     * Shown when the call request reports isAutoDebit as true. Only the button continues to
     * checkCallEligibility; the dialog keeps Dialog's default cancel behaviour, so a back press
     * ends the flow with no check.
     */
    public void showPrepaidPopup(Consultant consultant, Boolean isToShowPlaces, Boolean atLocationApi, int redirectFrom) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.prepaid_popup);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.CENTER;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        final TextView submitButton = (TextView) dialog.findViewById(R.id.submit_btn);
        final TextView txtStatus = (TextView) dialog.findViewById(R.id.text);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dialog.dismiss();
                    checkCallEligibility(consultant, isToShowPlaces, atLocationApi, redirectFrom);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        if (!activity.isFinishing()) {
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Everything here runs only when getPoSo is true and isPo is false. In that case the offer
     * popup opens, special offers log offer_click events, search lists log Call_Search, and the
     * consultant type is reported.
     */
    public void onCallClick(final Consultant consultant, boolean isWaitList, Boolean isToShowPlaces, Boolean atLocationApi, int redirectFrom) {
        if(consultant.getPoSo() && !consultant.isPo()) {
            showOfferPopup(consultant, isWaitList, isToShowPlaces, atLocationApi, AppConstants.SERVICE_ID_CALL, redirectFrom);

            if(consultant.isSpecial()){
                offerAmount = consultant.getNetPrice();
                Utilities.logFirebaseItemName(analytics, activity, "Teldetra_list", consultant.getName(), "New_offer_List");
                Utilities.sendCleverTapEvent(activity, cleverTap, "Teldetra_offerlist_click");

                // Only a stored zone equal to "Asia/Calcutta" (any case) counts as Indian. Any
                // other value, including an empty one, is reported as Foreign.
                if (timeZone.equalsIgnoreCase("Asia/Calcutta")) {
                    Map<String, Object> map = new HashMap<>();
                    // The net price is concatenated as a double, so 5 shows as "New_offer_Rs 5.0".
                    map.put("Category", "New_offer_Rs " + offerAmount);
                    map.put("Action", "Teldetra_list");
                    map.put("Label", consultant.getName());
                    map.put("User_type", "Indian");
                    cleverTap.pushEvent("offer_click", map);
                } else {
                    Map<String, Object> map = new HashMap<>();
                    map.put("Category", "New_offer_Rs " + offerAmount);
                    map.put("Action", "Teldetra_list");
                    map.put("Label", consultant.getName());
                    map.put("User_type", "Foreign");
                    cleverTap.pushEvent("offer_click", map);
                }
            }

            if (listType.equalsIgnoreCase("search")) {
                // In the search list the hosting activity is finished once the offer popup is
                // dismissed.
                Map<String, Object> map2 = new HashMap<>();
                map2.put("Teldetra_name", consultant.getName());
                cleverTap.pushEvent("Call_Search", map2);
            }
            // Inside this block getPoSo is true and isPo is false, so the report sent here is SO.
            if(consultant.isPo()){
                postConsultantType(consultant,"PO");
            }else if(consultant.getPoSo()){
                postConsultantType(consultant,"SO");
            }else {
                postConsultantType(consultant,"MainList");
            }
        }
    }
    /**
     * Fills in next-online details and then shows the offline popup, whether or not it got them.
     * With no next appointment the request is skipped. Every failure path clears the next
     * appointment and still shows the popup.
     */
    private void fetchNextOnlineTime(final Consultant consultant, final int redirectFrom) {
        if (consultant.getNextAppointment() == null || consultant.getNextAppointment().trim().isEmpty()) {
            showOfflinePopup(consultant, redirectFrom);
            return;
        }
        LoaderDialogHelper.showLoader(activity, activity.getResources().getString(R.string.loading_dialogue));

        // Query values are joined without encoding; both are numeric ids.
        String url = AppConstants.NEXT_ONLINE_TIME_URL + "?" + "userId=" + userId
                + "&consultantId=" + consultant.getConsultantId();

        Utilities.ignoreConfigValueTwo("url",url);
        StringRequest jsonObjReq = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        // The loader shown above is dismissed before parsing, so a parse error
                        // cannot leave it on screen.
                        LoaderDialogHelper.dismissLoader();
                        if (!AppConstants.IS_PRODUCTION) {

                            response.toString();
                        }

                        try {
                            JSONObject mainObject = new JSONObject(response);

                            if (mainObject.getString("status").equalsIgnoreCase("success")) {
                                JSONObject dataObject = mainObject.getJSONObject("data");

                                String nextOnlineTime = "";

                                // nextOnlineTimeCall is epoch milliseconds. It is shown in the
                                // device's zone as a month abbreviation, day, a bar, 12-hour time
                                // and the AM/PM marker; month name and marker follow the default
                                // locale.
                                DateFormat formatter = new SimpleDateFormat("MMM dd | hh:mm aaa");

                                TimeZone userTimeZone=Calendar.getInstance().getTimeZone();
                                formatter.setTimeZone(TimeZone.getTimeZone(userTimeZone.getID()));

                                if (dataObject.has("nextOnlineTimeCall") && !dataObject.isNull("nextOnlineTimeCall")) {
                                    nextOnlineTime = formatter.format(new Date(dataObject.getLong("nextOnlineTimeCall")));
                                }

                                // waitlistWaitTime is stored in the consultant's position field.
                                // The popup divides it by 60 and prints minutes, so 600 shows as
                                // 10 minutes.
                                int currentWaitTime = 0;

                                if (dataObject.has("waitlistWaitTime") && !dataObject.isNull("waitlistWaitTime")) {
                                    currentWaitTime = dataObject.getInt("waitlistWaitTime");
                                }

                                // The formatted time goes into description and the raw millis into
                                // lastSeen. The popup reads description to decide whether to show
                                // the next-online row.
                                if (nextOnlineTime.isEmpty()) {
                                    consultant.setNextAppointment("");
                                } else {
                                    consultant.setDescription(nextOnlineTime);
                                    consultant.setLastSeen(dataObject.getLong("nextOnlineTimeCall"));
                                    consultant.setPosition(currentWaitTime);
                                }

                                showOfflinePopup(consultant, redirectFrom);
                            } else {
                                consultant.setNextAppointment("");
                                showOfflinePopup(consultant, redirectFrom);
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                            consultant.setNextAppointment("");
                            showOfflinePopup(consultant, redirectFrom);
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                LoaderDialogHelper.dismissLoader();
                consultant.setNextAppointment("");
                showOfflinePopup(consultant, redirectFrom);
            }
        }) {
            // Authenticated headers: the token and user id are read from preferences again when
            // the request is sent, along with app id, business id, version and language.
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("Authorization", preferences.getString(AppConstants.AUTH_TOKEN, ""));
                map.put("id", preferences.getLong("id", -1) + "");
                map.put("app_id", AppConstants.APP_ID + "");
                map.put("business_id", AppConstants.BUSINESS_ID + "");
                map.put("version",preferences.getString("app_version",""));
                map.put("Accept-Language", preferences.getString(AppConstants.LANGUAGE_KEY, ""));
                return map;
            }
        };

        // 60 s timeout with one retry. With backoff multiplier 1, Volley adds the current timeout
        // to itself, so the retry waits up to 120 s. Every Volley request here uses the same
        // policy.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(60000,
                1, 1.0f));

        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }
    /**
     * Shows the consultant's picture and name, the next-online row when description is set, and
     * the wait row when position is non-zero. Its submit button sends the call request again as a
     * waitlist call, which makes requestCall skip the offline branch, so this popup does not
     * reopen in a loop.
     */
    private void showOfflinePopup(final Consultant consultant, final int redirectFrom) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.offline_when_online_popup_new);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView btnSubmit = (TextView) dialog.findViewById(R.id.submit_btn);
        TextView btnCancel = (TextView) dialog.findViewById(R.id.cancel_btn);
        TextView onlineInText=(TextView)dialog.findViewById(R.id.onlineInTv);
        TextView nameText=(TextView)dialog.findViewById(R.id.consultantNameTV);
        RelativeLayout nextOnlineTimeRL=(RelativeLayout)dialog.findViewById(R.id.nextOnlineTimeRL);
        RelativeLayout waitTimeRL=(RelativeLayout)dialog.findViewById(R.id.waitTimeRL);
        TextView waitTimeText=(TextView)dialog.findViewById(R.id.waitTimeTV);
        ImageView consultantPic=(ImageView)dialog.findViewById(R.id.consultantPic);
        TextView textView=(TextView) dialog.findViewById(R.id.text);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        // The dialog width is 80 % of the screen width, truncated: 1080 px gives 864 px.
        layoutParams.width = (int) (activity.getResources().getDisplayMetrics().widthPixels*0.80);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(layoutParams);


        if (consultant.getPicId().trim().isEmpty()) {

            consultantPic.setImageResource(R.drawable.teldetra_bg_new);
        } else {

            Picasso.get()
                    .load(AppConstants.IMAGE_BASE_URL + consultant.getPicId().trim())
                    .placeholder(R.drawable.teldetra_bg_new)
                    .error(R.drawable.teldetra_bg_new)
                    .into(consultantPic);
        }
        nameText.setText(consultant.getName());
        waitTimeText.setTextColor(activity.getResources().getColor(R.color.black));
        waitTimeText.setText(" " + (consultant.getPosition() / 60) + " minutes");

        if(consultant.getDescription()==null || consultant.getDescription().trim().isEmpty()){
            nextOnlineTimeRL.setVisibility(View.GONE);
        }

        if(consultant.getPosition()==0){
            waitTimeRL.setVisibility(View.GONE);
        }

        if(consultant.getDescription()==null || consultant.getDescription().trim().isEmpty()){
            textView.setVisibility(View.VISIBLE);
        }else {
            onlineInText.setText(" "+consultant.getDescription());
            textView.setVisibility(View.VISIBLE);
            // Every @TELDETRA in the string is replaced with the consultant's name, and the result
            // is rendered as HTML.
            String msg = activity.getResources().getString(R.string.teldetra_is_offline_text_popup_new).replaceAll("@TELDETRA", consultant.getName());
            textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            textView.setMinLines(3);
            textView.setText(Html.fromHtml(msg));
        }

        String msg = activity.getResources().getString(R.string.teldetra_is_offline_text_popup_new).replaceAll("@TELDETRA", consultant.getName());
        textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        textView.setMinLines(3);
        textView.setText(Html.fromHtml(msg));

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Keeps the same redirectFrom, so tracking later still gets the value the flow
                // started with.
                requestCall(consultant,true,redirectFrom);
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        if (!activity.isFinishing()) {
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Asks the slug endpoint about the consultant. On success it stores a share link built from
     * the returned message in the consultant's notes and opens the profile screen. These headers
     * carry no auth token or user id. The row is enabled again after any response, including a
     * parse error or a non-success status, and on a network error.
     */
    private void openTeldetraProfile(Consultant consultant,TeldetraViewHolder holder) {

        String url = AppConstants.TELDETRA_SLUG_URL+ consultant.getConsultantId();

        StringRequest jsonObjReq = new StringRequest(Request.Method.GET,url.trim(),
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {


                        try {
                            JSONObject mainObject = new JSONObject(response);
                            if (mainObject.getString("status").equalsIgnoreCase("success")) {
                                if(listType.equalsIgnoreCase("search")) {
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("Teldetra_name", consultant.getName());
                                    cleverTap.pushEvent("Call_Search", map);
                                }

                                consultant.setNotes("https://app.example/best-teldetra/" + mainObject.getString("message"));
                                // ProfileDesignRouter picks the profile screen; the consultant
                                // travels as an extra together with the call service id.
                                Intent intent = ProfileDesignRouter.createProfileIntent(activity);
                                intent.putExtra("serviceId", AppConstants.SERVICE_ID_CALL);
                                intent.putExtra("teldetra_details", consultant);
                                activity.startActivity(intent);
                            } else {
                                Utilities.showShortToast(activity, mainObject.getString("reason"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Enabling the row again sits after the try, so it runs whether parsing
                        // succeeded or not.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                holder.mainLayout.setClickable(true);
                                holder.mainLayout.setEnabled(true);
                            }
                        });

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        holder.mainLayout.setClickable(true);
                        holder.mainLayout.setEnabled(true);
                    }
                });
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("app_id", AppConstants.APP_ID + "");
                map.put("business_id", AppConstants.BUSINESS_ID + "");
                map.put("version",preferences.getString("app_version",""));
                map.put("Accept-Language", preferences.getString(AppConstants.LANGUAGE_KEY, ""));
                return map;
            }
        };

        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(60000,
                1, 1.0f));

        AppController.getInstance().addToRequestQueue(jsonObjReq);

    }
    /**
     * Turns the online notification on or off for one consultant. On success the list element at
     * position gets the new flag and the given icon is restyled in place, with no rebind. A failed
     * status shows the server's reason; network errors change nothing.
     */
    private void toggleNotify(final ImageView imageView, final Consultant consultant, final int position,
                              final boolean status) {
        String postUrl = AppConstants.NOTIFY_ONLINE_URL + "?" +
                "userId=" + userId +
                "&consultantId=" + consultant.getConsultantId() +
                "&isActive=" + status +
                "&serviceId=3";

        Utilities.ignoreConfigValueTwo("url",postUrl);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, postUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                                ((Consultant) astrologers.get(position)).setNotify(status);
                                if (status) {
                                    imageView.setImageResource(R.drawable.ring_bell);
                                    imageView.setColorFilter(ContextCompat.getColor(activity, R.color.green_dark), android.graphics.PorterDuff.Mode.SRC_IN);
                                    Utilities.showShortToast(activity, activity.getResources().getString(R.string.notify_text).replaceAll("@TELDETRA", consultant.getName()));
                                } else {
                                    imageView.setColorFilter(ContextCompat.getColor(activity, R.color.grey_e0), android.graphics.PorterDuff.Mode.SRC_IN);
                                    imageView.setImageResource(R.drawable.notice);
                                }
                            } else {
                                Utilities.showShortToast(activity, jsonObject.getString("reason"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("Authorization", preferences.getString(AppConstants.AUTH_TOKEN, ""));
                map.put("id", preferences.getLong("id", -1) + "");
                map.put("app_id", AppConstants.APP_ID + "");
                map.put("business_id", AppConstants.BUSINESS_ID + "");
                map.put("version",preferences.getString("app_version",""));
                map.put("Accept-Language", preferences.getString(AppConstants.LANGUAGE_KEY, ""));
                return map;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000,
                1, 1.0f));

        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * The review time is passed as the event id, matching the bind, where -1 means there is no
     * event.
     */
    private void onJoinLiveClick(Consultant consultant, View view) {
        joinLiveEvent(consultant.getReviewTime(), consultant.getConsultantId());
    }

    /**
     * Acts only when redirectFrom equals SERVICE_ID_CHAT; otherwise the popup just closes.
     * isOfferV2 is true when getPoSo is true, and otherwise equals isSpecial. source and position
     * are set before putListExtras and trackPosition, because both read them.
     */
    private void onStartChatClick(final Dialog offerPopup, final Consultant consultant, final int redirectFrom, final boolean isWaitList,
                                  final Boolean isToShowPlaces, final Boolean atLocationApi, final int redirectFrom1, View view) {
        offerPopup.dismiss();
        final boolean isOfferV2 = consultant.getPoSo()? true: consultant.isSpecial();

        if (redirectFrom == AppConstants.SERVICE_ID_CHAT) {
            // The isWaitList extra is always true, while isWaitListJoined carries the flag passed
            // in.
            Intent intent = new Intent(activity, ChatIntakeFormActivity.class);
            intent.putExtra("teldetra_details", consultant);
            intent.putExtra("isWaitListJoined", isWaitList);
            intent.putExtra("isWaitList", true);
            intent.putExtra("isToShowPlaces", isToShowPlaces);
            intent.putExtra("fixedSessionId", fixedSessionId);
            intent.putExtra("atLocationApi", atLocationApi);
            intent.putExtra("isDPMO", consultant.isDpmo());
            intent.putExtra("status", consultant.getSpecialization());
            intent.putExtra("newCategory", "profile_chat");
            intent.putExtra("isPO", consultant.isPo());
            this.source = AppConstants.SOURCE_TELDETRA_LIST;
            this.position = redirectFrom1;
            putListExtras(intent);
            if (consultant.isPo()) {
                trackPosition("Chat", "PO", consultant);
            } else {
                trackPosition("Chat", "Paid", consultant);
            }
            if (isOfferV2) {
                intent.putExtra("isOfferV3", isOfferV2);
            }

            intent.putExtra("from", 2);
            activity.startActivity(intent);


        }
    }
    /**
     * Sends the same payload to four trackers. The position is made one-based, so the first row
     * (0) reports 1 and the default -1 reports 0.
     */
    private void trackPosition(String pageCategory, String filterBy, Consultant consultant) {
        Utilities.trackCleverTapServiceClick(cleverTap, "astrolgoerList_position_tracking", filterBy, this.source, pageCategory, this.position + 1, preferences.getLong("id", -1), consultant.getConsultantId());
        Utilities.trackAdjustServiceOrder("astrolgoerList_position_tracking", filterBy, this.source, pageCategory, this.position + 1, preferences.getLong("id", -1), consultant.getConsultantId());
        Utilities.logFirebasePositionTeldetra(this.analytics, "astrolgoerList_position_tracking", filterBy, this.source, pageCategory, this.position + 1, preferences.getLong("id", -1), consultant.getConsultantId());
        Utilities.trackAdjustServiceOrder("ADJUST_EVENT_TOKEN", filterBy, this.source, pageCategory, this.position + 1, preferences.getLong("id", -1), consultant.getConsultantId());
    }
    private void onCallUnlimitedClick(final Dialog offerPopup, final int redirectFrom, Consultant consultant,
                                      final int redirectFrom1, View view) {
        offerPopup.dismiss();
        // This acts only for SERVICE_ID_CALL. Otherwise the popup closes with
        // no request.
        if (redirectFrom == AppConstants.SERVICE_ID_CALL) {
            // The flags are cleared on the object passed in. When the flow began from a row, that
            // object is the list's own element, so the row loses its offer on the next bind, and
            // requestCall now sends isOfferV3=false.
            consultant.setSpecial(false);
            consultant.setPoSo(false);
            requestCall(consultant,false,redirectFrom1);
        }
    }
    /**
     * Offer prompt with two choices: the offer button leads to onStartChatClick and the underlined
     * link to onCallUnlimitedClick. redirectFrom picks the chat or call wording and decides which
     * action runs; redirectFrom1 is passed through unchanged.
     */
    private void showOfferPopup(Consultant consultant, boolean isCallWaitListJoined, Boolean isToShowPlaces, Boolean atLocationApi, int redirectFrom, int redirectFrom1) {

        final Dialog offerPopup = new Dialog(activity);

        offerPopup.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The height comes from getHalfScreenHeight, and the width fills the screen.
        offerPopup.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, Utilities.getHalfScreenHeight(activity));
        offerPopup.setContentView(R.layout.popup_so_offer);
        offerPopup.setCanceledOnTouchOutside(true);
        offerPopup.setCancelable(true);
        // Runs on every dismissal, including the two buttons and the close icon, since each of
        // them dismisses the popup.
        offerPopup.setOnDismissListener(d -> {
            if (listType.equalsIgnoreCase("search")) {
                activity.finish();
            }
        });
        final TextView submitBtn = (TextView) offerPopup.findViewById(R.id.submit_btn);
        final TextView continueBtnNormal = (TextView) offerPopup.findViewById(R.id.continue_btn_normal);
        final TextView aName = offerPopup.findViewById(R.id.teldetraName);
        aName.setText(consultant.getName());

        // The offer price is the net price and the unlimited price is getNetPriceOffer, each with
        // the per-minute suffix.
        final String offerPrice2 = Utilities.formatCurrencyFallback(consultant.getNetPrice()) + activity.getResources().getString(R.string.min);
        final String normalPrice2 = Utilities.formatCurrencyFallback(consultant.getNetPriceOffer()) + activity.getResources().getString(R.string.min);
        if (redirectFrom == AppConstants.SERVICE_ID_CHAT) {

            submitBtn.setText("Start Chat @ " + offerPrice2);
            continueBtnNormal.setText(Html.fromHtml("<u>Chat for unlimited time @ " + normalPrice2 + "</u>"));
        } else {
            submitBtn.setText("Start Call @ " + offerPrice2);
            continueBtnNormal.setText(Html.fromHtml("<u>Call for unlimited time @ " + normalPrice2 + "</u>"));
        }


        final ImageView backgroundUserImageview = (ImageView) offerPopup.findViewById(R.id.background_user_pic);
        final ImageView imageViewClose = (ImageView) offerPopup.findViewById(R.id.imv_close);
        TextView tvLiveEventOffer = (TextView) offerPopup.findViewById(R.id.tv_live_event_offer);
        final String offerPrice = Utilities.formatCurrencyFallback(consultant.getNetPrice()) + activity.getResources().getString(R.string.min);
        // Night mode shows the plain string. Day mode wraps it in black HTML font and appends a
        // fixed English sentence.
        if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
            tvLiveEventOffer.setText(activity.getResources().getString(R.string.live_event_offer_txt, offerPrice));
        } else {
            tvLiveEventOffer.setText(Html.fromHtml("<font color='#000000'>" + activity.getResources().getString(R.string.live_event_offer_txt_new, offerPrice) + "</font> " +
                    "Teldetra will try to answer at least one question"));
        }
        // The close icon dismisses through dismissDialog, which also triggers the search-list
        // finish.
        imageViewClose.setOnClickListener(imageView -> dismissDialog(offerPopup, imageView));
        try {
            if (consultant.getPicId().trim().isEmpty()) {
                backgroundUserImageview.setImageResource(R.drawable.teldetra_bg_new);
            } else {

                Picasso.get()
                        .load(AppConstants.IMAGE_BASE_URL + consultant.getPicId().trim())
                        .placeholder(R.drawable.teldetra_bg_new)
                        .error(R.drawable.teldetra_bg_new)
                        .into(backgroundUserImageview);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        submitBtn.setOnClickListener(v -> onStartChatClick(offerPopup, consultant, redirectFrom, isCallWaitListJoined, isToShowPlaces, atLocationApi, redirectFrom1, v));
        continueBtnNormal.setOnClickListener(v -> onCallUnlimitedClick(offerPopup, redirectFrom, consultant, redirectFrom1, v));
        if (!activity.isFinishing()) {
            try {
                offerPopup.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Records a profile view; the response is parsed, but neither its status nor an error changes
     * anything. The id comes from the list element at pos, not from the consultant argument.
     */
    private void logConsultantView(Consultant consultant, int pos) {
        String url = AppConstants.PROFILE_VIEW_URL + "?" +
                "consultantId=" + ((Consultant) astrologers.get(pos)).getConsultantId() +
                "&userId=" + userId;

        Utilities.ignoreConfigValueTwo("url",url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url.trim(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                            } else {
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("Authorization", preferences.getString(AppConstants.AUTH_TOKEN, ""));
                map.put("id", preferences.getLong("id", -1) + "");
                map.put("app_id", AppConstants.APP_ID + "");
                map.put("business_id", AppConstants.BUSINESS_ID + "");
                map.put("version",preferences.getString("app_version",""));
                map.put("Accept-Language", preferences.getString(AppConstants.LANGUAGE_KEY, ""));
                return map;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000,
                1, 1.0f));

        AppController.getInstance().addToRequestQueue(stringRequest);
    }
    /**
     * On success, sets hidden to the opposite of the new favourite flag, stores the flag on the
     * list element and rebinds the whole list, so bindTeldetra redraws the heart. Failures show
     * nothing.
     */
    private void toggleFavourite(final boolean isFavourite, final int position, final ImageView imageView) {
        String postUrl = AppConstants.FAVOURITE_URL + "?" +
                "consultantId=" + ((Consultant) astrologers.get(position)).getConsultantId() +
                "&userId=" + userId +
                "&addFavourite=" + isFavourite;

        Utilities.ignoreConfigValueTwo("url",postUrl);
        StringRequest stringRequest = new StringRequest(Request.Method.POST,postUrl.trim(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                                if (isFavourite) {
                                    ((Consultant) astrologers.get(position)).setHidden(false);
                                    Utilities.showShortToast(activity, activity.getResources().getString(R.string.added_to_fav));
                                } else {
                                    ((Consultant) astrologers.get(position)).setHidden(true);
                                }
                                ((Consultant) astrologers.get(position)).setFavourite(isFavourite);
                                notifyDataSetChanged();

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("Authorization", preferences.getString(AppConstants.AUTH_TOKEN, ""));
                map.put("id", preferences.getLong("id", -1) + "");
                map.put("app_id", AppConstants.APP_ID + "");
                map.put("business_id", AppConstants.BUSINESS_ID + "");
                map.put("version",preferences.getString("app_version",""));
                map.put("Accept-Language", preferences.getString(AppConstants.LANGUAGE_KEY, ""));
                return map;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000,
                1, 1.0f));

        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Asks the server to start a call. isOfferV3 is getPoSo, or isSpecial when getPoSo is false,
     * and the isPo parameter comes from isReady. On success, an offline consultant who is not
     * video-busy, reached outside the waitlist path, goes to fetchNextOnlineTime. Every other case
     * goes to the prepaid popup when isAutoDebit is true, or straight to checkCallEligibility.
     */
    private void requestCall(final Consultant consultant, final boolean isCallWaitList, final int redirectFrom) {
        boolean isOfferV3_=false;
        if(consultant.getPoSo()){
            isOfferV3_=consultant.getPoSo();
        }else{
            isOfferV3_=consultant.isSpecial();
        }
        final boolean isOfferV3=isOfferV3_;
        String postUrl = AppConstants.CALL_REQUEST_URL+"?" +
                "userId=" + userId +
                "&consultantId=" + consultant.getConsultantId() +
                "&isCall=" + true +
                "&isOfferV3=" + isOfferV3 +
                "&timezone=" + timeZone +
                "&isPo=" + consultant.isReady() +
                "&appId=" + AppConstants.APP_ID+
                "&businessId=" + AppConstants.BUSINESS_ID+
                "&appVersionUser=" + appVersion+
                "&isVOIP=false&apiVersion=2";
        Utilities.ignoreConfigValueTwo("url" ,postUrl);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, postUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The loader is dismissed on every response and on every error.
                        LoaderDialogHelper.dismissLoader();
                        if(!AppConstants.IS_PRODUCTION) {

                            response.toString();
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                                if (consultant.getSpecialization().equalsIgnoreCase("OFFLINE") && !consultant.getVideoBusy() && !isCallWaitList) {
                                    fetchNextOnlineTime(consultant, redirectFrom);
                                } else {
                                    JSONObject mainJ=jsonObject.getJSONObject("data");
                                    // googlePlaces and atLocationApi default to false when missing
                                    // or null.
                                    Boolean googlePlacesAvailable = false;
                                    Boolean atLocationApi = false;
                                    if (mainJ.has("googlePlaces") && !mainJ.isNull("googlePlaces")) {
                                        googlePlacesAvailable = mainJ.getBoolean("googlePlaces");
                                    }
                                    if (mainJ.has("atLocationApi") && !mainJ.isNull("atLocationApi")) {
                                        atLocationApi = mainJ.getBoolean("atLocationApi");
                                    }
                                    if (mainJ.has("isAutoDebit") && !mainJ.isNull("isAutoDebit")) {
                                        if (mainJ.getBoolean("isAutoDebit")) {
                                            showPrepaidPopup(consultant, googlePlacesAvailable, atLocationApi, redirectFrom);

                                        } else {
                                            checkCallEligibility(consultant, googlePlacesAvailable, atLocationApi, redirectFrom);

                                        }
                                    } else {
                                        checkCallEligibility(consultant, googlePlacesAvailable, atLocationApi, redirectFrom);
                                    }

                                }

                            } else {
                                // A LOW_BALANCE flag passes the message, minimumRechargeBalance
                                // and the consultant to lowBalanceListener. Any other failure
                                // shows the reason in a dialog. A JSON error is only printed.
                                if(jsonObject.has("flag") && !jsonObject.isNull("flag")) {
                                    if (jsonObject.getString("flag").equalsIgnoreCase("LOW_BALANCE")) {
                                        double minBalance = jsonObject.getDouble("minimumRechargeBalance");
                                        lowBalanceListener.onLowBalanceClick(jsonObject.getString("message"), minBalance, consultant.getName(), consultant);
                                    }else{
                                        showMessageDialog(jsonObject.getString("reason"));
                                    }
                                }else{
                                    showMessageDialog(jsonObject.getString("reason"));
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LoaderDialogHelper.dismissLoader();
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("Authorization", preferences.getString(AppConstants.AUTH_TOKEN, ""));
                map.put("id", preferences.getLong("id", -1) + "");
                map.put("app_id", AppConstants.APP_ID + "");
                map.put("business_id", AppConstants.BUSINESS_ID + "");
                map.put("version",preferences.getString("app_version",""));
                map.put("Accept-Language", preferences.getString(AppConstants.LANGUAGE_KEY, ""));
                return map;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));

        AppController.getInstance().addToRequestQueue(stringRequest);


    }
    /**
     * Checks whether the user may join another waitlist. If not, a dialog shows the limit from
     * maxWaitlistSize. If so, ticked consultants go straight to onCallClick, while unticked ones
     * first see the green-tick popup as long as its preference is true (the default). isWaitList
     * is false on that path.
     */
    private void checkCallEligibility(final Consultant consultant, final Boolean googlePlacesAvailable, final Boolean atLocationApi, final int redirectFrom) {
        String finalURL = null;
        try {
            // UTF-8 support is required of every Java platform, so the catch is not reached and
            // finalURL is always set.
            finalURL = AppConstants.CHECK_WAITLIST_URL + "?" +
                    "userId=" + URLEncoder.encode("" +
                    userId, "UTF-8") + "&" +
                    "appId=" + URLEncoder.encode(""+AppConstants.APP_ID, "UTF-8") + "&" +
                    "appVersion=" + URLEncoder.encode(appVersion, "UTF-8")+
                    "&businessId="+URLEncoder.encode(""+AppConstants.BUSINESS_ID, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        LoaderDialogHelper.showLoader(activity, activity.getResources().getString(R.string.loading_dialogue));
        Utilities.ignoreConfigValueTwo("url",finalURL);

        StringRequest jsonObjReq = new StringRequest(Request.Method.GET, finalURL.trim(),
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        LoaderDialogHelper.dismissLoader();

                        try {
                            JSONObject mainObject = new JSONObject(response);
                            if (mainObject.getString("status").equalsIgnoreCase("success")) {
                                JSONObject mainJ = mainObject.getJSONObject("data");
                                boolean isWaitList = false;
                                boolean allowed = mainJ.getBoolean("allowed");
                                if (!allowed) {
                                    isWaitList = true;
                                    // The message is the profile_you text, a space, the limit and
                                    // then the profile_token text, so a limit of 3 puts "3"
                                    // between the two strings.
                                    showMessageDialog( activity.getResources().getString(R.string.profile_you).concat(" ") + mainJ.getInt("maxWaitlistSize") +
                                            activity.getResources().getString(R.string.profile_token));

                                } else {
                                    List<String> mylist = Arrays.asList(consultant.getLanguages().split(","));

                                    if (consultant.isTick()) {
                                        onCallClick(consultant, isWaitList, googlePlacesAvailable, atLocationApi, redirectFrom);
                                    } else {
                                        if(preferences.getBoolean("is_show_greentck_popup" , true))
                                            showGreenTickPopup(consultant, isWaitList, googlePlacesAvailable, atLocationApi, redirectFrom);
                                        else{
                                            onCallClick(consultant, isWaitList, googlePlacesAvailable, atLocationApi, redirectFrom);
                                        }
                                    }
                                }

                            } else {
                                Utilities.showShortToast(activity, mainObject.getString("reason"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            LoaderDialogHelper.dismissLoader();

                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                LoaderDialogHelper.dismissLoader();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("Authorization", preferences.getString(AppConstants.AUTH_TOKEN, ""));
                map.put("id", preferences.getLong("id", -1) + "");
                map.put("app_id", AppConstants.APP_ID + "");
                map.put("business_id", AppConstants.BUSINESS_ID + "");
                map.put("version",preferences.getString("app_version",""));
                map.put("Accept-Language", preferences.getString(AppConstants.LANGUAGE_KEY, ""));
                return map;
            }
        };

        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(60000,
                1, 1.0f));

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq);

    }
    /**
     * Reports which list type the consultant was opened from: PO, SO or MainList. The response
     * does not change anything.
     */
    private void postConsultantType(Consultant consultant,String type) {
        String url =AppConstants.CONSULTANT_TYPE_URL+
                "?consultantId=" + consultant.getConsultantId() +
                "&userId=" + userId +
                "&appId=" + AppConstants.APP_ID +
                "&businessId=" + AppConstants.BUSINESS_ID +
                "&version=" + appVersion +
                "&type=" + type;
        Utilities.ignoreConfigValueTwo("url",url);
        StringRequest postRequest = new StringRequest(Request.Method.POST, url.trim(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("status").equalsIgnoreCase("success")) {

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("Authorization", preferences.getString(AppConstants.AUTH_TOKEN, ""));
                map.put("id", preferences.getLong("id", -1) + "");
                map.put("app_id", AppConstants.APP_ID + "");
                map.put("business_id", AppConstants.BUSINESS_ID + "");
                map.put("version",preferences.getString("app_version",""));
                map.put("Accept-Language", preferences.getString(AppConstants.LANGUAGE_KEY, ""));
                return map;
            }
        };
        postRequest.setRetryPolicy(new DefaultRetryPolicy(60000,
                1, 1.0f));

        AppController.getInstance().addToRequestQueue(postRequest);
    }


    /**
     * Sends the local pip_broadcast before joining, then calls the join endpoint on the io
     * scheduler and handles the result on the main thread. The loader is dismissed in onNext,
     * onError and onComplete. The response body is not read, and the subscription is kept in
     * disposables.
     */
    private void joinLiveEvent(Long eventId, Long consultantId) {

        LoaderDialogHelper.showLoader(activity, activity.getResources().getString(R.string.please_wait));
        final Intent intent = new Intent("pip_broadcast");
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);

        eventObservable = apiService.subscribe_event_v2("" +
                preferences.getString(AppConstants.AUTH_TOKEN, ""),
                String.valueOf(preferences.getLong("id", -1)), String.valueOf(consultantId),
                preferences.getString("user_name", "user"),
                preferences.getString("user_pic", ""), String.valueOf(preferences.getLong("id",
                        -1)), AppConstants.APP_ID, AppConstants.BUSINESS_ID,  false,
                Utilities.getAppVersionName(activity));


        disposables.add((Disposable) eventObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<JoinLiveEventResponse>() {
                    @Override
                    public void onNext(JoinLiveEventResponse joinEventResponse) {

                        LoaderDialogHelper.dismissLoader();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        LoaderDialogHelper.dismissLoader();
                    }

                    @Override
                    public void onComplete() {
                        LoaderDialogHelper.dismissLoader();
                    }

                }));

    }

}
