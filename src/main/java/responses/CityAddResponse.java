package responses;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Gson model for the reply to a city-add post. The callers read nothing from it: the post only
 * records the places that the user searched.
 */
@Keep
public class CityAddResponse implements Serializable {
}
