// Stand-in of the host platform (kd.bos), not the host: just what kd.fi.iep calls, see README.
package kd.bos.dataentity.entity;

import java.math.BigDecimal;
import java.util.Date;

import kd.bos.algo.DataType;
import kd.bos.algo.Row;
import kd.bos.algo.RowMetaFactory;

/**
 * An entity row read by a query. A reference x answers get("x_id") and getDynamicObject("x")
 * from the id it holds.
 */
public class DynamicObject {

    private final Row row;

    public DynamicObject(Row row) {
        this.row = row;
    }

    public Object get(String name) {
        if (row.getRowMeta().getFieldIndex(name) < 0 && name.endsWith("_id")) {
            return row.get(name.substring(0, name.length() - 3));
        }
        return row.get(name);
    }

    public Object getPkValue() {
        return get("id");
    }

    public DynamicObject getDynamicObject(String name) {
        Object id = get(name);
        return id == null ? null : new DynamicObject(new Row(
                RowMetaFactory.createRowMeta(new String[] { "id" }, new DataType[] { DataType.LongType }), new Object[] { id }));
    }

    public String getString(String name) {
        Object v = get(name);
        return v == null ? null : v.toString();
    }

    public long getLong(String name) {
        Long v = Row.toLong(get(name));
        return v == null ? 0L : v;
    }

    public int getInt(String name) {
        return (int) getLong(name);
    }

    public boolean getBoolean(String name) {
        return Row.toBoolean(get(name));
    }

    public BigDecimal getBigDecimal(String name) {
        return Row.toBigDecimal(get(name));
    }

    public Date getDate(String name) {
        return (Date) get(name);
    }
}
