/*
 * Declares an empty interface, so implementing it requires no methods.
 */
package com.calritro.adapters;

public interface TeldetraProfileGiftAdapter$ProductItemClick {}
