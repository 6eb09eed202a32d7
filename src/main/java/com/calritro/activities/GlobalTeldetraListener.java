/*
 * Stores the given GlobalSearchActvity and acts as a GlobalTeldetraAdapter.MyInterface
 * implementation without declaring any methods.
 */
package com.calritro.activities;

import com.calritro.adapters.GlobalTeldetraAdapter;

public final class GlobalTeldetraListener implements GlobalTeldetraAdapter.MyInterface {
    public final GlobalSearchActvity activity;

    public GlobalTeldetraListener(GlobalSearchActvity globalSearchActvity) {
        this.activity = globalSearchActvity;
    }
}
