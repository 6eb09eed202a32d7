package settings;

import android.content.SharedPreferences;

import com.calritro.controller.AppController;

import org.json.JSONObject;

/**
 * Stores the app settings that come with the user's data (at sign-in, at start and in some pushes)
 * in the "userdetail" preferences, where the screens read them. A setting absent from the data
 * keeps its stored value, so each screen's default applies until the backend sends one.
 *
 * <pre>
 * data key                                    preference
 * isNewPaytmFlow                              isNewPaytmFlow
 * toShowCustomValuesInQuickRechargeOnWalletR1 toShowCustomValuesInQuickRechargeOnWalletR1
 * showBottomNav                               show_bottom_nav
 * showSupportCall                             show_support_call
 * isNewIntake                                 is_new_intake
 * waitlistShowHide                            waitlistshowHIde
 * quickRechargeForPaidSo                      quick_recharge_for_paid_so
 * chatListText                                chat_list_text
 * callListText                                call_list_text
 * </pre>
 */
public final class AppSettingsParser {

    private static final String[][] BOOLEANS = {
            {"isNewPaytmFlow", "isNewPaytmFlow"},
            {"toShowCustomValuesInQuickRechargeOnWalletR1", "toShowCustomValuesInQuickRechargeOnWalletR1"},
            {"showBottomNav", "show_bottom_nav"},
            {"showSupportCall", "show_support_call"},
            {"isNewIntake", "is_new_intake"},
            {"waitlistShowHide", "waitlistshowHIde"},
    };

    private static final String[][] INTS = {
            {"quickRechargeForPaidSo", "quick_recharge_for_paid_so"},
    };

    private static final String[][] STRINGS = {
            {"chatListText", "chat_list_text"},
            {"callListText", "call_list_text"},
    };

    private AppSettingsParser() {
    }

    public static void parse(JSONObject data) {
        if (data == null) {
            return;
        }
        SharedPreferences.Editor editor = AppController.getSharedPreferences().edit();
        for (String[] setting : BOOLEANS) {
            if (data.has(setting[0]) && !data.isNull(setting[0])) {
                editor.putBoolean(setting[1], data.optBoolean(setting[0]));
            }
        }
        for (String[] setting : INTS) {
            if (data.has(setting[0]) && !data.isNull(setting[0])) {
                editor.putInt(setting[1], data.optInt(setting[0]));
            }
        }
        for (String[] setting : STRINGS) {
            if (data.has(setting[0]) && !data.isNull(setting[0])) {
                editor.putString(setting[1], data.optString(setting[0]));
            }
        }
        editor.apply();
    }
}
