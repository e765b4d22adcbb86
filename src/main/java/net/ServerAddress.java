/*
 * Rewrites request addresses to a configured server, so one property can redirect every request.
 */
package net;

/**
 * The one server setting, read at request time: the system property "oreo.server" (for example
 * http://127.0.0.1:8080) takes the place of the scheme, host and port of an address the code
 * names. Unset, the address stays as named.
 */
public final class ServerAddress {

    private ServerAddress() {
    }

    public static String resolve(String url) {
        String base = System.getProperty("oreo.server");
        if (base == null || base.isEmpty()) {
            return url;
        }
        int scheme = url.indexOf("://");
        int path = scheme < 0 ? -1 : url.indexOf('/', scheme + 3);
        return base + (path < 0 ? "" : url.substring(path));
    }
}
