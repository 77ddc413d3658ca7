// Stand-in for the Dropbox Core SDK v1 client (com.dropbox.client2.DropboxAPI), under the name
// the code imports: it holds the sign-in session.
package cloud;

import com.dropbox.client2.android.AndroidAuthSession;

public class DropboxClient {
    private final AndroidAuthSession session;

    public DropboxClient(AndroidAuthSession session) {
        this.session = session;
    }

    public AndroidAuthSession getSession() {
        return session;
    }
}
