/*
 * Holds a module name, a class expression string and an integer index, and orders, compares and
 * hashes instances by that index alone.
 */
package com.huawei.bme.commons.om.util;

public class ClassModuleNamePair implements Comparable<ClassModuleNamePair>
{
    
    public ClassModuleNamePair(final String name, final String cls, final String indexStr)
    {
        int indexNo = 0;
        try
        {
            // Integer.valueOf also throws NumberFormatException for a null string, so null or
            // non-numeric input leaves index at 0 after the stack trace is printed.
            indexNo = Integer.valueOf(indexStr);
        }
        catch (final NumberFormatException ex)
        {
            ex.printStackTrace();
        }
        index = indexNo;
        moduleName = name;
        classexp = cls;
    }
    
    /**
     * Field initializers run before the constructor body whatever their place in the source, so
     * these defaults never overwrite the values the constructor assigns.
     */
    private String moduleName = null;
    
    private int index = 0;
    
    private String classexp = null;
    
    /** 
     * @return Returns the moduleName.
     */
    public String getModuleName()
    {
        return moduleName;
    }
    
    /** 
     * @param moduleName The moduleName to set.
     */
    public void setModuleName(final String moduleName)
    {
        this.moduleName = moduleName;
    }
    
    /** 
     * @return Returns the index.
     */
    public int getIndex()
    {
        return index;
    }
    
    /** 
     * @param index The index to set.
     */
    public void setIndex(final int index)
    {
        this.index = index;
    }
    
    /** 
     * @return Returns the classexp.
     */
    public String getClassexp()
    {
        return classexp;
    }
    
    /** 
     * @param classexp The classexp to set.
     */
    public void setClassexp(final String classexp)
    {
        this.classexp = classexp;
    }
    
    @Override
    public int compareTo(final ClassModuleNamePair obj)
    {
        // Sorts by ascending index: index 3 compared with index 5 gives -2, so the first pair
        // comes earlier.
        return this.index - obj.index;
    }
    
    @Override
    public boolean equals(final Object o)
    {
        if (o instanceof ClassModuleNamePair)
        {
            final ClassModuleNamePair pair = (ClassModuleNamePair)o;
            // Only index is compared, so two pairs with different names but the same index are
            // equal, and a HashSet keeps just one of them.
            return this.index == pair.getIndex();
        }
        
        return false;
    }
    
    @Override
    public int hashCode()
    {
        // Agrees with equals, which also looks only at index.
        return this.index;
    }
    
    /**
     * @return toString
     */
    public String toString()
    {
        final StringBuffer strbuf = new StringBuffer();
        strbuf.append("classes: ");
        strbuf.append(classexp);
        strbuf.append("   moduleName: ");
        strbuf.append(moduleName);
        strbuf.append("   index: ");
        strbuf.append(index);
        return strbuf.toString();
    }
}
