/*
 * Sends every token operation as a v1 POST of the caller's JSON options, including fetch and
 * delete, which post to tokens/fetch and tokens/delete. ApiClient's post builds the result, which
 * is cast to a Token or a list of Token.
 */
package com.razorpay;

import java.util.List;

import org.json.JSONObject;

public class TokenClient extends ApiClient {

    TokenClient(String keyId) {
        super(keyId);
    }

    public Token create(JSONObject options) throws RazorpayException {
        return (Token) post("v1", "tokens", options);
    }

    public Token fetch(JSONObject options) throws RazorpayException {
        return (Token) post("v1", "tokens/fetch", options);
    }

    public Token processPaymentOnAlternatePAorPG(JSONObject options) throws RazorpayException {
        return (Token) post("v1", "tokens/service_provider_tokens/token_transactional_data", options);
    }

    public List<Token> delete(JSONObject options) throws RazorpayException {
        return (List<Token>) post("v1", "tokens/delete", options);
    }

}
