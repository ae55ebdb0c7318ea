package unnamed;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Cache of data lists keyed by data type, kept in memory and, for registered types, as JSON files
 * in a folder. Without a folder it keeps content in memory only.
 */
public class DataCache {

    private static final Gson GSON = new Gson();

    private final ValueSource<File> folderSource;
    private File folder;
    private boolean folderAsked;
    /* list type of each registered data type */
    private final Map<Integer, Type> listTypes = new HashMap<>();
    /* types whose memory copy survives invalidate and refresh */
    private final Set<Integer> persistent = new HashSet<>();
    private final Map<Integer, ArrayList<?>> memory = new HashMap<>();

    /**
     * @param folderSource gives the folder for the files; asked once, when a file is first needed
     */
    public DataCache(ValueSource<File> folderSource) {
        this.folderSource = folderSource;
    }

    /**
     * Lists of this type are kept in a file of their own and read back with the given list type.
     */
    public synchronized void register(int type, Type listType) {
        listTypes.put(type, listType);
    }

    public synchronized void markPersistent(int type) {
        persistent.add(type);
    }

    public synchronized boolean contains(int type) {
        File file = file(type);
        return memory.containsKey(type) || (file != null && file.exists());
    }

    /**
     * @return the list in memory, else the one read from its file, else {@code null}
     */
    public synchronized ArrayList<?> load(int type) {
        if (memory.containsKey(type)) return memory.get(type);
        File file = file(type);
        if (file == null || !file.exists()) return null;
        try (Reader reader = new FileReader(file)) {
            ArrayList<?> list = GSON.fromJson(reader, listTypes.get(type));
            memory.put(type, list);
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public synchronized void store(int type, ArrayList<?> list) {
        memory.put(type, list);
        File file = file(type);
        if (file == null) return;
        try (Writer writer = new FileWriter(file)) {
            GSON.toJson(list, listTypes.get(type), writer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @return {@code true} when the value, a list, is kept
     */
    public synchronized boolean save(int type, Object value) {
        if (!(value instanceof ArrayList)) return false;
        store(type, (ArrayList<?>) value);
        return true;
    }

    /**
     * Puts the value at that index of the type's list, or after its last item when the index is
     * past its end.
     */
    public synchronized void set(int type, int index, Object value) {
        ArrayList<?> loaded = load(type);
        ArrayList<Object> list = loaded != null ? new ArrayList<>(loaded) : new ArrayList<>();
        if (index < list.size()) {
            list.set(index, value);
        } else {
            list.add(value);
        }
        store(type, list);
    }

    /**
     * Drops the memory copy of a type that is not persistent, so the next load rereads its file.
     */
    public synchronized void invalidate(int type) {
        if (!persistent.contains(type)) memory.remove(type);
    }

    public synchronized void refresh() {
        memory.keySet().removeIf(type -> !persistent.contains(type));
    }

    public synchronized void clear(int type) {
        memory.remove(type);
        File file = file(type);
        if (file != null) file.delete();
    }

    public synchronized void release() {
        memory.clear();
    }

    /**
     * @return the file of a registered type, or {@code null} without a folder or registration
     */
    private File file(int type) {
        if (!listTypes.containsKey(type)) return null;
        if (!folderAsked) {
            folderAsked = true;
            folder = folderSource.get();
        }
        return folder != null ? new File(folder, type + ".json") : null;
    }
}
