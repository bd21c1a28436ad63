-- Stand-in of the host platform's database (not the host): entity E is table t_E, property p column f + p.
create table if not exists t_gl_businesstask (fid bigint auto_increment primary key, fbusiness varchar(64), foper varchar(64), fentityid bigint);
create table if not exists t_ai_daptracker (fid bigint auto_increment primary key, fbilltype varchar(64), fsourcebillid bigint, fvoucherid bigint);
create table if not exists t_iep_businesstask (fid bigint auto_increment primary key, fbusiness varchar(64), fentityid bigint);
create table if not exists t_gl_voucher (fid bigint auto_increment primary key, fbillno varchar(64), fcreator bigint);
create table if not exists t_gl_filingdata (fid bigint auto_increment primary key, fbillid bigint, fcreatetime timestamp, fscanperson bigint,
  ffilingstatus varchar(8), ffilingdate timestamp, ffilingperson bigint);
create table if not exists t_bd_period (fid bigint primary key, fnumber varchar(64), fname varchar(64), fperiodtype bigint, fperiodyear int,
  fperiodnumber int, fbegindate timestamp, fenddate timestamp, fisadjustperiod boolean default false);
create table if not exists t_bd_accountview (fid bigint auto_increment primary key, fnumber varchar(64), fname varchar(64), fparent bigint,
  flevel int, fisleaf boolean default false, fiscash boolean default false, fisbank boolean default false, fiscashequivalent boolean default false,
  faccounttype bigint, fmasterid bigint, forg bigint, fuseorg bigint, faccounttable bigint, fdc varchar(8));
create table if not exists t_bd_accounttype (fid bigint auto_increment primary key, faccounttype varchar(8));
create table if not exists t_gl_openedperiod (fid bigint auto_increment primary key, forg bigint, fbooktype bigint, fperiod bigint);
create table if not exists t_bos_coderule (fid bigint auto_increment primary key, fappmode varchar(8), fenable varchar(8), fbizobjectid varchar(64),
  fconditionentry_property_bizobjectid varchar(64), fconditionentry_property_number varchar(64), fconditionentry_propertyvalue_value varchar(64));
create table if not exists t_gl_accountbook (fid bigint auto_increment primary key, forg bigint, faccounttable bigint, fbookstype_accounttype varchar(8));
create table if not exists t_bos_org_structure (fid bigint auto_increment primary key, forg bigint, forg_name varchar(64), forg_fisaccounting varchar(8),
  fview bigint, fview_treetype varchar(8), fisctrlunit varchar(8), fparent bigint);
create table if not exists t_gl_controlinformation (fid bigint auto_increment primary key, forgid bigint, fvouchertype bigint, faccounttable bigint);
create table if not exists t_gl_vouchertype (fid bigint auto_increment primary key, fmasterid bigint);
create table if not exists t_gl_cashflowitem (fid bigint auto_increment primary key, flevel int, fuseorg bigint);
create table if not exists t_bd_exrate_tree (fid bigint auto_increment primary key, fexctable bigint, forgcur bigint, fcur bigint, fenable varchar(8),
  fexcval decimal(23,10), findirectexrate decimal(23,10), fprecision int, fforeignexcid varchar(8), feffectdate timestamp);
-- the stand-in's own tables: permission grants (org 0: every org), control views, apps, system parameters, bill links, table defines
create table if not exists t_perm_grant (fid bigint auto_increment primary key, fuser bigint, forg bigint, fentitynum varchar(64), fpermitem varchar(64));
create table if not exists t_bos_ctrlview (fid bigint auto_increment primary key, fentitynum varchar(64), fview bigint);
create table if not exists t_bos_app (fid varchar(64) primary key, fnumber varchar(64));
create table if not exists t_bos_sysparam (fid bigint auto_increment primary key, fappid varchar(64), forg bigint, fname varchar(64), fvalue varchar(255));
create table if not exists t_bos_billlink (fid bigint auto_increment primary key, fsourcetableid bigint, fsourcebillid bigint, ftargettableid bigint,
  ftargetbillid bigint);
create table if not exists t_bos_tabledefine (fid bigint primary key, fentitynumber varchar(64));
