// Stand-in for the 3DS challenge SDK's result of a message check (the SDK is not served): valid until a check
// fails, with the names of the fields that were missing or invalid, in the order MessageFieldBuilder found them.
package com.solretix.challenge;

import java.util.ArrayList;
import java.util.List;

public final class FieldSet {
    public boolean valid = true;
    public final List<String> invalidFields = new ArrayList<>();

    public void addInvalidField(String name) {
        invalidFields.add(name);
    }

    public boolean isValid() {
        return valid;
    }
}
