/*
 * Mutable holder that pairs a count and label with a ResponseData descriptor.
 */
package com.solretix.challenge;

public final class Record {
    public int count;
    public ResponseData descriptor;
    public String label;
}
