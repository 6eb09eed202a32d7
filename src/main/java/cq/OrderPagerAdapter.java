/*
 * Serves a two-page pager. Both fragments are built and given the context in the constructor,
 * before any page is requested. getItem and getPageTitle use the same rule: position 0 is the
 * orders page and every other position is the wallet. The page count comes from the caller.
 */
package cq;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.beldatix.calritro.R;

import app.assistant.WalletFragment;
import app.orderhistory.OrderHistoryFragment;

/**
 * The order history screen's two tabs: the orders, then the wallet. Both fragments are made once
 * and handed out for every request.
 */
public class OrderPagerAdapter extends FragmentStatePagerAdapter {

    private final Context context;
    private final int pageCount;
    private final OrderHistoryFragment orderFragment;
    private final WalletFragment walletFragment;

    public OrderPagerAdapter(FragmentManager fragmentManager, Context context, int pageCount) {
        // With this behaviour only the visible page reaches the resumed state.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
        this.pageCount = pageCount;
        this.orderFragment = new OrderHistoryFragment();
        this.orderFragment.setContext(context);
        this.walletFragment = new WalletFragment();
        // The wallet fragment is told it was opened from order history.
        this.walletFragment.setContextAndSource(context, "order_history");
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The same two instances are returned every time, never fresh ones.
        return position == 0 ? orderFragment : walletFragment;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title follows the same position rule as getItem.
        return context.getString(position == 0 ? R.string.order : R.string.wallet);
    }
}
