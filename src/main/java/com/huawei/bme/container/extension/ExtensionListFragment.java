/*
 * Adds a raw List and an int rank to ExtensionFragment. Both are plain fields: rank is 0 and list
 * is null until they are set.
 */
package com.huawei.bme.container.extension;

import java.util.List;

/**
 * 发布到扩展代理中的List片段，rank决定排序合并的顺序
 */
public class ExtensionListFragment extends ExtensionFragment
{
    private List list;

    private int rank;

    public List getList()
    {
        return list;
    }

    public void setList(List list)
    {
        this.list = list;
    }

    public int getRank()
    {
        return rank;
    }

    public void setRank(int rank)
    {
        this.rank = rank;
    }
}
