/*
 * Unit tests of ConsultSession parsing: a consultantStatus object, sent as a string, whose status
 * code sets the state name, the busy flag and whether the astrologer counts as active. The tests
 * also cover what is left when consultantStatus or id is absent.
 */
package app.consult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;

/** A past or running consultation read from JSON: the astrologer's status codes and the fields it cannot do without. */
public class ConsultSessionTest {

    /**
     * Every session gets id 5 and creationTime 100. A null argument leaves consultantStatus out
     * entirely, rather than putting a null value in.
     */
    private static ConsultSession session(String consultantStatus) throws Exception {
        JSONObject o = new JSONObject("{\"id\":5,\"creationTime\":100}");
        if (consultantStatus != null) o.put("consultantStatus", consultantStatus);
        return new ConsultSession(o);
    }

    @Test
    public void statusCodesMapToTheAstrologersState() throws Exception {
        // Code 1 gives BUSY, 3 OFFLINE, 5 ASK and 6 INPROGRESS. Both code 9 and having no status
        // give CHAT.
        assertEquals("BUSY", session("{\"isActive\":true,\"status\":\"1\"}").getConsultantStatus());
        assertEquals("OFFLINE", session("{\"isActive\":true,\"status\":\"3\"}").getConsultantStatus());
        assertEquals("ASK", session("{\"isActive\":true,\"status\":\"5\"}").getConsultantStatus());
        assertEquals("INPROGRESS", session("{\"isActive\":true,\"status\":\"6\"}").getConsultantStatus());
        assertEquals("CHAT", session("{\"isActive\":true,\"status\":\"9\"}").getConsultantStatus());
        assertEquals("CHAT", session("{\"isActive\":true}").getConsultantStatus());
    }

    @Test
    public void onlyCodeFourMarksTheAstrologerBusy() throws Exception {
        // Code 4 also reads BUSY, but only code 4 sets getConsultantBusy, as the code 1 check
        // below shows.
        ConsultSession four = session("{\"status\":\"4\"}");
        assertEquals("BUSY", four.getConsultantStatus());
        assertTrue(four.getConsultantBusy());
        assertFalse(session("{\"status\":\"1\"}").getConsultantBusy());
    }

    @Test
    public void codesZeroAndSevenMakeTheAstrologerInactive() throws Exception {
        // Codes 0 and 7 turn the astrologer inactive even when isActive is true, while code 2
        // keeps it.
        assertFalse(session("{\"isActive\":true,\"status\":\"0\"}").isActive());
        assertFalse(session("{\"isActive\":true,\"status\":\"7\"}").isActive());
        assertTrue(session("{\"isActive\":true,\"status\":\"2\"}").isActive());
    }

    @Test
    public void missingStatusLeavesTheAstrologerInactiveAndUnknown() throws Exception {
        // Without consultantStatus, the session is inactive with a null status, the name is a
        // single space and the call counts as completed. The id is still read.
        ConsultSession s = session(null);
        assertFalse(s.isActive());
        assertNull(s.getConsultantStatus());
        assertEquals(" ", s.getConsultantName());
        assertTrue(s.isCallCompleted());
        assertEquals(5, s.getId());
    }

    @Test
    public void missingIdStopsParsingWithoutThrowing() throws Exception {
        // Without an id, status is still read but creationTime stays 0 and consultantName stays
        // null although the JSON has them. Parsing stops at the absent id instead of throwing.
        ConsultSession s = new ConsultSession(new JSONObject("{\"status\":\"COMPLETED\",\"creationTime\":100,\"consultantName\":\"Ravi\"}"));
        assertEquals("COMPLETED", s.getStatus());
        assertEquals(0, s.getCreationTime());
        assertNull(s.getConsultantName());
    }
}
