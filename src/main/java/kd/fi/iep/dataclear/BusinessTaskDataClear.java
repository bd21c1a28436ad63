/*
 * Purges stale rows from the t_gl_businesstask table in the fi database. The entry instance counts
 * the table, refuses to run above 20,000,000 rows when no cutoff date is given, then scans every
 * row and groups entity ids by business key. Each group map is handed to a new instance of the
 * same class, which runs as a task on a shared pool of five threads. Each worker splits every
 * key's ids into chunks of 1000 and, per chunk, deletes rows whose bill metadata or source bill is
 * missing, duplicate rows, rows already tracked in t_ai_daptracker and, when a date is set, rows
 * whose bills are older than it.
 */
package kd.fi.iep.dataclear;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QCP;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.operation.DeleteServiceHelper;
import kd.bos.threads.ThreadPool;
import kd.bos.threads.ThreadPools;

public class BusinessTaskDataClear implements Runnable {
       private static final Log LOGGER = LogFactory.getLog(BusinessTaskDataClear.class);
       private static final String QUERY_SQL_COUNT = "select count(*) from t_gl_businesstask;";
       private static final String QUERY_SQL = "select fbusiness ,foper ,fentityid from t_gl_businesstask;";
       private static final String QUERY_BIZ_BILL_SQL = " select fid,fcreatetime from %s where fid in ( %s )";
       private static final String QUERY_BIZ_BILL_NOCREATETIME_SQL= " select fid from %s where fid in ( %s )";
       private static final String QUERY_REPEAT_SQL = " select MAX(fid) fid, fentityid from t_gl_businesstask where fentityid in ( %s ) and fbusiness =  ? group by fbusiness,fentityid having count(*) > 1;";
       private static final String QUERY_DAP_SQL = "select fsourcebillid from t_ai_daptracker where fsourcebillid in ( %s ) and fbilltype = ?";
       private static final String DELETE_SQL = "delete from t_gl_businesstask  where fentityid in (%s) and fbusiness = ?;";
       private static final String DELETE_REPEAT_SQL = "delete from t_gl_businesstask  where fentityid in (%s) and fbusiness = ? and fid not in (%s);";
       /**
        * Cutoff for step 5 below; when null, step 5 is skipped and tables over 20,000,000 rows are
        * not cleaned at all.
        */
       private Date lessDate;
       /**
        * Null on the entry instance; set only on worker instances, which own the map and clear it
        * after processing.
        */
       private Map<String, List<Long>> curBatchBillIdMap = null;
       private static final int BATCH_SIZE = 1000;

       /**
        * Entry constructor, used to start a full scan through ExecuteSqlWithResult.
        */
       public BusinessTaskDataClear(Date lessDate) {
             this.lessDate = lessDate;
       }

       /**
        * Worker constructor; run() processes the given map with the same cutoff date.
        */
       public BusinessTaskDataClear(Date lessDate, Map<String, List<Long>> curBatchBillIdMap) {
             this.lessDate = lessDate;
             this.curBatchBillIdMap = curBatchBillIdMap;
       }

       /**
        * Static, so every instance submits to the same pool, and at most five batches are cleaned
        * at once.
        */
       private static ThreadPool threadPoolCash = ThreadPools.newFixedThreadPool("fi/iep/businesstaskclear", 5);

       /**
        * Returns true once the scan has finished and all batches are queued, not when the deletes
        * finish; failures inside worker tasks are not reflected here, only those raised during
        * counting or scanning.
        */
       public Boolean ExecuteSqlWithResult() {
             try {
                    clearBusinessTask();
                    return true;
             } catch (Exception e) {
                    LOGGER.error(e);
             }
             return false;
       }

       private void clearBusinessTask() {
             // 先查询数据数量，如果大于2000w且未指定日期，则不清理，让手动走
             DataSet countDs = DB.queryDataSet(this.getClass().getName(), DBRoute.of("fi"), QUERY_SQL_COUNT);
             try {
                    if (countDs.hasNext()) {
                           Row next = countDs.next();
                           Long count = next.getLong(0);
                           // Only this combination stops the run; with a cutoff date set, any row
                           // count is processed.
                           if (count > 20000000L && Objects.isNull(this.lessDate)) {
                                  LOGGER.info("数据量{}超过2千万，请手动清理白名单数据 ", count);
                                  return;
                           }
                    }
             } finally {
                    if (countDs != null) {
                           countDs.close();
                    }
             }
             DataSet ds = DB.queryDataSet(BusinessTaskDataClear.class.getName(), DBRoute.of("fi"),
                           QUERY_SQL);
             try {
                    int i = 1;
                    // Each key maps to the fentityid values read for it, in scan order; duplicates
                    // are kept as read.
                    Map<String, List<Long>> mapBillIdMap = new HashMap<String, List<Long>>(16);
                    while (ds.hasNext()) {
                           Row next = ds.next();
                           // 根据业务类型分组
                           mapBillIdMap.compute(next.getString("fbusiness"), (k, v) -> {
                                  if (v == null) {
                                         v = new ArrayList(16);
                                  }
                                  v.add(next.getLong("fentityid"));
                                  return v;
                           });
                           // Hands rows off to the pool once the counter reaches 10000 (BATCH_SIZE
                           // * 10); the call after the loop sends whatever is left after the scan.
                           if (i == BATCH_SIZE * 10) {
                                  // Resetting to 1 and then incrementing below makes the counter 2
                                  // on the next row, so the first batch holds 10000 rows and each
                                  // later one 9999.
                                  i = 1;
                                  batchClearBusinessTask(mapBillIdMap);
                                  // A fresh map is needed because the previous one now belongs to
                                  // a worker thread, which reads and then clears it.
                                  mapBillIdMap = new HashMap<String, List<Long>>(16);
                           }
                           i++;
                    }
                    // Sends the remainder; an empty map, such as after an empty table, is dropped
                    // by the size check.
                    batchClearBusinessTask(mapBillIdMap);
             } finally {
                    if (ds != null) {
                           ds.close();
                    }
             }
       }

