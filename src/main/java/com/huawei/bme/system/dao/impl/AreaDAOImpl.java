/*
 * Stores and reads areas by building a CmdRequest that carries a naming label and named, typed
 * parameters, running it through one shared DASCommand, and turning the result into AreaImpl
 * objects, row counts or updated-row numbers. The list and count queries both bind their
 * conditions through constructQueryRequest, and the plain and "beyond level" variants differ only
 * in the naming label they set. An insert takes its ID from a database sequence and writes it back
 * into the caller's object. List queries return null instead of an empty list when nothing
 * matches.
 */
package com.huawei.bme.system.dao.impl;

import com.huawei.bme.das.CmdRequest;
import com.huawei.bme.das.DASCommand;
import com.huawei.bme.das.DASCommandFactory;
import com.huawei.bme.das.DASException;
import com.huawei.bme.das.DataResult;
import com.huawei.bme.das.DataSet;
import com.huawei.bme.das.Sequence;
import com.huawei.bme.system.SystemManageConstants;
import com.huawei.bme.system.dao.AreaDAO;
import com.huawei.bme.system.domain.Area;
import com.huawei.bme.system.domain.impl.AreaImpl;
import com.huawei.bme.system.util.SystemManageUtil;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

/**
 * area access object
 */
public class AreaDAOImpl implements AreaDAO, SystemManageConstants
{
    /** DAS commands. */
    private static final DASCommand DAS_CMD = DASCommandFactory.getDASCommand();
    
    /**
     * Binds only the area ID under the label deleteArea. A null argument returns 0 without calling
     * DAS, but an area whose ID is null is still executed.
     */
    @Override
    public int deleteArea(Area areaInfo)
    {
        int deleteNum = 0;
        if (null != areaInfo)
        {
            CmdRequest cmdRequest = new CmdRequest();
            cmdRequest.setNamingLabel("deleteArea");
            cmdRequest.addDataParam(AreaTable.areaID.name(), Types.VARCHAR,
                    areaInfo.getID());
            DataResult dataResult = DAS_CMD.execute(cmdRequest);
            deleteNum = dataResult.getUpdatedRows();
        }
        return deleteNum;
    }
    
    /**
     * Reuses the deleteArea label in batch mode, with one batch entry per area. Null areas and
     * areas with a null ID are skipped, so a list of three with one null ID yields two entries.
     */
    @Override
    public int deleteAreaList(List<Area> areaList)
    {
        int deleteNum = 0;
        if (null != areaList && !areaList.isEmpty())
        {
            CmdRequest cmdRequest = new CmdRequest();
            cmdRequest.setNamingLabel("deleteArea");
            for (Area areaInfo : areaList)
            {
                if (null != areaInfo && null != areaInfo.getID())
                {
                    cmdRequest.addBatchDataParam(AreaTable.areaID.name(),
                            Types.VARCHAR, areaInfo.getID());
                    // addBatch closes the entry just filled by addBatchDataParam, which keeps each
                    // ID in its own batch row.
                    cmdRequest.addBatch();
                }
            }
            // When every element was skipped the batch is empty, nothing is executed and the
            // method returns 0.
            if (cmdRequest.getBatchCount() > 0)
            {
                DataResult dataResult = DAS_CMD.execute(cmdRequest);
                deleteNum = dataResult.getUpdatedRows();
            }
        }
        return deleteNum;
    }
    
    /**
     * Delegates to the private getArea with the label getArea.
     */
    @Override
    public List<Area> getArea(Area area, int... pageArgs)
    {
        return getArea(area, "getArea", pageArgs);
    }
    
    /**
     * Same path as getArea, but the naming label getAreaBeyondLevel selects the level-widening
     * query.
     */
    @Override
    public List<Area> getAreaBeyondLevel(Area area, int... pageArgs)
    {
        return getArea(area, "getAreaBeyondLevel", pageArgs);
    }
    
