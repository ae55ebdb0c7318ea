package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The app's background executors.
 */
public final class AppExecutors {

    private static AppExecutors instance;

    private final Executor diskIO = Executors.newSingleThreadExecutor();

    public static synchronized AppExecutors instance() {
        if (instance == null) {
            instance = new AppExecutors();
        }
        return instance;
    }

    /**
     * @return the executor for disk and network work, one background thread in order of submission
     */
    public Executor diskIO() {
        return diskIO;
    }
}