       private void batchClearBusinessTask(Map<String, List<Long>> curBatchBillIdMap) {
             if (curBatchBillIdMap.size() > 0) {
                    LOGGER.info("本次开始清理数据大小{}", curBatchBillIdMap.size());
                    // The map is passed by reference, so the caller must not touch it after this
                    // call.
                    threadPoolCash.execute(new BusinessTaskDataClear(this.lessDate, curBatchBillIdMap));
             }
       }

       @Override
       public void run() {
             doClearBusinessTask(this.curBatchBillIdMap);
             // Clearing is only safe because no other code holds this map once it has been
             // dispatched.
             curBatchBillIdMap.clear();
       }
       /**
        * 拆分污染数据
        * @param mapBillIdMap
        */
       private void doClearBusinessTask(Map<String, List<Long>> mapBillIdMap) {
             for (Map.Entry<String, List<Long>> entry : mapBillIdMap.entrySet()) {
                    String bizBillKey = entry.getKey();
                    List<Long> entityIdlst = entry.getValue();
                    // For 2500 ids the count is ceil(2.5) = 3, giving slices [0,1000), [1000,2000)
                    // and [2000,2500); the last slice always ends at the list size.
                    int batchCount = (int) Math.ceil(entityIdlst.size() * 1.0 / BATCH_SIZE);
                    for (int i = 0; i < batchCount; i++) {
                           int toIndex = i == batchCount - 1 ? entityIdlst.size() : BATCH_SIZE * (i + 1);
						// Copied rather than kept as a subList view because removeAll further down
						// mutates the list, and a view would write that change back into
						// entityIdlst.
						List<Long> curBatch = new ArrayList<Long>(
								entityIdlst.subList(BATCH_SIZE * i, toIndex));
                           LOGGER.info("开始清理业务类型{}大小{}", bizBillKey, curBatch.size());
                           batchClearBusinessTask(curBatch, bizBillKey);
                    }
             }
       }
       /**
        * 以业务类型为维度，清理数据
        */
       private void batchClearBusinessTask(List<Long> fentityIdlst, String bizBillKey) {
             // 1.删除元据不存在的外键数据
             MainEntityType bizEntityType = deleteNoExitsNumber(fentityIdlst,bizBillKey);
             // A null type means the metadata lookup failed, and then no further step runs for
             // this chunk.
             if(Objects.nonNull(bizEntityType)) {
                    // 2.删除原始单据不存在的数据
                    String queryBizBillSql = String.format(QUERY_BIZ_BILL_SQL, bizEntityType.getAlias(), getStringByList(fentityIdlst));
                    // Entities without an fcreatetime field get a query that selects only fid.
                    if(Objects.isNull(bizEntityType.getAllFields().get("fcreatetime"))) {
                           queryBizBillSql = String.format(QUERY_BIZ_BILL_NOCREATETIME_SQL, bizEntityType.getAlias(), getStringByList(fentityIdlst));
                    }
                    List<Long> srcIdlst = new ArrayList(16);
                    DataSet ds = DB.queryDataSet(this.getClass().getName(), DBRoute.of(bizEntityType.getDBRouteKey()),
                                  queryBizBillSql);
                    try {
                           while (ds.hasNext()) {
                                  Row next = ds.next();
                                  srcIdlst.add(next.getLong("fid"));
                           }
                    } finally {
                           if (ds != null) {
                                  ds.close();
                           }
                    }
                    
                    //  fentityIdlst 如果没有源单  删除白名单 
                    //  fentityIdlst 有源单  srcIdlst相反就是   白名单源单不存在
                    fentityIdlst.removeAll(srcIdlst);
                    executeDelete(fentityIdlst,bizBillKey);
                    LOGGER.info("删除不存在源单的白名单");
                    
                    // 3.删除重复数据， 业务大类、源单id 此种组合数据只保留最新一笔白名单
                    if (srcIdlst.size() > 0) {
                    	//查询重复的数据，保留最新的一笔数据的ID
                           String repeat = String.format(QUERY_REPEAT_SQL, getStringByList(srcIdlst));
                           DataSet ds1 = DB.queryDataSet(this.getClass().getName(), DBRoute.of("fi"), repeat, new Object[] {bizBillKey});
                           try {
                                  List<Long> preserveIds = new ArrayList(16);
                                  List<Long> repeatIds = new ArrayList(16);
                                  while (ds1.hasNext()) {
                                         Row next = ds1.next();
                                         preserveIds.add(next.getLong("fid"));
                                         repeatIds.add(next.getLong("fentityid"));
                                  }
                                  //删除重复记录，并保留最新的一笔数据
                                  executeDeleteRepeat(repeatIds,bizBillKey,preserveIds);
                                  LOGGER.info("删除重复数据");
                           } finally {
                                  if (ds1 != null) {
                                         ds1.close();
                                  }
                           }
                         
                           // 4.已生产凭证，白名单还存在，删除白名单
                           List<Long> dapBill = new ArrayList(16);
                           // fbilltype is bound to the same business key, so only tracker rows of
                           // this bill type count.
                           String query_dap_sql = String.format(QUERY_DAP_SQL,getStringByList(srcIdlst));
                           DataSet ds2 = DB.queryDataSet(this.getClass().getName(), DBRoute.of("fi"), query_dap_sql, new Object[] {bizBillKey});
                           try {
                                  while (ds2.hasNext()) {
                                         Row next = ds2.next();
                                         dapBill.add(next.getLong("fsourcebillid"));
                                  }
                                  //删除白名单记录
                                  executeDelete(dapBill,bizBillKey);
                                  LOGGER.info("删除已生成凭证,白名单还存在的数据");
                           } finally {
                                  if (ds2 != null) {
                                         ds2.close();
                                  }
                           }
                           //指定了日期时才清理
                           if(Objects.nonNull(this.lessDate)) {
                        	   // 5.创建时间早于指定日期，白名单还存在，删除白名单
                                queryBizBillSql = queryBizBillSql + " and fcreatetime < ? "; 
                                try {
                                       DataSet ds3 = DB.queryDataSet(this.getClass().getName(), DBRoute.of(bizEntityType.getDBRouteKey()),
                                                     queryBizBillSql ,new Object[] {lessDate});
                                       try {
                                              List<Long> longTime = new ArrayList(16);
                                              while (ds3.hasNext()) {
                                                     Row next = ds3.next();
                                                     longTime.add(next.getLong("fid"));
                                              }
                                              //删除白名单记录
                                              executeDelete(longTime,bizBillKey);
                                              LOGGER.info("删除长时间不生成凭证的单据");
                                       } finally {
                                              if (ds3 != null) {
                                                     ds3.close();
                                              }
                                       }
                                } catch (Exception e) {
                                       LOGGER.error(e);
                                }
                           }
                    }
                    // 删除IEP凭证task表中的数据 
                    QFilter filter = new QFilter("entityid", QCP.in, srcIdlst);
                    filter.and( "business",  QCP.equals,"gl_voucher");
            		DeleteServiceHelper.delete("iep_businesstask", filter.toArray());
             }
       }
       
