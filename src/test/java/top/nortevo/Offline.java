package top.nortevo;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

/**
 * Keeps tests and starts off the network: http(s) addresses opened through java.net.URL (image
 * hosts, the number-location download) fail at once, unless the system property "offline." plus
 * the host names a local file that stands for what that host would send.
 */
public class Offline {

    /**
     * The factory can be set only once per JVM; a second call throws an Error, so repeated
     * installs from many tests are harmless.
     */
    public static void install() {
        try {
            // Returning null leaves non-http protocols such as file: and jar: to their default
            // handlers.
            URL.setURLStreamHandlerFactory(protocol -> protocol.startsWith("http") ? new Handler() : null);
        } catch (Error alreadyInstalled) {
            // one factory serves the whole run
        }
    }

    static class Handler extends URLStreamHandler {
        @Override
        protected URLConnection openConnection(URL url) throws IOException {
            final String file = System.getProperty("offline." + url.getHost());
            if (file == null) {
                throw new IOException("no network here: " + url);
            }
            // The file is opened on each getInputStream call, so a missing file fails only there.
            return new URLConnection(url) {
                @Override
                public void connect() {
                }

                @Override
                public InputStream getInputStream() throws IOException {
                    return new FileInputStream(file);
                }
            };
        }
    }
}
