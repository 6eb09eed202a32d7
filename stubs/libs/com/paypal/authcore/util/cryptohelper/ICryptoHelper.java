// Stand-in for PayPal authcore's crypto helper interface (not served by Maven Central): encrypts and decrypts
// the strings the SDK's preferences keep. crypto.CryptoHelperImpl implements it.
package com.paypal.authcore.util.cryptohelper;

public interface ICryptoHelper {
    String encrypt(String value);

    String decrypt(String value);
}
