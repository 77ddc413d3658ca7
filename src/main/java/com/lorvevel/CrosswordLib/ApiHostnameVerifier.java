package com.lorvevel.CrosswordLib;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

class ApiHostnameVerifier implements HostnameVerifier {
    @Override
    public boolean verify(String hostname, SSLSession session) {
        // Only the API host itself is accepted
        if ("pa.puzzlemaker.example".equalsIgnoreCase(hostname)) {
            return true;
        }
        return false;
    }
}
