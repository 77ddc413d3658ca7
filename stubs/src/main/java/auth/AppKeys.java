// Stand-in for the Dropbox Core SDK v1 app key pair (com.dropbox.client2.session.AppKeyPair),
// under the name the code imports: the app's key and secret.
package auth;

public class AppKeys {
    private final String key;
    private final String secret;

    public AppKeys(String key, String secret) {
        this.key = key;
        this.secret = secret;
    }
}
