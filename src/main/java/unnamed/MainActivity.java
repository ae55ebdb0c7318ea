package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * The launcher: loads the configuration and the content behind it off the main thread.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getApplicationContext();
        ContentRepository repository = ContentRepository.getInstance(context);
        AppExecutors.instance().diskIO().execute(() -> repository.loadConfig(context));
    }
}
