/*
 * Empty abstract base type with no fields or methods.
 */
package com.calritro.cart;

public abstract class BaseCartItem {

}
