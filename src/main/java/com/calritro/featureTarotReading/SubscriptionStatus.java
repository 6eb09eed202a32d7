/*
 * Five subscription states in declaration order, ACTIVE first and UNKNOWN last.
 */
package com.calritro.featureTarotReading;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum SubscriptionStatus {
    ACTIVE,
    INACTIVE,
    CANCELLED,
    EXPIRED,
    UNKNOWN;

    /**
     * Built once at class initialization from values(), so getEntries() returns the same list
     * object on every call.
     */
    private static final EnumEntries<SubscriptionStatus> ENTRIES = EnumEntriesKt.enumEntries(
            values());

    @NotNull
    public static EnumEntries<SubscriptionStatus> getEntries() {
        return ENTRIES;
    }
}
