package fenrevex.ebank.base;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtils {
    private static ThreadUtils instance;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static synchronized ThreadUtils getInstance() {
        if (instance == null) {
            instance = new ThreadUtils();
        }
        return instance;
    }

    public void run(Runnable runnable) {
        executor.execute(runnable);
    }
}
