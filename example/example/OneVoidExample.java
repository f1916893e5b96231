// The example: does what the host (Minecraft with Fabric) does around the mod, and nothing else.
package example;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.zenreria.onevoid.OneBlockConfig;

import host.SaveStorage;
import net.minecraft.class_1132;
import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

/**
 * Prints, for each of five breaks, the messages, the new items above the pedestal and the block
 * left behind. Then it prints the HUD of a second, grind-mode world.
 */
public final class OneVoidExample {
    public static void main(String[] args) {
        // The server loads the mod through fabric.mod.json, then builds the preset's worlds.
        class_1132 server = new class_1132(new SaveStorage(), class_2960.method_60655("onevoid", "void_world"));
        server.start();
        class_3218 overworld = server.method_30002();
        class_2338 pedestal = new class_2338(0, 100, 0);
        System.out.println("Pedestal at 0,100,0: " + blockAt(overworld, pedestal));

        class_3222 player = server.joinPlayer("Steve");
        server.tick(20);

        // Items can still be in the world on later breaks, so each one is printed only on the
        // break where it first appears.
        Set<class_1297> seen = new HashSet<>();
        for (int i = 1; i <= 5; i++) {
            // Message count before this break, so only the messages this break added are printed.
            int said = player.messages().size();
            server.breakBlock(player, pedestal);
            server.tick();
            System.out.println("Break " + i + ":");
            List<class_1657.SentMessage> messages = player.messages();
            for (class_1657.SentMessage m : messages.subList(said, messages.size())) {
                System.out.println("  " + (m.overlay() ? "overlay" : "chat") + ": " + m.text().getString());
            }
            for (class_1297 e : overworld.entities()) {
                // seen.add comes last, so only items above the pedestal's y of 100 are recorded as
                // seen.
                if (e instanceof class_1542 item && item.method_23318() > pedestal.method_10264() && seen.add(e)) {
                    System.out.println("  item above the pedestal: " + item.stack().method_7947() + " x "
                            + class_7923.field_41178.method_10221(item.stack().getItem()));
                }
            }
            System.out.println("  pedestal is now: " + blockAt(overworld, pedestal));
        }

        // The client's part. The HUD reads the magic block, which a grind-mode world places:
        // the world-creation screen's "Void Block" box sets this before the world is made.
        OneBlockConfig.grindMode = true;
        // This is a second server from the same preset. The first world stays in normal mode
        // because grindMode was set only after that world was built.
        class_1132 grindServer = new class_1132(new SaveStorage(), class_2960.method_60655("onevoid", "void_world"));
        grindServer.start();
        class_310 client = class_310.create(grindServer, grindServer.joinPlayer("Alex"));
        grindServer.tick(20);
        client.lookAt(pedestal);
        System.out.println("HUD: " + String.join(" | ", client.renderHud().texts()));
    }

    private static String blockAt(class_3218 world, class_2338 pos) {
        return class_7923.field_41175.method_10221(world.method_8320(pos).method_26204()).toString();
    }
}
