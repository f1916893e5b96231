// Stand-in host: vanilla bootstrap, loads the vanilla content classes so their entries are registered.
package host;

public final class Bootstrap {
    private static boolean done;

    private Bootstrap() {}

    public static synchronized void initialize() {
        if (done) return;
        done = true;
        for (String name : new String[] {"net.minecraft.class_2246", "net.minecraft.class_1802", "net.minecraft.class_1299"}) {
            try {
                Class.forName(name, true, Bootstrap.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("Missing vanilla content class " + name, e);
            }
        }
    }
}
