/*
 * Populates a RecyclerView with order-history rows built from ChatSummary items, each showing a
 * date, a last-message summary, a title and a consultant picture. A tap on a row opens either the
 * group-chat screen or the order details screen. A tap on the avatar area fetches the consultant's
 * profile link over the network and then opens a profile screen. A long press can ask for
 * confirmation and then report a delete through the registered ClickListener. The items list and
 * search keyword are replaced together through updateData, and the keyword also decides which
 * analytics event a row tap sends.
 */
package com.calritro.orderHistory.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.clevertap.android.sdk.CleverTapAPI;
import com.calritro.activities.AstrolgoerSdOffActivity;
import com.calritro.controller.AppController;
import com.calritro.groupchat.MallGroupChatActivity;
import com.calritro.models.Consultant;
import com.calritro.orderHistory.activity.OrderHistoryDetails;
import com.calritro.utils.AppConstants;
import com.calritro.utils.DateFormats;
import com.calritro.utils.LoaderDialogHelper;
import com.calritro.utils.ProfileDesignRouter;
import com.calritro.utils.Utilities;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import app.consult.ChatSummary;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import analytics3.AnalyticsEvents;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderHistoryListAdapter extends RecyclerView.Adapter {
   Context context;
   /**
    * Raw list whose elements are cast to ChatSummary in bindItem; it must not be null, since
    * getItemCount calls size on it.
    */
   ArrayList items;
   /**
    * Search text that led to this list; an empty string means no search, and a null value would
    * make openOrderDetails throw.
    */
   private String keyword;
   /**
    * Receives the confirmed delete from the long-press dialog; it stays null until
    * setClickListener gets a non-null listener.
    */
   private OrderHistoryListAdapter.ClickListener clickListener;
   /**
    * Supplies the app version and language values that fetchTeldetraAndOpen sends as request
    * headers.
    */
   SharedPreferences prefs;
   CleverTapAPI cleverTap;

   public OrderHistoryListAdapter(Context context, ArrayList items, String keyword) {
      new ArrayList();
      this.clickListener = null;
      this.items = items;
      this.context = context;
      this.keyword = keyword;
      this.prefs = context.getSharedPreferences("userdetail", Context.MODE_PRIVATE);
      cleverTap = CleverTapAPI.getDefaultInstance(context);
   }

   /**
    * Formats a call duration given in seconds, adding the hour field only when hours are non-zero.
    * For example, 3725 seconds gives 1 hour, 2 minutes and 5 seconds, shown as "01:02:05", while
    * 125 seconds gives "02:05".
    */
   private static String formatDuration(long seconds) {
      long hours = seconds / 3600L % 24L;
      long minutes = seconds / 60L % 60L;
      seconds %= 60L;
      return hours > 0L ? String.format("%02d:%02d:%02d", hours, minutes, seconds) : String.format("%02d:%02d", minutes, seconds);
   }

   /**
    * Requests the consultant's profile link, then opens a profile screen built from the chat's
    * name, id and picture plus the returned link. A deleted consultant goes to
    * AstrolgoerSdOffActivity; otherwise the routed profile screen opens with an analytics event.
    * The loader is dismissed on success, on a failure status and on a network error.
    */
   private void fetchTeldetraAndOpen(ChatSummary chat) {
      String url = AppConstants.PROFILE_LINK_URL + chat.getConsultantId();
      // Method 0 is a Volley GET; the URL is trimmed so stray whitespace in the base link or id
      // does not break the request.
      Request stringRequest = new StringRequest(0, url.trim(), new Response.Listener() {
         public void handleResponse(String response) {
            LoaderDialogHelper.dismissLoader();

            try {
               JSONObject jo_obj = new JSONObject(response);
               // Only a "success" status, compared case-insensitively, opens a screen; any other
               // status shows the server's "reason" text as a toast instead.
               if (jo_obj.getString("status").equalsIgnoreCase("success")) {
                  Consultant consultant = new Consultant();
                  consultant.setNotes("https://portal.example/best-teldetra/" + jo_obj.getString("message"));
                  consultant.setName(chat.getConsultantName());
                  consultant.setConsultantId(chat.getConsultantId());
                  consultant.setPicId(chat.getConsultantPic());
                  if (chat.isDeletedConsultant()) {
                     Intent inProfile = new Intent(OrderHistoryListAdapter.this.context, AstrolgoerSdOffActivity.class);
                     // CLEAR_TOP reuses an existing instance of this activity in the task instead
                     // of stacking a second one on top of it.
                     inProfile.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                     inProfile.putExtra("serviceId", AppConstants.SERVICE_ID);
                     inProfile.putExtra("teldetra_details", consultant);
                     OrderHistoryListAdapter.this.context.startActivity(inProfile);
                  } else {
                     Intent inProfile = ProfileDesignRouter.createProfileIntent(OrderHistoryListAdapter.this.context);
                     inProfile.putExtra("serviceId", AppConstants.SERVICE_ID);
                     inProfile.putExtra("teldetra_details", consultant);
					 inProfile.putExtra("source", "order_history");
					 AnalyticsEvents.trackTeldetraProfileView("order_history", Long.toString(consultant.getConsultantId()));
                     OrderHistoryListAdapter.this.context.startActivity(inProfile);
                  }
               } else {
                  Utilities.showShortToast(OrderHistoryListAdapter.this.context, jo_obj.getString("reason"));
               }
            } catch (JSONException e) {
               // A malformed body or a missing key ends here, so no screen opens and no toast is
               // shown.
               e.printStackTrace();
			   LoaderDialogHelper.dismissLoader();
            }

         }

         // The listener is raw-typed, so Volley calls this overload; a StringRequest delivers a
         // String, which makes the cast hold.
         @Override
         public void onResponse(Object response) {
            handleResponse((String) response);
         }

      }, new Response.ErrorListener() {
         // The error is dropped after the loader closes, so a failed request gives the user no
         // message.
         public void onErrorResponse(VolleyError error) {
            LoaderDialogHelper.dismissLoader();
         }
      }) {
         // The version and language headers come from preferences and become empty strings when
         // those keys are absent.
         public Map getHeaders() {
            Map params = new HashMap();
            params.put("app_id", "" + AppConstants.APP_ID);
            params.put("business_id", "" + AppConstants.BUSINESS_ID);
            params.put("version", OrderHistoryListAdapter.this.prefs.getString("app_version", ""));
            params.put("Accept-Language", OrderHistoryListAdapter.this.prefs.getString(AppConstants.LANGUAGE_PREF_KEY, ""));
            return params;
         }
      };
      // Sets a 60-second timeout with zero retries, so a slow or failed request is reported once
      // through the error listener.
      stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0F));
      AppController.getInstance().addToRequestQueue(stringRequest);
   }

   /**
    * Sends one of two analytics events, then picks a destination. A group-chat order whose
    * metadata carries a mall order id other than -1 opens MallGroupChatActivity and returns early.
    * Every other case, including a group chat without metadata or with id -1, falls through to
    * OrderHistoryDetails.
    */
   private void openOrderDetails(ChatSummary chat, int position, View view) {
      // A non-empty keyword means the list came from a search, so the tap is logged as a search
      // entry carrying that keyword.
      if (!this.keyword.equalsIgnoreCase("")) {
         HashMap<String, Object> arrayList_1 = new HashMap();
         arrayList_1.put("Source", "Order_history");
         arrayList_1.put("TeldetraId", chat.getConsultantId());
         arrayList_1.put("consultantName", chat.getConsultantName());
         arrayList_1.put("keyword", this.keyword);
         this.cleverTap.pushEvent("Search_box_enter", arrayList_1);
      } else {
         HashMap<String, Object> arrayList_1 = new HashMap();
         arrayList_1.put("TeldetraId", chat.getConsultantId());
         arrayList_1.put("consultantName", chat.getConsultantName());
         this.cleverTap.pushEvent("Order_history_click", arrayList_1);
      }

      Intent intent;
      if (chat.getLastOrderType().equalsIgnoreCase("ASTROMALL_GROUP_CHAT") && chat.getGroupChatMetaData() != null) {
         if (chat.getGroupChatMetaData().getAstromallOrderId() != -1L) {
            intent = new Intent(this.context, MallGroupChatActivity.class);
            intent.putExtra("order_id", chat.getGroupChatMetaData().getAstromallOrderId());
            this.context.startActivity(intent);
            return;
         }
      }

      // The details screen receives the adapter position along with the consultant id and name.
      intent = new Intent(this.context, OrderHistoryDetails.class);
      intent.putExtra("position", position);
      intent.putExtra("teldetra_id", chat.getConsultantId());
      intent.putExtra("teldetra_name", chat.getConsultantName());
      intent.putExtra("iden", "chat_history");
      this.context.startActivity(intent);
   }

   /**
    * Replaces the list and the keyword together and rebinds every row, because individual changes
    * are not tracked.
    */
   public void updateData(ArrayList items, String keyword) {
      this.keyword = keyword;
      this.items = items;
      this.notifyDataSetChanged();
   }

   public int getItemCount() {
      return this.items.size();
   }

   /**
    * Fills one recycled row, so each branch below must set or hide every view it touches;
    * otherwise a row shows leftovers from the item it last displayed. The click, long-click and
    * avatar listeners are also reattached here, each capturing this row's chat and position.
    */
   public void bindItem(ViewHolder holder, int position) {
      ChatSummary chat = (ChatSummary)this.items.get(position);
      // A time of -1 goes to the short date-time formatter, a time within today shows only the
      // time of day, and any other time uses Utilities.formatDate.
      if (chat.getLastMessageTime() == -1) {
         holder.dateText.setText(DateFormats.formatShortDateTime(chat.getLastMessageTime()));
      } else if (DateUtils.isToday(chat.getLastMessageTime())) {
         holder.dateText.setText(DateFormats.formatTimeOfDay(chat.getLastMessageTime()));
      } else {
         String date = Utilities.formatDate(chat.getLastMessageTime());
         holder.dateText.setText(date);
      }

      if (chat.isVerified()) {
         ViewHolder.getVerifiedIcon(holder).setVisibility(View.GONE);
      } else {
         ViewHolder.getVerifiedIcon(holder).setVisibility(View.GONE);
      }

      // The call layout and the subtitle are reset first, because only the "call" branch changes
      // them and a recycled row may still hold that state.
      ViewHolder.getCallOrderLayout(holder).setVisibility(View.GONE);
      holder.subtitleText.setVisibility(View.VISIBLE);
      // Message types are matched case-insensitively; any unlisted type shows the raw last-message
      // text with no icon.
      if (chat.getLastMessageType().equalsIgnoreCase("image")) {
         holder.subtitleText.setText(this.context.getResources().getString(R.string.photo));
         ViewHolder.getTickIcon(holder).setVisibility(View.VISIBLE);
         ViewHolder.getTickIcon(holder).setImageResource(R.drawable.baseline_insert_photo_24);
      } else if (chat.getLastMessageType().equalsIgnoreCase("Audio")) {
         holder.subtitleText.setText(this.context.getResources().getString(R.string.audio));
         ViewHolder.getTickIcon(holder).setVisibility(View.GONE);
         ViewHolder.getTickIcon(holder).setImageResource(R.drawable.voice_new);
         ViewHolder.getTickIcon(holder).setColorFilter(this.context.getResources().getColor(R.color.color_61B938));
      } else if (chat.getLastMessageType().equalsIgnoreCase("call")) {
         // For calls the subtitle is hidden and the call layout shows the duration instead, so the
         // subtitle text set here is not shown.
         holder.subtitleText.setText(this.context.getResources().getString(R.string.audio));
         ViewHolder.getTickIcon(holder).setVisibility(View.GONE);
         ViewHolder.getTickIcon(holder).setImageResource(R.drawable.voice_new);
         holder.subtitleText.setText(this.context.getResources().getString(R.string.call));
         holder.subtitleText.setVisibility(View.GONE);
         ViewHolder.getCallOrderLayout(holder).setVisibility(View.VISIBLE);
         holder.durationText.setText(formatDuration(chat.getCallDuration()));
      } else if (chat.getLastMessageType().equalsIgnoreCase("kundli")) {
         ViewHolder.getTickIcon(holder).setVisibility(View.GONE);
         holder.subtitleText.setText("Kundli");
      } else {
		  ViewHolder.getTickIcon(holder).setVisibility(View.GONE);
		  holder.subtitleText.setText(chat.getLastMessage());
	  }
	  // Group-chat rows show the product name as title, plus the teldetra name, status and
	  // unread badge. The else branch hides those extras so recycled rows drop them.
	  if(chat.getGroupChatMetaData()!=null){
	  	holder.titleText.setText(chat.getGroupChatMetaData().getProductName());
		holder.teldetraNameText.setText(chat.getConsultantName());
		holder.teldetraNameText.setVisibility(View.VISIBLE);
		String status = chat.getGroupChatMetaData().getChatStatus();
		if (status != null && !status.isEmpty()) {
			// Set text color based on status
			if (status.equalsIgnoreCase("open")) {
				holder.chatStatusText.setTextColor(ContextCompat.getColor(context, R.color.color_61B938));
			} else if (status.equalsIgnoreCase("close")) {
				holder.chatStatusText.setTextColor(ContextCompat.getColor(context, R.color.dark_red_new));
			}
			holder.chatStatusText.setText(status);
			holder.chatStatusText.setVisibility(View.VISIBLE);
		}else {
			holder.chatStatusText.setVisibility(View.GONE);
		}
		// Unread counts from 1 to 99 are shown as the number; 100 or more shows "99+", so 150
		// displays "99+". A zero count hides the badge.
		if (chat.getGroupChatMetaData().getNumberOfUnreadCount() > 0) {
			long unreadCount = chat.getGroupChatMetaData().getNumberOfUnreadCount();
			String display = (unreadCount < 100) ? String.valueOf(unreadCount) : "99+";
			holder.unreadCountText.setText(display);
			holder.unreadCountText.setVisibility(View.VISIBLE);
		} else {
			holder.unreadCountText.setVisibility(View.GONE);
		}
	  }else{
		  holder.titleText.setText(chat.getConsultantName());
		  holder.chatStatusText.setVisibility(View.GONE);
		  holder.teldetraNameText.setVisibility(View.GONE);
		  holder.unreadCountText.setVisibility(View.GONE);

	  }


      // A blank picture path uses the default drawable. Otherwise Picasso loads the trimmed path
      // and shows that same drawable while loading and on error.
      if (chat.getConsultantPic().trim().isEmpty()) {
         ViewHolder.getUserPic(holder).setImageResource(R.drawable.teldetra_bg_new);
      } else {
         Picasso.get().load(chat.getConsultantPic().trim()).placeholder(R.drawable.teldetra_bg_new).error(R.drawable.teldetra_bg_new).into(ViewHolder.getUserPic(holder));
      }

      // Tapping the avatar area opens the consultant's profile, except for group-chat orders,
      // where the tap does nothing.
      ViewHolder.getRelativeLayout(holder).setOnClickListener(new android.view.View.OnClickListener() {
         public void onClick(View view) {
			 if(chat.getLastOrderType().equalsIgnoreCase("ASTROMALL_GROUP_CHAT")){
				 return;
			 }
            HashMap<String, Object> arrayList = new HashMap();
            arrayList.put("Source", "Order History(Outside)");
            arrayList.put("Astrolgoer_name", chat.getConsultantName());
            arrayList.put("Astrolgoer_id", chat.getConsultantId());
            OrderHistoryListAdapter.this.cleverTap.pushEvent("Teldetra_Viewed", arrayList);
            OrderHistoryListAdapter.this.fetchTeldetraAndOpen(chat);
         }
      });
	  // Open group chats are not offered for deletion; closed group chats and other orders get a
	  // confirmation dialog, and that long click is reported as handled.
	  holder.mainLayout.setOnLongClickListener(new android.view.View.OnLongClickListener() {
		  @Override
		  public boolean onLongClick(View view) {
                if (chat.getLastOrderType().equalsIgnoreCase("ASTROMALL_GROUP_CHAT") && chat.getGroupChatMetaData() != null
                        && !"close".equalsIgnoreCase(chat.getGroupChatMetaData().getChatStatus())) {
                    return false;
                }
             HashMap<String, Object> arrayList = new HashMap();
			  arrayList.put("source", "Order_history");
			  arrayList.put("type", "call/chat");
			  arrayList.put("Astrolgoer_name", chat.getConsultantName());
			  arrayList.put("Astrolgoer_id", chat.getConsultantId());
			  OrderHistoryListAdapter.this.cleverTap.pushEvent("Order_history_delete_click", arrayList);
			  // The dialog cannot be dismissed by tapping outside or pressing back, so it closes
			  // only through one of its two buttons.
			  AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(OrderHistoryListAdapter.this.context, R.style.DialogTheme);
			  alertDialogBuilder
					  .setMessage(OrderHistoryListAdapter.this.context.getResources().getString(R.string.teldetra_all_order_delete, chat.getConsultantName()));
			  alertDialogBuilder.setCancelable(false).setPositiveButton(OrderHistoryListAdapter.this.context.getResources().getString(R.string.ok), new android.content.DialogInterface.OnClickListener() {
				  public void onClick(DialogInterface dialog, int id) {
					  dialog.cancel();
					  HashMap<String, Object> arrayList = new HashMap();
					  arrayList.put("source", "Order_history");
					  arrayList.put("type", "call/chat");
					  arrayList.put("button name", "Ok");
					  arrayList.put("Astrolgoer_name", chat.getConsultantName());
					  arrayList.put("Astrolgoer_id", chat.getConsultantId());
					  OrderHistoryListAdapter.this.cleverTap.pushEvent("Order_history_delete_button_click", arrayList);
					  // The delete itself is left to the listener, which receives the position
					  // captured when this row was bound; with no listener set, only the analytics
					  // event is sent.
					  if (OrderHistoryListAdapter.this.clickListener != null) {
						  OrderHistoryListAdapter.this.clickListener.onItemClick(view, position);
					  }

				  }
			  }).setNegativeButton(OrderHistoryListAdapter.this.context.getResources().getString(com.stripe.android.R.string.cancel), new android.content.DialogInterface.OnClickListener() {
				  // Cancel only logs the choice and closes the dialog.
				  public void onClick(DialogInterface dialog, int id) {
					  HashMap<String, Object> arrayList = new HashMap();
					  arrayList.put("source", "Order_history");
					  arrayList.put("button name", "Cancel");
					  arrayList.put("type", "call/chat");
					  arrayList.put("Astrolgoer_name", chat.getConsultantName());
					  arrayList.put("Astrolgoer_id", chat.getConsultantId());
					  OrderHistoryListAdapter.this.cleverTap.pushEvent("Order_history_delete_button_click", arrayList);
					  dialog.cancel();
				  }
			  });
			  AlertDialog alertDialog = alertDialogBuilder.create();
			  alertDialog.show();
			  return true;
		  }
	  });

      // A plain tap on the row body opens the order through openOrderDetails.
      holder.mainLayout.setOnClickListener((view) -> {
         openOrderDetails(chat, position, view);

      });
   }

   public OrderHistoryListAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
      // The parent is passed so the layout params resolve, while attachToRoot is false because
      // RecyclerView adds the view itself.
      View chooseSeekerItem = LayoutInflater.from(this.context).inflate(R.layout.adapter_order_history_list, viewGroup, false);
      return new ViewHolder(chooseSeekerItem);
   }

   /**
    * A null argument is ignored, so once a listener is set it cannot be cleared through this
    * method.
    */
   public void setClickListener(OrderHistoryListAdapter.ClickListener clickListener) {
      if (clickListener != null) {
         this.clickListener = clickListener;
      }

   }

   /**
    * The adapter is raw-typed, so the generic holder is cast to this adapter's ViewHolder, the
    * only type onCreateViewHolder creates.
    */
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      this.bindItem((OrderHistoryListAdapter.ViewHolder)holder, position);
   }

   /**
    * Called only after the user confirms the long-press delete dialog, with the row's view and
    * bound position.
    */
   public interface ClickListener {
      void onItemClick(View view, int position);
   }

   /**
    * Holds one row's views, looked up once when the holder is created so that binding does not
    * search the view tree again.
    */
   public class ViewHolder extends RecyclerView.ViewHolder {
      TextView headingText;
      TextView subtitleText;
      TextView dateText;
      private ImageView tickIcon;
      private ImageView deleteIcon;
      LinearLayout mainLayout;
      private ImageView verifiedIcon;
      private CircleImageView userPic;
      TextView durationText;
      TextView titleText;
      private RelativeLayout relativeLayout;
	  private RelativeLayout callOrderLayout;
	  TextView chatStatusText;
	  TextView teldetraNameText;
	  TextView unreadCountText;

      public ViewHolder(View view) {
         super(view);
         this.callOrderLayout = view.findViewById(R.id.callOrderRl);
         this.relativeLayout = view.findViewById(R.id.rel);
         this.durationText = view.findViewById(R.id.durationTv);
         this.userPic = view.findViewById(R.id.user_pic);
         this.titleText = view.findViewById(com.razorpay.R.id.title);
         this.verifiedIcon = view.findViewById(R.id.verified);
         this.headingText = view.findViewById(R.id.heading);
         this.tickIcon = view.findViewById(R.id.tick_icon);
         this.unreadCountText = view.findViewById(R.id.unreadMessageNumberTV);
         this.subtitleText = view.findViewById(R.id.subtitle);
         this.dateText = view.findViewById(R.id.date);
         this.deleteIcon = view.findViewById(R.id.delete);
         this.mainLayout = view.findViewById(R.id.ll_main);
		 this.chatStatusText = view.findViewById(R.id.chatStatus);
		 this.teldetraNameText = view.findViewById(R.id.teldetraName);
      }

      /**
       * Static accessors expose the private views to the adapter's binding code.
       */
      static ImageView getVerifiedIcon(OrderHistoryListAdapter.ViewHolder holder) {
         return holder.verifiedIcon;
      }

      static ImageView getTickIcon(OrderHistoryListAdapter.ViewHolder holder) {
         return holder.tickIcon;
      }

      static RelativeLayout getCallOrderLayout(OrderHistoryListAdapter.ViewHolder holder) {
         return holder.callOrderLayout;
      }

      static RelativeLayout getRelativeLayout(OrderHistoryListAdapter.ViewHolder holder) {
         return holder.relativeLayout;
      }

      static CircleImageView getUserPic(OrderHistoryListAdapter.ViewHolder holder) {
         return holder.userPic;
      }
   }
}
