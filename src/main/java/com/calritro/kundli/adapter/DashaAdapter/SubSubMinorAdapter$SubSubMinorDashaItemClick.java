/*
 * Declares a public interface with no members, so implementing it needs no code.
 */
package com.calritro.kundli.adapter.DashaAdapter;

public interface SubSubMinorAdapter$SubSubMinorDashaItemClick {
}
