// Stand-in for Minecraft's ClientWorld (class_638): the client's view of one dimension; blocks are read
// from the integrated server's world of the same key.
package net.minecraft;

public class class_638 extends class_1937 {
    private final class_1132 server;

    /** Host: the client world for a dimension of the integrated server. */
    public class_638(class_1132 server, class_5321<class_1937> key) {
        super(key);
        this.server = server;
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        // Reads the server's world directly, while Minecraft's client world reads only the chunks
        // the server has sent it.
        return server.method_3847(method_27983()).method_8320(pos);
    }
}
