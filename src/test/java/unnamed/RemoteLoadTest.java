/*
 * Runs ContentRepository.loadConfig against a local ApiServer that serves ui, themes and radios
 * for app id "test", reached through a config asset that points at the server. The tests cover
 * caching the served content, falling back to that cache or to the bundled ui.json when the server
 * is stopped, and refetching only once refreshHours have passed since the last sync kept in Prefs.
 * Each test gets a fresh temporary folder and server, and tearDown stops the server and releases
 * the repository singleton.
 */
package unnamed;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;

import apistub.ApiServer;

import com.sillent.radiomoldova.ypylibs.model.AbstractModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class RemoteLoadTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();
    private File data;
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        // The test subfolder matches the appId "test" in the config, since the server reads
        // ID/name.json.
        data = tmp.newFolder("data");
        new File(data, "test").mkdir();
        serve("ui.json", "{\"status\":200,\"models\":[{\"uiType\":2}]}");
        serve("themes.json", "{\"status\":200,\"models\":[{\"id\":7,\"name\":\"Remote\"}]}");
        serve("radios.json", "{\"status\":200,\"models\":[{\"id\":11,\"title\":\"Remote One\"},{\"id\":12,\"title\":\"Remote Two\"}]}");
        // Port 0 picks a free port, which remoteContext reads back through getPort.
        server = new ApiServer(0, data);
    }

    @After
    public void tearDown() {
        server.stop();
        ContentRepository.getInstance(context).release();
    }

    /**
     * The app's context, whose assets hold a remote config.json for the stand-in and the app's own
     * ui.json: an asset package of the test's, so the main code reads its assets as usual.
     */
    private Context remoteContext(int refreshHours) throws Exception {
        // The apiUrl carries the server's actual port. refreshHours passes through unchanged, so 0
        // refetches on every load and 6 holds the last fetch for six hours.
        String config = "{\"status\":200,\"models\":[{\"remote\":true,\"apiUrl\":\"http://127.0.0.1:" + server.getPort()
                + "\",\"appId\":\"test\",\"refreshHours\":" + refreshHours + "}]}";
        File apk = tmp.newFile();
        // The zip is laid out with an assets folder, and ui.json is copied from the app's real
        // assets, so a fallback read yields the app's own UI config (uiType 1).
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/config.json"));
            zip.write(config.getBytes(UTF_8));
            zip.putNextEntry(new ZipEntry("assets/ui.json"));
            context.getAssets().open("ui.json").transferTo(zip);
        }
        // The constructor and addAssetPath are reached by reflection to load the zip as this
        // AssetManager's asset path.
        AssetManager assets = AssetManager.class.getConstructor().newInstance();
        AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, apk.getPath());
        // Only getAssets is overridden; preferences still come from the app context, which is why
        // the tests read Prefs through context.
        return new ContextWrapper(context) {
            @Override
            public AssetManager getAssets() {
                return assets;
            }
        };
    }

    /**
     * Overwrites the file in data/test, so the next request to the server sees the new content.
     */
    private void serve(String name, String json) throws Exception {
        Files.writeString(new File(data, "test/" + name).toPath(), json);
    }

    @Test
    public void remoteLoadCachesServerContent() throws Exception {
        // Theme mode 1 is stored before loading; the last assertion then expects the served
        // "Remote" theme in KEY_THEME.
        context.getSharedPreferences(Prefs.NAME, 0).edit().putInt(Prefs.KEY_THEME_MODE, 1).commit();
        Context remote = remoteContext(0);
        ContentRepository repository = ContentRepository.getInstance(remote);
        repository.loadConfig(remote);
        assertEquals(2, repository.getUiConfig().getUiType());
        assertEquals(1, repository.getCached(6).size());
        // The current radio is the first of the two served radios.
        assertEquals("Remote One", repository.getCurrentRadio().getTitle());
        assertEquals(1, repository.getCached(9).size());
        assertEquals(7, ((AbstractModel) repository.getCached(4).get(0)).getId());
        assertTrue(context.getSharedPreferences(Prefs.NAME, 0).getString(Prefs.KEY_THEME, "").contains("Remote"));
    }

    @Test
    public void fallbackKeepsCacheWhenServerIsGone() throws Exception {
        Context remote = remoteContext(0);
        ContentRepository repository = ContentRepository.getInstance(remote);
        repository.loadConfig(remote);
        server.stop();
        // The second load finds no server, yet uiType 2, theme id 7 and "Remote One" from the
        // first load remain.
        repository.loadConfig(remote);
        assertEquals(2, repository.getUiConfig().getUiType());
        assertEquals(7, ((AbstractModel) repository.getCached(4).get(0)).getId());
        assertEquals("Remote One", repository.getCurrentRadio().getTitle());
    }

    @Test
    public void fallbackReadsUiJsonWhenNothingIsCached() throws Exception {
        Context remote = remoteContext(0);
        // The server is stopped before any load, so nothing is cached: the UI falls back to the
        // bundled ui.json (uiType 1) and there is no current radio.
        server.stop();
        ContentRepository repository = ContentRepository.getInstance(remote);
        repository.loadConfig(remote);
        assertEquals(1, repository.getUiConfig().getUiType());
        assertNull(repository.getCurrentRadio());
    }

    @Test
    public void scheduleRefetchesOnlyOnceItsHoursHavePassed() throws Exception {
        Context remote = remoteContext(6);
        ContentRepository repository = ContentRepository.getInstance(remote);
        long before = System.currentTimeMillis();
        repository.loadConfig(remote);
        assertTrue(Prefs.getLastSync(context) >= before);

        // Within the six hours the second load does not refetch, so the new file is ignored and
        // "Remote One" stays.
        serve("radios.json", "{\"status\":200,\"models\":[{\"id\":13,\"title\":\"Remote Three\"}]}");
        repository.loadConfig(remote);
        assertEquals("Remote One", repository.getCurrentRadio().getTitle());

        // 6 × 3600000 ms is exactly six hours, so moving lastSync back that far makes the next
        // load fetch "Remote Three".
        Prefs.setLastSync(context, System.currentTimeMillis() - 6 * 3600000L);
        repository.loadConfig(remote);
        assertEquals("Remote Three", repository.getCurrentRadio().getTitle());

        serve("radios.json", "{\"status\":200,\"models\":[{\"id\":14,\"title\":\"Remote Four\"}]}");
        // A context with refreshHours 0 refetches at once, even though the last sync just
        // happened, giving "Remote Four".
        remote = remoteContext(0);
        repository.loadConfig(remote);
        assertEquals("Remote Four", repository.getCurrentRadio().getTitle());
    }
}
