/*
 * Holds one message record: a number plus header, text and type Strings, each with plain
 * accessors.
 */
package sd.mtn.Data;

public class ReplayMessages {

    public ReplayMessages() {
    }

    /**
     * MsgNo is a primitive int, so a record whose number was never set reports 0 rather than null,
     * unlike the three String fields.
     */
    int MsgNo;
    String MsgHeader;
    String MsgText;
    String MsgType;

    public void setMsgNo(int MsgNo) {
        this.MsgNo = MsgNo;
    }

    public int getMsgNo() {
        return MsgNo;
    }

    public void setMsgHeader(String MsgHeader) {
        this.MsgHeader = MsgHeader;
    }

    public String getMsgHeader() {
        return MsgHeader;
    }

    public void setMsgText(String MsgText) {
        this.MsgText = MsgText;
    }

    public String getMsgText() {
        return MsgText;
    }

    public void setMsgType(String MsgType) {
        this.MsgType = MsgType;
    }

    public String getMsgType() {
        return MsgType;
    }
}