    /**
     * Query area information by conditions.
     * 
     * @param area
     *            Conditions.
     * @param namingLabel
     *            Namings name and query method define.
     * @param pageArgs
     *            You can input 2 page parameters(int... pageArgs): first -
     *            beginRowNum, default is 1. second - pageSize, default is -1
     *            and will return complete result set. If you input more than 2
     *            page arguments, it will only use the first and second one as
     *            page parameters. If you don't input page parameter at all,
     *            method will return complete result set.
     * @return If no area data found, return null.
     */
    private List<Area> getArea(Area area, String namingLabel, int... pageArgs)
    {
        // Null conditions give the same null result as a query with no matches.
        if (null == area)
        {
            return null;
        }
        
        CmdRequest cmdRequest = constructQueryRequest(area);
        cmdRequest.setNamingLabel(namingLabel);
        cmdRequest.setIsReturnRS(true);
        
        // setPageInfo applies the optional beginRowNum and pageSize arguments and returns the
        // request, so the variable is reassigned.
        cmdRequest = SystemManageUtil.setPageInfo(cmdRequest, pageArgs);
        DataResult dataResult = DAS_CMD.execute(cmdRequest);
        ResultSet resultSet = dataResult.getResultSet();
        List<Area> list = new ArrayList<Area>();
        try
        {
            if (resultSet != null)
            {
                AreaImpl areaInfo = null;
                // areaInfo holds the most recently built area between iterations so that later
                // rows with the same ID can be merged into it.
                String areaID = null;
                while (resultSet.next())
                {
                    areaID = resultSet.getString(AreaTable.areaID.name());
                    // An area with several extension attributes comes back as several consecutive
                    // rows with the same ID. For example, rows with IDs A, A, B give two objects,
                    // and the second A row adds only its attribute name and value. An ID that
                    // comes back after a different ID starts a new object.
                    if (null != areaInfo && areaInfo.getID().equals(areaID))
                    {
                        // one areaID have multi ext attributes, so here
                        // judge only add the ext attributes into the previous
                        // area object.
                        String extName = resultSet
                                .getString(ExtAttributeTable.attrName.name());
                        String extValue = resultSet
                                .getString(ExtAttributeTable.attrValue.name());
                        // A row whose attribute name is null adds nothing to the area.
                        if (null != extName)
                        {
                            areaInfo.addExtAttribute(extName, extValue);
                        }
                        continue;
                    }
                    
                    areaInfo = new AreaImpl(resultSet);
                    // The locale comes from the query conditions, not from the row.
                    areaInfo.setLocale(area.getLocale());
                    list.add(areaInfo);
                }
            }
        }
        catch (SQLException ex)
        {
            // The SQLException is wrapped in the unchecked DASException with an empty message. The
            // finally block closes dataResult on both the normal and the exception path.
            throw new DASException("", ex);
        }
        finally
        {
            dataResult.close();
        }
        // An empty result becomes null, so callers must check for null rather than isEmpty.
        return list.isEmpty() ? null : list;
    }
    
    @Override
    public List<Area> getAllSimpleArea()
    {
        // Takes no conditions and builds one object per row holding only ID, parent ID and level.
        // It does not group rows or read extension attributes, and returns null when there are no
        // rows.
        CmdRequest cmdRequest = new CmdRequest();
        cmdRequest.setNamingLabel("getAllSimpleArea");
        cmdRequest.setIsReturnRS(true);
        
        DataResult dataResult = DAS_CMD.execute(cmdRequest);
        ResultSet resultSet = dataResult.getResultSet();
        List<Area> list = new ArrayList<Area>();
        try
        {
            if (resultSet != null)
            {
                while (resultSet.next())
                {
                    AreaImpl areaInfo = new AreaImpl();
                    areaInfo.setID(resultSet.getString(AreaTable.areaID.name()));
                    areaInfo.setParentID(resultSet.getString(AreaTable.parentID.name()));
                    areaInfo.setLevel(resultSet.getInt(AreaTable.areaLevel.name()));
                    list.add(areaInfo);
                }
            }
        }
        catch (SQLException ex)
        {
            throw new DASException("", ex);
        }
        finally
        {
            dataResult.close();
        }
        return list.isEmpty() ? null : list;
    }
    
    @Override
    public int getAreaNum(Area area)
    {
        return getAreaNum(area, "getAreaNum");
    }
    
    @Override
    public int getAreaNumBeyondLevel(Area area)
    {
        return getAreaNum(area, "getAreaNumBeyondLevel");
    }
    
    /**
     * Query areas' records by special naming label.
     * 
     * @param area
     *            Conditions.The attributes to query.
     * @param namingLable
     *            Predefined query method name.
     * @return number how many records be found.
     */
    private int getAreaNum(Area area, String namingLable)
    {
        // Reads the totalnum column of the first data-set row. A null area, a null data set or an
        // empty data set leaves the result at 0.
        int totalNum = 0;
        if (null != area)
        {
            CmdRequest cmdRequest = constructQueryRequest(area);
            cmdRequest.setNamingLabel(namingLable);
            DataResult dataResult = DAS_CMD.execute(cmdRequest);
            DataSet dataSet = dataResult.getDataSet();
            if (dataSet != null && dataSet.getRowCount() > 0)
            {
                dataSet.next();
                totalNum = dataSet.getInt("totalnum");
            }
        }
        return totalNum;
    }
    
