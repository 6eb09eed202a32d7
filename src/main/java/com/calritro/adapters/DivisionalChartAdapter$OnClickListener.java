/*
 * Declares an interface with no methods and no constants.
 */
package com.calritro.adapters;

public interface DivisionalChartAdapter$OnClickListener {
}
