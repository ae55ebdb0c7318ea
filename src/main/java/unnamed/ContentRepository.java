package unnamed;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.google.gson.reflect.TypeToken;
import com.sillent.radiomoldova.model.ConfigureModel;
import com.sillent.radiomoldova.model.GenreModel;
import com.sillent.radiomoldova.model.RadioModel;
import com.sillent.radiomoldova.model.ThemeModel;
import com.sillent.radiomoldova.model.UIConfigModel;
import com.sillent.radiomoldova.ypylibs.model.AbstractModel;
import com.sillent.radiomoldova.ypylibs.model.ResultModel;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Repository for the app configuration, the UI configuration, the themes
 * and the radio stations, backed by a {@link DataCache}.
 * <p>
 * Singleton — obtain via {@link #getInstance(Context)}.
 */
public class ContentRepository implements AppConstants {

    /**
     * Cleared by release(), so the next getInstance call builds a fresh repository with a new
     * cache.
     */
    private static ContentRepository instance;

    /* Cache for the data lists, keyed by data type */
    private DataCache cache;
    /* Application configuration presently active */
    private ConfigureModel configure;
    /* User interface settings currently active */
    private UIConfigModel uiConfig;
    /* Currently selected radio station */
    private RadioModel currentRadio;

    private ContentRepository(Context context) {
        // The temp directory is supplied as a lambda, so createTempDir runs only when the cache
        // invokes it, not during construction.
        cache = new DataCache(() -> createTempDir(context));
        // element type stored under each data type key
        cache.register(2, new TypeToken<ArrayList<RadioModel>>() {
        }.getType());
        cache.register(3, new TypeToken<ArrayList<GenreModel>>() {
        }.getType());
        // Types 2 and 5 both hold RadioModel lists. getCached flags every type 5 item as favorite,
        // and invalidate(2) syncs type 2 flags against type 5.
        cache.register(5, new TypeToken<ArrayList<RadioModel>>() {
        }.getType());
        cache.register(4, new TypeToken<ArrayList<ThemeModel>>() {
        }.getType());
        cache.register(6, new TypeToken<ArrayList<UIConfigModel>>() {
        }.getType());
        // Type 9, where loadRadio keeps the station list, gets no registered element type, only
        // markPersistent.
        cache.markPersistent(9);
    }

    /**
     * Returns (and creates if necessary) the temporary subdirectory
     * inside the app's storage directory.
     *
     * @param context application context
     * @return temp directory, or {@code null} if storage is unavailable
     */
    private File createTempDir(Context context) {
        // A null storage directory leads to a null temp directory, which the cache receives as is.
        File storage = getStorageDir(context);
        if (storage != null) {
            File temp = new File(storage, ".temp");
            if (!temp.exists()) temp.mkdirs();
            return temp;
        }
        return null;
    }

    /**
     * Returns the singleton instance of ContentRepository,
     * creating it if necessary.
     *
     * @param context application context
     * @return singleton instance
     */
    public static ContentRepository getInstance(Context context) {
        // The context is used only on the first call; later calls ignore it and return the
        // existing instance.
        if (instance == null) {
            instance = new ContentRepository(context);
        }
        return instance;
    }

    /**
     * Checks whether a data type has valid cached content.
     * <p>
     * Safe to call at any time — returns {@code false} if cache is released.
     *
     * @param type data type to check
     * @return {@code true} if cache contains content for this type
     */
    private boolean isCached(int type) {
        return cache != null && cache.contains(type);
    }

    /* ================================================================
     *  Data operations: Load / Refresh / Clear
     * ================================================================ */

    /**
     * Returns {@code true} if any element in the list has the given ID.
     *
     * @param list list to search
     * @param id   ID to look for
     * @return {@code true} if found
     */
    private boolean containsId(ArrayList<? extends AbstractModel> list, long id) {
        // A null or empty list gives false, and so does any exception thrown while iterating.
        try {
            if (list != null && list.size() > 0) {
                for (AbstractModel model : list) {
                    if (model.getId() == id) return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Loads radio stations from remote server or local JSON file
     * depending on active configuration.
     *
     * @param context application context
     * @param force   bypass cache and refetch
     */
    private void loadRadio(Context context, boolean force) {
        try {
            // A missing configuration counts as local, so radios.json is read.
            boolean remote = configure != null && configure.isRemote();
            // Nothing loads while the UI config is missing or hidden, so loadUiConfig has to run
            // before this method.
            if (isUiActive()) {
                Type type = new TypeToken<ResultModel<RadioModel>>() {
                }.getType();
                if (!remote) {
                    // The local path ignores force and the cache. It rereads radios.json every
                    // time and overwrites type 9. A failed read leaves currentRadio unchanged.
                    ResultModel<RadioModel> resultModel = JsonLoader.load(context, "radios.json", type);
                    if (resultModel != null && resultModel.isResultOk()) {
                        ArrayList<RadioModel> radioModels = resultModel.getModels();
                        putList(9, radioModels);
                        currentRadio = radioModels != null && radioModels.size() > 0 ? radioModels.get(0) : null;
                    }
                } else {
                    String baseUrl = configure.getApiUrl();
                    String appId = configure.getAppId();
                    boolean cached = isCached(9);
                    ArrayList<RadioModel> radioModels = null;
                    // The network is used only when forced or when type 9 has no cached content.
                    if (force || !cached) {
                        if (PermissionUtils.isNetworkAvailable(context)) {
                            // Only a non-empty result is cached and ends the method here. An empty
                            // result falls through and leaves the old cache in place.
                            ResultModel<RadioModel> resultModel = JsonLoader.fetchRadios(baseUrl, appId, 0, 1);
                            if (resultModel != null && resultModel.isResultOk()) {
                                radioModels = resultModel.getModels();
                                currentRadio = radioModels != null && radioModels.size() > 0 ? radioModels.get(0) : null;
                                if (currentRadio != null) {
                                    putList(9, radioModels);
                                    return;
                                }
                            }
                        }
                    }
                    // Reached only when the fetch gave no usable list. The cached list is
                    // invalidated, read back, and its first station becomes current.
                    if (cached) {
                        if (radioModels == null || radioModels.size() == 0) {
                            invalidate(context, 9);
                            radioModels = (ArrayList<RadioModel>) getCached(9);
                            currentRadio = radioModels != null && radioModels.size() > 0 ? radioModels.get(0) : null;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads theme data from remote server or local JSON file and applies
     * the first theme.
     *
     * @param context application context
     * @param force   bypass cache and refetch
     */
    private void loadTheme(Context context, boolean force) {
        try {
            // In the local path a theme is applied only when this mode is 0. The remote path
            // applies the first theme whatever the mode.
            int themeMode = Prefs.getThemeMode(context);
            if (configure != null) {
                if (!configure.isRemote()) {
                    TypeToken<ResultModel<ThemeModel>> themeTypeToken = new TypeToken<ResultModel<ThemeModel>>() {
                    };
                    ResultModel<ThemeModel> resultModel = JsonLoader.load(context, "themes.json", themeTypeToken.getType());
                    if (resultModel != null && resultModel.isResultOk()) {
                        ArrayList<ThemeModel> themes = resultModel.getModels();
                        if (themes != null && themes.size() > 0) {
                            if (themeMode == 0) {
                                Prefs.applyTheme(context, themes.get(0), configure.getApiUrl());
                            }
                        }
                    }
                } else {
                    String baseUrl = configure.getApiUrl();
                    String appId = configure.getAppId();
                    boolean cached = isCached(4);
                    // With a non-zero mode, an existing cache is kept unless the UI is active and
                    // the refresh is forced.
                    if (themeMode != 0) {
                        if (!isUiActive() || !force) {
                            if (cached) return; // If not active or not forced, and cache exists - skip
                        }
                    }
                    ArrayList<ThemeModel> themes = null;
                    // Unlike the radio and UI loaders, this fetch does not depend on force once
                    // the early return is passed.
                    if (PermissionUtils.isNetworkAvailable(context)) {
                        ResultModel<ThemeModel> resultModel = JsonLoader.fetchThemes(baseUrl, appId);
                        if (resultModel != null && resultModel.isResultOk()) {
                            themes = resultModel.getModels();
                            // Any OK result is cached, even an empty list.
                            putList(4, themes);
                        }
                    }
                    // An empty or failed fetch falls back to the invalidated cached list, if one
                    // existed.
                    if (cached) {
                        if (themes == null || themes.size() == 0) {
                            invalidate(context, 4);
                            themes = (ArrayList<ThemeModel>) getCached(4);
                        }
                    }
                    if (themes != null && themes.size() > 0) {
                        Prefs.applyTheme(context, themes.get(0), baseUrl);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads user interface configuration from remote server or local JSON file.
     *
     * @param context application context
     * @param force   bypass cache and refetch
     */
    private void loadUiConfig(Context context, boolean force) {
        try {
            if (configure != null) {
                if (configure.isRemote()) {
                    // try fetch ui configuration from remote server
                    String baseUrl = configure.getApiUrl();
                    String appId = configure.getAppId();
                    boolean cached = isCached(6);
                    ArrayList<UIConfigModel> configs = null;
                    // The fetch runs only when forced or uncached. An OK result replaces type 6,
                    // even when it is empty.
                    if (force || !cached) {
                        if (PermissionUtils.isNetworkAvailable(context)) {
                            ResultModel<UIConfigModel> resultModel = JsonLoader.fetchUiConfig(baseUrl, appId);
                            if (resultModel != null && resultModel.isResultOk()) {
                                configs = resultModel.getModels();
                                putList(6, configs);
                            }
                        }
                    }
                    if (cached) {
                        if (configs == null || configs.size() == 0) {
                            invalidate(context, 6);
                            configs = (ArrayList<UIConfigModel>) getCached(6);
                        }
                    }
                    // try read from local json file as fallback
                    if (configs == null || configs.size() == 0) {
                        TypeToken<ResultModel<UIConfigModel>> uiTypeToken = new TypeToken<ResultModel<UIConfigModel>>() {
                        };
                        ResultModel<UIConfigModel> resultModel = JsonLoader.load(context, "ui.json", uiTypeToken.getType());
                        if (resultModel != null && resultModel.isResultOk()) {
                            configs = resultModel.getModels();
                            putList(6, configs);
                        }
                    }
                    // uiConfig is replaced only by a non-empty list. Otherwise the previous value
                    // stays.
                    if (configs != null && configs.size() > 0) {
                        uiConfig = configs.get(0);
                    }
                } else {
                    // read ui configuration from local file
                    TypeToken<ResultModel<UIConfigModel>> uiTypeToken = new TypeToken<ResultModel<UIConfigModel>>() {
                    };
                    ResultModel<UIConfigModel> resultModel = JsonLoader.load(context, "ui.json", uiTypeToken.getType());
                    if (resultModel != null && resultModel.isResultOk()) {
                        ArrayList<UIConfigModel> configs = resultModel.getModels();
                        // Locally an empty file clears uiConfig, and the list is cached even when
                        // it is null.
                        uiConfig = configs != null && configs.size() > 0 ? configs.get(0) : null;
                        putList(6, configs);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears cache for a data type immediately on the calling thread.
     *
     * @param type data type to clear
     */
    private void clearNow(int type) {
        if (cache != null) {
            cache.clear(type);
        }
    }

    /* ================================================================
     *  Search and query
     * ================================================================ */

    /**
     * Searches the radio stations of {@code radios.json} by title or country name.
     *
     * @param context application context
     * @param query   search string
     * @return {@link ResultModel} with matching stations, empty if query is empty
     */
    public ResultModel<RadioModel> searchRadios(Context context, String query) {
        // With an empty query, or an empty radios.json, the result carries no model list.
        ResultModel<RadioModel> result = new ResultModel<>(200, "");
        if (!TextUtils.isEmpty(query)) {
            // Matching is a case-insensitive substring test on title or country, using the default
            // locale.
            String q = query.toLowerCase();
            TypeToken<ResultModel<RadioModel>> resultToken = new TypeToken<ResultModel<RadioModel>>() {
            };
            // Only radios.json is searched, never the remote or cached station list.
            ResultModel<RadioModel> localResult = JsonLoader.load(context, "radios.json", resultToken.getType());
            ArrayList<RadioModel> source = localResult != null ? localResult.getModels() : null;
            if (source != null && source.size() > 0) {
                ArrayList<RadioModel> filtered = new ArrayList<>();
                result.setModels(filtered);
                for (RadioModel r : source) {
                    String title = r.getTitle();
                    String country = r.getCountry();
                    if ((title != null && title.toLowerCase().contains(q)) || (country != null && country.toLowerCase().contains(q))) {
                        filtered.add(r);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Stores a list of objects in the cache under the given type.
     *
     * @param type  data type
     * @param value list of objects to store
     */
    public void putList(int type, ArrayList<?> value) {
        if (cache != null) {
            cache.store(type, value);
        }
    }

    /**
     * Updates favorite state of an item with given ID in the list and returns its position.
     *
     * @param list list containing the item
     * @param id   ID of the item to update
     * @param fav  new favorite state
     * @return index of the item, or -1 if not found
     */
    public int markById(ArrayList<? extends AbstractModel> list, long id, boolean fav) {
        if (list != null && list.size() > 0) {
            for (AbstractModel model : list) {
                if (model.getId() == id) {
                    model.setFavorite(fav);
                    // The position comes from indexOf, which returns the first element equal to
                    // the match by equals.
                    return list.indexOf(model);
                }
            }
        }
        return -1;
    }

    /**
     * Sets the favorite flag of every item in the list according to
     * whether its ID is present in the cached list of the given type.
     *
     * @param otherList list whose flags are updated
     * @param type      data type of the cached reference list
     */
    public void syncFlags(ArrayList<? extends AbstractModel> otherList, int type) {
        // For type 5 this read also sets every reference item as favorite.
        ArrayList<?> refs = getCached(type);
        if (otherList != null && otherList.size() > 0) {
            for (AbstractModel m : otherList) {
                // If the reference list is null or empty, every flag becomes false.
                m.setFavorite(containsId((ArrayList<? extends AbstractModel>) refs, m.getId()));
            }
        }
    }

    /**
     * Updates a single object in the cache under the given type.
     *
     * @param type  data type
     * @param value object to store
     */
    public void put(int type, Object value) {
        if (cache != null) {
            cache.set(type, 0, value);
        }
    }

    /* ================================================================
     *  Getters
     * ================================================================ */

    public ConfigureModel getConfigure() {
        return configure;
    }

    /**
     * Returns the application's storage directory.
     * Uses external storage ({@code radiomoldova/} subfolder) if available
     * and permitted, otherwise falls back to app-private cache directory.
     *
     * @param context application context
     * @return storage directory, or {@code null} on error
     */
    public File getStorageDir(Context context) {
        try {
            // External storage is used only when the device is not flagged, storage is mounted and
            // the permission is granted.
            if (!Devices.isUnsupported()) {
                if (PermissionUtils.isExternalStorageMounted()) {
                    if (PermissionUtils.hasPermission(context, PERMISSION_STORAGE)) {
                        File file = new File(Environment.getExternalStorageDirectory(), "radiomoldova");
                        if (!file.exists()) file.mkdirs();
                        return file;
                    }
                }
            }
            // null is returned only if an exception is thrown.
            return context.getCacheDir();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getBaseUrl() {
        // Without a UI config the type defaults to 6, so the result is null. For example, uiType 3
        // returns the configured base URL, while 4 and above return null.
        int type = uiConfig != null ? uiConfig.getUiType() : 6;
        if (type >= 4) return null;
        return configure != null ? configure.getBaseUrl() : null;
    }

    /**
     * Returns the cached list of the given type; items of type 5 are
     * always flagged as favorite.
     *
     * @param type data type
     * @return cached list, or {@code null} if cache is released
     */
    public ArrayList<?> getCached(int type) {
        if (cache != null) {
            // Type 5 items are flagged as favorite on every read, before the list is returned.
            if (type == 5) {
                ArrayList<RadioModel> local = (ArrayList<RadioModel>) cache.load(5);
                if (local != null && local.size() > 0) {
                    for (RadioModel r : local) r.setFavorite(true);
                }
            }
            return cache.load(type);
        }
        return null;
    }

    /* ================================================================
     *  Radio access
     * ================================================================ */

    /**
     * Returns copies of all radio stations of {@code radios.json} for the given genre ID.
     *
     * @param context application context
     * @param genreId target genre ID
     * @return {@link ResultModel} with matching stations, empty list if genreId ≤ 0
     */
    public ResultModel<RadioModel> findRadiosByGenre(Context context, long genreId) {
        ResultModel<RadioModel> result = new ResultModel<>(200, "");
        if (genreId > 0) {
            TypeToken<ResultModel<RadioModel>> resultToken = new TypeToken<ResultModel<RadioModel>>() {
            };
            ResultModel<RadioModel> local = JsonLoader.load(context, "radios.json", resultToken.getType());
            ArrayList<RadioModel> source = local != null ? local.getModels() : null;
            if (source != null && source.size() > 0) {
                ArrayList<RadioModel> filtered = new ArrayList<>();
                result.setModels(filtered);
                for (RadioModel radio : source) {
                    // if radio contains genre ID - add a copy to filtered list
                    ArrayList<Integer> genres = radio.getGenreIds();
                    if (genres != null && genres.size() > 0) {
                        // Each Integer is unboxed to long for the comparison. Thanks to break, a
                        // station is copied at most once, even if the genre ID repeats.
                        for (long id : genres) {
                            if (genreId == id) {
                                filtered.add(radio.copy());
                                break;
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    public RadioModel getCurrentRadio() {
        return currentRadio;
    }

    public UIConfigModel getUiConfig() {
        return uiConfig;
    }

    /**
     * Compares two lists by checking each item at same position for equality.
     *
     * @param old     original list
     * @param updated new list
     * @return {@code true} if both lists have same size and same items at same positions
     */
    public boolean sameContent(ArrayList<? extends AbstractModel> old, ArrayList<? extends AbstractModel> updated) {
        try {
            int oldSize = old != null ? old.size() : 0;
            int newSize = updated != null ? updated.size() : 0;
            // Two null or empty lists are not treated as the same. Items are compared with their
            // own equals. For example, sizes 3 and 3 with every item equal give true.
            if (newSize > 0 && oldSize == newSize) {
                for (int i = 0; i < oldSize; i++) {
                    if (!old.get(i).equals(updated.get(i))) return false;
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns {@code true} if a UI configuration is loaded and not hidden.
     *
     * @return {@code true} if UI is active
     */
    public boolean isUiActive() {
        return uiConfig != null && !uiConfig.isHidden();
    }

    /* ================================================================
     *  Lifecycle
     * ================================================================ */

    /**
     * Releases the cache and clears the singleton instance.
     */
    public void release() {
        // After release every cache-backed method becomes a no-op, returning null or false.
        if (cache != null) {
            cache.release();
            cache = null;
        }
        instance = null;
    }

    /**
     * Refreshes the cache and flags the cached favorites again.
     */
    public void refresh() {
        if (cache != null) {
            cache.refresh();
            ArrayList<?> radios = getCached(5);
            if (radios != null && radios.size() > 0) {
                // The cast relies on type 5 holding RadioModel items, as registered in the
                // constructor.
                for (RadioModel m : (ArrayList<RadioModel>) radios) {
                    m.setFavorite(true);
                }
            }
        }
    }

    /* ================================================================
     *  Configuration
     * ================================================================ */

    /**
     * Loads {@code config.json} from assets into {@link #configure} field
     * and triggers UI configuration, theme and radio data loading.
     *
     * @param context application context
     */
    public void loadConfig(Context context) {
        try {
            TypeToken<ResultModel<ConfigureModel>> confToken = new TypeToken<ResultModel<ConfigureModel>>() {
            };
            ResultModel<ConfigureModel> resultModel = JsonLoader.load(context, "config.json", confToken.getType());
            if (resultModel != null && resultModel.isResultOk()) {
                ArrayList<ConfigureModel> configures = resultModel.getModels();
                // An empty list leaves configure null. A result that is not OK keeps the previous
                // configure and loads nothing.
                configure = configures != null && configures.size() > 0 ? configures.get(0) : null;
                boolean forceRefresh = false;
                int schedule = configure != null ? configure.getRefreshHours() : 0;
                long last = Prefs.getLastSync(context);
                if (schedule > 0) {
                    // HOUR_IN_MILLIS is a long, which keeps the product from overflowing an int
                    // above 596 hours. For example, 6 hours forces a refresh once 21,600,000 ms
                    // have passed since the last sync.
                    if ((System.currentTimeMillis() - last) >= (schedule * DateUtils.HOUR_IN_MILLIS)) {
                        forceRefresh = true;
                    }
                } else if (schedule == 0) {
                    forceRefresh = true;
                }
                // The order matters. loadRadio only runs when isUiActive is true, which depends on
                // the uiConfig set here.
                loadUiConfig(context, forceRefresh);
                loadTheme(context, forceRefresh);
                loadRadio(context, forceRefresh);
                if (forceRefresh) {
                    // The sync time is stamped only for scheduled remote configs with network
                    // available at this point, whether or not the fetches succeeded.
                    if (schedule > 0) {
                        if (configure != null && configure.isRemote()) {
                            if (PermissionUtils.isNetworkAvailable(context)) {
                                Prefs.setLastSync(context, System.currentTimeMillis());
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* ================================================================
     *  Cache management
     * ================================================================ */

    /**
     * Invalidates the cached content for a data type; for type 2 the
     * favorite flags of the cached list are synced again.
     *
     * @param context application context
     * @param type    data type to invalidate
     */
    public void invalidate(Context context, int type) {
        if (cache != null) {
            cache.invalidate(type);
            // After invalidation, type 2 favorite flags are rebuilt from the type 5 list.
            if (type == 2) {
                // mark favorites in the cached list
                syncFlags((ArrayList<? extends AbstractModel>) getCached(2), 5);
            }
        }
    }

    public boolean store(int type, Object value) {
        // Returns false once the cache has been released.
        return cache != null && cache.save(type, value);
    }

    /**
     * Clears cache for a data type asynchronously via {@link AppExecutors}.
     *
     * @param type data type to clear
     */
    public void clearAsync(int type) {
        // Returns before the clear runs, so an immediate read may still see the old content.
        AppExecutors.instance().diskIO().execute(() -> clearNow(type));
    }
}
