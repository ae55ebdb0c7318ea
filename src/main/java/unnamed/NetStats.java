package unnamed;

/**
 * Network bookkeeping of {@link HttpConnectionOpener}: the connect and read timeouts, in
 * milliseconds, that apply to the connection this thread creates next.
 */
final class NetStats {

    static final ThreadLocal<int[]> TIMEOUTS = ThreadLocal.withInitial(() -> new int[] {0, 0});

    /**
     * Starts a new trace: timeouts applied for an earlier connection no longer hold.
     */
    static void beginTrace() {
        TIMEOUTS.remove();
    }

    static void applyTimeouts(int connect, int read) {
        TIMEOUTS.set(new int[] {connect, read});
    }
}
