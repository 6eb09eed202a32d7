/*
 * Unit tests of OrderMessage: the constructor reads an order JSON whose data object varies with
 * orderType and subType. The tests cover chat messages and their deletion rule, child-call
 * payloads, order details and call orders, and which defaults survive when fields are absent.
 */
package app.consult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;

/** The chat list and order details read their messages from JSON: the branches by order type and the deletion rule. */
public class OrderMessageTest {

    /**
     * The helper wraps the given data text in a CHAT order with orderId 7.
     */
    private static JSONObject chat(String data) throws Exception {
        return new JSONObject("{\"orderType\":\"CHAT\",\"orderId\":7,\"data\":" + data + "}");
    }

    /**
     * These are the fields a chat message needs. "consultant":true is how these tests mark a
     * message as sent by the consultant.
     */
    private static final String REQUIRED =
            "\"type\":\"TEXT\",\"id\":11,\"message\":\"hi\",\"fromId\":1,\"toId\":2,\"creationTime\":99,\"consultant\":false";

    @Test
    public void messageDeletedByBothSidesIsDeletedForAll() throws Exception {
        // With both deletion flags set, the message is deleted for all regardless of sender.
        OrderMessage m = new OrderMessage(chat("{" + REQUIRED + ",\"deletedForUser\":true,\"deletedForConsultant\":true}"));
        assertTrue(m.isDeletedForAll());
    }

    @Test
    public void messageDeletedForUserCountsForAllOnlyWhenTheConsultantDeletedIt() throws Exception {
        // deletedForUser alone makes a consultant's message deleted for all. On a user's own
        // message it only marks deletion for the user.
        OrderMessage byConsultant = new OrderMessage(chat("{" + REQUIRED.replace("\"consultant\":false", "\"consultant\":true") + ",\"deletedForUser\":true}"));
        OrderMessage byUser = new OrderMessage(chat("{" + REQUIRED + ",\"deletedForUser\":true}"));
        assertTrue(byConsultant.isDeletedForAll());
        assertFalse(byUser.isDeletedForAll());
        assertTrue(byUser.isDeletedForUser());
    }

    @Test
    public void absentOptionalChatFieldsTakeTheirEmptyValues() throws Exception {
        // A numeric birthDetailId of 1024 comes back as the string "1024". Absent fields give an
        // empty parentMessage, a null parentMessageSentByUser and false for low balance and
        // deletion.
        OrderMessage m = new OrderMessage(chat("{" + REQUIRED + ",\"birthDetailId\":1024}"));
        assertEquals(11, m.getMessageId());
        assertEquals(99, m.getCreationTime());
        assertEquals("1024", m.getBirthDetailId());
        assertEquals("", m.getParentMessage());
        assertNull(m.getParentMessageSentByUser());
        assertFalse(m.isLowBalance());
        assertFalse(m.isDeletedForAll());
    }

    @Test
    public void missingRequiredChatFieldStopsParsingWithoutThrowing() throws Exception {
        // This message has no fromId, toId, creationTime or consultant. orderId and id are still
        // read, but both deletion flags are ignored and birthDetailId keeps its empty value, so
        // the object is left partly filled without an exception.
        OrderMessage m = new OrderMessage(chat("{\"type\":\"TEXT\",\"id\":11,\"message\":\"hi\",\"deletedForUser\":true,\"deletedForConsultant\":true}"));
        assertEquals(7, m.getOrderId());
        assertEquals(11, m.getMessageId());
        assertFalse(m.isDeletedForAll());
        assertEquals("", m.getBirthDetailId());
    }

    @Test
    public void childCallPayloadIsReadOnlyForChildCallMessages() throws Exception {
        // messagePayload is a string holding escaped JSON. Replacing TEXT turns the type into
        // child_call, and only that type has its payload read; absent payload fields give an empty
        // recording and a childCallId of 0.
        String payload = ",\"messagePayload\":\"{\\\"callStatus\\\":\\\"COMPLETED\\\",\\\"duration\\\":120}\"";
        OrderMessage childCall = new OrderMessage(chat("{" + REQUIRED.replace("TEXT", "child_call") + payload + "}"));
        OrderMessage text = new OrderMessage(chat("{" + REQUIRED + payload + "}"));
        assertEquals("COMPLETED", childCall.getChildCall().getCallStatus());
        assertEquals(120, childCall.getChildCall().getDuration());
        assertEquals("", childCall.getChildCall().getRecording());
        assertEquals(0L, childCall.getChildCall().getChildCallId());
        assertNull(text.getChildCall());
    }

    @Test
    public void orderDetailsTurnNpsOnForANonBooleanFlag() throws Exception {
        // A lowercase orderType with subType order_details is read as order details. A string
        // "yes" still turns the NPS screen on. messageId stays at its default of -1 and rating is
        // not active.
        OrderMessage m = new OrderMessage(new JSONObject(
                "{\"orderType\":\"chat\",\"subType\":\"order_details\",\"data\":{\"rating\":4.5,\"isToShowNpsScreen\":\"yes\"}}"));
        assertTrue(m.isShowNpsScreen());
        assertEquals(4.5, m.getRating(), 0.0);
        assertEquals(-1, m.getMessageId());
        assertFalse(m.isRatingActive());
    }

    @Test
    public void callOrderReadsRecordingExpiryFromTheOuterObject() throws Exception {
        // For call orders, the outer isRecordingExpired (true) is the one read; the false inside
        // data does not count. Duration and recording come from data.
        OrderMessage m = new OrderMessage(new JSONObject(
                "{\"orderType\":\"call\",\"isRecordingExpired\":true,\"data\":{\"duration\":300,\"recording\":\"r.mp3\",\"isRecordingExpired\":false}}"));
        assertTrue(m.isRecordingExpired());
        assertEquals(300, m.getDuration());
        assertEquals("r.mp3", m.getRecording());
    }

    @Test
    public void callOrderWithoutDataKeepsDefaults() throws Exception {
        // A call order without data keeps orderId 5, duration 0 and entityId -1. isValid given as
        // the number 1 still reads as false.
        OrderMessage m = new OrderMessage(new JSONObject("{\"orderType\":\"call\",\"orderId\":5,\"isValid\":1}"));
        assertEquals(5, m.getOrderId());
        assertEquals(0, m.getDuration());
        assertFalse(m.isValid());
        assertEquals(-1, m.getEntityId());
    }
}
