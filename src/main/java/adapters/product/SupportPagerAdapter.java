/*
 * Supplies a two-page view pager: page 0 is the support chat and page 1 the assistant chat list,
 * each titled from a string resource.
 */
package adapters.product;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.beldatix.calritro.R;
import com.clevertap.android.sdk.CleverTapAPI;

import app.assistant.AssistantChatListFragment;
import app.assistant.SupportChatFragment;

import java.io.Serializable;

public class SupportPagerAdapter extends FragmentStatePagerAdapter implements Serializable {

    Context context;
    SupportChatFragment supportFragment;
    AssistantChatListFragment walletFragment;
    CleverTapAPI cleverTapApi;

    /**
     * Both fragments are created once here and given the context, so getItem returns these same
     * instances each time the pager asks for a page again.
     */
    public SupportPagerAdapter(FragmentManager fm, Context c){
        super(fm);
        context=c;
        walletFragment=new AssistantChatListFragment();
        walletFragment.setContext(context);
        supportFragment=new SupportChatFragment();
        supportFragment.setContext(context);
        cleverTapApi = CleverTapAPI.getDefaultInstance(context);
    }

    @Override
    public Fragment getItem(int pos) {
        switch(pos){
            case 0 :
                return supportFragment;
            case 1 :
                return walletFragment;
            default :
                // Positions other than 0 and 1 lie outside the count of 2.
                return null;
        }
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch(position){
            case 0 :
                return context.getString(R.string.customer_support_new);
            case 1 :
                return context.getString(R.string.teldetra_assistant_new);
        }
        // Any other position gets an empty title.
        return "";
    }
}
