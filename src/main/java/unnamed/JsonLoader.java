package unnamed;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sillent.radiomoldova.model.RadioModel;
import com.sillent.radiomoldova.model.ThemeModel;
import com.sillent.radiomoldova.model.UIConfigModel;
import com.sillent.radiomoldova.ypylibs.model.ResultModel;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Reads the app's JSON from its assets, or from the app's API at {@code apiUrl}:
 * {@code /ui}, {@code /themes} and {@code /radios}, each with the app id as {@code app_id}.
 */
public final class JsonLoader {

    private static final Gson GSON = new Gson();
    private static final int TIMEOUT_MS = 15000;

    /**
     * @return the asset parsed into the given type, or {@code null} when it can't be read or parsed
     */
    public static <T> T load(Context context, String assetName, Type type) {
        try (InputStream in = context.getAssets().open(assetName)) {
            return parse(in, type);
        } catch (Exception e) {
            return null;
        }
    }

    public static ResultModel<UIConfigModel> fetchUiConfig(String apiUrl, String appId) {
        return fetch(apiUrl, "/ui", appId, "", new TypeToken<ResultModel<UIConfigModel>>() {
        }.getType());
    }

    public static ResultModel<ThemeModel> fetchThemes(String apiUrl, String appId) {
        return fetch(apiUrl, "/themes", appId, "", new TypeToken<ResultModel<ThemeModel>>() {
        }.getType());
    }

    /**
     * @param offset index of the first station asked for
     * @param limit  how many stations are asked for from there
     */
    public static ResultModel<RadioModel> fetchRadios(String apiUrl, String appId, int offset, int limit) {
        return fetch(apiUrl, "/radios", appId, "&offset=" + offset + "&limit=" + limit, new TypeToken<ResultModel<RadioModel>>() {
        }.getType());
    }

    /**
     * @return the answer parsed into the given type, or {@code null} on any failure
     */
    private static <T> T fetch(String apiUrl, String path, String appId, String extra, Type type) {
        try (HttpConnectionOpener opener = new HttpConnectionOpener()) {
            URL url = new URL(apiUrl + path + "?app_id=" + URLEncoder.encode(appId, "UTF-8") + extra);
            HttpURLConnection connection = opener.reopen(() -> {
                HttpURLConnection c = (HttpURLConnection) url.openConnection();
                int[] timeouts = NetStats.TIMEOUTS.get();
                c.setConnectTimeout(timeouts[0]);
                c.setReadTimeout(timeouts[1]);
                return c;
            }, TIMEOUT_MS, TIMEOUT_MS);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) return null;
            try (InputStream in = connection.getInputStream()) {
                return parse(in, type);
            }
        } catch (Exception e) {
            return null;
        }
    }

    private static <T> T parse(InputStream in, Type type) {
        Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
        return GSON.fromJson(reader, type);
    }
}
