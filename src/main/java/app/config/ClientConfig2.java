/*
 * Groups an endpoint string, a title string and a c0_2 value, all assigned only by the
 * constructor.
 */
package app.config;

import com.solretix.challenge.c0_2;

public class ClientConfig2 {

    private String endpoint;
    private String title;
    private c0_2 options;

    public ClientConfig2(String endpoint, String title, c0_2 options) {
        this.endpoint = endpoint;
        this.title = title;
        this.options = options;
    }
}
