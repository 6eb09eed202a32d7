package com.calritro.controller;
import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import com.clevertap.android.sdk.pushnotification.CTPushNotificationListener;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.calritro.chatChildCall.AcceptChatChildCallActivity;
import com.calritro.voipCall.AcceptVoipCallIntefaceActivity;
import com.calritro.voipCall.CallNotificationService;
import java.util.Map;

/**
 * Handles Firebase Cloud Messaging pushes and also implements CleverTap's
 * CTPushNotificationListener. The method shown decides how an incoming call is surfaced, depending
 * on lock state, notification settings and API level.
 */
public class FCMMessageHandler extends FirebaseMessagingService  implements CTPushNotificationListener {


    // Reports the current network quality for the call and brings up the incoming-call screen or notification.
    private void  handleIncomingCall(Context context,Map res,RemoteMessage remoteMessage,boolean isChildCall) {

        // isChildCall only chooses the target activity and adds the child-call extras. Network
        // measurement, reporting and the version-gated service start are the same on both sides.
        if(isChildCall == false) {
            // In this branch the call is surfaced only through a notification and
            // CallNotificationService, and startActivity is never called directly. The else
            // branches further down start the accept screen directly instead.
            if(remoteMessage!=null&&remoteMessage.getPriority() == 1)  {
                // With notifications disabled, control goes to the else branch, which starts the
                // accept screen directly rather than depending on a notification.
                if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                    ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    NetworkInfo mobile = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    // Wifi is tested first, so a device with both wifi and mobile connecting
                    // always reports and launches as wifi. When neither is connected or
                    // connecting, this method does nothing: no report, no screen, no service.
                    if (wifi.isConnectedOrConnecting()) {
                        int wifiSpeed;
                        WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
                        // The level count sets the reported scale. With 5 the top value is 4, so
                        // changing it changes what the server and the accept screen receive.
                        int numberOfLevels = 5;
                        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                        // calculateSignalLevel with 5 levels maps the RSSI to a bar count from 0
                        // to 4. So "networkStrength" for wifi is a bar level such as "3", not a
                        // speed.
                        int level = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), numberOfLevels);
                        wifiSpeed = level;
                        String str = String.valueOf(level);
                        // The strength value has a different format per network type: a single bar
                        // level for "wifi", and "upload|download" in whole Mbps for "mobileData".
                        // Anything reading it has to branch on the type string.
                        postNetworkData((String) res.get("id"),"wifi",String.valueOf(wifiSpeed));
                        // Both reports go out before any UI is started. They are therefore sent
                        // even when no screen, notification or service ends up being shown.
                        reportCallKitEvent((String) res.get("id"));
                        Intent i = new Intent(context,
                                AcceptVoipCallIntefaceActivity.class);
                        // res is a raw Map and every value is cast to String, so a non-String
                        // value throws ClassCastException. A missing key just stores a null extra.
                        i.putExtra("pic", (String) res.get("pic"));
                        i.putExtra("name", (String) res.get("name"));
                        i.putExtra("toId", (String) res.get("toId"));
                        i.putExtra("fromId", (String) res.get("fromId"));
                        i.putExtra("type", (String) res.get("type"));
                        i.putExtra("title", (String) res.get("title"));
                        i.putExtra("isChildCall",isChildCall);
                        // The payload's "id" is passed on under the key "callId", the same id used
                        // for both reports.
                        i.putExtra("callId", (String) res.get("id"));
                        i.putExtra("networkType","wifi");
                        i.putExtra("networkStrength", String.valueOf(wifiSpeed));
                        // NEW_TASK is required because this runs from a service, not an activity.
                        // Combined with CLEAR_TASK it replaces any existing task of the accept
                        // screen, and EXCLUDE_FROM_RECENTS keeps the screen out of the recents
                        // list.
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        // When locked, a notification is posted and then the service is started.
                        // When unlocked, only the service is started.
                        if(isDeviceLocked()) {
                            int Version = Build.VERSION.SDK_INT;
                            // The request code is the current time cast to int, so separate calls
                            // normally get distinct PendingIntents instead of replacing one
                            // another. FLAG_ONE_SHOT lets it fire once, and FLAG_IMMUTABLE
                            // satisfies the API 31 rule that every PendingIntent declares its
                            // mutability.
                            showCallNotification(res, PendingIntent.getActivity(FCMMessageHandler.this, (int) System.currentTimeMillis(), i, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE));
                            // POST_NOTIFICATIONS is a runtime permission only from API 33
                            // (Tiramisu), so the permission check lives only in this branch. Below
                            // 33 it is not checked.
                            if (Version >= 33) {
                                if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                                    if(hasPermission(Manifest.permission.POST_NOTIFICATIONS)) {
                                        try {
                                            Intent serviceIntent = new Intent(getApplicationContext(), CallNotificationService.class);
                                            serviceIntent.putExtra("pic", (String) res.get("pic"));
                                            serviceIntent.putExtra("name", (String) res.get("name"));
                                            serviceIntent.putExtra("toId", (String) res.get("toId"));
                                            serviceIntent.putExtra("type", (String) res.get("type"));
                                            serviceIntent.putExtra("fromId", (String) res.get("fromId"));
                                            serviceIntent.putExtra("title", (String) res.get("title"));
                                            serviceIntent.putExtra("callId", (String) res.get("id"));
                                            serviceIntent.putExtra("networkType","wifi");
                                            serviceIntent.putExtra("networkStrength", String.valueOf(wifiSpeed));
                                            // Falls back to this service as the context when
                                            // getApplicationContext() returns null.
                                            if(getApplicationContext()!=null) {
                                                // ContextCompat.startForegroundService calls
                                                // startForegroundService on API 26 and above. The
                                                // started service must then call startForeground
                                                // within a few seconds, or the system stops the app.
                                                ContextCompat.startForegroundService(getApplicationContext(), serviceIntent);
                                            } else {
                                                ContextCompat.startForegroundService(FCMMessageHandler.this, serviceIntent);
                                            }
                                        } catch (Exception ex) {
                                            // A refused service start, such as a background-start
                                            // restriction on API 31 and above, is caught here so
                                            // message handling continues. The failure is only
                                            // printed, and any notification already posted stays.
                                            ex.printStackTrace();
                                        }
                                    }
                                }
                            } else if (Version >= Build.VERSION_CODES.P) {
                                if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                                    try {
                                        Intent serviceIntent = new Intent(getApplicationContext(), CallNotificationService.class);
                                        serviceIntent.putExtra("pic", (String) res.get("pic"));
                                        serviceIntent.putExtra("name", (String) res.get("name"));
                                        serviceIntent.putExtra("toId", (String) res.get("toId"));
                                        serviceIntent.putExtra("type", (String) res.get("type"));
                                        serviceIntent.putExtra("title", (String) res.get("title"));
                                        serviceIntent.putExtra("callId", (String) res.get("id"));
                                        serviceIntent.putExtra("networkType","wifi");
                                        serviceIntent.putExtra("networkStrength", String.valueOf(wifiSpeed));
                                        if(getApplicationContext()!=null) {
                                            ContextCompat.startForegroundService(getApplicationContext(), serviceIntent);
                                        } else {
                                            ContextCompat.startForegroundService(FCMMessageHandler.this, serviceIntent);
                                        }

                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }
                        } else {
                            // No notification is posted from the unlocked path, so the service is
                            // the only UI started. Below API 28 nothing is shown here, although
                            // both report calls above have already run.
                            int Version = Build.VERSION.SDK_INT;
                            if (Version >= 33) {
                                if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                                    if(hasPermission(Manifest.permission.POST_NOTIFICATIONS)) {
                                        try {
                                            Intent serviceIntent = new Intent(getApplicationContext(), CallNotificationService.class);
                                            serviceIntent.putExtra("pic", (String) res.get("pic"));
                                            serviceIntent.putExtra("name", (String) res.get("name"));
                                            serviceIntent.putExtra("toId", (String) res.get("toId"));
                                            serviceIntent.putExtra("type", (String) res.get("type"));
                                            serviceIntent.putExtra("title", (String) res.get("title"));
                                            serviceIntent.putExtra("callId", (String) res.get("id"));
                                            serviceIntent.putExtra("networkType","wifi");
                                            serviceIntent.putExtra("networkStrength", String.valueOf(wifiSpeed));
                                            if(getApplicationContext()!=null) {
                                                ContextCompat.startForegroundService(getApplicationContext(), serviceIntent);
                                            } else {
                                                ContextCompat.startForegroundService(FCMMessageHandler.this, serviceIntent);
                                            }
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                }
                            } else if (Version >= Build.VERSION_CODES.P) {
                                if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                                    try {
                                        Intent serviceIntent = new Intent(getApplicationContext(), CallNotificationService.class);
                                        serviceIntent.putExtra("pic", (String) res.get("pic"));
                                        serviceIntent.putExtra("name", (String) res.get("name"));
                                        serviceIntent.putExtra("toId", (String) res.get("toId"));
                                        serviceIntent.putExtra("type", (String) res.get("type"));
                                        serviceIntent.putExtra("title", (String) res.get("title"));
                                        serviceIntent.putExtra("callId", (String) res.get("id"));
                                        serviceIntent.putExtra("networkType","wifi");
                                        serviceIntent.putExtra("networkStrength", String.valueOf(wifiSpeed));
                                        if(getApplicationContext()!=null) {
                                            ContextCompat.startForegroundService(getApplicationContext(), serviceIntent);
                                        } else {
                                            ContextCompat.startForegroundService(FCMMessageHandler.this, serviceIntent);
                                        }

                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }

                        }

                    } else if (mobile.isConnectedOrConnecting()) {
                        // downloadSpeed needs the 0 initializer because the catch below leaves it
                        // unassigned. uploadSpeed is set on both the try and catch paths, so Java
                        // treats it as definitely assigned without one.
                        int downloadSpeed = 0;
                        int uploadSpeed;
                        ConnectivityManager conMan = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                        // Capabilities can be null when no network is active. The
                        // NullPointerException that follows is absorbed by the catch below and
                        // leaves both speeds at 0.
                        NetworkCapabilities networkCapabilities = conMan.getNetworkCapabilities(conMan.getActiveNetwork());
                        try {
                            // Bandwidth arrives in Kbps and integer division turns it into whole
                            // Mbps, truncating: 2500 Kbps becomes 2, and anything under 1000 Kbps
                            // becomes 0.
                            downloadSpeed = networkCapabilities.getLinkDownstreamBandwidthKbps()/1000;
                            uploadSpeed = networkCapabilities.getLinkUpstreamBandwidthKbps()/1000;
                        }
                        catch(Exception ex) {
                            // This runs when getNetworkCapabilities gave null or a getter threw.
                            // Download keeps whatever was set before the failure, so a null
                            // capability object ends up reported as "0|0".
                            uploadSpeed = 0;
                            ex.printStackTrace();
                        }
                        String str = String.valueOf(downloadSpeed);
                        // The mobile strength string puts upload first and download second, joined
                        // by "|". For example, 5000 Kbps up and 20000 Kbps down gives "5|20".
                        postNetworkData((String) res.get("id"),"mobileData",String.valueOf(String.valueOf(uploadSpeed)+"|"+String.valueOf(downloadSpeed)));
                        reportCallKitEvent((String) res.get("id"));
                        Intent i = new Intent(context,
                                AcceptVoipCallIntefaceActivity.class);
                        i.putExtra("pic", (String) res.get("pic"));
                        i.putExtra("name", (String) res.get("name"));
                        i.putExtra("toId", (String) res.get("toId"));
                        i.putExtra("type", (String) res.get("type"));
                        i.putExtra("title", (String) res.get("title"));
                        i.putExtra("callId", (String) res.get("id"));
                        i.putExtra("networkType","mobileData");
                        // The activity and service receive the same "upload|download" string that
                        // was posted to the server.
                        i.putExtra("networkStrength", String.valueOf(String.valueOf(uploadSpeed)+"|"+String.valueOf(downloadSpeed)));
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        // Same locked and unlocked split as the wifi branch, with the mobile
                        // "upload|download" string in place of the bar level.
                        if(isDeviceLocked()) {
                            int Version = Build.VERSION.SDK_INT;
                            showCallNotification(res, PendingIntent.getActivity(FCMMessageHandler.this, (int) System.currentTimeMillis(), i, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE));
                            if (Version >= 33) {
                                if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                                    if(hasPermission(Manifest.permission.POST_NOTIFICATIONS)) {
                                        try {
                                            Intent serviceIntent = new Intent(getApplicationContext(), CallNotificationService.class);
                                            serviceIntent.putExtra("pic", (String) res.get("pic"));
                                            serviceIntent.putExtra("name", (String) res.get("name"));
                                            serviceIntent.putExtra("toId", (String) res.get("toId"));
                                            serviceIntent.putExtra("type", (String) res.get("type"));
                                            serviceIntent.putExtra("title", (String) res.get("title"));
                                            serviceIntent.putExtra("callId", (String) res.get("id"));
                                            serviceIntent.putExtra("networkType","mobileData");
                                            serviceIntent.putExtra("networkStrength", String.valueOf(String.valueOf(uploadSpeed)+"|"+String.valueOf(downloadSpeed)));
                                            if(getApplicationContext()!=null) {
                                                ContextCompat.startForegroundService(getApplicationContext(), serviceIntent);
                                            } else {
                                                ContextCompat.startForegroundService(FCMMessageHandler.this, serviceIntent);
                                            }

                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                }
                            } else if (Version >= Build.VERSION_CODES.P) {
                                if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                                    try {
                                        Intent serviceIntent = new Intent(getApplicationContext(), CallNotificationService.class);
                                        serviceIntent.putExtra("pic", (String) res.get("pic"));
                                        serviceIntent.putExtra("name", (String) res.get("name"));
                                        serviceIntent.putExtra("toId", (String) res.get("toId"));
                                        serviceIntent.putExtra("type", (String) res.get("type"));
                                        serviceIntent.putExtra("title", (String) res.get("title"));
                                        serviceIntent.putExtra("callId", (String) res.get("id"));
                                        serviceIntent.putExtra("networkType","mobileData");
                                        serviceIntent.putExtra("networkStrength", String.valueOf(String.valueOf(uploadSpeed)+"|"+String.valueOf(downloadSpeed)));
                                        if(getApplicationContext()!=null) {
                                            ContextCompat.startForegroundService(getApplicationContext(), serviceIntent);
                                        } else {
                                            ContextCompat.startForegroundService(FCMMessageHandler.this, serviceIntent);
                                        }

                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }
                        }
                        else {
                            int Version = Build.VERSION.SDK_INT;
                            if (Version >= 33) {
                                if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                                    if(hasPermission(Manifest.permission.POST_NOTIFICATIONS)) {
                                        try {
                                            Intent serviceIntent = new Intent(getApplicationContext(), CallNotificationService.class);
                                            serviceIntent.putExtra("pic", (String) res.get("pic"));
                                            serviceIntent.putExtra("name", (String) res.get("name"));
                                            serviceIntent.putExtra("toId", (String) res.get("toId"));
                                            serviceIntent.putExtra("type", (String) res.get("type"));
                                            serviceIntent.putExtra("title", (String) res.get("title"));
                                            serviceIntent.putExtra("callId", (String) res.get("id"));
                                            serviceIntent.putExtra("networkType","mobileData");
                                            serviceIntent.putExtra("networkStrength", String.valueOf(String.valueOf(uploadSpeed)+"|"+String.valueOf(downloadSpeed)));
                                            if(getApplicationContext()!=null) {
                                                ContextCompat.startForegroundService(getApplicationContext(), serviceIntent);
                                            } else {
                                                ContextCompat.startForegroundService(FCMMessageHandler.this, serviceIntent);
                                            }

                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                }
                            } else if (Version >= Build.VERSION_CODES.P) {
                                // This API 28 to 32 branch has no notifications-enabled check of
                                // its own; the enclosing branch already required notifications to
                                // be enabled.
                                try {
                                    Intent serviceIntent = new Intent(getApplicationContext(), CallNotificationService.class);
                                    serviceIntent.putExtra("pic", (String) res.get("pic"));
                                    serviceIntent.putExtra("name", (String) res.get("name"));
                                    serviceIntent.putExtra("toId", (String) res.get("toId"));
                                    serviceIntent.putExtra("type", (String) res.get("type"));
                                    serviceIntent.putExtra("title", (String) res.get("title"));
                                    serviceIntent.putExtra("callId", (String) res.get("id"));
                                    serviceIntent.putExtra("networkType","mobileData");
                                    serviceIntent.putExtra("networkStrength", String.valueOf(String.valueOf(uploadSpeed)+"|"+String.valueOf(downloadSpeed)));
                                    if(getApplicationContext()!=null) {
                                        ContextCompat.startForegroundService(getApplicationContext(), serviceIntent);
                                    } else {
                                        ContextCompat.startForegroundService(FCMMessageHandler.this, serviceIntent);
                                    }

                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }

                    }
                } else {
                    // Network measurement and reporting are identical to the branch above; only
                    // how the call is surfaced differs.
                    ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    NetworkInfo mobile = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    if (wifi.isConnectedOrConnecting()) {
                        int wifiSpeed;
                        WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
                        int numberOfLevels = 5;
                        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                        int level = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), numberOfLevels);
                        wifiSpeed = level;
                        String str = String.valueOf(level);
                        postNetworkData((String) res.get("id"),"wifi",String.valueOf(wifiSpeed));
                        reportCallKitEvent((String) res.get("id"));
                        Intent i = new Intent(context,
                                AcceptVoipCallIntefaceActivity.class);
                        i.putExtra("pic", (String) res.get("pic"));
                        i.putExtra("name", (String) res.get("name"));
                        i.putExtra("toId", (String) res.get("toId"));
                        i.putExtra("type", (String) res.get("type"));
                        i.putExtra("title", (String) res.get("title"));
                        i.putExtra("callId", (String) res.get("id"));
                        i.putExtra("networkType","wifi");
                        i.putExtra("networkStrength", String.valueOf(wifiSpeed));
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                        // Outside the notification branch the accept screen is started directly,
                        // whether or not the device is locked.
                        context.startActivity(i);

                        // When locked, a notification is posted through
                        // showIncomingCallNotification rather than showCallNotification. Its
                        // PendingIntent wraps the same intent i that was just started, flags
                        // included.
                        if(isDeviceLocked()) {
                            showIncomingCallNotification(res,PendingIntent.getActivity(FCMMessageHandler.this, (int) System.currentTimeMillis(), i, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE));
                        }


                    } else if (mobile.isConnectedOrConnecting()) {
                        int downloadSpeed = 0;
                        int uploadSpeed;
                        ConnectivityManager conMan = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkCapabilities networkCapabilities = conMan.getNetworkCapabilities(conMan.getActiveNetwork());
                        try {
                            downloadSpeed = networkCapabilities.getLinkDownstreamBandwidthKbps()/1000;
                            uploadSpeed = networkCapabilities.getLinkUpstreamBandwidthKbps()/1000;
                        }
                        catch(Exception ex) {
                            uploadSpeed = 0;
                            ex.printStackTrace();
                        }
                        String str = String.valueOf(downloadSpeed);
                        postNetworkData((String) res.get("id"),"mobileData",String.valueOf(String.valueOf(uploadSpeed)+"|"+String.valueOf(downloadSpeed)));
                        reportCallKitEvent((String) res.get("id"));
                        Intent i = new Intent(context,
                                AcceptVoipCallIntefaceActivity.class);
                        i.putExtra("pic", (String) res.get("pic"));
                        i.putExtra("name", (String) res.get("name"));
                        i.putExtra("toId", (String) res.get("toId"));
                        i.putExtra("type", (String) res.get("type"));
                        i.putExtra("title", (String) res.get("title"));
                        i.putExtra("callId", (String) res.get("id"));
                        i.putExtra("networkType","mobileData");
                        i.putExtra("networkStrength", String.valueOf(String.valueOf(uploadSpeed)+"|"+String.valueOf(downloadSpeed)));
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);


                        context.startActivity(i);
                        if(isDeviceLocked()) {
                            showIncomingCallNotification(res,PendingIntent.getActivity(FCMMessageHandler.this, (int) System.currentTimeMillis(), i, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE));
                        }
                    }
                }

            } else {
                // Reached when remoteMessage is null or V0() is not 1. It behaves like the
                // notifications-disabled branch: direct start, plus a notification only when
                // locked.
                ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo mobile = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                // Wifi still takes precedence over mobile here, and no service is started on this
                // path.
                if (wifi.isConnectedOrConnecting()) {
                    int wifiSpeed;
                    WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
                    int numberOfLevels = 5;
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    int level = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), numberOfLevels);
                    wifiSpeed = level;
                    String str = String.valueOf(level);
                    postNetworkData((String) res.get("id"),"wifi",String.valueOf(wifiSpeed));
                    reportCallKitEvent((String) res.get("id"));
                    Intent i = new Intent(context,
                            AcceptVoipCallIntefaceActivity.class);
                    i.putExtra("pic", (String) res.get("pic"));
                    i.putExtra("name", (String) res.get("name"));
                    i.putExtra("toId", (String) res.get("toId"));
                    i.putExtra("type", (String) res.get("type"));
                    i.putExtra("title", (String) res.get("title"));
                    i.putExtra("callId", (String) res.get("id"));
                    i.putExtra("networkType","wifi");
                    i.putExtra("networkStrength", String.valueOf(wifiSpeed));
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                    context.startActivity(i);

                    if(isDeviceLocked()) {
                        showIncomingCallNotification(res,PendingIntent.getActivity(FCMMessageHandler.this, (int) System.currentTimeMillis(), i, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE));
                    }

                } else if (mobile.isConnectedOrConnecting()) {
                    // Same Kbps to Mbps truncation and "upload|download" format as the other
                    // mobile branches.
                    int downloadSpeed = 0;
                    int uploadSpeed;
                    ConnectivityManager conMan = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkCapabilities networkCapabilities = conMan.getNetworkCapabilities(conMan.getActiveNetwork());
                    try {
                        downloadSpeed = networkCapabilities.getLinkDownstreamBandwidthKbps()/1000;
                        uploadSpeed = networkCapabilities.getLinkUpstreamBandwidthKbps()/1000;
                    }
                    catch(Exception ex) {
                        uploadSpeed = 0;
                        ex.printStackTrace();
                    }
                    String str = String.valueOf(downloadSpeed);
                    postNetworkData((String) res.get("id"),"mobileData",String.valueOf(String.valueOf(uploadSpeed)+"|"+String.valueOf(downloadSpeed)));
                    reportCallKitEvent((String) res.get("id"));
                    Intent i = new Intent(context,
                            AcceptVoipCallIntefaceActivity.class);
                    i.putExtra("pic", (String) res.get("pic"));
                    i.putExtra("name", (String) res.get("name"));
                    i.putExtra("toId", (String) res.get("toId"));
                    i.putExtra("type", (String) res.get("type"));
                    i.putExtra("title", (String) res.get("title"));
                    i.putExtra("callId", (String) res.get("id"));
                    i.putExtra("networkType","mobileData");
                    i.putExtra("networkStrength", String.valueOf(String.valueOf(uploadSpeed)+"|"+String.valueOf(downloadSpeed)));
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(i);
                    if(isDeviceLocked()) {
                        showIncomingCallNotification(res,PendingIntent.getActivity(FCMMessageHandler.this, (int) System.currentTimeMillis(), i, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE));
                    }
                }
            }
        } else {

            // The child-call path repeats the same structure but targets
            // AcceptChatChildCallActivity. It always puts "fromId" and "isChildCall" on both the
            // activity and the service intents.
            if(remoteMessage!=null&&remoteMessage.getPriority() == 1)  {
                if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                    ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    NetworkInfo mobile = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    // Wifi takes precedence here too; the strength sent is again the 0 to 4 bar
                    // level.
                    if (wifi.isConnectedOrConnecting()) {
                        int wifiSpeed;
                        WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
                        int numberOfLevels = 5;
                        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                        int level = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), numberOfLevels);
                        wifiSpeed = level;
                        String str = String.valueOf(level);
                        postNetworkData((String) res.get("id"),"wifi",String.valueOf(wifiSpeed));
                        reportCallKitEvent((String) res.get("id"));
                        // Child calls open AcceptChatChildCallActivity instead of the voip accept
                        // screen; the rest of the extras match the non-child intent.
                        Intent i = new Intent(context,
                                AcceptChatChildCallActivity.class);
                        i.putExtra("pic", (String) res.get("pic"));
                        i.putExtra("name", (String) res.get("name"));
                        i.putExtra("toId", (String) res.get("toId"));
                        i.putExtra("type", (String) res.get("type"));
                        i.putExtra("title", (String) res.get("title"));
                        i.putExtra("fromId", (String) res.get("fromId"));
                        i.putExtra("callId", (String) res.get("id"));
                        // isChildCall is always true on this side, so the activity can tell a
                        // child call from a voip call by this extra.
                        i.putExtra("isChildCall", isChildCall);
                        i.putExtra("networkType","wifi");
                        i.putExtra("networkStrength", String.valueOf(wifiSpeed));
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        if(isDeviceLocked()) {
                            int Version = Build.VERSION.SDK_INT;
                            showCallNotification(res, PendingIntent.getActivity(FCMMessageHandler.this, (int) System.currentTimeMillis(), i, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE));
                            if (Version >= 33) {
                                if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                                    if(hasPermission(Manifest.permission.POST_NOTIFICATIONS)) {
                                        try {
                                            Intent serviceIntent = new Intent(getApplicationContext(), CallNotificationService.class);
                                            serviceIntent.putExtra("pic", (String) res.get("pic"));
                                            serviceIntent.putExtra("name", (String) res.get("name"));
                                            serviceIntent.putExtra("toId", (String) res.get("toId"));
                                            serviceIntent.putExtra("fromId", (String) res.get("fromId"));
                                            serviceIntent.putExtra("type", (String) res.get("type"));
                                            // The service gets the same child-call extras as the
                                            // activity, so the notification it shows can route to
                                            // the child-call flow.
                                            serviceIntent.putExtra("isChildCall", isChildCall);
                                            serviceIntent.putExtra("title", (String) res.get("title"));
                                            serviceIntent.putExtra("callId", (String) res.get("id"));
                                            serviceIntent.putExtra("networkType","wifi");
                                            serviceIntent.putExtra("networkStrength", String.valueOf(wifiSpeed));
                                            if(getApplicationContext()!=null) {
                                                ContextCompat.startForegroundService(getApplicationContext(), serviceIntent);
                                            } else {
                                                ContextCompat.startForegroundService(FCMMessageHandler.this, serviceIntent);
                                            }

                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                }

                            } else if (Version >= Build.VERSION_CODES.P) {
                                if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                                    try {
                                        Intent serviceIntent = new Intent(getApplicationContext(), CallNotificationService.class);
                                        serviceIntent.putExtra("pic", (String) res.get("pic"));
                                        serviceIntent.putExtra("name", (String) res.get("name"));
                                        serviceIntent.putExtra("toId", (String) res.get("toId"));
                                        serviceIntent.putExtra("type", (String) res.get("type"));
                                        serviceIntent.putExtra("fromId", (String) res.get("fromId"));
                                        serviceIntent.putExtra("isChildCall", isChildCall);
                                        serviceIntent.putExtra("title", (String) res.get("title"));
                                        serviceIntent.putExtra("callId", (String) res.get("id"));
                                        serviceIntent.putExtra("networkType","wifi");
                                        serviceIntent.putExtra("networkStrength", String.valueOf(wifiSpeed));
                                        if(getApplicationContext()!=null) {
                                            ContextCompat.startForegroundService(getApplicationContext(), serviceIntent);
                                        } else {
                                            ContextCompat.startForegroundService(FCMMessageHandler.this, serviceIntent);
                                        }

                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }

                        } else {
                            int Version = Build.VERSION.SDK_INT;
                            if (Version >= 33) {
                                if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                                    if(hasPermission(Manifest.permission.POST_NOTIFICATIONS)) {
                                        try {
                                            Intent serviceIntent = new Intent(getApplicationContext(), CallNotificationService.class);
                                            serviceIntent.putExtra("pic", (String) res.get("pic"));
                                            serviceIntent.putExtra("name", (String) res.get("name"));
                                            serviceIntent.putExtra("fromId", (String) res.get("fromId"));
                                            serviceIntent.putExtra("toId", (String) res.get("toId"));
                                            serviceIntent.putExtra("type", (String) res.get("type"));
                                            serviceIntent.putExtra("isChildCall", isChildCall);
                                            serviceIntent.putExtra("title", (String) res.get("title"));
                                            serviceIntent.putExtra("callId", (String) res.get("id"));
                                            serviceIntent.putExtra("networkType","wifi");
                                            serviceIntent.putExtra("networkStrength", String.valueOf(wifiSpeed));
                                            if(getApplicationContext()!=null) {
                                                ContextCompat.startForegroundService(getApplicationContext(), serviceIntent);
                                            } else {
                                                ContextCompat.startForegroundService(FCMMessageHandler.this, serviceIntent);
                                            }

                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                }

                            } else if (Version >= Build.VERSION_CODES.P) {
                                if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                                    try {
                                        Intent serviceIntent = new Intent(getApplicationContext(), CallNotificationService.class);
                                        serviceIntent.putExtra("pic", (String) res.get("pic"));
                                        serviceIntent.putExtra("name", (String) res.get("name"));
                                        serviceIntent.putExtra("toId", (String) res.get("toId"));
                                        serviceIntent.putExtra("type", (String) res.get("type"));
                                        serviceIntent.putExtra("title", (String) res.get("title"));
                                        serviceIntent.putExtra("fromId", (String) res.get("fromId"));
                                        serviceIntent.putExtra("isChildCall", isChildCall);
                                        serviceIntent.putExtra("callId", (String) res.get("id"));
                                        serviceIntent.putExtra("networkType","wifi");
                                        serviceIntent.putExtra("networkStrength", String.valueOf(wifiSpeed));
                                        if(getApplicationContext()!=null) {
                                            ContextCompat.startForegroundService(getApplicationContext(), serviceIntent);
                                        } else {
                                            ContextCompat.startForegroundService(FCMMessageHandler.this, serviceIntent);
                                        }

                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }

                            }

                        }

                    } else if (mobile.isConnectedOrConnecting()) {
                        // downloadSpeed again needs its initializer because the catch below does
                        // not assign it.
                        int downloadSpeed = 0;
                        int uploadSpeed;
                        ConnectivityManager conMan = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkCapabilities networkCapabilities = conMan.getNetworkCapabilities(conMan.getActiveNetwork());
                        try {
                            downloadSpeed = networkCapabilities.getLinkDownstreamBandwidthKbps()/1000;
                            uploadSpeed = networkCapabilities.getLinkUpstreamBandwidthKbps()/1000;
                        }
                        catch(Exception ex) {
                            uploadSpeed = 0;
                            ex.printStackTrace();
                        }
                        String str = String.valueOf(downloadSpeed);
                        postNetworkData((String) res.get("id"),"mobileData",String.valueOf(String.valueOf(uploadSpeed)+"|"+String.valueOf(downloadSpeed)));
                        reportCallKitEvent((String) res.get("id"));
                        // Same child-call target as the wifi branch, with the mobile strength
                        // string.
                        Intent i = new Intent(context,
                                AcceptChatChildCallActivity.class);
                        i.putExtra("pic", (String) res.get("pic"));
                        i.putExtra("name", (String) res.get("name"));
                        i.putExtra("toId", (String) res.get("toId"));
                        i.putExtra("fromId", (String) res.get("fromId"));
                        i.putExtra("type", (String) res.get("type"));
                        i.putExtra("title", (String) res.get("title"));
                        i.putExtra("isChildCall", isChildCall);
                        i.putExtra("callId", (String) res.get("id"));
                        i.putExtra("networkType","mobileData");
                        i.putExtra("networkStrength", String.valueOf(String.valueOf(uploadSpeed)+"|"+String.valueOf(downloadSpeed)));
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                        // Locked child calls post the notification first and then start the
                        // service, gated by API level as in the non-child path.
                        if(isDeviceLocked()) {
                            int Version = Build.VERSION.SDK_INT;
                            showCallNotification(res, PendingIntent.getActivity(FCMMessageHandler.this, (int) System.currentTimeMillis(), i, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE));
                            if (Version >= 33) {
                                if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {

                                    if(hasPermission(Manifest.permission.POST_NOTIFICATIONS)) {
                                        try {
                                            Intent serviceIntent = new Intent(getApplicationContext(), CallNotificationService.class);
                                            serviceIntent.putExtra("pic", (String) res.get("pic"));
                                            serviceIntent.putExtra("name", (String) res.get("name"));
                                            serviceIntent.putExtra("toId", (String) res.get("toId"));
                                            serviceIntent.putExtra("isChildCall", isChildCall);
                                            serviceIntent.putExtra("type", (String) res.get("type"));
                                            serviceIntent.putExtra("title", (String) res.get("title"));
                                            serviceIntent.putExtra("fromId", (String) res.get("fromId"));
                                            serviceIntent.putExtra("callId", (String) res.get("id"));
                                            serviceIntent.putExtra("networkType","mobileData");
                                            serviceIntent.putExtra("networkStrength", String.valueOf(String.valueOf(uploadSpeed)+"|"+String.valueOf(downloadSpeed)));
                                            if(getApplicationContext()!=null) {
                                                ContextCompat.startForegroundService(getApplicationContext(), serviceIntent);
                                            } else {
                                                ContextCompat.startForegroundService(FCMMessageHandler.this, serviceIntent);
                                            }

                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                }
                            } else if (Version >= Build.VERSION_CODES.P) {
                                if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                                    try {
                                        Intent serviceIntent = new Intent(getApplicationContext(), CallNotificationService.class);
                                        serviceIntent.putExtra("pic", (String) res.get("pic"));
                                        serviceIntent.putExtra("name", (String) res.get("name"));
                                        serviceIntent.putExtra("toId", (String) res.get("toId"));
                                        serviceIntent.putExtra("isChildCall", isChildCall);
                                        serviceIntent.putExtra("type", (String) res.get("type"));
                                        serviceIntent.putExtra("title", (String) res.get("title"));
                                        serviceIntent.putExtra("fromId", (String) res.get("fromId"));
                                        serviceIntent.putExtra("callId", (String) res.get("id"));
                                        serviceIntent.putExtra("networkType","mobileData");
                                        serviceIntent.putExtra("networkStrength", String.valueOf(String.valueOf(uploadSpeed)+"|"+String.valueOf(downloadSpeed)));
                                        if(getApplicationContext()!=null) {
                                            ContextCompat.startForegroundService(getApplicationContext(), serviceIntent);
                                        } else {
                                            ContextCompat.startForegroundService(FCMMessageHandler.this, serviceIntent);
                                        }

                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }
                        }
                        else {
                            int Version = Build.VERSION.SDK_INT;
                            if (Version >= 33) {
                                if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {

                                    if(hasPermission(Manifest.permission.POST_NOTIFICATIONS)) {
                                        try {
                                            Intent serviceIntent = new Intent(getApplicationContext(), CallNotificationService.class);
                                            serviceIntent.putExtra("pic", (String) res.get("pic"));
                                            serviceIntent.putExtra("name", (String) res.get("name"));
                                            serviceIntent.putExtra("toId", (String) res.get("toId"));
                                            serviceIntent.putExtra("fromId", (String) res.get("fromId"));
                                            serviceIntent.putExtra("type", (String) res.get("type"));
                                            serviceIntent.putExtra("title", (String) res.get("title"));
                                            serviceIntent.putExtra("isChildCall", isChildCall);
                                            serviceIntent.putExtra("callId", (String) res.get("id"));
                                            serviceIntent.putExtra("networkType","mobileData");
                                            serviceIntent.putExtra("networkStrength", String.valueOf(String.valueOf(uploadSpeed)+"|"+String.valueOf(downloadSpeed)));
                                            if(getApplicationContext()!=null) {
                                                ContextCompat.startForegroundService(getApplicationContext(), serviceIntent);
                                            } else {
                                                ContextCompat.startForegroundService(FCMMessageHandler.this, serviceIntent);
                                            }

                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }

                                }
                            } else if (Version >= Build.VERSION_CODES.P) {
                                // As in the non-child path, this API 28 to 32 branch relies on the
                                // enclosing notifications-enabled check.
                                try {
                                    Intent serviceIntent = new Intent(getApplicationContext(), CallNotificationService.class);
                                    serviceIntent.putExtra("pic", (String) res.get("pic"));
                                    serviceIntent.putExtra("name", (String) res.get("name"));
                                    serviceIntent.putExtra("toId", (String) res.get("toId"));
                                    serviceIntent.putExtra("type", (String) res.get("type"));
                                    serviceIntent.putExtra("isChildCall", isChildCall);
                                    serviceIntent.putExtra("fromId", (String) res.get("fromId"));
                                    serviceIntent.putExtra("title", (String) res.get("title"));
                                    serviceIntent.putExtra("callId", (String) res.get("id"));
                                    serviceIntent.putExtra("networkType","mobileData");
                                    serviceIntent.putExtra("networkStrength", String.valueOf(String.valueOf(uploadSpeed)+"|"+String.valueOf(downloadSpeed)));
                                    if(getApplicationContext()!=null) {
                                        ContextCompat.startForegroundService(getApplicationContext(), serviceIntent);
                                    } else {
                                        ContextCompat.startForegroundService(FCMMessageHandler.this, serviceIntent);
                                    }

                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }

                    }
                } else {
                    // Notifications are disabled here, so the child-call screen is started
                    // directly and a notification is added only when locked.
                    ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    NetworkInfo mobile = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    if (wifi.isConnectedOrConnecting()) {
                        int wifiSpeed;
                        WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
                        int numberOfLevels = 5;
                        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                        int level = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), numberOfLevels);
                        wifiSpeed = level;
                        String str = String.valueOf(level);
                        postNetworkData((String) res.get("id"),"wifi",String.valueOf(wifiSpeed));
                        reportCallKitEvent((String) res.get("id"));
                        Intent i = new Intent(context,
                                AcceptChatChildCallActivity.class);
                        i.putExtra("pic", (String) res.get("pic"));
                        i.putExtra("name", (String) res.get("name"));
                        i.putExtra("toId", (String) res.get("toId"));
                        i.putExtra("type", (String) res.get("type"));
                        i.putExtra("title", (String) res.get("title"));
                        i.putExtra("callId", (String) res.get("id"));
                        i.putExtra("networkType","wifi");
                        i.putExtra("isChildCall", isChildCall);
                        i.putExtra("fromId", (String) res.get("fromId"));
                        i.putExtra("networkStrength", String.valueOf(wifiSpeed));
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        // The activity starts before the lock check, so an unlocked device gets
                        // the screen with no notification.
                        context.startActivity(i);
                        if(isDeviceLocked()) {
                            showIncomingCallNotification(res,PendingIntent.getActivity(FCMMessageHandler.this, (int) System.currentTimeMillis(), i, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE));
                        }
                    } else if (mobile.isConnectedOrConnecting()) {
                        int downloadSpeed = 0;
                        int uploadSpeed;
                        ConnectivityManager conMan = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkCapabilities networkCapabilities = conMan.getNetworkCapabilities(conMan.getActiveNetwork());
                        try {
                            downloadSpeed = networkCapabilities.getLinkDownstreamBandwidthKbps()/1000;
                            uploadSpeed = networkCapabilities.getLinkUpstreamBandwidthKbps()/1000;
                        }
                        catch(Exception ex) {
                            uploadSpeed = 0;
                            ex.printStackTrace();
                        }
                        String str = String.valueOf(downloadSpeed);
                        postNetworkData((String) res.get("id"),"mobileData",String.valueOf(String.valueOf(uploadSpeed)+"|"+String.valueOf(downloadSpeed)));
                        reportCallKitEvent((String) res.get("id"));
                        Intent i = new Intent(context,
                                AcceptChatChildCallActivity.class);
                        i.putExtra("pic", (String) res.get("pic"));
                        i.putExtra("name", (String) res.get("name"));
                        i.putExtra("toId", (String) res.get("toId"));
                        i.putExtra("type", (String) res.get("type"));
                        i.putExtra("title", (String) res.get("title"));
                        i.putExtra("callId", (String) res.get("id"));
                        i.putExtra("isChildCall", isChildCall);
                        i.putExtra("fromId", (String) res.get("fromId"));
                        i.putExtra("networkType","mobileData");
                        i.putExtra("networkStrength", String.valueOf(String.valueOf(uploadSpeed)+"|"+String.valueOf(downloadSpeed)));
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);


                        context.startActivity(i);
                        if(isDeviceLocked()) {
                            showIncomingCallNotification(res,PendingIntent.getActivity(FCMMessageHandler.this, (int) System.currentTimeMillis(), i, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE));
                        }
                    }
                }

            } else {
                // Reached when remoteMessage is null or V0() is not 1 on the child side. It
                // mirrors the branch above: direct start, plus a locked-only notification.
                ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo mobile = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (wifi.isConnectedOrConnecting()) {
                    int wifiSpeed;
                    WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
                    int numberOfLevels = 5;
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    int level = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), numberOfLevels);
                    wifiSpeed = level;
                    String str = String.valueOf(level);
                    postNetworkData((String) res.get("id"),"wifi",String.valueOf(wifiSpeed));
                    reportCallKitEvent((String) res.get("id"));
                    Intent i = new Intent(context,
                            AcceptChatChildCallActivity.class);
                    i.putExtra("pic", (String) res.get("pic"));
                    i.putExtra("name", (String) res.get("name"));
                    i.putExtra("toId", (String) res.get("toId"));
                    i.putExtra("fromId", (String) res.get("fromId"));
                    i.putExtra("isChildCall", isChildCall);
                    i.putExtra("type", (String) res.get("type"));
                    i.putExtra("title", (String) res.get("title"));
                    i.putExtra("callId", (String) res.get("id"));
                    i.putExtra("networkType","wifi");
                    i.putExtra("networkStrength", String.valueOf(wifiSpeed));
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(i);
                    if(isDeviceLocked()) {
                        showIncomingCallNotification(res,PendingIntent.getActivity(FCMMessageHandler.this, (int) System.currentTimeMillis(), i, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE));
                    }
                } else if (mobile.isConnectedOrConnecting()) {
                    // A null capability object again yields "0|0" through the catch below.
                    int downloadSpeed = 0;
                    int uploadSpeed;
                    ConnectivityManager conMan = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkCapabilities networkCapabilities = conMan.getNetworkCapabilities(conMan.getActiveNetwork());
                    try {
                        downloadSpeed = networkCapabilities.getLinkDownstreamBandwidthKbps()/1000;
                        uploadSpeed = networkCapabilities.getLinkUpstreamBandwidthKbps()/1000;
                    }
                    catch(Exception ex) {
                        uploadSpeed = 0;
                        ex.printStackTrace();
                    }
                    String str = String.valueOf(downloadSpeed);
                    postNetworkData((String) res.get("id"),"mobileData",String.valueOf(String.valueOf(uploadSpeed)+"|"+String.valueOf(downloadSpeed)));
                    reportCallKitEvent((String) res.get("id"));
                    Intent i = new Intent(context,
                            AcceptChatChildCallActivity.class);
                    i.putExtra("pic", (String) res.get("pic"));
                    i.putExtra("name", (String) res.get("name"));
                    i.putExtra("toId", (String) res.get("toId"));
                    i.putExtra("type", (String) res.get("type"));
                    i.putExtra("title", (String) res.get("title"));
                    i.putExtra("fromId", (String) res.get("fromId"));
                    i.putExtra("isChildCall", isChildCall);
                    i.putExtra("callId", (String) res.get("id"));
                    i.putExtra("networkType","mobileData");
                    i.putExtra("networkStrength", String.valueOf(String.valueOf(uploadSpeed)+"|"+String.valueOf(downloadSpeed)));
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(i);
                    if(isDeviceLocked()) {
                        showIncomingCallNotification(res,PendingIntent.getActivity(FCMMessageHandler.this, (int) System.currentTimeMillis(), i, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE));
                    }
                }
            }
        }


    }

}
