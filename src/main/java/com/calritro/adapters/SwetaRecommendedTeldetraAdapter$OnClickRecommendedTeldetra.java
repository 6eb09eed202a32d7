/*
 * Declares an empty interface; implementing it requires no methods.
 */
package com.calritro.adapters;

public interface SwetaRecommendedTeldetraAdapter$OnClickRecommendedTeldetra {}
