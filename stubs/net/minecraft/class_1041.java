// Stand-in for Minecraft's Window (class_1041): only its GUI-scaled size, a setting
// (system properties host.guiWidth / host.guiHeight, default 640x360 = 1920x1080 at GUI scale 3).
package net.minecraft;

public class class_1041 {
    private int scaledWidth = Integer.getInteger("host.guiWidth", 640);
    private int scaledHeight = Integer.getInteger("host.guiHeight", 360);

    public int method_4486() { return scaledWidth; }

    /** Host: the scaled height. */
    public int getScaledHeight() { return scaledHeight; }

    /** Host: set the scaled size. */
    public void setScaledSize(int width, int height) {
        this.scaledWidth = width;
        this.scaledHeight = height;
    }
}
