package com.calritro.chatModule;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.raldevo.activities.bottomsheet.PaidSoChatKundliAdapter;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.calritro.activities.ButtomBaseActvity;
import com.calritro.activities.GlobalSearchActvity;
import com.calritro.activities.intake.IntakePoActivity;
import com.calritro.adapters.CategoriesAdapter;
import com.calritro.adapters.LanguageChangeAdapter$onLanguageInterface;
import com.calritro.adapters.VideoAddMoneyAdapter;
import com.calritro.adapters.WaitlistAdapter;
import com.calritro.controller.AgoraWaitlistClick;
import com.calritro.controller.AppController;
import com.calritro.controller.DividerItemDecoration;
import com.calritro.controller.LowBalanceClick;
import com.calritro.controller.WaitlistClick;
import com.calritro.featureCheckoutRevamp.ui.activities.WalletCheckoutActivity;
import com.calritro.fragments.TeldetraHomeListFragmentForCompose;
import com.calritro.models.AddMoney.Datum;
import com.calritro.models.Consultant;
import com.calritro.models.QuickRechargeConfig;
import com.calritro.ticket.ChatTicketListActivity;
import com.calritro.utils.AddMoneyNavigator;
import com.calritro.utils.AppConstants;
import com.calritro.utils.Utilities;
import com.calritro.utils.AnalyticsLogger;
import app.teldetra.model.UserCanChatModel;
import app.util.DateClickHelper;
import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONObject;

/**
 * Screen listing astrologers for chat or call consultations.
 */
public class ChatAstrologerlistActivity extends ButtomBaseActvity implements
        View.OnClickListener,
        ChatTeldetraListAdapter.MyInterface,
        AdapterView.OnItemSelectedListener,
        WaitlistClick,
        LowBalanceClick ,
        AgoraWaitlistClick,
        VideoAddMoneyAdapter.AddMoneyItemClick,
        ChatTeldetraListAdapter.OnChatButtonListener,
        ButtomBaseActvity.BottomClickListener,
        LanguageChangeAdapter$onLanguageInterface, ChatTeldetraListAdapter.OnLoyalmemebrshipListener, PaidSoChatKundliAdapter.OnCardClickListner, TeldetraHomeListFragmentForCompose.ChatSetUpFragment {
    /**
     * Static, so one value is shared by every instance of this screen and outlives a recreated
     * activity while the process lives; a write from anywhere changes what all instances see.
     */
    public static int consultantType;
    /**
     * Also static and shared across instances. It starts as chat mode until something assigns
     * another mode, and a mode set earlier is not reset when a new instance opens.
     */
    public static int chatMode = AppConstants.CHAT_TYPE_CHAT;
    public DrawerLayout drawerLayout;
    private FirebaseAnalytics firebaseAnalytics7;
    private CleverTapAPI cleverTapApi2;
    private ChatTeldetraListAdapter chatAdapter;
    private WaitlistAdapter waitlistAdapter;
    private PopupWindow popupWindow;
    RecyclerView categoriesRecycler_placeholder_unused;
    /**
     * The three request codes must stay distinct from each other and from any other request code
     * this activity uses, or a returning result cannot be matched to the screen that was opened.
     */
    private static final int REQUEST_CODE_ACTIVITY_RESULT = 1;
    private static final int REQUEST_CODE_ACTIVITY_RESULT_NEW = 10;
    private static final int REQUEST_CODE_ACTIVITY_RESULT_MEMBERSHIP = 200;
}
