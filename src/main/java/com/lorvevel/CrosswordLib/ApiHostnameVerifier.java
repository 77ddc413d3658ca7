/*
 * Restricts HTTPS hostname checks to one fixed API host. Any other name is rejected outright, and
 * a matching name still goes through the platform's default verification.
 */
package com.lorvevel.CrosswordLib;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class ApiHostnameVerifier implements HostnameVerifier {
    @Override
    public boolean verify(String hostname, SSLSession session) {
        // Only the API host itself is accepted
        if ("pa.puzzlemaker.example".equalsIgnoreCase(hostname)) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
        return false;
    }
}
