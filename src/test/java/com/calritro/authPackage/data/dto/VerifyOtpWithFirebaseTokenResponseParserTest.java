/*
 * Checks the parser that turns an org.json JSONObject of the OTP-verification answer into its DTO.
 * A well-formed answer keeps its values by key. An answer with a field of the wrong JSON type
 * yields the empty reply.
 */
package com.calritro.authPackage.data.dto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;

/** The OTP check's answer: read with Gson, and an unreadable answer gives the empty reply. */
public class VerifyOtpWithFirebaseTokenResponseParserTest {

    private static VerifyOtpWithFirebaseTokenResponseDto parse(String json) throws Exception {
        return VerifyOtpWithFirebaseTokenResponseParser.toVerifyOtpWithFirebaseTokenResponseDto(new JSONObject(json));
    }

    @Test
    public void answerIsReadByItsKeys() throws Exception {
        VerifyOtpWithFirebaseTokenResponseDto d = parse(
                "{\"status\":\"success\",\"redirectionV2\":3,\"isFirstLogin\":true,\"data\":{\"id\":42,\"city\":\"Pune\"}}");
        assertEquals("success", d.getStatus());
        assertEquals(Integer.valueOf(3), d.getRedirectionV2());
        assertEquals(Long.valueOf(42), d.getData().getId());
        assertEquals("Pune", d.getData().getCity());
        // The country is absent from the JSON and reads as "Not found".
        assertEquals("Not found", d.getData().getCountry());
    }

    @Test
    public void mistypedAnswerGivesTheEmptyReply() throws Exception {
        // redirectionV2 holds an object where a number is expected, so the whole answer is
        // dropped. Status and data end up null and reason becomes "", even though the status
        // itself was valid.
        VerifyOtpWithFirebaseTokenResponseDto d = parse("{\"status\":\"success\",\"redirectionV2\":{\"x\":1}}");
        assertNull(d.getStatus());
        assertNull(d.getData());
        assertEquals("", d.getReason());
    }
}
