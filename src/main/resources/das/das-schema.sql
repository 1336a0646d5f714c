-- Schema and first rows of the BME database (H2 in Oracle mode). PooledDataSource runs this file once,
-- when the database has no table t_bme_operator yet. Named SQL over these tables: das-sql.xml.

CREATE TABLE t_bme_operator (operID VARCHAR(32) PRIMARY KEY, name VARCHAR(64) NOT NULL UNIQUE, password VARCHAR(256),
  language VARCHAR(16), originType VARCHAR(8), originID VARCHAR(32), status INT, type INT,
  createOperID VARCHAR(32), createDate TIMESTAMP, updateOperID VARCHAR(32), updateDate TIMESTAMP,
  effectiveTime TIMESTAMP, expiredTime TIMESTAMP);
CREATE TABLE t_bme_role (roleID VARCHAR(32) PRIMARY KEY, name VARCHAR(64) NOT NULL UNIQUE, type INT,
  createOperID VARCHAR(32), createDate TIMESTAMP, updateOperID VARCHAR(32), updateDate TIMESTAMP);
CREATE TABLE t_bme_operatorrole (operID VARCHAR(32), roleID VARCHAR(32),
  createOperID VARCHAR(32), createDate TIMESTAMP, updateOperID VARCHAR(32), updateDate TIMESTAMP, PRIMARY KEY (operID, roleID));
CREATE TABLE t_bme_operatorarea (operID VARCHAR(32), areaID VARCHAR(32),
  createOperID VARCHAR(32), createDate TIMESTAMP, updateOperID VARCHAR(32), updateDate TIMESTAMP, PRIMARY KEY (operID, areaID));
CREATE TABLE t_bme_privilege (privilegeID VARCHAR(32) PRIMARY KEY, authID VARCHAR(128), objectType VARCHAR(8),
  objectID VARCHAR(128), UNIQUE (objectType, objectID));
CREATE TABLE t_bme_roleprivilege (roleID VARCHAR(32), privilegeID VARCHAR(32),
  createOperID VARCHAR(32), createDate TIMESTAMP, updateOperID VARCHAR(32), updateDate TIMESTAMP, PRIMARY KEY (roleID, privilegeID));
CREATE TABLE t_bme_menu (menuID VARCHAR(64) PRIMARY KEY, name VARCHAR(128), action VARCHAR(512), isLeaf INT, menuLevel INT,
  rootID VARCHAR(64), parentID VARCHAR(64), menuOrder INT, isSystem INT, status INT, isHttps INT,
  createOperID VARCHAR(32), createDate TIMESTAMP, updateOperID VARCHAR(32), updateDate TIMESTAMP);
CREATE TABLE t_bme_button (buttonCode VARCHAR(64) PRIMARY KEY, name VARCHAR(128), menuID VARCHAR(64), status INT,
  createOperID VARCHAR(32), createDate TIMESTAMP, updateOperID VARCHAR(32), updateDate TIMESTAMP);
CREATE TABLE t_bme_commonprivilege (commonID VARCHAR(64) PRIMARY KEY, name VARCHAR(128),
  createOperID VARCHAR(32), createDate TIMESTAMP);
CREATE TABLE t_bme_method (methodID VARCHAR(64) PRIMARY KEY, name VARCHAR(128), className VARCHAR(256), type VARCHAR(16),
  module VARCHAR(64), methodOrder INT, createOperID VARCHAR(32), createDate TIMESTAMP, updateOperID VARCHAR(32), updateDate TIMESTAMP);
CREATE TABLE t_bme_area (areaID VARCHAR(32) PRIMARY KEY, parentID VARCHAR(32), areaCode VARCHAR(64), areaName VARCHAR(128),
  areaLevel INT, createOperID VARCHAR(32), createDate TIMESTAMP, updateOperID VARCHAR(32), updateDate TIMESTAMP);
CREATE TABLE t_bme_organization (orgID VARCHAR(32) PRIMARY KEY, areaID VARCHAR(32), orgCode VARCHAR(64), orgName VARCHAR(128),
  parentID VARCHAR(32), orgLevel INT, orgType VARCHAR(16), contact VARCHAR(64), email VARCHAR(128), zipcode VARCHAR(16),
  website VARCHAR(256), address VARCHAR(256), telNum VARCHAR(32), remark VARCHAR(512), orgDesc VARCHAR(512),
  createOperID VARCHAR(32), createDate TIMESTAMP, updateOperID VARCHAR(32), updateDate TIMESTAMP);
CREATE TABLE t_bme_staff (staffID VARCHAR(32) PRIMARY KEY, staffCode VARCHAR(64), orgID VARCHAR(32), firstName VARCHAR(64),
  lastName VARCHAR(64), sex VARCHAR(8), birthday TIMESTAMP, email VARCHAR(128), telNum VARCHAR(32), hireDate TIMESTAMP,
  job VARCHAR(64), address VARCHAR(256), zipcode VARCHAR(16), remark VARCHAR(512),
  createOperID VARCHAR(32), createDate TIMESTAMP, updateOperID VARCHAR(32), updateDate TIMESTAMP);
CREATE TABLE t_bme_i18n (i18nID VARCHAR(64), i18nType VARCHAR(8), locale VARCHAR(16), message VARCHAR(512),
  createOperID VARCHAR(32), createDate TIMESTAMP, updateOperID VARCHAR(32), updateDate TIMESTAMP, PRIMARY KEY (i18nID, i18nType, locale));
CREATE TABLE t_bme_extattr (refID VARCHAR(64), refType VARCHAR(8), attrName VARCHAR(64), attrValue VARCHAR(512),
  PRIMARY KEY (refID, refType, attrName));
