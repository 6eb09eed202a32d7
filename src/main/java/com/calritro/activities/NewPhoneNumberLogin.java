package com.calritro.activities;

/**
 * The mobile-number login that the screens open for a signed-out user when the newer sign-in
 * (AuthActivity) is not switched on. It is NewPhoneEmailLoginActvity under the name those screens
 * use.
 */
public class NewPhoneNumberLogin extends NewPhoneEmailLoginActvity {
}
