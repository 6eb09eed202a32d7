/*
 * Maps create, edit, fetch and delete to POST, PATCH, GET and DELETE on the v2 accounts path,
 * adding the account id for per-account calls; ApiClient's request methods build each Account
 * result.
 */
package com.razorpay;

import org.json.JSONObject;

public class AccountClient extends ApiClient {
    private AccountClient accountClient;

    AccountClient(String keyId) {
        super(keyId);
    }

    public Account create(JSONObject options) throws RazorpayException {
        return post("v2", "accounts", options);
    }

    public Account edit(String accountId, JSONObject options) throws RazorpayException  {
        return patch("v2", String.format("accounts/%s", accountId), options);
    }

    public Account fetch(String accountId) throws RazorpayException  {
        return get("v2", String.format("accounts/%s", accountId), null);
    }

    public Account delete(String accountId) throws RazorpayException {
        return delete("v2", String.format("accounts/%s", accountId), null);
    }

}
