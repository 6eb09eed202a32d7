/*
 * Checks the Kotlin mapper from the waitlist-check DTO, read from JSON with Gson, to the domain
 * model. That model says whether the user may join and lists the queued tokens. One test gives no
 * data object at all; the other gives data whose size and token fields are null or absent, and
 * asserts the fallback each one takes.
 */
package app.teldetra.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calritro.domain.model.CheckWaitlistDTO;
import com.google.gson.Gson;
import org.junit.Test;

/** Joining an astrologer's waitlist: the answer without data, and a token with nulls. */
public class CheckWaitlistMapperTest {

    private static CheckWaitlistDomain map(String json) {
        return CheckWaitlistMapperKt.toCheckWaitlistDomain(new Gson().fromJson(json, CheckWaitlistDTO.class));
    }

    @Test
    public void missingDataRefusesJoiningWithOneSlotAndNoTokens() {
        // With no "data" key, joining is refused, the size falls back to 1 and the token list is
        // empty rather than null.
        CheckWaitlistDomain d = map("{\"status\":\"fail\"}");
        assertFalse(d.isAllowedToJoin());
        assertEquals(1, d.getMaxWaitlistSize());
        assertTrue(d.getTokens().isEmpty());
    }

    @Test
    public void nullTokenFieldsBecomeSentinelsInOrder() {
        CheckWaitlistDomain d = map("{\"data\":{\"allowed\":true,\"maxWaitlistSize\":null,\"tokens\":["
                + "{\"consultantName\":\"A\",\"wtInSecs\":null,\"chatOrderId\":null,\"isVideoCall\":null},"
                + "{\"consultantName\":\"B\"}]}}");
        assertTrue(d.isAllowedToJoin());
        assertEquals(1, d.getMaxWaitlistSize());
        WaitlistDomainModel first = d.getTokens().get(0);
        assertEquals("A", first.getConsultantName());
        // The null wait time becomes 0 and the null order id becomes -1; the casts let both
        // compare as longs.
        assertEquals(0, (long) first.getWtInSecs());
        assertEquals(-1L, (long) first.getChatOrderId());
        assertFalse(first.isVideoCall());
        // Tokens keep the order of the JSON array, and the second one, which has only its name, is
        // still mapped.
        assertEquals("B", d.getTokens().get(1).getConsultantName());
    }
}
