/*
 * Works out the client address of an HTTP request that may have passed through cluster or proxy
 * hosts. It also checks page arguments and lists the host's own private addresses. The shared
 * state is a clusterIP list, read once from the "common" configuration when the class loads.
 * getRealIP trusts the X-Forwarded-For header only when the socket peer is in that list. getRealIp
 * then walks the header from its right end, dropping each entry that isClusterIP accepts, either
 * by an exact, case-insensitive match or by an inclusive IPv4 range through isInClusterIPSegment.
 */
package com.huawei.bme.commons.util;

import com.huawei.bme.commons.exception.GeneralBMEException;
import com.huawei.bme.commons.uconfig.UConfigHelper;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

public class CommonUtil
{
    
    private  static  final DebugLog DEBUGGER = LogFactory.getDebugLog(CommonUtil.class);
    private static final String REAL_REMOTE_IP = "X-Forwarded-For";
    
    public static final String USER_AGENT = "User-Agent";
    
    /**
     * Each entry is either a single address or a "start-end" IPv4 range. It is assigned only in
     * the static block and is then read by getRealIP, getRealIp and isClusterIP.
     */
    private static  List<String> clusterIPList = new ArrayList<String>();

    /**
     * Any failure reading the clusterIP list leaves it empty, and getRealIP then always returns
     * the socket address and ignores X-Forwarded-For.
     */
    static
    {
        try
        {
            clusterIPList = UConfigHelper.getDefaultPropertyConfiguration(
                    "common").getList("clusterIP");
            
        }
        catch (Throwable t)
        {
        }
    }
    
    /**
     * Returns false for a null or empty array. It throws 405478101 when only one element is given,
     * or when either of the first two (begin number, length) is not above zero. Elements past the
     * second are not checked.
     */
    public static boolean checkPageInfo(int[] pageInfo)
    {
        if (null == pageInfo || pageInfo.length <= 0)
        {
            return false;
        }
        else if (pageInfo.length >= 2)
        {
            // Example: {1, 10} returns true, while {0, 10} or {1, -5} throws.
            if (pageInfo[0] > 0 && pageInfo[1] > 0)
            {
                return true;
            }
            else
            {
                if(DEBUGGER.isErrorEnable())
                {
                    DEBUGGER.error("The page info is wrong. begin number: "
                            + pageInfo[0] + ", length: " + pageInfo[1]);
                }
                throw new GeneralBMEException("405478101");
            }
        }
        else
        {
            // Reached only for a one-element array, since an empty array has already returned
            // false.
            DEBUGGER
                    .error("The page info is wrong. The page args are not integrated");
            throw new GeneralBMEException("405478101");
        }
    }
    
