/*
 * Command-line generator of a key factor: it fills a byte array of the requested length from
 * SecureRandom and prints it Base64-encoded. A first argument of -h or -help prints usage instead,
 * a positive integer sets the length, and no argument uses 64 bytes.
 */
package com.huawei.bme.commons.encryption.impl;

import com.huawei.bme.commons.encryption.util.Base64Transfer;

import java.security.SecureRandom;

public class Base64Tool
{

    public static void main(String[] args)
    {
        int len = 0;
        if (null != args && 0 != args.length
                && ("-h".equals(args[0]) || "-help".equals(args[0])))
        {
            printHelp();
            return;
        }

        if (null != args && 0 != args.length)
        {
            String str = args[0];

            try
            {
                len = Integer.parseInt(str);

                // Zero or a negative length is rejected before any array is allocated; for example
                // "0" prints the message and no key factor.
                if (len <= 0)
                {
                    System.out
                            .println("The Integer parameter sould be greater than 0!");
                    return;

                }
            }
            catch (NumberFormatException e)
            {
                System.out.println("Wrong formatter: " + e.getMessage());
                return;
            }
        }
        else
        {
            len = 64;
        }

        byte[] iv = new byte[len];
        SecureRandom rand = new SecureRandom();
        rand.nextBytes(iv);

        String keyfactor = Base64Transfer.encode(iv);
        System.out.println("KeyFactor:" + keyfactor);
    }

    private static void printHelp()
    {
        String scriptName = "keyfactor_tool.sh";
        // The help names the .bat script when the os environment variable equals Windows_NT,
        // ignoring case, and the .sh script otherwise.
        if ("Windows_NT".equalsIgnoreCase(System.getenv("os")))
        {
            scriptName = "keyfactor_tool.bat";
        }

        System.out.println("Usage: generate the key factor");

        System.out.println(scriptName + " [iv_length]");
        System.out
                .println("iv_length is the the length of security random vector, the default is 64");
    }
}
