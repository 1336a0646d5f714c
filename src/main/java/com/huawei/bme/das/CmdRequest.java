/*
 * Gathers everything DASCommand needs to run one named SQL: the label, plain parameters, per-row
 * batch parameters, finished batch rows, paging bounds and whether an open ResultSet is returned.
 * Callers add parameters, call addBatch once per row if needed, then pass the request to
 * DASCommand.execute. Any finished batch row makes the command run all rows in one transaction
 * instead of a single statement. After clearAll every field is back at its initial value, so the
 * object can be reused.
 */
package com.huawei.bme.das;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 命令请求：命名SQL标签、参数、批量行、分页和返回方式。
 * 参数值为null或未加入的参数，其所在的可选条件（SQL文件中[]括起的部分）不生效。
 */
public class CmdRequest implements Serializable
{
    private static final long serialVersionUID = 6046113516658421958L;

    private String namingLabel;

    /** addDataParam/addParam加入的参数，批量时每行取其当前值 */
    private List<DataParam> params = new ArrayList<DataParam>();

    /** addBatchDataParam加入的当前行参数，addBatch后清空 */
    private List<DataParam> batchParams = new ArrayList<DataParam>();

    /**
     * Each row holds copies of the plain parameters, followed by that row's batch parameters.
     * Because build keys parameters by name and later entries win, a batch parameter overrides a
     * plain one with the same name.
     */
    private List<List<DataParam>> batches = new ArrayList<List<DataParam>>();

    private boolean isReturnRS;

    /**
     * One-based index of the first row returned; DASCommand treats values below 1 as 1.
     */
    private int pageBegin;

    /**
     * Zero or negative means no limit on the rows read.
     */
    private int pageLength;

    private boolean faultRedo = true;

    public String getNamingLabel()
    {
        return namingLabel;
    }

    public void setNamingLabel(String namingLabel)
    {
        this.namingLabel = namingLabel;
    }

    public void addDataParam(String name, int dataType, Object value)
    {
        params.add(newParam(name, dataType, value));
    }

    public void addBatchDataParam(String name, int dataType, Object value)
    {
        batchParams.add(newParam(name, dataType, value));
    }

    /**
     * The caller keeps the returned object and fills it in later. Each addBatch copies its values
     * at that moment, so setInt(1), addBatch, setInt(2), addBatch gives two rows binding 1 and 2.
     */
    public DataParam addParam()
    {
        DataParam param = new DataParam();
        params.add(param);
        return param;
    }

    /**
     * 以参数的当前值加入一行批量数据。
     */
    public void addBatch()
    {
        List<DataParam> row = new ArrayList<DataParam>();
        for (DataParam param : params)
        {
            row.add(param.copy());
        }
        // Plain parameters are copied, but batch parameters are moved into the row. Batch-only
        // values must therefore be added again for every row.
        row.addAll(batchParams);
        batches.add(row);
        batchParams = new ArrayList<DataParam>();
    }

    public int getBatchCount()
    {
        return batches.size();
    }

    List<List<DataParam>> getBatches()
    {
        return batches;
    }

    /**
     * Returns a new list of plain parameters followed by pending batch parameters, for the
     * non-batch path.
     */
    List<DataParam> getParams()
    {
        List<DataParam> all = new ArrayList<DataParam>(params);
        all.addAll(batchParams);
        return all;
    }

    /**
     * Leaves the finished batch rows and all settings in place.
     */
    public void clearParams()
    {
        params.clear();
        batchParams.clear();
    }

    public void clearAll()
    {
        clearParams();
        batches.clear();
        namingLabel = null;
        isReturnRS = false;
        pageBegin = 0;
        pageLength = 0;
        faultRedo = true;
    }

    public boolean isReturnRS()
    {
        return isReturnRS;
    }

    public void setIsReturnRS(boolean isReturnRS)
    {
        this.isReturnRS = isReturnRS;
    }

    public int getPageBegin()
    {
        return pageBegin;
    }

    public void setPageBegin(int pageBegin)
    {
        this.pageBegin = pageBegin;
    }

    public int getPageLength()
    {
        return pageLength;
    }

    public void setPageLength(int pageLength)
    {
        this.pageLength = pageLength;
    }

    public boolean isFaultRedo()
    {
        return faultRedo;
    }

    /**
     * @param faultRedo true：连接失效时换一个连接重做一次
     */
    public void setFaultRedo(boolean faultRedo)
    {
        this.faultRedo = faultRedo;
    }

    private static DataParam newParam(String name, int dataType, Object value)
    {
        DataParam param = new DataParam();
        param.setParamName(name);
        param.setDataType(dataType);
        param.setValue(value);
        return param;
    }
}
