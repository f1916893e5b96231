// Stand-in for Minecraft's CandleBlock (class_5544): a block with the LIT property. The host registers one, minecraft:candle.
package net.minecraft;

public class class_5544 extends class_2248 {
    public class_5544(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        // Only LIT is added here; Minecraft's candle block also has the CANDLES and WATERLOGGED
        // properties.
        builder.method_11667(class_2741.field_12548);
    }
}
