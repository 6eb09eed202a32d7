package com.calritro.atPayments;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** A payment answer counts as success only when its status starts with "success", in any case. */
public class ResponseStatusCheckerTest {

    private static boolean ok(String s) {
        return ResponseStatusChecker.INSTANCE.isSuccess(s);
    }

    @Test
    public void statusStartingWithSuccessInAnyCasePasses() {
        assertTrue(ok("SUCCESS: done"));
        assertTrue(ok("success"));
    }

    @Test
    public void successNotAtTheStartFails() {
        assertFalse(ok("payment success"));
        assertFalse(ok("failed"));
    }

    @Test
    public void emptyAndBlankFail() {
        assertFalse(ok(""));
        assertFalse(ok("   "));
    }
}
