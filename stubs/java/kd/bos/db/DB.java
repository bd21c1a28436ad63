// Stand-in of the host platform (kd.bos), not the host: just what kd.fi.iep calls, see README.
package kd.bos.db;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kd.bos.algo.DataSet;
import kd.bos.algo.Field;
import kd.bos.algo.RowMeta;
import kd.bos.exception.KDBizException;

/**
 * Raw SQL on the stand-in's in-process H2 database. Its JDBC URL is the system property
 * iep.stub.jdbc.url (default in memory); schema.sql creates it when first opened.
 */
public class DB {

    public static final String URL_PROPERTY = "iep.stub.jdbc.url";

    private static boolean created;

    public static DataSet queryDataSet(String algoKey, DBRoute route, String sql) {
        return queryDataSet(algoKey, route, sql, new Object[0]);
    }

    /**
     * Both algoKey and route go unused in this stub, unlike the platform's DB, which runs the SQL
     * on the database that the route names.
     */
    public static DataSet queryDataSet(String algoKey, DBRoute route, String sql, Object[] params) {
        return select(sql, null, params);
    }

    /**
     * Here too the route is ignored, whereas the platform's DB picks the database to update by it.
     */
    public static boolean execute(DBRoute route, String sql, Object[] params) {
        update(sql, params);
        return true;
    }

    /** Runs a select; fields take the given names, else the lower-case column labels. */
    public static DataSet select(String sql, String[] names, Object[] params) {
        try (Connection c = open(); PreparedStatement ps = prepare(c, sql, params); ResultSet rs = ps.executeQuery()) {
            ResultSetMetaData md = rs.getMetaData();
            Field[] fields = new Field[md.getColumnCount()];
            for (int i = 0; i < fields.length; i++) {
                fields[i] = new Field(names != null ? names[i] : md.getColumnLabel(i + 1).toLowerCase());
            }
            List<Object[]> rows = new ArrayList<>();
            while (rs.next()) {
                Object[] row = new Object[fields.length];
                for (int i = 0; i < row.length; i++) {
                    row[i] = rs.getObject(i + 1);
                }
                rows.add(row);
            }
            return new DataSet(new RowMeta(fields), rows);
        } catch (SQLException e) {
            throw new KDBizException(e.getMessage() + " : " + sql);
        }
    }

    /** Runs an insert, update or delete and returns the rows it touched. */
    public static int update(String sql, Object[] params) {
        try (Connection c = open(); PreparedStatement ps = prepare(c, sql, params)) {
            return ps.executeUpdate();
        } catch (SQLException e) {
            throw new KDBizException(e.getMessage() + " : " + sql);
        }
    }

    private static PreparedStatement prepare(Connection c, String sql, Object[] params) throws SQLException {
        PreparedStatement ps = c.prepareStatement(sql.trim().replaceAll(";\\s*$", ""));
        for (int i = 0; params != null && i < params.length; i++) {
            Object p = params[i];
            ps.setObject(i + 1, p instanceof Date && !(p instanceof Timestamp) ? new Timestamp(((Date) p).getTime()) : p);
        }
        return ps;
    }

    public static synchronized Connection open() throws SQLException {
        Connection c = DriverManager.getConnection(System.getProperty(URL_PROPERTY, "jdbc:h2:mem:iep;DB_CLOSE_DELAY=-1"));
        if (!created) {
            try (InputStream in = DB.class.getResourceAsStream("/schema.sql"); Statement st = c.createStatement()) {
                for (String ddl : new String(in.readAllBytes(), StandardCharsets.UTF_8).split(";")) {
                    if (!ddl.isBlank()) {
                        st.execute(ddl);
                    }
                }
            } catch (java.io.IOException e) {
                throw new SQLException(e);
            }
            created = true;
        }
        return c;
    }
}
