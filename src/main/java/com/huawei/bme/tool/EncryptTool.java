/*
 * Command-line tool that turns a string into encrypted or digested text through InnerEncryption
 * and prints the result. args[0] picks the mode: "0" for keyed reversible encryption with a key
 * from KeyHolder, "1" for a one-way message digest, and "old" for the default reversible path
 * through the encrypt instance method. In modes 0 and 1 an algorithm name may come between the
 * mode and the text. The instance methods call encryptString for other code in the same way,
 * choosing the direction by the last argument.
 */
package com.huawei.bme.tool;

import com.huawei.bme.commons.encryption.InnerEncryption;
import com.huawei.bme.commons.encryption.KeyHolder;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class EncryptTool
{
    /**
     * Default algorithm for mode 0 and "old", also used as the name looked up in KeyHolder.
     */
    private static final String REVERSIBLE = "AES";
    /**
     * Digest algorithm for mode 1 when the command line gives none.
     */
    private static final String NO_REVERSIBLE = "SHA-256";
    /**
     * Last argument of encryptString in encrypt; parseEncrypt passes DECRYPT_TYPE in the same
     * place instead.
     */
    private static final String ENCRYPT_TYPE="encryption";
    private static final String DECRYPT_TYPE="decryption";
    private static final String OPT_HELP = "-help";
    
    /**
     * Needs at least two arguments and a mode of exactly "0", "1" or "old", compared with case;
     * ["0"] fails the length test and ["OLD", "x"] fails the mode test.
     */
    private static boolean check(String[] args)
    {   
        return  (args.length >= 2 ) && (args[0].equals("0") || args[0].equals("1") || args[0].equals("old"));
    }

    public static void main(String[] args)
    {
        //空格,-help 打印帮助信息
        if (null == args || args.length <= 0 || args[0].equals(OPT_HELP))
        {
            // Covers null, empty and "-help"; args[0] is read only after the length test, so empty
            // input cannot throw here.
            printHelp();
            return;
        }
        
        //检查命令格式是否满足条件,
        if (!check(args))
        {
            // Rejected input gets this line and then the full help text.
            System.out.println("format is error");
            printHelp();
            return;
        }

        try
        {
            if (args[0].equals("0"))
            {
                // Two arguments mean [mode, text]; with more, args[1] is the algorithm and args[2]
                // the text, and any further arguments are ignored. For ["0", "AES", "abc"], "AES"
                // serves both as the KeyHolder name and as the algorithm.
                if (args.length == 2)
                {
                    System.out.println(new InnerEncryption().encryptString(args[1],
                        KeyHolder.getKey(REVERSIBLE), REVERSIBLE, ENCRYPT_TYPE));
                }
                else
                {
                    System.out.println(new InnerEncryption().encryptString(args[2],
                        KeyHolder.getKey(args[1]), args[1], ENCRYPT_TYPE));
                }
            }
            else if (args[0].equals("1"))
            {
                if (args.length == 2)
                {
                    // The digest path takes no key from KeyHolder; only the algorithm name and the
                    // text are passed.
                    System.out.println(new InnerEncryption().doEncryptByMessageDigest(args[1], NO_REVERSIBLE));
                }
                else
                {
                    System.out.println(new InnerEncryption().doEncryptByMessageDigest(args[2], args[1]));
                }
            }
            else
            {
                EncryptTool tool = new EncryptTool();
                // Same call as mode 0 with two arguments; arguments after args[1] are ignored.
                System.out.println(tool.encrypt(args[1], REVERSIBLE));
            }
        }
        catch (Exception ex)
        {
            // Any exception from key lookup, encryption or digest is printed instead of thrown, so
            // the process still ends normally.
            System.out.println("Error occured durring encrypting: " + ex);
        }
    }

    private static void printHelp()
    {
        System.out.println("Usage: encrypt string");
        System.out.println("");
        System.out.println("Encrypt 0 [algorithm] <password>");
        System.out.println("Password will be encrypted by reversible(0) algorithm.");
        System.out.println("The default reversible algorithm is AES. ");
        System.out.println("");
        System.out.println("Encrypt 1 [algorithm] <password>");
        System.out.println("Password will be encrypted by noReversible(1) algorithm.");
        System.out.println("The default noReversible algorithm is SHA-256.");
        System.out.println("Note:the password of console is userName+password");
        System.out.println("For example:Encrypt 1 sysadmin1234Aa,userName is sysadmin,password is 1234Aa");
        System.out.println("");
        System.out.println("Encrypt old <password>");
        System.out.println("Password will be encrypted by old algorithm");
    }
    /**
     * 加密
     */
    public String encrypt(String string) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException, UnsupportedEncodingException
    {
        // Fixed to REVERSIBLE for both the key and the algorithm.
        return new InnerEncryption().encryptString(string, KeyHolder.getKey(REVERSIBLE), REVERSIBLE , ENCRYPT_TYPE );
    }
    
    /**
     * 使用指定算法加密
     */
    public String encrypt(String string, String encryptAlgorithm) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException, UnsupportedEncodingException
    {
        return new InnerEncryption().encryptString(string, KeyHolder.getKey(encryptAlgorithm), encryptAlgorithm , ENCRYPT_TYPE );
    }

    /**
     * 解密
     */
    public String parseEncrypt(String string) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException, UnsupportedEncodingException
    {
        // Same call as encrypt, with DECRYPT_TYPE as the last argument instead of ENCRYPT_TYPE.
        return new InnerEncryption().encryptString(string, KeyHolder.getKey(REVERSIBLE), REVERSIBLE , DECRYPT_TYPE );
    }
    
    /**
     * 使用指定算法解密
     */
    public String parseEncrypt(String string, String encryptAlgorithm) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException, UnsupportedEncodingException
    {
        // The key is looked up under the same name passed as the algorithm, so both must match an
        // entry KeyHolder knows.
        return new InnerEncryption().encryptString(string, KeyHolder.getKey(encryptAlgorithm), encryptAlgorithm , DECRYPT_TYPE );
    }
}
