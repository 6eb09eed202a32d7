/*
 * Empty abstract class with no members or behaviour of its own.
 */
package com.calritro.authPackage;

public abstract class AuthBase {
}