CREATE TABLE t_bme_login (loginID VARCHAR(32) PRIMARY KEY, name VARCHAR(64) NOT NULL UNIQUE, password VARCHAR(256),
  lastLoginIP VARCHAR(64), lastLoginDate TIMESTAMP, sessionID VARCHAR(128), status INT, nodeCode VARCHAR(64),
  lastFailedIP VARCHAR(64), lastFailedDate TIMESTAMP, authFailedCount INT);
CREATE TABLE t_bme_client (clientID VARCHAR(32) PRIMARY KEY, clientIP VARCHAR(64) NOT NULL UNIQUE, lastFailedName VARCHAR(64),
  lastFailedDate TIMESTAMP, authFailedCount INT);
CREATE TABLE t_bme_node (nodeID VARCHAR(32) PRIMARY KEY, nodeCode VARCHAR(64) NOT NULL UNIQUE, version VARCHAR(32),
  registryTime TIMESTAMP, ipAddress VARCHAR(64), httpPort INT, contextPath VARCHAR(128), switchTag INT, lastLiveTime TIMESTAMP,
  status INT, ext1 VARCHAR(256), ext2 VARCHAR(256), ext3 VARCHAR(256), ext4 VARCHAR(256), ext5 VARCHAR(256),
  UNIQUE (ipAddress, httpPort, contextPath));
CREATE TABLE t_bme_lock (lockName VARCHAR(64) PRIMARY KEY, nodeCode VARCHAR(64), lockTime TIMESTAMP);
CREATE TABLE t_bme_taskextinfo (taskID VARCHAR(64) PRIMARY KEY, isCluster INT, defNodeCode VARCHAR(64));
CREATE TABLE t_bme_distask (taskID VARCHAR(64) PRIMARY KEY, defNodeCode VARCHAR(64), localNodeCode VARCHAR(64));
CREATE TABLE t_bme_monitordata (methodSignature VARCHAR(1024), methodInvocationBeginTime TIMESTAMP,
  methodInvocationEndTime TIMESTAMP, methodInvocationCostTime INT, additionalInfo VARCHAR(2048));
CREATE TABLE t_bme_stat_monitordata (methodSignature VARCHAR(1024), statisticBeginTime TIMESTAMP, statisticEndTime TIMESTAMP,
  avgCostTime REAL, invocationTimes INT, invocationFreq VARCHAR(64));
CREATE TABLE t_bme_monitorpolicy (policyID VARCHAR(64) PRIMARY KEY, serviceID VARCHAR(256), methodSignature VARCHAR(1024),
  monitorBeginTime VARCHAR(32), monitorEndTime VARCHAR(32), monitorPeriod BIGINT);

CREATE SEQUENCE s_bme_operator START WITH 100;
CREATE SEQUENCE s_bme_role START WITH 100;
CREATE SEQUENCE s_bme_privilege START WITH 100;
CREATE SEQUENCE s_bme_menu START WITH 100;
CREATE SEQUENCE s_bme_button START WITH 100;
CREATE SEQUENCE s_bme_commonprivilege START WITH 100;
CREATE SEQUENCE s_bme_area START WITH 100;
CREATE SEQUENCE s_bme_organization START WITH 100;
CREATE SEQUENCE s_bme_staff START WITH 100;
CREATE SEQUENCE s_bme_login START WITH 100;
CREATE SEQUENCE s_bme_client START WITH 100;
CREATE SEQUENCE s_bme_node START WITH 100;

-- First rows: the system administrator (type 0) with the system role (type 0) and the root area, and the free
-- cluster lock "task". The password is kept as the login code compares it.
INSERT INTO t_bme_operator (operID, name, password, language, status, type, createOperID, createDate)
  VALUES ('1', 'sysadmin', 'sysadmin', 'en_US', 1, 0, '1', LOCALTIMESTAMP);
INSERT INTO t_bme_role (roleID, name, type, createOperID, createDate) VALUES ('1', 'sysadmin', 0, '1', LOCALTIMESTAMP);
INSERT INTO t_bme_operatorrole (operID, roleID, createOperID, createDate) VALUES ('1', '1', '1', LOCALTIMESTAMP);
INSERT INTO t_bme_area (areaID, parentID, areaCode, areaName, areaLevel, createOperID, createDate)
  VALUES ('1', 'root', 'root', 'root', 1, '1', LOCALTIMESTAMP);
INSERT INTO t_bme_operatorarea (operID, areaID, createOperID, createDate) VALUES ('1', '1', '1', LOCALTIMESTAMP);
INSERT INTO t_bme_lock (lockName, nodeCode, lockTime) VALUES ('task', ' ', LOCALTIMESTAMP);

-- Tasks (com.huawei.bme.task): the definitions TaskMgr runs, their state (1 active, 2 suspended, 3 finished), the
-- node that runs them and their last start and end. Cluster tasks also have a row in t_bme_taskextinfo.
CREATE TABLE t_bme_task (taskID VARCHAR(64) PRIMARY KEY, taskName VARCHAR(128), taskClass VARCHAR(256),
  taskParas VARCHAR(1024), mode VARCHAR(256), startNow INT, firstRunTime TIMESTAMP, startDate TIMESTAMP, endDate TIMESTAMP,
  cycleType INT, activeDay INT, cycleStartTime TIMESTAMP, cycleEndTime TIMESTAMP, cycleInterval INT,
  fixedRuntimes VARCHAR(1024), status INT, nodeCode VARCHAR(64), lastStartTime TIMESTAMP, lastEndTime TIMESTAMP);
CREATE SEQUENCE s_bme_task START WITH 100;
