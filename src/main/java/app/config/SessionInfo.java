/*
 * Carries four session strings; only the token and secret have getters.
 */
package app.config;

public class SessionInfo {

    private String name;
    private String token;
    private String secret;
    private String label;


    /**
     * The order is name, token, secret, label; the second argument becomes the token.
     */
    public SessionInfo(String name,String jwt, String secret, String label) {
        this.token = jwt;
        this.secret = secret;
        this.label = label;
        this.name = name;
    }

    public String getToken() {
        return token;
    }

    public String getSecret() {
        return secret;
    }
}
