/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.calritro.utils;

public abstract class ReservedStubThree {
}
