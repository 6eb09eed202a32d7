// Stand-in for Google Places' PlacesClient (see Places): the app only keeps it.
package com.google.android.libraries.places.api.net;

public interface PlacesClient {
}
