/*
 * Lists SubscriptionInfo2 entries as rows with a title and an on/off image, and sends each change
 * of a row's active flag to the notification settings endpoint. bindNotificationRow draws the icon
 * from the flag and installs a click handler that flips the flag and the icon locally, then calls
 * sendNotificationSetting. That method posts the change with Volley and reports the outcome in a
 * toast. On a network or HTTP error it restores the flag on each matching item and redraws the
 * list.
 */
package adapters.product;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.calritro.controller.AppController;
import com.calritro.models.SubscriptionInfo2;
import com.calritro.utils.AppConstants;
import com.calritro.utils.Utilities;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationSettingsAdapter extends
        RecyclerView.Adapter<NotificationSettingsAdapter.NotificationHolder> {

    Context context;
    ArrayList items;
    SharedPreferences prefs;

    public NotificationSettingsAdapter(Context c,ArrayList list){
        new ArrayList<>();
        context = c;
        items = list;
        prefs=c.getSharedPreferences("userdetail",Context.MODE_PRIVATE);
    }

    public void bindNotificationRow(
            NotificationHolder holder,
            int position) {

        final SubscriptionInfo2 info = (SubscriptionInfo2)items.get(position);
        NotificationHolder.getTitle(holder).setText(info.getPlan());
        // An active entry shows settings_off and an inactive one shows settings_on; the click
        // handler below swaps them the same way.
        if(info.getActive()){

            NotificationHolder.getToggle(holder).setImageDrawable(ContextCompat.getDrawable(context,R.drawable.settings_off));
        }else{

            NotificationHolder.getToggle(holder).setImageDrawable(ContextCompat.getDrawable(context,R.drawable.settings_on));
        }
        // The handler reads the element at the position captured during this bind. The isBlock
        // value sent equals the new active flag, so making a row active sends isBlock=true.
        NotificationHolder.getToggle(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icon and the flag change at once, before the request completes. Both are
                // reverted on an error, but not on a non-success status.
                if(info.getActive()){
                    NotificationHolder.getToggle(holder).setImageResource(R.drawable.settings_on);
                    ((SubscriptionInfo2)items.get(position)).setActive(false);
                    sendNotificationSetting(((SubscriptionInfo2)items.get(position)).getExpiresAt(),false);
                }else{
                    NotificationHolder.getToggle(holder).setImageResource(R.drawable.settings_off);
                    ((SubscriptionInfo2)items.get(position)).setActive(true);
                    sendNotificationSetting(((SubscriptionInfo2)items.get(position)).getExpiresAt(),true);
                }
            }
        });

    }

    /**
     * appId carries the row's getExpiresAt value and becomes the notificationTypeId parameter. All
     * values travel in the query string, and the POST has no body.
     */
    private void sendNotificationSetting(long appId,boolean isBlock){
        String url = null;
        // The boolean and the long are appended as they are, since their text needs no encoding.
        // userId is -1 when no id is stored. Every Java platform must support UTF-8, so the
        // exception does not occur in practice.
        try{
            url = AppConstants.NOTIFICATION_SETTINGS_URL+
                            "?appId="  + URLEncoder.encode("" + AppConstants.APP_ID, "UTF-8")+
                            "&isBlock=" + isBlock +
                            "&notificationTypeId=" + appId+
                            "&userId=" +URLEncoder.encode("" + prefs.getLong("id", -1L),"UTF-8")+
                            "&userTypeId="+URLEncoder.encode(""+2,"UTF-8");
        }
        catch (UnsupportedEncodingException e){
        }



        StringRequest req = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {

                    JSONObject jsonObject=new JSONObject(response);
                    response.toString();

                    // The status check ignores case, and any other status shows the server's
                    // reason field instead. A missing field or a body that is not JSON throws
                    // JSONException, which is only printed, so the locally flipped row stays as it
                    // is.
                    if(jsonObject.getString("status").equalsIgnoreCase("success")){
                        if(isBlock) {
                            Utilities.showShortToast(context, context.getString(R.string.settings_noti_disable));
                        }
                        else
                            Utilities.showShortToast(context,context.getString(R.string.settings_notification_enable));
                    }else{
                        Utilities.showShortToast(context,jsonObject.getString("reason"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {

            // Network and HTTP errors show their message and put the toggled flag and icon back.
            @Override
            public void onErrorResponse(VolleyError error) {
                // Matching is by getExpiresAt, so each item sharing that value gets
                // active=!isBlock, the value it had before the click. notifyDataSetChanged then
                // redraws every row so the icons follow the flags.
                for (Object item : items) {
                    if (((SubscriptionInfo2) item).getExpiresAt() == appId) {
                        ((SubscriptionInfo2) item).setActive(!isBlock);
                    }
                }
                notifyDataSetChanged();
                Utilities.showVolleyError(context, error);
            }
        }) {

            // Headers are built from the current preferences when the request is sent: the stored
            // auth token (empty if absent), the user id (-1 if absent), the app and business
            // constants, and the stored app_version value as Accept-Language.
            @Override
            public Map getHeaders() {
                Map headers = new HashMap();
                headers.put("Authorization",prefs.getString(AppConstants.AUTH_TOKEN_KEY,""));
                headers.put("id",""+prefs.getLong("id",-1L));
                headers.put("app_id",""+AppConstants.APP_ID);
                headers.put("business_id",""+AppConstants.BUSINESS_ID);
                headers.put("Accept-Language",
                        prefs.getString("app_version",""));
                return headers;
            }
        };

        // Sets a 60-second timeout with zero retries and a backoff multiplier of 1, so the POST is
        // sent once and never repeated.
        req.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
        AppController.getInstance().addToRequestQueue(req);
    }
    @Override
    public NotificationHolder onCreateViewHolder(
            ViewGroup parent,
            int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(context).
                inflate(R.layout.setting_notification_single_view, parent, false);
        NotificationHolder holder = new NotificationHolder(v);
        return holder;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(NotificationHolder holder,
                                 int position) {

        bindNotificationRow(holder, position);
    }

    public class NotificationHolder extends
            RecyclerView.ViewHolder {
        private TextView titleView;
        private ImageView toggleView;

        public NotificationHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.notification_text);
            toggleView = (ImageView) itemView.findViewById(R.id.tbother);


        }

        private static ImageView
        getToggle(NotificationHolder holder) {
            return holder.toggleView;
        }
        private static TextView
        getTitle(NotificationHolder holder) {
            return holder.titleView;
        }
    }
}
