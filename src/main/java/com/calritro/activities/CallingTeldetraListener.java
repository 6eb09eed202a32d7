/*
 * Keeps a final reference to the GlobalSearchActvity given at construction and serves as a
 * CallingTeldetraListAddapter.MyInterface callback, declaring no methods itself.
 */
package com.calritro.activities;

import com.calritro.adapters.CallingTeldetraListAddapter;

public final class CallingTeldetraListener implements CallingTeldetraListAddapter.MyInterface {
    public final GlobalSearchActvity activity;

    public CallingTeldetraListener(GlobalSearchActvity globalSearchActvity) {
        this.activity = globalSearchActvity;
    }
}
