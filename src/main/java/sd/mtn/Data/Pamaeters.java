/*
 * Carries one name and value pair as two Strings with plain accessors; nothing ties the two
 * together or rejects null.
 */
package sd.mtn.Data;

public class Pamaeters {

    public Pamaeters() {
    }

    String ParamName;
    String ParamValue;

    public void setParamValue(String ParamValue) {
        this.ParamValue = ParamValue;
    }

    public String getParamValue() {
        return ParamValue;
    }

    public void setParamName(String ParamName) {
        this.ParamName = ParamName;
    }

    public String getParamName() {
        return ParamName;
    }
}
