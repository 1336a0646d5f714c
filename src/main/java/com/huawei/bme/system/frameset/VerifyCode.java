/*
 * Renders a verification-code image tag from a JSP page. Tag attributes arrive as strings through
 * the setters, and doStartTag parses them with two helpers: str2Int2 for the length bounds and
 * str2Int for the 0/1 flags, each substituting defaults on bad input. It then writes one img
 * element whose src is vcode.action with the parsed values as query parameters p1 to p11, so the
 * image request itself carries the settings. The setters must run before doStartTag, as the
 * container does for tag attributes.
 */
package com.huawei.bme.system.frameset;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

public class VerifyCode extends TagSupport
{
  private static final long serialVersionUID = 1L;

  /**
   * Unset attributes stay null, and both parsers turn null into the default value.
   */
  private String minlength;
  
  private String maxlength;
  
  private String sizefixed;
  
  private String lowercase;
  
  private String uppercase;
  
  private String special;
  
  private String background;
  
  private String interferon;
  
  private String fontsizefixed;
  
  private String fontnamefixed;
  
  private String positionfixed;
  
  private String fontsize;

  public String getFontsize()
  {
    return fontsize;
  }

  public String getMinlength()
  {
    return minlength;
  }
  
  public void setMinlength(String minlength)
  {
    this.minlength = minlength;
  }
  
  public String getMaxlength()
  {
    return maxlength;
  }
  
  public void setMaxlength(String maxlength)
  {
    this.maxlength = maxlength;
  }
  
  public String getSizefixed()
  {
    return sizefixed;
  }
  
  public void setSizefixed(String sizefixed)
  {
    this.sizefixed = sizefixed;
  }
  
  public String getLowercase()
  {
    return lowercase;
  }
  
  public void setLowercase(String lowercase)
  {
    this.lowercase = lowercase;
  }
  
  public String getUppercase()
  {
    return uppercase;
  }
  
  public void setUppercase(String uppercase)
  {
    this.uppercase = uppercase;
  }
  
  public String getSpecial()
  {
    return special;
  }
  
  public void setSpecial(String special)
  {
    this.special = special;
  }
  
  public String getBackground()
  {
    return background;
  }
  
  public void setBackground(String background)
  {
    this.background = background;
  }
  
  public String getInterferon()
  {
    return interferon;
  }
  
  public void setInterferon(String interferon)
  {
    this.interferon = interferon;
  }
  
  public String getFontsizefixed()
  {
    return fontsizefixed;
  }
  
  public void setFontsizefixed(String fontsizefixed)
  {
    this.fontsizefixed = fontsizefixed;
  }
  
  public String getFontnamefixed()
  {
    return fontnamefixed;
  }
  
  public void setFontnamefixed(String fontnamefixed)
  {
    this.fontnamefixed = fontnamefixed;
  }
  
  public String getPositionfixed()
  {
    return positionfixed;
  }
  
  public void setPositionfixed(String positionfixed)
  {
    this.positionfixed = positionfixed;
  }
  
  public void setFontsize(String fontsize)
  {
    this.fontsize = fontsize;
  }

  @Override
  public int doStartTag()
    throws JspException
  {
    // Lengths accept any integer, including negative ones; a missing or non-numeric value gives 4
    // and 8.
    int minlength = str2Int2(this.getMinlength(), 4);
    int maxlength = str2Int2(this.getMaxlength(), 8);
    // The fixed flags are inverted: (v + 1) % 2 maps 1 to 0 and 0 to 1, so the default 1, or
    // "true", sends p3=0.
    int sizefixed = (str2Int(this.getSizefixed(), 1) + 1) % 2;
    int lowercase = str2Int(this.getLowercase(), 0);
    int uppercase = str2Int(this.getUppercase(), 0);
    int special = str2Int(this.getSpecial(), 0);
    int background = str2Int(this.getBackground(), 0);
    // Unlike the other plain flags, this one defaults to 1 when absent or invalid.
    int interferon = str2Int(this.getInterferon(), 1);
    int fontnamefixed = (str2Int(this.getFontnamefixed(), 1) + 1) % 2;
    int fontsizefixed = (str2Int(this.getFontsizefixed(), 1) + 1) % 2;
    int positionfixed = (str2Int(this.getPositionfixed(), 1) + 1) % 2;
    // Example: minlength "9" with no maxlength gives 9 > 8, so both are replaced with 4 and 6, not
    // with the default 8.
    if (minlength > maxlength)
    {
      minlength = 4;
      maxlength = 6;
    }
    StringBuffer sb = new StringBuffer();
    sb.append("<img border=0 src=\"vcode.action?");
    sb.append("p1=" + minlength).append("&p2=" + maxlength).append("&p3=" + sizefixed).append("&p4="
        + lowercase).append("&p5=" + uppercase).append("&p6=" + special).append("&p7=" + background).append("&p8="
        + interferon).append("&p9=" + fontnamefixed).append("&p10=" + fontsizefixed).append("&p11=" + positionfixed).append("\">");

    JspWriter out = pageContext.getOut();
    try
    {
      out.write(sb.toString());

    }
    catch (IOException e)
    {
      // A write failure is printed and passed to the container as a JspException.
      e.printStackTrace();
      throw new JspException(e);
    }
    // TagSupport.doStartTag returns SKIP_BODY, so any body content of the tag is not evaluated.
    return super.doStartTag();
  }

  @Override
  public int doEndTag()
    throws JspException
  {
    return super.doEndTag();
  }

  /**
   * <字符转数字>
   * 支持 true/false，结果不为 0 或 1 时返回默认值
   */
  private static int str2Int(String strInt, int def)
  {
    int intValue = def;
    try
    {
      // A null strInt throws on trim and falls to the catch, yielding def.
      if (strInt.trim().equalsIgnoreCase("true"))
      {
        return 1;
      }
      else if (strInt.trim().equalsIgnoreCase("false"))
      {
        return 0;
      }
      // The number is parsed untrimmed, so " 1" throws and returns def, although "true" with
      // spaces is accepted.
      intValue = Integer.valueOf(strInt).intValue();
      if (intValue == 0 || intValue == 1)
      {
        return intValue;
      }
    }
    catch (Exception e)
    {
      // 不做任何操作，不输出异常
    }
    return def;
  }

  /**
   * Parses any integer, including negative values, and returns def for null or non-numeric input
   * such as "abc" or " 5".
   */
  private static int str2Int2(String strInt, int def)
  {
    int intValue = def;
    try
    {
      intValue = Integer.valueOf(strInt).intValue();
    }
    catch (Exception e)
    {
      return def;
    }
    return intValue;
  }
}
