/*
 * Counts the current user's filing records for a date window and maps bill ids to their bill
 * numbers across entity types. Both count methods send filters on the gl_filingdata entity, ask
 * for only billid, close the DataSet, and return a count. buildBillNumberDs groups input rows by
 * bill type and runs one query per type. It merges the results into one DataSet with billid and
 * billno columns.
 */
package kd.fi.iep.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import kd.bos.algo.DataSet;
import kd.bos.algo.DataType;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.Assert;
import kd.bos.servicehelper.QueryServiceHelper;

public class IEPDataUtil {

    protected static final Log LOG = LogFactory.getLog(IEPDataUtil.class);

    private IEPDataUtil() {
    }

    /**
     * The window runs from getDataFormat(now, true), inclusive, to getDataFormat(now, false),
     * exclusive, on createtime. With isJustFiled set, a fourth filter keeps only rows whose
     * filingstatus is "1".
     */
    public static int countTodayScanData(boolean isJustFiled, long userId) {
        Date now = new Date();
        List<QFilter> filters = new ArrayList<>(3);
        filters.add(new QFilter("createtime", "<", DateUtils.getDataFormat(now, false)));
        filters.add(new QFilter("createtime", ">=", DateUtils.getDataFormat(now, true)));
        filters.add(new QFilter("scanperson", "=", userId));
        if (isJustFiled) {
            filters.add(new QFilter("filingstatus", "=", "1"));
        }
        int count = 0;
        // Try-with-resources closes the query DataSet once it has been counted.
        try (DataSet filingDataDs = QueryServiceHelper.queryDataSet(
                IEPDataUtil.class.getName(),
                "gl_filingdata",
                "billid",
                filters.toArray(new QFilter[0]),
                null
        )) {
            count = filingDataDs.count("billid", true);
        }
        return count;
    }

    /**
     * Same shape as countTodayScanData, but the window is on filingdate and the user on
     * filingperson, with no status filter.
     */
    public static int countTodayFiledData(long userId) {
        Date now = new Date();
        List<QFilter> filters = new ArrayList<>(3);
        filters.add(new QFilter("filingdate", "<", DateUtils.getDataFormat(now, false)));
        filters.add(new QFilter("filingdate", ">=", DateUtils.getDataFormat(now, true)));
        filters.add(new QFilter("filingperson", "=", userId));
        int count = 0;
        try (DataSet filingDataDs = QueryServiceHelper.queryDataSet(
                IEPDataUtil.class.getName(),
                "gl_filingdata",
                "billid",
                filters.toArray(new QFilter[0]),
                null
        )) {
            count = filingDataDs.count("billid", true);
        }
        return count;
    }

    /**
     * rawDs must contain billid and billtype columns, or the asserts fail.
     */
    public static DataSet buildBillNumberDs(DataSet rawDs) {
        Assert.isTrue(Objects.nonNull(rawDs.getRowMeta().getField("billid")));
        Assert.isTrue(Objects.nonNull(rawDs.getRowMeta().getField("billtype")));
        Map<String, Set<Long>> entityNameIdsMap = new HashMap<>(8);
        // Iterating a copy leaves rawDs itself for the caller.
        try (DataSet rawDsCopy = rawDs.copy()) {
            rawDsCopy.forEach(row -> {
                String billType = row.getString("billtype");
                if (!entityNameIdsMap.containsKey(billType)) {
                    entityNameIdsMap.put(billType, new HashSet<>());
                }
                // Ids are grouped per bill type, and the set drops duplicates. Rows (A,1), (A,1),
                // (B,2) give {A:{1}, B:{2}} and so lead to two queries.
                entityNameIdsMap.get(billType).add(row.getLong("billid"));
            });
        }
        // An empty DataSet with the output columns, so the loop has something to union onto even
        // when there are no entries.
        DataSet baseDs = DataSetHelper.createDatSet(IEPDataUtil.class, Arrays.asList("billid", "billno"),
                Arrays.asList(DataType.LongType, DataType.StringType), Collections.emptyList());
        // entities that have a "number" property expose it as billno instead of their billno field
        String selectProperties = "id billid,billno billno";
        String selectPropertiesWithNumber = "id billid,number billno";
        for (Map.Entry<String, Set<Long>> entityEntry : entityNameIdsMap.entrySet()) {
            String entityNumber = entityEntry.getKey();
            MainEntityType entityType = EntityMetadataCache.getDataEntityType(entityNumber);
            // A failed lookup or query for one entity is logged and skipped, so the result then
            // lacks rows for that entity's ids.
            try {
                DataSet entryDs = QueryServiceHelper.queryDataSet(
                        IEPDataUtil.class.getName(),
                        entityNumber,
                        Objects.nonNull(entityType.getProperty("number")) ? selectPropertiesWithNumber : selectProperties,
                        new QFilter[]{new QFilter("id", "in", new ArrayList<>(entityEntry.getValue()))},
                        null);
                baseDs = baseDs.union(entryDs);
            } catch (Exception e) {
                LOG.warn(String.format("query_entity_number failed on %s", entityNumber), e);
            }
        }
        return baseDs;
    }
}
