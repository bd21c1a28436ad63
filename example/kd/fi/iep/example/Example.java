/*
 * Plays the host for a quick run. It sets the request context and inserts twelve monthly periods
 * of type 1 for the current year into t_bd_period, then looks up today's period through GLUtil. It
 * then inserts two vouchers and one account, feeds billtype/billid pairs to
 * IEPDataUtil.buildBillNumberDs and prints the resolved numbers. Finally it folds two partial
 * GroupStringAggFunction values and combines them. The inserts must come before the lookups that
 * read them.
 */
package kd.fi.iep.example;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.Date;

import kd.bos.algo.DataSet;
import kd.bos.algo.DataType;
import kd.bos.algo.Row;
import kd.bos.context.RequestContext;
import kd.bos.db.DB;
import kd.bos.dataentity.entity.DynamicObject;
import kd.fi.iep.util.DataSetHelper;
import kd.fi.iep.util.GLUtil;
import kd.fi.iep.util.IEPDataUtil;
import kd.fi.iep.util.report.GroupStringAggFunction;

/**
 * 示例：扮演宿主平台，插入数据、设置请求上下文并调用本库
 *
 */
public class Example {

    public static void main(String[] args) {
        RequestContext.get().setUserId("1001");
        RequestContext.get().setOrgId(100L);
        RequestContext.get().setAccountId("demo");
        int year = LocalDate.now().getYear();
        for (int month = 1; month <= 12; month++) {
            LocalDate begin = LocalDate.of(year, month, 1);
            // Ids follow type*100000000 + year*10000 + month, so March 2024 gets 120240003 and
            // number 202403. The end date is the month's last day at 23:59:59, for example
            // 2024-02-29 23:59:59.
            DB.update("insert into t_bd_period (fid, fnumber, fname, fperiodtype, fperiodyear, fperiodnumber, fbegindate, fenddate)"
                    + " values (?, ?, ?, 1, ?, ?, ?, ?)", new Object[] { 100000000L + year * 10000L + month,
                            year + String.format("%02d", month), month + "月", year, month, java.sql.Date.valueOf(begin),
                            java.sql.Timestamp.valueOf(begin.plusMonths(1).minusDays(1).atTime(23, 59, 59)) });
        }
        DynamicObject period = GLUtil.getPeriodByDate(new Date(), 1L);
        System.out.println("getPeriodByDate(today): id=" + period.get("id") + " number=" + period.get("number"));

        DB.update("insert into t_gl_voucher (fid, fbillno) values (11, 'JZ-0001'), (12, 'JZ-0002')", null);
        DB.update("insert into t_bd_accountview (fid, fnumber) values (21, '1001')", null);
        // Each row's billtype names the entity to read, matching the voucher and account rows just
        // inserted.
        DataSet raw = DataSetHelper.createDatSet(Example.class, Arrays.asList("billtype", "billid"),
                Arrays.asList(DataType.StringType, DataType.LongType),
                Arrays.asList(new Object[] { "gl_voucher", 11L }, new Object[] { "gl_voucher", 12L },
                        new Object[] { "bd_accountview", 21L }));
        for (Row row : IEPDataUtil.buildBillNumberDs(raw)) {
            System.out.println("buildBillNumberDs: billid=" + row.getLong("billid") + " billno=" + row.getString("billno"));
        }

        GroupStringAggFunction agg = new GroupStringAggFunction("group_concat", ";");
        String left = agg.newAggValue();
        for (String v : Arrays.asList("a", "b")) {
            left = agg.addValue(left, v);
        }
        // Two separate partials mimic split input; combining them gives a;b;c.
        String right = agg.addValue(agg.newAggValue(), "c");
        System.out.println("GroupStringAggFunction: " + agg.getResult(agg.combineAggValue(left, right)));
    }
}
