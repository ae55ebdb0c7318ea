/*
 * Checks three helpers: how GroupMerger.merge treats a null or given target group with null,
 * empty, single and several names; that HttpConnectionOpener builds its connection from a supplied
 * factory and drops the socket on close; and that equal RemoteUserKey fields give equal keys and
 * hashes.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    /**
     * Builds a Group whose items hold the given values in order, so merge results compare as plain
     * lists.
     */
    private static Group group(Object... items) {
        Group group = new Group();
        group.items.addAll(List.of(items));
        return group;
    }

    @Test
    public void mergeFollowsItsCases() {
        Map<String, Group> groups = Map.of("a", group(1, 2), "b", group(3), "c", group(4));
        assertNull(GroupMerger.merge(null, null, groups));
        assertNull(GroupMerger.merge(null, new String[0], groups));
        assertSame(groups.get("a"), GroupMerger.merge(null, new String[] {"a"}, groups));

        // Two names with no target give a fresh group in name order: b's [3] then a's [1, 2] is
        // [3, 1, 2], and b's own list stays [3].
        Group merged = GroupMerger.merge(null, new String[] {"b", "a"}, groups);
        assertNotSame(groups.get("b"), merged);
        assertEquals(List.of(3, 1, 2), merged.items);
        assertEquals(List.of(3), groups.get("b").items);

        Group own = group(0);
        // With a target, merge appends to it and returns it, so own grows across calls: [0], then
        // [0, 4] after c, then [0, 4, 3, 1, 2] after b and a.
        assertSame(own, GroupMerger.merge(own, null, groups));
        assertSame(own, GroupMerger.merge(own, new String[] {"c"}, groups));
        assertSame(own, GroupMerger.merge(own, new String[] {"b", "a"}, groups));
        assertEquals(List.of(0, 4, 3, 1, 2), own.items);
    }

    @Test
    public void openerOpensFromItsFactoryAndCloseDisconnects() throws Exception {
        // Port 0 takes a free port, and a backlog of 1 is enough for the single client.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            URL url = new URL("http://127.0.0.1:" + server.getLocalPort() + "/");
            HttpConnectionOpener opener = new HttpConnectionOpener();
            HttpURLConnection connection = opener.reopen(url::openConnection, 5000, 5000);
            // Connecting before accept queues the client in the backlog, so accept returns at
            // once.
            connection.connect();
            try (Socket socket = server.accept()) {
                OutputStream out = socket.getOutputStream();
                // Content-Length 4 matches the four bytes of "body".
                out.write("HTTP/1.1 200 OK\r\nContent-Length: 4\r\n\r\nbody".getBytes(StandardCharsets.US_ASCII));
                out.flush();
                assertEquals(200, connection.getResponseCode());

                opener.close();
                // If close did not disconnect, the read below would throw a timeout after 5
                // seconds and fail the test instead of hanging.
                socket.setSoTimeout(5000);
                InputStream in = socket.getInputStream();
                while (in.read() != -1) {
                    // the request, then the end of the stream once the client has disconnected
                }
            }
        }
    }

    @Test
    public void remoteUserKeyEqualityAndHash() {
        RemoteUserKey key = new RemoteUserKey("app", 10, 1000);
        RemoteUserKey same = new RemoteUserKey("app", 10, 1000);
        assertEquals(key, same);
        assertEquals(key.hashCode(), same.hashCode());
        assertNotEquals(key, new RemoteUserKey("app", 10, 1001));
        assertNotEquals(key, new RemoteUserKey("other", 10, 1000));
    }
}
