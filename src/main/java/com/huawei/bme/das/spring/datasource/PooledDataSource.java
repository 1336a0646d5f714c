/*
 * A DBCP BasicDataSource that carries a declared database product name and can create its schema
 * on startup. Spring calls afterPropertiesSet once properties are injected; when a schema script
 * is set, it checks over one pooled connection whether schemaTable exists and runs the script only
 * if it does not, so later starts leave existing data alone.
 */
package com.huawei.bme.das.spring.datasource;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Locale;

import org.apache.commons.dbcp2.BasicDataSource;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.core.io.Resource;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;

/**
 * 连接池数据源。声明数据库产品（dbType）；设置了schemaScript时，首次启动（表schemaTable不存在）执行该脚本建表并写入初始数据。
 * 口令由DecryptPostProcessor解密后注入。
 */
public class PooledDataSource extends BasicDataSource implements InitializingBean
{
    /**
     * Preferred by DBProductNamesHolder over the driver's metadata, and reported by the monitoring
     * service.
     */
    private String dbType;

    private Resource schemaScript;

    private String schemaTable;

    public String getDbType()
    {
        return dbType;
    }

    public void setDbType(String dbType)
    {
        this.dbType = dbType;
    }

    public void setSchemaScript(Resource schemaScript)
    {
        this.schemaScript = schemaScript;
    }

    public void setSchemaTable(String schemaTable)
    {
        this.schemaTable = schemaTable;
    }

    public void afterPropertiesSet() throws SQLException
    {
        // Without a script, nothing is checked and schemaTable is not read.
        if (null == schemaScript)
        {
            return;
        }
        Connection conn = getConnection();
        try
        {
            // schemaTable must be non-null whenever schemaScript is set, because it is
            // dereferenced here; it is cased the way the database stores unquoted names, so
            // "app_meta" becomes "APP_META" unless lower case is stored.
            String tableName = conn.getMetaData().storesLowerCaseIdentifiers()
                ? schemaTable.toLowerCase(Locale.ENGLISH) : schemaTable.toUpperCase(Locale.ENGLISH);
            // Null catalog and schema patterns search every schema, so a table of that name in any
            // schema counts as existing; the name is a JDBC pattern, in which '_' and '%' act as
            // wildcards.
            ResultSet tables = conn.getMetaData().getTables(null, null, tableName, null);
            boolean exists = tables.next();
            tables.close();
            if (!exists)
            {
                ResourceDatabasePopulator populator = new ResourceDatabasePopulator();
                populator.addScript(schemaScript);
                // The script is read as UTF-8 whatever the platform default is.
                populator.setSqlScriptEncoding("UTF-8");
                populator.populate(conn);
            }
        }
        finally
        {
            // Returns the connection to the pool even when the check or the script fails.
            conn.close();
        }
    }
}
