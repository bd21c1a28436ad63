// Stand-in of the host platform (kd.bos), not the host: just what kd.fi.iep calls, see README.
package kd.bos.orm.query;

/** Compare operators of a QFilter. */
public class QCP {

    public static final String equals = "=";
    public static final String less_equals = "<=";
    public static final String large_equals = ">=";
    public static final String in = "in";
}
