/*
 * Pager adapter for the wallet screen with two tab sets: shop mode shows wallet, orders and
 * remedies, otherwise wallet, call history, chat and remedies. All fragments are created once in
 * the constructor, given their context and, for the wallet, the source, then reused by getItem.
 * getCount rereads the language preference on each call, and German caps the pager at two tabs in
 * either mode.
 */
package adapters.product;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.beldatix.calritro.R;
import com.calritro.cart.CartOrderHistoryFragment;
import com.calritro.chatModule.CompleteChatOrderFragment;

import app.orderhistory.OrderHistoryFragment;

import app.assistant.WalletFragment;
import app.assistant.TeldetraListFragment;

import java.io.Serializable;

public class WalletPagerAdapter extends FragmentStatePagerAdapter implements Serializable {

    WalletFragment walletFragment;
    Context context;
    TeldetraListFragment callHistoryFragment;
    CompleteChatOrderFragment chatFragment;
    CartOrderHistoryFragment remediesFragment;
    OrderHistoryFragment orderFragment;
    /**
     * Set at construction and never changed afterwards; it selects both the fragments and the
     * titles.
     */
    boolean isShopMode = false;
    private SharedPreferences prefs;

    public WalletPagerAdapter(FragmentManager fragmentManager, Context context, boolean mIsShopMode, String source) {
        super(fragmentManager);
        this.context = context;
        isShopMode = mIsShopMode;
        this.walletFragment = new WalletFragment();
        // The wallet fragment receives the context and the caller's source string before it is
        // ever shown.
        this.walletFragment.setContextAndSource(context, source);
        this.callHistoryFragment = new TeldetraListFragment();
        callHistoryFragment.setContext(context);
        this.chatFragment = new CompleteChatOrderFragment();
        this.remediesFragment = new CartOrderHistoryFragment();
        remediesFragment.setContext(context);
        orderFragment = new OrderHistoryFragment();
        orderFragment.setContext(context);
        // Kept so getCount can recheck the language each time the pager asks.
        prefs = context.getSharedPreferences("userdetail", Context.MODE_PRIVATE);
    }

    @Override
    public Fragment getItem(int position) {

        // Position order is 0 wallet, 1 order, 2 remedies in shop mode, and 0 wallet, 1 call
        // history, 2 chat, 3 remedies otherwise.
        if (isShopMode) {
            if (position == 0) {
                return walletFragment;
            } else if (position == 1) {
                return orderFragment;
            } else if (position == 2) {
                return remediesFragment;
            }
        } else {
            if (position == 0) {
                return walletFragment;
            } else if (position == 1) {
                return callHistoryFragment;
            } else if (position == 2) {
                return chatFragment;
            } else if (position == 3) {
                return remediesFragment;
            }
        }
        // Positions beyond the mode's range return null; getCount keeps the pager from requesting
        // them.
        return null;
    }

    @Override
    public int getCount() {
        // German limits the pager to the first two positions, for example wallet and order in shop
        // mode; en is the default when no language is stored.
        if (prefs.getString("language", "en").equalsIgnoreCase("de")) {
            return 2;
        } else if (isShopMode) {
            return 3;
        } else
            return 4;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The placeholder "empty" is returned for a null context or for a position with no case.
        String pageTitle = "empty";

        if (context == null) {
            return pageTitle;
        }

        // Titles follow the same position order as getItem, so each tab label matches its
        // fragment.
        if (isShopMode) {
            switch (position) {
                case 0:
                    pageTitle = context.getString(R.string.wallet);
                    break;

                case 1:
                    pageTitle = context.getString(R.string.order);
                    break;

                case 2:
                    pageTitle = context.getString(R.string.remedies2);
                    break;

            }
        } else {
            switch (position) {
                case 0:
                    pageTitle = context.getString(R.string.wallet);
                    break;
                case 1:
                    pageTitle = context.getString(R.string.call_history);
                    break;
                case 2:
                    pageTitle = context.getString(R.string.chat);
                    break;
                case 3:
                    pageTitle = context.getString(R.string.remedies2);
                    break;

            }
        }

        return pageTitle;
    }

}
