/*
 * Records, once at construction, whether five permissions are held and returns those stored flags
 * from getters. Each getter also rewrites two static counters shared by every instance, so the
 * order of getter calls across all instances decides the counter values each later call sees. The
 * flags never refresh, so a permission granted or revoked after construction is not reflected.
 */
package com.solretix.challenge;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

public final class PhonePermissions {
    /**
     * Shared by all instances and starts at zero; after any write it is reduced modulo 128.
     */
    private static int savedState;
    private static int stateIndex = 1;
    /**
     * Set only in the constructor and read by the matching getter.
     */
    private boolean bluetoothGranted;
    private boolean coarseLocationGranted;
    private boolean fineLocationGranted;
    private boolean phoneStateGranted;
    private boolean wifiStateGranted;

    public PhonePermissions(Context context) {
        this.phoneStateGranted = false;
        this.wifiStateGranted = false;
        this.fineLocationGranted = false;
        this.bluetoothGranted = false;
        this.coarseLocationGranted = false;
        // checkSelfPermission returns PERMISSION_GRANTED only when the permission is held.
        boolean phoneState = ContextCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED;
        this.phoneStateGranted = phoneState;
        // From API 31 the runtime permission BLUETOOTH_CONNECT governs Bluetooth connections;
        // older releases use the install-time BLUETOOTH permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            this.bluetoothGranted = ContextCompat.checkSelfPermission(context, "android.permission.BLUETOOTH_CONNECT") == PackageManager.PERMISSION_GRANTED;
        } else {
            this.bluetoothGranted = ContextCompat.checkSelfPermission(context, "android.permission.BLUETOOTH") == PackageManager.PERMISSION_GRANTED;
        }
        boolean coarseLocation = ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED;
        this.coarseLocationGranted = coarseLocation;
        // Checked separately from coarse location, because coarse can be held without fine.
        boolean fineLocation = ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED;
        this.fineLocationGranted = fineLocation;
        this.wifiStateGranted = ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_WIFI_STATE") == PackageManager.PERMISSION_GRANTED;
    }

    // The static counters are scrambled on each call; a division by zero throws on some counter states.
    public final boolean isBluetoothGranted() {
        // XOR plus the shifted AND is ordinary addition, so this is stateIndex + 19; for example,
        // stateIndex 1 gives 20.
        int sum = (stateIndex ^ 19) + ((stateIndex & 19) << 1);
        int next = sum % 128;
        savedState = next;
        boolean granted;
        if (sum % 2 != 0) {
            granted = this.bluetoothGranted;
            int fault = 33 / 0;
        } else {
            granted = this.bluetoothGranted;
        }
        // ((a | b) << 1) - (a ^ b) also equals a + b, so this is next + 123; for example, next 20
        // gives 143, stored as 15.
        int advanced = ((next | 123) << 1) - (next ^ 123);
        stateIndex = advanced % 128;
        if (advanced % 2 == 0) {
            int fault = 22 / 0;
        }
        return granted;
    }

    public final boolean isCoarseLocationGranted() {
        // The same addition, here stateIndex + 35.
        int sum = (stateIndex ^ 35) + ((stateIndex & 35) << 1);
        int next = sum % 128;
        savedState = next;
        boolean granted;
        if (sum % 2 != 0) {
            granted = this.coarseLocationGranted;
            int fault = 58 / 0;
        } else {
            granted = this.coarseLocationGranted;
        }
        int advanced = ((next | 89) << 1) - (next ^ 89);
        stateIndex = advanced % 128;
        return granted;
    }

    public final boolean isFineLocationGranted() {
        int current = savedState;
        // (a & b) + (a | b) equals a + b, so this is savedState + 21; unlike the getters above, it
        // starts from savedState.
        int sum = (current & 21) + (current | 21);
        stateIndex = sum % 128;
        if (sum % 2 == 0) {
            throw null;
        }
        boolean granted = this.fineLocationGranted;
        // Derived again from the original savedState, as savedState + 95, rather than from sum.
        stateIndex = ((current & 95) + (current | 95)) % 128;
        return granted;
    }

    public final boolean isPhoneStateGranted() {
        // savedState + 43, by the same AND-plus-OR addition.
        int sum = (savedState & 43) + (savedState | 43);
        int next = sum % 128;
        stateIndex = next;
        boolean granted;
        if (sum % 2 == 0) {
            granted = this.phoneStateGranted;
            int fault = 19 / 0;
        } else {
            granted = this.phoneStateGranted;
        }
        // Stores next + 75 back into savedState.
        int advanced = ((next | 75) << 1) - (next ^ 75);
        savedState = advanced % 128;
        return granted;
    }

    public final boolean isWifiStateGranted() {
        // Since ~x is -x - 1, this reduces to (a & b) + (a | b), that is savedState + 27.
        int sum = (savedState & 27) - ~(savedState | 27) - 1;
        int next = sum % 128;
        stateIndex = next;
        boolean granted = this.wifiStateGranted;
        int advanced = next + 67;
        savedState = advanced % 128;
        if (advanced % 2 == 0) {
            return granted;
        }
        int fault = 19 / 0;
        return granted;
    }
}
