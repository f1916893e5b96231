// Stand-in for Minecraft's CreateWorldScreen (class_525): the screen a preset editor returns to; no widgets here.
package net.minecraft;

public class class_525 extends class_437 {
    /** Host: a create-world screen. */
    public class_525() {
        super(class_2561.method_43470("Create New World"));
    }
}
