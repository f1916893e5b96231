// Stand-in host: in-memory save storage; a second server over the same storage is a restart.
package host;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_5321;

public class SaveStorage {
    private final Map<class_5321<class_1937>, Map<String, class_2487>> data = new HashMap<>();
    private final Map<class_5321<class_1937>, Map<class_2338, class_2680>> blocks = new HashMap<>();
    private final Map<class_5321<class_1937>, Long> times = new HashMap<>();

    /** The saved NBT of a world's persistent state, or null when none was saved. */
    public class_2487 read(class_5321<class_1937> world, String name) {
        return data.getOrDefault(world, Map.of()).get(name);
    }

    public void write(class_5321<class_1937> world, String name, class_2487 nbt) {
        data.computeIfAbsent(world, k -> new HashMap<>()).put(name, nbt);
    }

    /** The world's saved blocks (block entity contents are not kept). */
    public Map<class_2338, class_2680> readBlocks(class_5321<class_1937> world) {
        return blocks.getOrDefault(world, Map.of());
    }

    public long readTime(class_5321<class_1937> world) {
        return times.getOrDefault(world, 0L);
    }

    public void writeWorld(class_5321<class_1937> world, Map<class_2338, class_2680> worldBlocks, long time) {
        blocks.put(world, new HashMap<>(worldBlocks));
        times.put(world, time);
    }
}