    /**
     * 取服务器的本地IP
     * 
     * @return List<String>
     */
    public static List<String> getNetworkInterfaces()
    {
        List<String> ipList = new ArrayList<String>();
        try
        {
            // 取本地站点IP地址
            Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces();
            
            while (en.hasMoreElements())
            {
                NetworkInterface intf = en.nextElement();
                Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                while (enumIpAddr.hasMoreElements())
                {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()
                            && !inetAddress.isLinkLocalAddress()
                            && inetAddress.isSiteLocalAddress())
                    {
                        ipList.add(inetAddress.getHostAddress().toString());
                    }
                }
            }
        }
        catch (Exception e)
        {
        }
        // Any exception ends the scan, and the list returns with whatever addresses were gathered
        // before it, possibly none.
        return ipList;
    }
    
    /**
     * 取真实的ip地址
     * 
     * @param request
     *            HttpServletRequest
     * @return String
     */
    public static String getRealIP(HttpServletRequest request)
    {
        String clientIP = request.getRemoteAddr();
        
        // With no cluster hosts configured, no proxy is trusted and the header is ignored. This
        // early return is also needed because isClusterIP treats an empty list as matching every
        // address.
        if (null == clusterIPList
                || (null != clusterIPList && 0 == clusterIPList.size()))
        {
            return clientIP;
        }
        
        String remoteIP = request.getHeader(REAL_REMOTE_IP); // 取真实的ip地址     
        
        // A peer outside the cluster could write the header itself, so its socket address is
        // returned unchanged.
        if (!isClusterIP(clientIP) || null == remoteIP)
        {
            return clientIP;
        }
        
        return getRealIp(clientIP, remoteIP);
    }
    
    /**
     * Also callable on its own. With an empty clusterIP list every header entry counts as a
     * cluster address, so clientIP comes back.
     */
    public static String getRealIp(String clientIP, String remoteIps)
    {
        if (null == remoteIps || remoteIps.equalsIgnoreCase("UNKNOWN"))
        {
            return clientIP;
        }
        
        List<String> IPList = new ArrayList<>();
        // Entries may be separated by spaces, commas or semicolons, and blank pieces are skipped.
        StringTokenizer ips = new StringTokenizer(remoteIps, " ,;");
        while (ips.hasMoreTokens())
        {
            String oneIP = ips.nextToken().trim();
            if (org.apache.commons.lang.StringUtils.isBlank(oneIP))
            {
                continue;
            }
            IPList.add(oneIP);
        }
        
        // 所有的集群IP都从右侧剔除
        ListIterator<String> it = IPList.listIterator(IPList.size());
        String ip = null;
        while (it.hasPrevious())
        {
            ip = it.previous();
            if (!isClusterIP(ip))
            {
                return ip;
            }
        }
        
        // Reached when every header entry is a cluster address, so the socket address is used.
        return clientIP;
    }
    
    /**
     * 判断IP是否属于配置的集群IP（clusterIP）
     * 
     * @param inIP
     * @return
     */
    public static boolean isClusterIP(String inIP)
    {
        // An empty list counts every address as a cluster address.
        if (0 == clusterIPList.size())
        {
            return true;
        }
        
        Iterator<String> it = clusterIPList.iterator();
        
        while(it.hasNext())
        {
            String clusterIp = it.next();
            // The exact match is tried first. A plain address entry then just fails the range
            // check inside isInClusterIPSegment.
            if (clusterIp.equalsIgnoreCase(inIP))
            {
                return true;
            }
            
            if (isInClusterIPSegment(clusterIp, inIP))
            {
                return true;
            }
        }
        
        return false;
    }
    
    /**
     * A segment has the form "start-end" in dotted IPv4, and both bounds are inclusive. Malformed
     * shapes and a non-numeric octet in inIP return false, but a non-numeric octet in the segment
     * throws NumberFormatException.
     */
    private static boolean isInClusterIPSegment(String clusterIpSegment,
            String inIP)
    {
        if (null == clusterIpSegment || null == inIP)
        {
            return false;
        }
        
        String[] ipCheck = inIP.split("\\.");
        // Only the first four octets are read, and any further parts are ignored.
        if (ipCheck.length < 4)
        {
            return false;
        }
        
        // Only the first two pieces around "-" are used.
        String[] ipSegment = clusterIpSegment.split("-");
        if (ipSegment.length < 2)
        {
            return false;
        }
        
        String[] ipStart = ipSegment[0].split("\\.");
        if (ipStart.length < 4)
        {
            return false;
        }
        
        String[] ipEnd = ipSegment[1].split("\\.");
        if (ipEnd.length < 4)
        {
            return false;
        }
        
        long ipStartValue = (Integer.valueOf(ipStart[3])
                + Integer.valueOf(ipStart[2]) * 256
                + Integer.valueOf(ipStart[1]) * 256 * 256
                + Integer.valueOf(ipStart[0]) * 256L * 256 * 256);
        
        long ipEndValue = (Integer.valueOf(ipEnd[3])
                + Integer.valueOf(ipEnd[2]) * 256
                + Integer.valueOf(ipEnd[1]) * 256 * 256
                + Integer.valueOf(ipEnd[0]) * 256L * 256 * 256);
        
        long ipCheckValue;
        try
        {
            ipCheckValue = (Integer.valueOf(ipCheck[3])
                    + Integer.valueOf(ipCheck[2]) * 256
                    + Integer.valueOf(ipCheck[1]) * 256 * 256
                    + Integer.valueOf(ipCheck[0]) * 256L * 256 * 256);
        }
        catch (NumberFormatException e)
        {
            return false;
        }
        
        if (ipEndValue >= ipCheckValue && ipCheckValue >= ipStartValue)
        {
            return true;
        }
        
        return false;
    }
    
}
