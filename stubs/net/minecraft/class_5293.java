// Stand-in for Minecraft's LevelScreenProvider (class_5293): makes the edit screen of a world preset.
package net.minecraft;

@FunctionalInterface
public interface class_5293 {
    class_437 createEditScreen(class_525 parent, class_7193 generatorOptionsHolder);
}
