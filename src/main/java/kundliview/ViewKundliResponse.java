package kundliview;

/**
 * The answer to viewing a saved kundli. The kundli screen only needs to know the call succeeded,
 * so the body's fields are not read.
 */
public class ViewKundliResponse {
}
