/*
 * Plain holder for one message thread entry: ids, date, count, text and a numeric type. Fields are
 * package-private and carry no serialization annotations.
 */
package app.fennoro.com.fennoro.modal;

public class MessageThread {

    /**
     * All stored as strings, so callers must parse the date or count themselves.
     */
    String messageid, messagedate,message_count ,message_localid,message;

    public String getMessageid() {
        return messageid;
    }

    public void setMessageid(String messageid) {
        this.messageid = messageid;
    }

    public String getMessagedate() {
        return messagedate;
    }

    public void setMessagedate(String messagedate) {
        this.messagedate = messagedate;
    }

    public String getMessage_count() {
        return message_count;
    }

    public void setMessage_count(String message_count) {
        this.message_count = message_count;
    }

    public String getMessage_localid() {
        return message_localid;
    }

    public void setMessage_localid(String message_localid) {
        this.message_localid = message_localid;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Integer getMessagetype() {
        return messagetype;
    }

    public void setMessagetype(Integer messagetype) {
        this.messagetype = messagetype;
    }

    /**
     * Boxed Integer, so it stays null until set, and unboxing that null to int throws
     * NullPointerException.
     */
    Integer messagetype;
}
