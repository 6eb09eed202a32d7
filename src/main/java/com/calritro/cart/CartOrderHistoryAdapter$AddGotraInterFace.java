/*
 * Declares an interface with no methods, so implementing it requires nothing.
 */
package com.calritro.cart;

public interface CartOrderHistoryAdapter$AddGotraInterFace {
    }
