/*
 * Starts MainActivity under Robolectric and checks that the ContentRepository singleton then holds
 * the config, UI config and current station from the bundled assets, and that the theme is written
 * to preferences.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Releases the shared repository singleton after each test, so the next test does not
        // start from this one's loaded state.
        ContentRepository.getInstance(context).release();
    }

    /** Waits for the work queued on the disk executor so far. */
    static void awaitDiskIO() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        AppExecutors.instance().diskIO().execute(done::countDown);
        // Fails the test instead of hanging if the latch task has not run within 30 seconds.
        assertTrue(done.await(30, TimeUnit.SECONDS));
    }

    @Test
    public void startLoadsConfigUiThemeAndStationFromAssets() throws Exception {
        // setup drives the activity through its start, and the loading runs on the disk executor,
        // hence the wait below.
        Robolectric.buildActivity(MainActivity.class).setup();
        awaitDiskIO();
        ContentRepository repository = ContentRepository.getInstance(context);
        assertEquals("radio", repository.getConfigure().getAppId());
        assertEquals(1, repository.getUiConfig().getUiType());
        assertEquals("Radio Chisinau", repository.getCurrentRadio().getTitle());
        String theme = context.getSharedPreferences(Prefs.NAME, Context.MODE_PRIVATE).getString(Prefs.KEY_THEME, "");
        // The theme is stored as a JSON string; passing it as the message shows the stored value
        // on failure.
        assertTrue(theme, theme.contains("\"name\":\"Dark\""));
    }
}
