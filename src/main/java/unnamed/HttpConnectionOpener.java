/*
 * Opens an HttpURLConnection in two steps: it first applies the current timeout suppliers through
 * NetStats, then asks the UrlFactory for a connection. The connection is kept so that close() can
 * disconnect it.
 */
package unnamed;

import java.io.IOException;
import java.net.HttpURLConnection;

public final class HttpConnectionOpener extends HttpOpenerBase {
   private HttpURLConnection connection;
   private ValueSource<Integer> connectTimeout;
   private ValueSource<Integer> readTimeout;
   private UrlFactory factory;

   /**
    * The timeouts default to -1 and the factory is null, so open() needs reopen() or a factory
    * first, or it throws NullPointerException.
    */
   HttpConnectionOpener() {
      this(() -> -1, () -> -1, null);
   }

   HttpConnectionOpener(ValueSource<Integer> connectTimeout, ValueSource<Integer> readTimeout, UrlFactory factory) {
      this.connectTimeout = connectTimeout;
      this.readTimeout = readTimeout;
      this.factory = factory;
   }

   public static void disconnectQuietly(HttpURLConnection connection) {
      // This runs even when connection is null; only the disconnect is guarded.
      NetStats.beginTrace();
      if (connection != null) {
         connection.disconnect();
      }
   }

   @Override
   public void close() {
      disconnectQuietly(this.connection);
   }

   public HttpURLConnection open() throws IOException {
      NetStats.applyTimeouts(this.connectTimeout.get(), this.readTimeout.get());
      return this.connection = (HttpURLConnection)this.factory.createConnection();
   }

   public HttpURLConnection reopen(UrlFactory factory, int connectTimeout, int readTimeout) throws IOException {
      // Captures the fixed values, replacing any earlier suppliers for later open() calls.
      this.connectTimeout = () -> connectTimeout;
      this.readTimeout = () -> readTimeout;
      this.factory = factory;
      return this.open();
   }
}
