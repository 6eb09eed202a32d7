// Stand-in for Facebook Account Kit's AccountKitLoginResult (see AccountKit): what the login screen put in
// its result; with no Account Kit screen it only ever arrives from a test.
package com.facebook.accountkit;

import android.os.Parcel;
import android.os.Parcelable;

public class AccountKitLoginResult implements Parcelable {
    private final String accessToken;
    private final AccountKitError error;
    private final boolean cancelled;

    public AccountKitLoginResult(String accessToken, AccountKitError error, boolean cancelled) {
        this.accessToken = accessToken;
        this.error = error;
        this.cancelled = cancelled;
    }

    /**
     * The token comes back as a plain string; the real SDK returns an AccessToken object.
     */
    public String getAccessToken() {
        return accessToken;
    }

    public AccountKitError getError() {
        return error;
    }

    public boolean wasCancelled() {
        return cancelled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(accessToken);
        dest.writeString(error == null ? null : error.getErrorType().name());
        dest.writeInt(cancelled ? 1 : 0);
    }

    public static final Creator<AccountKitLoginResult> CREATOR = new Creator<AccountKitLoginResult>() {
        @Override
        public AccountKitLoginResult createFromParcel(Parcel in) {
            String token = in.readString();
            String type = in.readString();
            boolean cancelled = in.readInt() == 1;
            return new AccountKitLoginResult(token,
                    type == null ? null : new AccountKitError(AccountKitError.Type.valueOf(type)), cancelled);
        }

        @Override
        public AccountKitLoginResult[] newArray(int size) {
            return new AccountKitLoginResult[size];
        }
    };
}
