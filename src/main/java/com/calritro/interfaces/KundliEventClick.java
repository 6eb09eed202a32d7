/*
 * Declares an empty interface with no methods for implementers to define.
 */
package com.calritro.interfaces;

public interface KundliEventClick {

}
