/*
 * Reports the current loader target as a fixed string, returning the same value on every call.
 */
package architectury_inject_onevoid_common_e32511fc4df84d95a83370b28d29904c_ca60e31f26f5938db71832ff381491a5a15cce6709e776f4306f5a72c2a3aed9onevoidcommon033devjar;

public final class PlatformMethods {
    public static String getCurrentTarget() {
        return "fabric";
    }
}
