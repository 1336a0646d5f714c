/*
 * Adds a raw Map and an int rank, and orders fragments by rank alone, so a sorted collection of
 * them has the lowest rank first.
 */
package com.huawei.bme.container.extension;

import java.util.Map;

/**
 * 发布到扩展代理中的Map片段，按rank升序合并，rank大的片段覆盖相同KEY的值
 */
public class ExtensionMapFragment extends ExtensionFragment implements Comparable<ExtensionMapFragment>
{
    private Map map;

    private int rank;

    public Map getMap()
    {
        return map;
    }

    public void setMap(Map map)
    {
        this.map = map;
    }

    public int getRank()
    {
        return rank;
    }

    public void setRank(int rank)
    {
        this.rank = rank;
    }

    @Override
    public int compareTo(ExtensionMapFragment o)
    {
        // Compares the two ranks directly instead of subtracting them, so extreme ranks cannot
        // overflow. Example: rank 3 against 7 gives -1, and equal ranks give 0 even when the maps
        // differ.
        return rank < o.rank ? -1 : (rank == o.rank ? 0 : 1);
    }
}
