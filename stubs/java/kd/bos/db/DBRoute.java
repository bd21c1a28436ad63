// Stand-in of the host platform (kd.bos), not the host: just what kd.fi.iep calls, see README.
package kd.bos.db;

/** Route key of a database; the stand-in keeps every route in its one H2 database. */
public class DBRoute {

    public static DBRoute of(String routeKey) {
        return new DBRoute();
    }
}
