/*
 * Shows a list of automated support messages fetched from a server, with an optional heading above
 * it and a dialog for enlarging message images. onCreate reads the intent extras. Then initViews
 * builds the toolbar, reads the shared preferences, wires a RecyclerView adapter to the messages
 * list and starts loadAutomatedMessages. The Volley response handler turns each item into a
 * ContactInfo, appends it to that same list and notifies the adapter, picking Hindi texts by the
 * stored language id. An image click reported by the adapter opens showImageDialog.
 */
package com.calritro.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.bumptech.glide.Glide;
import com.clevertap.android.sdk.CleverTapAPI;
import com.calritro.adapters.AutomatedMessageAdapter;
import com.calritro.controller.AppController;
import com.calritro.controller.BaseActivity;
import com.calritro.customViews.WrapContentLinearLayoutManager;
import com.calritro.models.ContactInfo;
import com.calritro.utils.AppConstants;
import com.calritro.utils.LoaderDialogHelper;
import com.calritro.utils.Utilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AutmatedMessageActivity extends BaseActivity
    implements View.OnClickListener {
  private Toolbar toolbar;
  private TextView toolbarTitle;
  TextView headingView;
  private CleverTapAPI cleverTapApi;
  private SharedPreferences preferences;
  private LinearLayoutManager layoutManager;
  private RecyclerView recyclerView;
  /**
   * This list instance is handed to the adapter; the response handler appends to it, and nothing
   * in this class clears it, so each load adds to the earlier items.
   */
  private ArrayList<ContactInfo> messages = new ArrayList<ContactInfo>();
  private AutomatedMessageAdapter adapter;
  /**
   * The value -1 means no notification id was passed, and loadAutomatedMessages then leaves the id
   * parameter out of the URL.
   */
  long orderNotificationId = -1;
  String heading = "";
  /**
   * orderId and orderType stay empty unless the intent has an orderId extra, and they are passed
   * to the adapter as given.
   */
  String orderId = "";
  String orderType = "";

  @Override
  protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    setContentView(R.layout.automted_message_activity);
    orderNotificationId = getIntent().getLongExtra("id", -1);
    heading = getIntent().getStringExtra("heading");
    // orderType is read only together with orderId, so an intent carrying orderType alone leaves
    // both empty.
    if (getIntent().hasExtra("orderId")) {
      orderId = getIntent().getStringExtra("orderId");
      orderType = getIntent().getStringExtra("orderType");
    }
    // initViews assigns preferences and adapter and then starts the request, so it must run before
    // anything reads either of them.
    initViews();
    cleverTapApi = CleverTapAPI.getDefaultInstance(this);
    cleverTapApi.pushEvent("Support_automated_screen_viewed");
  }

  /**
   * Builds the URL from orderNotificationId, sends one GET with the user headers and fills
   * messages from the data array of the JSON reply. For example, id 42 gives
   * SUPPORT_AUTOMATED_MESSAGES_URL + "?id=42&type=USER", while id -1 gives only "?type=USER".
   */
  private void loadAutomatedMessages() {
    String url = "";
    if (orderNotificationId == -1) {
      url = AppConstants.SUPPORT_AUTOMATED_MESSAGES_URL + "?type=USER";
    } else {
      url = AppConstants.SUPPORT_AUTOMATED_MESSAGES_URL + "?id=" + orderNotificationId + "&type=USER";
    }

    Utilities.ignoreConfigValueTwo("url", url);

    StringRequest stringRequest = new StringRequest(Request.Method.GET, url.trim(),

        new com.android.volley.Response.Listener<String>() {
          @Override
          public void onResponse(String s) {

            // The loader is dismissed here before parsing and also in the error listener, so it
            // closes however the request ends.
            LoaderDialogHelper.dismissLoader();
            try {
              // A JSONException at any item stops the loop. Items already added stay in the list,
              // and the catch block still notifies the adapter.
              JSONObject responseObject = new JSONObject(s);
              String text = s.toString();
              // A reply without a data array throws here, so no items are added and the catch
              // block only refreshes the adapter.
              JSONArray array = responseObject.getJSONArray("data");
              for (int i = 0; i < array.length(); i++) {
                // ContactInfo fields carry the message data: phone holds the heading, email the
                // description, name the actions string, city the video URL and address the image
                // URL. createdAt holds the rank, updatedAt the id, and blocked the isChildPresent
                // flag.
                ContactInfo info = new ContactInfo();
                JSONObject object = array.getJSONObject(i);
                info.setVerified(false);
                // Language id 2 selects the Hindi texts when they are present
                if (preferences.getLong("language_id", 1) == 2) {
                  if (object.has("headingHindi")
                      && !object.isNull("headingHindi")) {
                    // An empty headingHindi falls back to heading, so {headingHindi:"",
                    // heading:"Refund"} yields "Refund".
                    if (object.getString("headingHindi").isEmpty()) {
                      info.setPhone(object.getString("heading"));
                    } else {
                      info.setPhone(object.getString("headingHindi"));
                    }

                  } else {
                    // Unlike the non-Hindi branch, heading is read here without a presence check,
                    // so an item that lacks both heading texts throws.
                    info.setPhone(object.getString("heading"));
                  }
                } else {
                  if (object.has("heading") && !object.isNull("heading")) {
                    info.setPhone(object.getString("heading"));
                  } else {
                    info.setPhone("");
                  }
                }
                if (preferences.getLong("language_id", 1) == 2) {
                  if (object.has("descriptionHindi")
                      && !object.isNull("descriptionHindi")) {
                    // The description follows the same Hindi fallback as the heading, but a
                    // missing description becomes an empty string instead of throwing.
                    if (object.getString("descriptionHindi").isEmpty()) {
                      if (object.has("description")
                          && !object.isNull("description")) {
                        info.setEmail(object.getString("description"));
                      } else {
                        info.setEmail("");
                      }
                    } else {
                      info.setEmail(object.getString("descriptionHindi"));
                    }

                  } else {
                    if (object.has("description")
                        && !object.isNull("description")) {
                      info.setEmail(object.getString("description"));
                    } else {
                      info.setEmail("");
                    }
                  }
                } else {
                  if (object.has("description")
                      && !object.isNull("description")) {
                    info.setEmail(object.getString("description"));
                  } else {
                    info.setEmail("");
                  }
                }
                if (object.has("actions") && !object.isNull("actions")) {
                  info.setName(object.getString("actions"));
                } else {
                  info.setName("");
                }
                if (object.has("videoUrl") && !object.isNull("videoUrl")) {
                  info.setCity(object.getString("videoUrl"));
                } else {
                  info.setCity("");
                }
                if (object.has("imageUrl") && !object.isNull("imageUrl")) {
                  info.setAddress(object.getString("imageUrl"));
                } else {
                  info.setAddress("");
                }
                // A missing rank and a missing id both become -1.
                if (object.has("rank") && !object.isNull("rank")) {
                  info.setCreatedAt(object.getLong("rank"));
                } else {
                  info.setCreatedAt(-1);
                }
                if (object.has("id") && !object.isNull("id")) {
                  info.setUpdatedAt(object.getLong("id"));
                } else {
                  info.setUpdatedAt(-1);
                }
                if (object.has("isChildPresent")
                    && !object.isNull("isChildPresent")) {
                  info.setBlocked(object.getBoolean("isChildPresent"));
                } else {
                  info.setBlocked(false);
                }
                messages.add(info);
              }
              adapter.notifyDataSetChanged();
            } catch (JSONException e) {
              e.printStackTrace();
              adapter.notifyDataSetChanged();
            }

          }
        }, new com.android.volley.Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError volleyError) {
        LoaderDialogHelper.dismissLoader();
      }
    }) {
      // The headers come from the userdetail preferences and the app constants. Missing preference
      // strings are sent as empty strings, and a missing user id is sent as "-1".
      @Override
      public Map<String, String> getHeaders() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("Authorization", preferences.getString(AppConstants.AUTH_TOKEN_KEY, ""));
        map.put("id", "" + preferences.getLong("id", -1));
        map.put("app_id", "" + AppConstants.APP_ID);
        map.put("business_id", "" + AppConstants.BUSINESS_ID);

        map.put("version", preferences.getString("app_version", ""));
        map.put("Accept-Language", preferences.getString(AppConstants.ACCEPT_LANGUAGE_KEY, ""));
        return map;
      }
    };
    // The timeout is 60000 ms with zero retries, so each request gets a single attempt.
    stringRequest.setRetryPolicy(new DefaultRetryPolicy(
        60000,
        0,
        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    AppController.getInstance().addToRequestQueue(stringRequest);
  }

  /**
   * Sets up the toolbar, the heading and the list, and starts the load last, because the response
   * handler needs preferences and adapter to be assigned first.
   */
  private void initViews() {

    toolbar = (Toolbar) findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayShowTitleEnabled(false);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    toolbarTitle = (TextView) findViewById(R.id.toolbarTV);
    headingView = (TextView) findViewById(R.id.heading);
    // The heading view is hidden when the intent supplied an empty heading.
    if (heading.isEmpty()) {
      headingView.setVisibility(View.GONE);
    } else {
      headingView.setVisibility(View.VISIBLE);
      headingView.setText(heading);
    }
    preferences = getSharedPreferences("userdetail", Context.MODE_PRIVATE);
    toolbarTitle.setText(
        getResources().getString(R.string.raldevo_help_nd_support));

    EdgeToEdge.enable(this);
    applyInsetsWithStatusBarStyle(true, true, false, toolbar,
        findViewById(R.id.main));

    recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    layoutManager = new WrapContentLinearLayoutManager(this);
    recyclerView.setLayoutManager(layoutManager);
    // The adapter receives the messages list, the order extras and the heading from the intent.
    adapter = new AutomatedMessageAdapter(this, messages, orderId, orderType, heading);
    recyclerView.setAdapter(adapter);
    adapter.setListener(new AutomatedMessageAdapter.ListInterface() {
      @Override
      public void onVideoClicked(int position, String link) {
      }

      @Override
      public void onImageClicked(int position, String link) {

        // An image tap opens the enlarged-image dialog with the link the adapter passes.
        showImageDialog(link);

      }
    });
    loadAutomatedMessages();


  }

  private static void dismissDialog8(Dialog dialog, View v) {
    dialog.dismiss();
  }

  /**
   * Shows imageURL in a centered dialog with a transparent background. The dialog closes on back,
   * on a touch outside it, or on a tap of the clGotIt view.
   */
  private void showImageDialog(String imageURL) {

    Dialog dialog = new Dialog(AutmatedMessageActivity.this);

    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    Window window = dialog.getWindow();
    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    window.getAttributes().gravity = Gravity.CENTER;
    dialog.setCancelable(true);
    dialog.setCanceledOnTouchOutside(true);
    dialog.setContentView(R.layout.dialog_show_image_support_layer);
    ImageView imv_Image = dialog.findViewById(R.id.imv_Image);


    // The dialog size is a fraction of the screen, with fractions truncated by the cast; a
    // 1080×2400 display gives 972×1920 pixels.
    int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.90);
    int height = (int) (getResources().getDisplayMetrics().heightPixels * 0.80);
    dialog.getWindow().setLayout(width, height);




    try {
      // The same placeholder drawable shows while the image loads and when loading fails.
      Glide.with(AutmatedMessageActivity.this).load(imageURL)
          .error(R.drawable.loading_placeholder_)
          .placeholder(R.drawable.loading_placeholder_)
          .centerCrop()
          .into(imv_Image);
    } catch (Exception e) {
      e.printStackTrace();
    }
    ConstraintLayout clGotIt = dialog.findViewById(R.id.clGotIt);

    clGotIt.setOnClickListener(v -> dismissDialog8(dialog, v));

    dialog.show();




  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {

    // The toolbar up arrow goes through onBackPressed, and the superclass result is still
    // returned.
    switch (item.getItemId()) {
      case android.R.id.home:
        onBackPressed();
        break;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {

    }
  }
}
