// Stand-in for Architectury's Platform: the config folder is <game folder>/config.
package dev.architectury.platform;

import java.nio.file.Path;

public final class Platform {
    private Platform() {
    }

    /** Game folder from the system property host.gameDir (default "run"). */
    public static Path getConfigFolder() {
        return Path.of(System.getProperty("host.gameDir", "run")).resolve("config");
    }
}
