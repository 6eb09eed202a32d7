/*
 * Stand-in for the data-binding mapper of the Paytm payments SDK (not served by any registry; see
 * README). The SDK's own layouts are not in this build, so it binds none of them: every lookup
 * answers "not mine" (null / 0), and the app's mapper goes on to the others.
 */
package paytmpayments.assist.easypay.appinvoke;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
