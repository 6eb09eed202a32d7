package timezone;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Gson model for the reply of the timezone lookup of a birth place. The kundli screen reads
 * nothing from it yet.
 */
@Keep
public class TimeZoneResponse implements Serializable {
}
