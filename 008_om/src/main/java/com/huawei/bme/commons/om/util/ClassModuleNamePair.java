/*
 * Holds a module name, a class expression and an index parsed from text, and orders pairs by that
 * index so that sorting puts the lowest index first.
 */
package com.huawei.bme.commons.om.util;

public class ClassModuleNamePair implements Comparable<ClassModuleNamePair>
{
    private String moduleName = null;
    
    private int index = 0;
    
    private String classexp = null;
    
    public ClassModuleNamePair(String name, String cls, String indexStr)
    {
        // If indexStr is null or not an integer, such as "abc", the stack trace is printed and the
        // index stays 0.
        int indexNo = 0;
        try
        {
            indexNo = Integer.valueOf(indexStr);
        }
        catch (NumberFormatException ex)
        {
            ex.printStackTrace();
        }
        this.index = indexNo;
        this.moduleName = name;
        this.classexp = cls;
    }

    public String getModuleName()
    {
        return moduleName;
    }

    public void setModuleName(String moduleName)
    {
        this.moduleName = moduleName;
    }

    public int getIndex()
    {
        return index;
    }

    public void setIndex(int index)
    {
        this.index = index;
    }

    public String getClassexp()
    {
        return classexp;
    }

    public void setClassexp(String classexp)
    {
        this.classexp = classexp;
    }
    
    public int compareTo(ClassModuleNamePair obj)
    {
        // Negative when this index is smaller, so an index of 2 compared with 5 gives -3.
        return (this.index - obj.index);
    }
    
    @Override
    public String toString()
    {
        StringBuffer strbuf = new StringBuffer();
        strbuf.append("classes: ").append(this.classexp).append("   ").append(
                "moduleName: ").append(this.moduleName).append("   ").append(
                        "index: ").append(this.index);
        return strbuf.toString();
    }
}
