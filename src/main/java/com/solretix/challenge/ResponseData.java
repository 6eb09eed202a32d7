/*
 * Mutable holder of five public fields, all null until they are set.
 */
package com.solretix.challenge;

public final class ResponseData {

    public String extra;
    public Boolean enabled;
    public String value;
    public String label;
    public String text;

    public ResponseData() {
    }
}
