// Stand-in host: the vanilla bootstrap and Fabric's mod loading (reads fabric.mod.json, calls the entrypoints once per JVM).
package host;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

public final class ModLoader {
    private static boolean initialized;
    private static boolean clientInitialized;

    private ModLoader() {}

    /** Bootstraps vanilla content (loads the content classes so their entries are registered first), then calls
     *  every "main" entrypoint's onInitialize(). */
    public static synchronized void initialize() {
        if (initialized) return;
        initialized = true;
        for (String name : new String[] {"net.minecraft.class_2246", "net.minecraft.class_1802", "net.minecraft.class_1299"}) {
            try {
                Class.forName(name);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("Missing vanilla content class " + name, e);
            }
        }
        for (Object entrypoint : entrypoints("main")) ((ModInitializer) entrypoint).onInitialize();
    }

    /** Calls every "client" entrypoint's onInitializeClient() (after initialize()). */
    public static synchronized void initializeClient() {
        initialize();
        if (clientInitialized) return;
        clientInitialized = true;
        for (Object entrypoint : entrypoints("client")) ((ClientModInitializer) entrypoint).onInitializeClient();
    }

    private static List<Object> entrypoints(String kind) {
        List<Object> result = new ArrayList<>();
        try {
            Enumeration<URL> files = ModLoader.class.getClassLoader().getResources("fabric.mod.json");
            while (files.hasMoreElements()) {
                JsonObject mod;
                try (InputStreamReader reader = new InputStreamReader(files.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    mod = JsonParser.parseReader(reader).getAsJsonObject();
                }
                JsonObject all = mod.getAsJsonObject("entrypoints");
                if (all == null || !all.has(kind)) continue;
                for (JsonElement entry : all.getAsJsonArray(kind)) {
                    // Reads each entry as a bare class name and calls its no-argument constructor;
                    // Fabric Loader also accepts objects with an adapter and value, and
                    // Class::member references.
                    result.add(Class.forName(entry.getAsString()).getDeclaredConstructor().newInstance());
                }
            }
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot load " + kind + " entrypoints", e);
        }
        return result;
    }
}
