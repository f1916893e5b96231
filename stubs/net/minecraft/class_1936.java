// Stand-in for Minecraft's WorldAccess (class_1936); the project only uses it as a type.
package net.minecraft;

public interface class_1936 {
}
