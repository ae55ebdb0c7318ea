package unnamed;

import java.io.IOException;
import java.net.URLConnection;

/**
 * Creates the connection that an opener opens.
 */
public interface UrlFactory {
    URLConnection createConnection() throws IOException;
}
