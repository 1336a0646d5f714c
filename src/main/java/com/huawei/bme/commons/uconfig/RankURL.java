/*
 * Holds a configuration file URL together with an integer rank and gives the pair value equality,
 * so equal pairs can be matched in sets and maps.
 */
package com.huawei.bme.commons.uconfig;

import java.net.URL;

/**
 * A configuration file's URL with its rank; files of a higher rank come first.
 */
public class RankURL
{
    private final int rank;

    private final URL url;

    public RankURL(int rank, URL url)
    {
        this.rank = rank;
        this.url = url;
    }

    public int getRank()
    {
        return rank;
    }

    public URL getURL()
    {
        return url;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof RankURL))
        {
            return false;
        }
        RankURL other = (RankURL) obj;
        // URLs are compared by their string form rather than by URL.equals, so two URLs match only
        // when written the same, and two null URLs match.
        return rank == other.rank && (url == null ? other.url == null : other.url != null && url.toString().equals(other.url.toString()));
    }

    @Override
    public int hashCode()
    {
        // Uses the same string form as equals, so equal pairs hash alike; for example rank 2 with
        // a null URL gives 62.
        return 31 * rank + (url == null ? 0 : url.toString().hashCode());
    }

    @Override
    public String toString()
    {
        return rank + ":" + url;
    }
}
