package kd.fi.iep.util;

import java.util.List;

import kd.bos.algo.Algo;
import kd.bos.algo.DataSet;
import kd.bos.algo.DataSetBuilder;
import kd.bos.algo.DataType;
import kd.bos.algo.RowMetaFactory;

/**
 * DataSet 工具类
 *
 */
public class DataSetHelper {

    private DataSetHelper() {
    }

    /**
     * 按给定列与行构建 DataSet，行为空时只含列
     *
     * @param clazz 调用类，作为算法 key
     * @param names 列名
     * @param types 列类型
     * @param rows 行数据
     * @return
     */
    public static DataSet createDatSet(Class<?> clazz, List<String> names, List<DataType> types, List<Object[]> rows) {
        DataSetBuilder builder = Algo.create(clazz.getName()).createDataSetBuilder(
                RowMetaFactory.createRowMeta(names.toArray(new String[0]), types.toArray(new DataType[0])));
        for (Object[] row : rows) {
            builder.append(row);
        }
        return builder.build();
    }
}
