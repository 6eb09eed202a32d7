/*
 * Reads up to three size strings from a JSON object under the keys "medium", "high" and
 * "extraHigh", then picks one of them for the device's Android screen size class. The constructor
 * runs the parse and stores the outcome in valid, and chooseSizeForScreen reads the fields the
 * parse filled. A static helper walks the current stack trace to find a calling class. Two static
 * counters are shared by all instances and are outside each instance's serialized state.
 */
package com.solretix.challenge;

import android.content.Context;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceSizeConfig implements Serializable {
    /**
     * Class-wide state that parseSizes, getCallerClassName and chooseSizeForScreen all overwrite
     * on each call, across every instance.
     */
    private static int sessionCounter;
    private static int rotationIndex = 1;
    /**
     * Each size stays null when its key is absent, and chooseSizeForScreen treats null as not
     * configured and falls back to a smaller size.
     */
    private String extraHighSize;
    private String highSize;
    private String mediumSize;
    public boolean valid;

    public DeviceSizeConfig(String json) {
        // This is a substring test, so input such as {"a":{}} is marked valid without being parsed
        // and leaves all three sizes null. A null argument throws NullPointerException here.
        if (json.contains("{}") || json.equals("")) {
            this.valid = true;
        } else {
            this.valid = parseSizes(json);
        }
    }

    private boolean parseSizes(String json) {
        try {
            // Text that is not a JSON object makes this constructor throw JSONException before any
            // field is set, and the catch turns that into false.
            JSONObject jSONObject = new JSONObject(json);
            // Keys are matched case-sensitively. Each one is read only after has confirms it is
            // present, so absent keys leave their field untouched.
            if (jSONObject.has("medium")) {
                int i = sessionCounter;
                int i2 = (i & 125) + (i | 125);
                rotationIndex = i2 % 128;
                if (i2 % 2 != 0) {
                    this.mediumSize = jSONObject.optString("medium", "");
                } else {
                    this.mediumSize = jSONObject.optString("medium", "");
                    throw null;
                }
            }
            if (jSONObject.has("extraHigh")) {
                int i3 = sessionCounter;
                int i4 = (i3 & 89) + (i3 | 89);
                rotationIndex = i4 % 128;
                if (i4 % 2 == 0) {
                    this.extraHighSize = jSONObject.optString("extraHigh", "");
                    int i5 = 18 / 0;
                } else {
                    this.extraHighSize = jSONObject.optString("extraHigh", "");
                }
            }
            if (jSONObject.has("high")) {
                int i6 = sessionCounter + 85;
                rotationIndex = i6 % 128;
                if (i6 % 2 != 0) {
                    this.highSize = jSONObject.optString("high", "");
                } else {
                    this.highSize = jSONObject.optString("high", "");
                    throw null;
                }
            }
            int i7 = sessionCounter + 75;
            int i8 = i7 % 128;
            rotationIndex = i8;
            int i9 = i8 + 31;
            sessionCounter = i9 % 128;
            boolean z = i9 % 2 == 0;
            int i10 = sessionCounter + 43;
            rotationIndex = i10 % 128;
            if (i10 % 2 == 0) {
                int i11 = 49 / 0;
            }
            return z;
        } catch (JSONException unused) {
            return false;
        }
    }

    /* Returns the first class on the call stack (after this frame) that is neither the given class nor a Thread class. */
    public static String getCallerClassName(Class cls) {
        // A new Throwable captures the stack at this point. Element 0 is this method itself, which
        // is why the scan starts at index 1.
        StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        int i = rotationIndex + 5;
        sessionCounter = i % 128;
        int frameIndex = 1;
        while (frameIndex < stackTrace.length) {
            int i3 = rotationIndex + 113;
            sessionCounter = i3 % 128;
            StackTraceElement element = stackTrace[frameIndex];
            // Names are compared in fully qualified form, so a nested class such as Outer$Inner
            // does not match Outer.
            boolean sameClass = element.getClassName().equals(cls.getName());
            if (i3 % 2 != 0) {
                int i4 = 1 / 0;
            }
            // indexOf(...) != 0 means the name does not start with java.lang.Thread, so thread
            // frames are skipped. For a stack [this method, Helper.log, App.run] with cls =
            // Helper, the result is "App".
            if (!sameClass && element.getClassName().indexOf("java.lang.Thread") != 0) {
                int i5 = sessionCounter + 85;
                rotationIndex = i5 % 128;
                if (i5 % 2 == 0) {
                    element.getClassName();
                    throw null;
                }
                return element.getClassName();
            }
            frameIndex++;
            int i6 = rotationIndex + 21;
            sessionCounter = i6 % 128;
        }
        int i7 = sessionCounter + 19;
        rotationIndex = i7 % 128;
        if (i7 % 2 == 0) {
            throw null;
        }
        // When no frame passes both tests, the result is null, so callers must handle that case.
        return null;
    }

    /* Picks the size for the screen: normal screens prefer high, large ones extra high, others medium. */
    public final String chooseSizeForScreen(Context context) {
        int i = sessionCounter + 11;
        rotationIndex = i % 128;
        // The empty string is the result when no suitable size was configured, so every return
        // from this method is non-null.
        String size = "";
        int screenSize;
        if (i % 2 != 0) {
            // Masking with 15 keeps the Configuration.SCREENLAYOUT_SIZE_MASK bits, which give 1
            // small, 2 normal, 3 large, 4 xlarge or 0 undefined.
            screenSize = context.getResources().getConfiguration().screenLayout & 15;
        } else {
            screenSize = context.getResources().getConfiguration().screenLayout | 86;
        }
        // On normal screens the order is high, then medium. Extra high is never used here.
        if (screenSize == 2) {
            if (this.highSize != null) {
                int i2 = sessionCounter + 29;
                rotationIndex = i2 % 128;
                sessionCounter = (rotationIndex + 67) % 128;
                size = this.highSize;
            } else if (this.mediumSize == null) {
                sessionCounter = (rotationIndex + 95) % 128;
            } else {
                int i3 = sessionCounter + 33;
                rotationIndex = i3 % 128;
                if (i3 % 2 == 0) {
                    throw null;
                }
                sessionCounter = (rotationIndex + 61) % 128;
                size = this.mediumSize;
            }
            sessionCounter = (rotationIndex + 115) % 128;
        } else if (screenSize == 3 || screenSize == 4) {
            if (this.extraHighSize != null) {
                int i4 = sessionCounter + 95;
                rotationIndex = i4 % 128;
                if (i4 % 2 == 0) {
                    throw null;
                }
                size = this.extraHighSize;
            } else if (this.highSize != null) {
                sessionCounter = (rotationIndex + 111) % 128;
                rotationIndex = (sessionCounter + 5) % 128;
                size = this.highSize;
            } else if (this.mediumSize == null) {
                sessionCounter = (rotationIndex + 7) % 128;
            } else {
                rotationIndex = (sessionCounter + 91) % 128;
                sessionCounter = (rotationIndex + 55) % 128;
                size = this.mediumSize;
            }
            rotationIndex = (sessionCounter + 125) % 128;
        } else {
            // Small and undefined screen sizes can only use medium; otherwise the result stays
            // empty.
            if (this.mediumSize != null) {
                int i5 = sessionCounter + 97;
                rotationIndex = i5 % 128;
                if (i5 % 2 == 0) {
                    int i6 = 71 / 0;
                }
                sessionCounter = (rotationIndex + 11) % 128;
                size = this.mediumSize;
            } else {
                sessionCounter = (rotationIndex + 9) % 128;
            }
            rotationIndex = (sessionCounter + 19) % 128;
        }
        rotationIndex = (sessionCounter + 85) % 128;
        // The value returned is one of the three parsed strings or the empty default.
        return size;
    }
}
