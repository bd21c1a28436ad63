// Stand-in of the host platform (kd.bos), not the host: just what kd.fi.iep calls, see README.
package kd.bos.algo;

public enum DataType {
    StringType, LongType, BooleanType
}
