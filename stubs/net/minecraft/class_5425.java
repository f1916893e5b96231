// Stand-in for Minecraft's ServerWorldAccess (class_5425); the project only uses it as a type.
package net.minecraft;

public interface class_5425 extends class_1936 {
}