       /**
        * Returns the entity type, or null on any lookup failure; rows are deleted only when the
        * message contains the localized metadata-missing text, and other failures delete nothing.
        */
       private MainEntityType deleteNoExitsNumber(List<Long> srcIdlst,String bizBillKey){
             try {
                    return EntityMetadataCache.getDataEntityType(bizBillKey);
             }catch(Exception ex) {
                    String msg = ResManager.loadKDString("元数据不存在", "BusinessTaskDataClear_0", "fi-iep-common");
                    //如果是元数据不存在，则删除数据
                    if(ex.getMessage().contains(msg)) {
                           executeDelete(srcIdlst,bizBillKey);
                    }
             }
             return null;
       }
       
       /**
        * Does nothing on an empty list, so no statement with an empty IN list is ever built.
        */
       private void executeDelete(List<Long> srcIdlst,String bizBillKey) {
             if (srcIdlst.size() > 0) {
                    String delete_sql = String.format(DELETE_SQL, getStringByList(srcIdlst));
                    DB.execute(DBRoute.of("fi"), delete_sql, new Object[] {bizBillKey});
             }
       }
       
       /**
        * Needs both lists non-empty; with no duplicates found, nothing is deleted.
        */
       private void executeDeleteRepeat(List<Long> srcIdlst,String bizBillKey, List<Long> preserveIds) {
             if (srcIdlst.size() > 0&&preserveIds.size() >0) {
                    String delete_repeat_sql = String.format(DELETE_REPEAT_SQL, getStringByList(srcIdlst), getStringByList(preserveIds));
                    DB.execute(DBRoute.of("fi"), delete_repeat_sql, new Object[] {bizBillKey});
             }
       }
       
       /**
        * Joins ids with commas for inlining into IN lists, e.g. [3, 5, 8] becomes "3,5,8".
        */
       private String getStringByList(List<Long> idlst) {
             return StringUtils.join(idlst.toArray(), ",");
       }

}