    /**
     * A quest request inner method,same attributes are decided by the template
     * queries ,so ,they are distilled the common part.
     * 
     * @param area
     *            Conditions.The attributes to query.
     * @return Return builded cmd request.
     */
    private CmdRequest constructQueryRequest(Area area)
    {
        // Every query and count binds the same parameter set, so a named query can filter on any
        // of them. The name condition comes from getI18nName, while insert and update bind
        // getName.
        CmdRequest cmdRequest = new CmdRequest();
        cmdRequest.addDataParam(AreaTable.areaID.name(), Types.VARCHAR, area.getID());
        cmdRequest.addDataParam(AreaTable.parentID.name(), Types.VARCHAR,
                area.getParentID());
        cmdRequest.addDataParam(AreaTable.areaCode.name(), Types.VARCHAR,
                area.getAreaCode());
        cmdRequest.addDataParam(AreaTable.areaName.name(), Types.VARCHAR,
                area.getI18nName());
        // change area level to positive value.
        int level = area.getLevel() < 0 ? -area.getLevel() : area.getLevel();
        // The level is made positive, so -2 and 2 both bind 2. A level of 0 leaves the areaLevel
        // parameter out of the request entirely.
        if (0 != level)
        {
            cmdRequest.addDataParam(AreaTable.areaLevel.name(), Types.INTEGER,
                    level);
        }
        
        // Adds the area code of AttrType, bound under the AttrType class's simple name, together
        // with the locale.
        cmdRequest.addDataParam(AttrType.class.getSimpleName(), Types.VARCHAR,
                AttrType.area.getCode());
        cmdRequest.addDataParam(I18nTable.locale.name(), Types.VARCHAR,
                area.getLocale());
        return cmdRequest;
    }
    
    @Override
    public int getChildAreaNum(Area parentArea)
    {
        // Binds the parent's own ID as the parentID condition, so the count covers areas whose
        // parentID equals that ID.
        int totalNum = 0;
        if (null != parentArea)
        {
            CmdRequest cmdRequest = new CmdRequest();
            cmdRequest.setNamingLabel("getChildAreaNum");
            cmdRequest.addDataParam(AreaTable.parentID.name(), Types.VARCHAR,
                    parentArea.getID());
            
            DataResult dataResult = DAS_CMD.execute(cmdRequest);
            DataSet dataSet = dataResult.getDataSet();
            if (dataSet != null && dataSet.getRowCount() > 0)
            {
                dataSet.next();
                totalNum = dataSet.getInt("totalnum");
            }
        }
        return totalNum;
    }
    
    /**
     * Insert an area record.
     * 
     * @param areaInfo
     *            Area information need to be inserted.
     * @return The sequence number as key.
     */
    @Override
    public String insertArea(Area areaInfo)
    {
        String areaID = null;
        if (null != areaInfo)
        {
            // The ID is taken from the sequence s_bme_area and set on the argument before binding,
            // so the caller's object carries the new ID afterwards. A null argument returns null
            // and inserts nothing.
            areaID = Sequence.generateSeqBySequence("s_bme_area");
            areaInfo.setID(areaID);
            CmdRequest cmdRequest = new CmdRequest();
            cmdRequest.setNamingLabel("insertArea");
            cmdRequest.addDataParam(AreaTable.areaID.name(), Types.VARCHAR,
                    areaInfo.getID());
            cmdRequest.addDataParam(AreaTable.parentID.name(), Types.VARCHAR,
                    areaInfo.getParentID());
            cmdRequest.addDataParam(AreaTable.areaCode.name(), Types.VARCHAR,
                    areaInfo.getAreaCode());
            cmdRequest.addDataParam(AreaTable.areaName.name(), Types.VARCHAR,
                    areaInfo.getName());
            cmdRequest.addDataParam(AreaTable.areaLevel.name(), Types.INTEGER,
                    areaInfo.getLevel());
            cmdRequest.addDataParam(AreaTable.createOperID.name(),
                    Types.VARCHAR, areaInfo.getCreateOperID());
            // The create date is converted by SystemManageUtil.getSQLTimeStamp before it is bound
            // as a TIMESTAMP.
            cmdRequest.addDataParam(AreaTable.createDate.name(), Types.TIMESTAMP,
                    SystemManageUtil.getSQLTimeStamp(areaInfo.getCreateDate()));
            DAS_CMD.execute(cmdRequest);
        }
        return areaID;
    }
    
    @Override
    public int updateArea(Area areaInfo)
    {
        int updatedRows = 0;
        if (null != areaInfo)
        {
            // Only area code, name, update operator and update date are bound as values. Parent
            // and level are not passed, so this update does not change them.
            CmdRequest cmdRequest = new CmdRequest();
            cmdRequest.setNamingLabel("updateArea");
            cmdRequest.addDataParam(AreaTable.areaCode.name(), Types.VARCHAR,
                    areaInfo.getAreaCode());
            cmdRequest.addDataParam(AreaTable.areaName.name(), Types.VARCHAR,
                    areaInfo.getName());
            cmdRequest.addDataParam(AreaTable.updateOperID.name(),
                    Types.VARCHAR, areaInfo.getUpdateOperID());
            cmdRequest.addDataParam(AreaTable.updateDate.name(), Types.TIMESTAMP,
                    SystemManageUtil.getSQLTimeStamp(areaInfo.getUpdateDate()));
            // The ID is bound under the name returned by getPrefixName, not under the plain column
            // name used by the other parameters.
            cmdRequest.addDataParam(SystemManageUtil.getPrefixName(AreaTable.areaID.name()),
                    Types.VARCHAR, areaInfo.getID());
            DataResult dataResult = DAS_CMD.execute(cmdRequest);
            // Returns the rows the update changed. A null argument returns 0 without executing
            // anything.
            updatedRows = dataResult.getUpdatedRows();
        }
        return updatedRows;
    }
}
