/*
 * Runs ContentRepository on Robolectric's application against the content that loadConfig reads,
 * covering theme handling, search, genre filtering, favorites kept as data type 5, storing and
 * rereading lists, release, base URL and choice of storage folder. Each test shares the repository
 * that getInstance returns and tearDown releases it afterwards.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Environment;

import com.google.gson.Gson;
import com.sillent.radiomoldova.model.RadioModel;
import com.sillent.radiomoldova.ypylibs.model.AbstractModel;
import com.sillent.radiomoldova.ypylibs.model.ResultModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContentRepositoryTest {

    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * Reassigned in registeredTypesOutliveRelease, since a released repository refuses further
     * stores.
     */
    private ContentRepository repository = ContentRepository.getInstance(context);

    @After
    public void tearDown() {
        // Asks getInstance again instead of using the field, and releases its in-memory lists.
        ContentRepository.getInstance(context).release();
    }

    private static ArrayList<RadioModel> radios(long... ids) {
        ArrayList<RadioModel> list = new ArrayList<>();
        // id is protected with no setter, so stations are built by parsing JSON; title, country
        // and genres stay null and favorite false.
        for (long id : ids) list.add(new Gson().fromJson("{\"id\":" + id + "}", RadioModel.class));
        return list;
    }

    private static List<Long> ids(ArrayList<?> list) {
        List<Long> ids = new ArrayList<>();
        for (Object model : list) ids.add(((AbstractModel) model).getId());
        return ids;
    }

    private static List<Long> favoriteIds(ArrayList<?> list) {
        List<Long> ids = new ArrayList<>();
        for (Object model : list) {
            // favorite has no getter, so it is read from the model's Gson JSON tree under its
            // field name.
            if (new Gson().toJsonTree(model).getAsJsonObject().get("favorite").getAsBoolean()) {
                ids.add(((AbstractModel) model).getId());
            }
        }
        return ids;
    }

    private List<String> titles(ResultModel<RadioModel> result) {
        List<String> titles = new ArrayList<>();
        for (RadioModel radio : result.getModels()) titles.add(radio.getTitle());
        return titles;
    }

    @Test
    public void localLoadAppliesThemeOnlyInThemeModeZero() {
        // Mode 0 is MODE_PRIVATE, the same file Prefs uses.
        SharedPreferences prefs = context.getSharedPreferences(Prefs.NAME, 0);
        // commit writes synchronously, so loadConfig below reads mode 1.
        prefs.edit().putInt(Prefs.KEY_THEME_MODE, 1).commit();
        // Called on the test thread instead of the disk executor MainActivity uses.
        repository.loadConfig(context);
        assertEquals(1, repository.getUiConfig().getUiType());
        assertEquals("Radio Chisinau", repository.getCurrentRadio().getTitle());
        assertEquals(4, repository.getCached(9).size());
        // In mode 1 the content still loads, but no theme JSON is written.
        assertNull(prefs.getString(Prefs.KEY_THEME, null));

        prefs.edit().putInt(Prefs.KEY_THEME_MODE, 0).commit();
        repository.loadConfig(context);
        // Mode 0 makes loadConfig apply the theme: its Gson JSON and the API URL it came from.
        assertTrue(prefs.getString(Prefs.KEY_THEME, "").contains("\"name\":\"Dark\""));
        assertEquals("http://127.0.0.1:8080", prefs.getString(Prefs.KEY_THEME_API_URL, null));
    }

    @Test
    public void searchRadiosMatchesTitleOrCountryInAnyCase() {
        // "Radio Chisinau" has no "mold" in its title, so it must match through its country;
        // results keep list order.
        assertEquals(List.of("Radio Chisinau", "Folk Moldova"), titles(repository.searchRadios(context, "MOLD")));
        assertEquals(List.of("Jazz Nights"), titles(repository.searchRadios(context, "nights")));
        assertEquals(List.of(), titles(repository.searchRadios(context, "none")));
        // An empty query gives a result whose model list is null, not an empty list.
        assertNull(repository.searchRadios(context, "").getModels());
    }

    @Test
    public void findRadiosByGenreGivesEachStationOnce() {
        ResultModel<RadioModel> result = repository.findRadiosByGenre(context, 2);
        assertEquals(List.of("Radio Chisinau", "Pop Hits"), titles(result));
        RadioModel copy = result.getModels().get(1);
        assertEquals(3, copy.getId());
        // Station 3 lists genre 2 twice yet appears once in the result; its genre list keeps both
        // entries.
        assertEquals(List.of(2, 2), copy.getGenreIds());
        // Genre 0 gives null models.
        assertNull(repository.findRadiosByGenre(context, 0).getModels());
    }

    @Test
    public void favoritesFollowTypeFive() {
        // Putting the type 5 list sets the favorite flag on its stations, though they were built
        // with it false.
        repository.putList(5, radios(1, 3));
        assertEquals(List.of(1L, 3L), favoriteIds(repository.getCached(5)));

        repository.putList(2, radios(1, 2, 3));
        // Invalidating type 2 rereads it, marking stations 1 and 3 from type 5 but leaving station
        // 2 unmarked.
        repository.invalidate(context, 2);
        ArrayList<?> stations = repository.getCached(2);
        assertEquals(List.of(1L, 3L), favoriteIds(stations));

        repository.putList(5, new ArrayList<RadioModel>());
        // With type 5 empty, syncFlags clears the flags on these same station objects in place.
        repository.syncFlags((ArrayList<RadioModel>) stations, 5);
        assertEquals(List.of(), favoriteIds(stations));
    }

    @Test
    public void markByIdAndSameContent() {
        ArrayList<RadioModel> list = radios(4, 5, 6);
        // Station 5 sits at index 1 of [4, 5, 6]; an absent id gives -1.
        assertEquals(1, repository.markById(list, 5, true));
        assertEquals(List.of(5L), favoriteIds(list));
        assertEquals(-1, repository.markById(list, 9, true));

        // Same ids in the same order match; another order, another length, or two empty lists do
        // not.
        assertTrue(repository.sameContent(list, radios(4, 5, 6)));
        assertFalse(repository.sameContent(list, radios(4, 6, 5)));
        assertFalse(repository.sameContent(list, radios(4, 5)));
        assertFalse(repository.sameContent(radios(), radios()));
    }

    @Test
    public void storePutAndRefreshAsync() throws Exception {
        ArrayList<RadioModel> list = radios(1, 2);
        assertTrue(repository.store(2, list));
        // A value that is not a list is refused and leaves the cached list alone.
        assertFalse(repository.store(2, "not a list"));
        // Memory keeps the caller's list itself, not a copy.
        assertSame(list, repository.getCached(2));

        RadioModel first = radios(7).get(0);
        repository.put(2, first);
        // From [1, 2], putting station 7 replaced the front station, leaving [7, 2].
        assertEquals(List.of(7L, 2L), ids(repository.getCached(2)));
        repository.invalidate(context, 2);
        // The reread file holds the same [7, 2] that put stored.
        assertEquals(List.of(7L, 2L), ids(repository.getCached(2)));

        repository.clearAsync(2);
        // The asserts below rely on the queued clear having run on the disk executor.
        MainActivityTest.awaitDiskIO();
        assertNull(repository.getCached(2));
        repository.invalidate(context, 2);
        // The clear deleted the file too, so invalidating has nothing to reread.
        assertNull(repository.getCached(2));
    }

    @Test
    public void refreshRereadsFilesButKeepsPersistentType() {
        ArrayList<RadioModel> stations = radios(1, 2);
        repository.putList(2, stations);
        repository.putList(9, radios(8));
        // The cache holds this very list, so without refresh type 2 would now read [2].
        stations.remove(0);
        repository.putList(5, radios(3));
        repository.refresh();
        ArrayList<?> reread = repository.getCached(2);
        // A new list read from the file, still [1, 2] as written by putList.
        assertNotSame(stations, reread);
        assertEquals(List.of(1L, 2L), ids(reread));
        // Type 9 keeps its memory list across refresh.
        assertEquals(List.of(8L), ids(repository.getCached(9)));
        // Type 5 keeps station 3 marked as favorite after refresh.
        assertEquals(List.of(3L), favoriteIds(repository.getCached(5)));
    }

    @Test
    public void registeredTypesOutliveRelease() {
        repository.putList(2, radios(1, 2));
        repository.putList(9, radios(8));
        repository.release();
        assertNull(repository.getCached(2));
        // After release the repository accepts no lists.
        assertFalse(repository.store(2, radios(3)));

        repository = ContentRepository.getInstance(context);
        // A new repository reads type 2 back from its file, while type 9 had no file and is gone.
        assertEquals(List.of(1L, 2L), ids(repository.getCached(2)));
        assertNull(repository.getCached(9));
    }

    @Test
    public void baseUrlDependsOnUiType() {
        // No base URL before any configuration is loaded.
        assertNull(repository.getBaseUrl());
        repository.loadConfig(context);
        assertEquals("http://127.0.0.1:8080/media", repository.getBaseUrl());
    }

    @Test
    public void storageDirIsExternalOnlyWithLegacyStorageMountedAndPermission() {
        File cache = context.getCacheDir();
        // By default the files go to the app cache folder.
        assertEquals(cache, repository.getStorageDir(context));

        ShadowEnvironment.setIsExternalStorageLegacy(true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Legacy storage and a mounted card are not enough without the write permission.
        assertEquals(cache, repository.getStorageDir(context));

        shadowOf(context).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File external = repository.getStorageDir(context);
        assertEquals(new File(Environment.getExternalStorageDirectory(), "radiomoldova"), external);
        // With all three, the folder radiomoldova on external storage is used and created.
        assertTrue(external.isDirectory());
    }
}
