// Stand-in for Minecraft's CandleBlock (class_5544); the project only checks for it by type, the host makes no candle.
package net.minecraft;

public class class_5544 extends class_2248 {
    public class_5544(class_4970.class_2251 settings) {
        super(settings);
    }
}
