/*
 * Fetches IIN details with a v1 GET to iins/ followed by the given id.
 */
package com.razorpay;

public class IinClient extends ApiClient {

    IinClient(String keyId) {
        super(keyId);
    }

    public Iin fetch(String paymentId) throws RazorpayException  {
        return (Iin) get("v1", String.format("iins/%s", paymentId), null);
    }

}
