/*
 * Holds four request values (Action, Pcodeid, Rcode and Serial) as Strings with plain getters and
 * setters and no validation.
 */
package sd.mtn.Data;

public class SuperWiFiUserRequest {

    public SuperWiFiUserRequest() {
    }

    /**
     * The fields are package-private and uninitialised, so they read as null until set, and other
     * classes in sd.mtn.Data may access them directly.
     */
    String Action;
    String Pcodeid;
    String Rcode;
    String Serial;

    public void setAction(String Action) {
        this.Action = Action;
    }

    public String getAction() {
        return Action;
    }

    public void setPcodeid(String Pcodeid) {
        this.Pcodeid = Pcodeid;
    }

    public String getPcodeid() {
        return Pcodeid;
    }

    public void setRcode(String Rcode) {
        this.Rcode = Rcode;
    }

    public String getRcode() {
        return Rcode;
    }

    public void setSerial(String Serial) {
        this.Serial = Serial;
    }

    public String getSerial() {
        return Serial;
    }
}
