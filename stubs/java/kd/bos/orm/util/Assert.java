// Stand-in of the host platform (kd.bos), not the host: just what kd.fi.iep calls, see README.
package kd.bos.orm.util;

public class Assert {

    public static void isTrue(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException("assertion failed");
        }
    }
}
