/*
 * Supplies fragments and tab titles for a wallet screen's view pager, choosing the pages from the
 * teldetraMode flag and the stored language preference. getItem and getPageTitle map the same
 * positions to fragments and titles, and getCount decides how many of them the pager shows. The
 * current fragment is tracked through both getItem and setPrimaryItem.
 */
package adapters.product;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.beldatix.calritro.R;
import com.calritro.cart.CartOrderHistoryFragment;
import com.calritro.chatModule.CompleteChatOrderFragment;

import app.orderhistory.OrderHistoryFragment;

import app.assistant.WalletFragment;
import app.assistant.TeldetraListFragment;

/**
 * The page set depends on teldetraMode. When true there are 3 pages (wallet, orders, remedies);
 * otherwise 4 (wallet, call history, chat, remedies). All fragments are built once in the
 * constructor and reused.
 */
public class WalletPagerAdapter2 extends FragmentStatePagerAdapter {

    TeldetraListFragment walletFragment;
    WalletFragment homeFragment;
    Context context;
    CompleteChatOrderFragment chatFragment;
    OrderHistoryFragment offersFragment;
    CartOrderHistoryFragment remediesFragment;
    SharedPreferences prefs;
    boolean teldetraMode;
    private Fragment currentFragment;

    /**
     * location goes only to the wallet page. The userdetail preferences are kept so that getCount
     * reads the language on each call.
     */
    public WalletPagerAdapter2(FragmentManager fm, Context c,boolean isTeldetra,String location){
        super(fm);
        teldetraMode=isTeldetra;
        context=c;
        homeFragment=new WalletFragment();
        homeFragment.setContextAndSource(context,location);
        walletFragment=new TeldetraListFragment();
        walletFragment.setContext(context);
        chatFragment=new CompleteChatOrderFragment();
        remediesFragment=new CartOrderHistoryFragment();
        remediesFragment.setContext(context);
        offersFragment=new OrderHistoryFragment();
        offersFragment.setContext(context);
        prefs=c.getSharedPreferences(
                "userdetail",Context.MODE_PRIVATE);

    }

    @Override
    public Fragment getItem(int pos) {
        if(teldetraMode){
            switch(pos){
                case 0 :
                    // Each case also records the returned fragment in currentFragment.
                    return currentFragment=homeFragment;
                case 1 :
                    return currentFragment=offersFragment;
                case 2 :
                    return currentFragment=remediesFragment;
                default :
                    break;
            }
        }
        else{
            switch(pos){
                case 0 :
                    return currentFragment=homeFragment;
                case 1 :
                    return currentFragment=walletFragment;
                case 2 :
                    return currentFragment=chatFragment;
                case 3 :
                    return currentFragment=remediesFragment;
                default :
                    break;
            }
        }
        // Reached for a position outside the current mode's pages.
        return null;
    }

    @Override
    public int getCount() {
        // A stored language of de limits the pager to 2 pages in either mode, so only the wallet
        // and the second page (orders, or call history) appear. With no language stored, the
        // default en applies and the count follows the mode: 3 or 4.
        if(prefs.getString(
                "language","en")
                .equalsIgnoreCase(
                        "de"))
            return 2;
        else if(teldetraMode)
            return 3;
        else
            return 4;
    }



    @Override public CharSequence getPageTitle(int position){

        // A null context yields the literal "empty" because no string resource can be loaded
        // without one; other unmatched positions get the empty string resource.
        if(context==null)
            return "empty";
        if(teldetraMode){
            switch(position){
                case 0 :
                    return context.getString(R.string.wallet);
                case 2 :
                    return context.getString(R.string.remedies2);
                case 1 :
                    return context.getString(R.string.order);
                default :
                    break;
            }
        }
        else{
            switch(position){
                case 0 :
                    return context.getString(R.string.wallet);
                case 1 :
                    return context.getString(R.string.call_history);
                case 2 :
                    return context.getString(R.string.chat);
                case 3 :
                    return context.getString(R.string.remedies2);
                default :
                    break;
            }
        }
        return context.getString(R.string.empty);

    }

    /**
     * Keeps currentFragment on the page the pager marks as primary. The assignment in getItem
     * records the last fragment created, which may be a neighbouring page.
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position,
                               Object object) {
        if (currentFragment != object) {
            currentFragment = (Fragment)object;
        }
        super.setPrimaryItem(container, position, object);
    }


}
