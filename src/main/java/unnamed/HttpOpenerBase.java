package unnamed;

import java.io.Closeable;

/**
 * Base of the connection openers: closing one releases the connection it opened.
 */
public abstract class HttpOpenerBase implements Closeable {

    @Override
    public abstract void close();
}
