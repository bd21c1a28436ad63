-- Test data, inserted once (TestData.load). Period ids: type*100000000 + year*10000 + number.
insert into t_bd_period (fid, fnumber, fname, fperiodtype, fperiodyear, fperiodnumber, fbegindate, fenddate, fisadjustperiod) values
 (120230001, '202301', '1', 1, 2023, 1, '2023-01-01 00:00:00', '2023-01-31 23:59:59', false),
 (120230002, '202302', '2', 1, 2023, 2, '2023-02-01 00:00:00', '2023-02-28 23:59:59', false),
 (120230012, '202312', '12', 1, 2023, 12, '2023-12-01 00:00:00', '2023-12-31 23:59:59', false),
 (120240001, '202401', '1', 1, 2024, 1, '2024-01-01 00:00:00', '2024-01-31 23:59:59', false),
 (120240002, '202402', '2', 1, 2024, 2, '2024-02-01 00:00:00', '2024-02-29 23:59:59', false),
 (120240012, '202412', '12', 1, 2024, 12, '2024-12-01 00:00:00', '2024-12-30 23:59:59', false),
 (120240013, '202413', '13', 1, 2024, 13, '2024-12-31 00:00:00', '2024-12-31 23:59:59', true),
 (220240001, '202401', '1', 2, 2024, 1, '2024-01-01 00:00:00', '2024-01-31 23:59:59', false);
insert into t_bd_accounttype (fid, faccounttype) values (11, '0'), (12, '4');
insert into t_bd_accountview (fid, fnumber, fparent, fisleaf, fiscash, fisbank, faccounttype, fmasterid, forg, fuseorg, faccounttable, fdc) values
 (1, '1001', 0, false, true, false, 11, 1, 100, 100, 1, '1'),
 (2, '100101', 1, true, false, false, 11, 2, 100, 100, 1, '1'),
 (3, '100102', 1, false, false, true, 11, 3, 100, 100, 1, '1'),
 (4, '10010201', 3, true, false, false, 11, 4, 100, 100, 1, '1'),
 (5, '6001', 0, true, false, false, 12, 5, 100, 100, 1, '-1'),
 (6, '6001', 0, true, false, false, 12, 5, 200, 200, 1, '-1');
insert into t_gl_accountbook (forg, faccounttable, fbookstype_accounttype) values (100, 1, '1'), (100, 2, '1'), (100, 3, '2');
insert into t_bos_org_structure (forg, forg_name, forg_fisaccounting, fview, fview_treetype, fisctrlunit, fparent) values
 (1, 'Group', '1', 16, '10', '1', 1), (10, 'East', '1', 16, '10', '1', 1), (100, 'Shanghai', '1', 16, '10', '1', 10),
 (200, 'Service', '0', 16, '10', '1', 1);
insert into t_gl_controlinformation (fid, forgid, fvouchertype, faccounttable) values (31, 10, 7, 9), (32, 1, 7, 1);
insert into t_gl_vouchertype (fid, fmasterid) values (7, 7), (8, 7);
insert into t_bos_coderule (fid, fappmode, fenable, fbizobjectid, fconditionentry_property_bizobjectid, fconditionentry_property_number,
 fconditionentry_propertyvalue_value) values (41, 'A', '1', 'gl_voucher', 'gl_voucher', 'billstatus', 'B'),
 (42, 'B', '1', 'gl_voucher', null, null, null), (43, 'C', '0', 'gl_voucher', 'gl_voucher', 'billstatus', 'B');
insert into t_gl_cashflowitem (flevel, fuseorg) values (1, 100), (3, 100), (5, 200);
-- currencies: 1 CNY, 2 USD, 4 EUR
insert into t_bd_exrate_tree (fid, fexctable, forgcur, fcur, fenable, fexcval, findirectexrate, fprecision, fforeignexcid, feffectdate) values
 (51, 1, 1, 2, '1', 0.14, 7.1, 4, '1', '2024-01-01 00:00:00'), (52, 1, 1, 2, '1', 0.14506, 6.9, 4, '2', '2024-01-01 00:00:00'),
 (53, 1, 1, 2, '1', 0.15, 6.7, 4, '1', '2024-06-01 00:00:00'), (54, 1, 4, 1, '1', 7.8, 0.128205128, 6, '1', '2024-01-01 00:00:00');
insert into t_bos_app (fid, fnumber) values ('gl-app-id', 'gl');
insert into t_perm_grant (fuser, forg, fentitynum, fpermitem) values (1001, 100, 'gl_voucher', 'view'),
 (1001, 100, 'gl_voucher', '47150e89000000ac'), (1001, 10, 'gl_voucher', '47150e89000000ac'), (1002, 0, 'gl_voucher', '47150e89000000ac');
insert into t_bos_sysparam (fappid, forg, fname, fvalue) values ('gl-app-id', 100, 'iscashflow', 'true');
insert into t_ai_daptracker (fbilltype, fsourcebillid, fvoucherid) values ('ap_finapbill', 300, 500);
insert into t_bos_tabledefine (fid, fentitynumber) values (1001, 'ap_finapbill'), (1002, 'pm_purorderbill'), (1003, 'sm_salorder');
insert into t_bos_billlink (fsourcetableid, fsourcebillid, ftargettableid, ftargetbillid) values (1002, 200, 1001, 300), (1003, 100, 1002, 200);
