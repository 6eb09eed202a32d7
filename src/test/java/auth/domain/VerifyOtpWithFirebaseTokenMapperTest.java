package auth.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calritro.authPackage.data.dto.VerifyOtpWithFirebaseTokenResponseDto;
import com.google.gson.Gson;
import org.junit.Test;

/** After the OTP check: nulls in the user's data get the sign-in's defaults; no data stays no data. */
public class VerifyOtpWithFirebaseTokenMapperTest {

    private static VerifyOtpWithFirebaseTokenResponseDomain map(String json) {
        return VerifyOtpWithFirebaseTokenMapperKt.toDomain(new Gson().fromJson(json, VerifyOtpWithFirebaseTokenResponseDto.class));
    }

    @Test
    public void nullUserFieldsTakeDefaults() {
        VerifyOtpWithFirebaseTokenResponseDomain.Data d = map("{\"data\":{\"id\":7,\"country\":null,\"city\":null,"
                + "\"recentWalletActivity\":null,\"timeSinceRegistration\":null,\"poChatPopUpImage\":null,\"isToShowMembership\":null}}").getData();
        // Null location texts become "Not found", not "".
        assertEquals("Not found", d.getCountry());
        assertEquals("Not found", d.getCity());
        // The two flags take different defaults: wallet activity becomes true and membership
        // becomes false.
        assertTrue(d.getRecentWalletActivity());
        assertEquals(0L, d.getTimeSinceRegistration());
        assertEquals("", d.getPoChatPopUpImage());
        assertFalse(d.isToShowMembership());
    }

    @Test
    public void missingDataStaysNull() {
        VerifyOtpWithFirebaseTokenResponseDomain r = map("{\"status\":\"success\"}");
        assertEquals("success", r.getStatus());
        // Unlike the user's fields, a missing data object is not replaced by defaults.
        assertNull(r.getData());
    }
}
