package com.calritro.cart;

/**
 * The cart payment screen keeps a field of this type but never fills or reads it, so the type
 * carries no members.
 */
final class CartHelper {
}
