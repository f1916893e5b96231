// Stand-in for Minecraft's PersistentStateManager (class_26): one per world, over the save storage.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

import host.SaveStorage;

public class class_26 {
    private final SaveStorage storage;
    private final class_5321<class_1937> worldKey;
    private final Map<String, class_18> loaded = new LinkedHashMap<>();

    // Host-only constructor.
    public class_26(SaveStorage storage, class_5321<class_1937> worldKey) {
        this.storage = storage;
        this.worldKey = worldKey;
    }

    /** Cached instance, else loaded from the save storage, else created. */
    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(class_18.class_8645<T> type, String name) {
        class_18 cached = loaded.get(name);
        if (cached != null) return (T) cached;
        class_2487 saved = storage.read(worldKey, name);
        // The deserializer gets a null registry lookup in this stub; Minecraft passes the world's
        // registries.
        T state = saved != null ? type.deserializer().apply(saved, null) : type.constructor().get();
        loaded.put(name, state);
        return state;
    }

    // Host-only: writes every dirty state into the save storage.
    public void save() {
        for (Map.Entry<String, class_18> entry : loaded.entrySet()) {
            class_18 state = entry.getValue();
            if (!state.isDirty()) continue;
            storage.write(worldKey, entry.getKey(), state.method_75(new class_2487(), null));
            state.setDirty(false);
        }
    }
}
