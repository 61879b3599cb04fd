/*
 * Serializable message record that Gson fills from JSON keys matching the annotated names, with
 * getters and setters for each field. All values are strings; getMessagedateLong is the one place
 * that converts, turning the stored date into a number. toString prints only the number and thread
 * id.
 */
package app.fennoro.com.fennoro.modal;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MessageModel  implements Serializable {


  @SerializedName("messagecount")
    private String messagecount;

    private String messagedid;



    public String getMessagedid() {
        return messagedid;
    }

    public void setMessagedid(String messagedid) {
        this.messagedid = messagedid;
    }

    public String getMessagecount() {
        return messagecount;
    }

    public void setMessagecount(String messagecount) {
        this.messagecount = messagecount;
    }

    public String getMessagethreadid() {
        return messagethreadid;
    }

    public void setMessagethreadid(String messagethreadid) {
        this.messagethreadid = messagethreadid;
    }

    @SerializedName("messagethreadid")
    private String messagethreadid;

    public String getMessageminutes() {
        return messageminutes;
    }

    public void setMessageminutes(String messageminutes) {
        this.messageminutes = messageminutes;
    }

    @SerializedName("messageminutes")
    private String messageminutes;

    public String getMessageprofile() {
        return messageprofile;
    }

    public void setMessageprofile(String messageprofile) {
        this.messageprofile = messageprofile;
    }

    public String getMessagetime() {
        return messagetime;
    }

    public void setMessagetime(String messagetime) {
        this.messagetime = messagetime;
    }

   @SerializedName("messageprofile")
    private String messageprofile;

    @SerializedName("messagetime")
    private String messagetime;

    @SerializedName("messagedate")
    private String messagedate;

    public String getMessagedate() {
        return messagedate;
    }

    /**
     * Parses messagedate as a base-10 long, so "1500" gives 1500. A null, non-numeric or too large
     * value such as "12a" raises NumberFormatException, which is printed and yields 0, so 0 cannot
     * be told apart from a bad date.
     */
    public long getMessagedateLong() {
        long l = 0;
        try
        {
            l = Long.parseLong(messagedate);
        }
        catch(NumberFormatException nfe)
        {
            nfe.printStackTrace();
        }
        return l;
    }

    public void setMessagedate(String messagedate) {
        this.messagedate = messagedate;
    }

    public String getMessagenumber() {
        return messagenumber;
    }

    public void setMessagenumber(String messagenumber) {
        this.messagenumber = messagenumber;
    }

    @SerializedName("messagenumber")
    private String messagenumber;


    public String getMessagename() {
        return messagename;
    }

    public void setMessagename(String messagename) {
        this.messagename = messagename;
    }

    @SerializedName("messagename")
    private String messagename;

    public String getMessageimage() {
        return messageimage;
    }

    public void setMessageimage(String messageimage) {
        this.messageimage = messageimage;
    }

    @SerializedName("messageimage")
    private String messageimage;



    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @SerializedName("message")
    private String message;


    public String getMessage_type() {
        return message_type;
    }

    public void setMessage_type(String message_type) {
        this.message_type = message_type;
    }

    @SerializedName("message_type")
    private String message_type;

    /**
     * Begins with a newline so that a printed list puts each message on its own line, as in
     * "\nmessagenumber=5   messagethreadid=2".
     */
    @Override
    public String toString() {
        return "\nmessagenumber=" +messagenumber + "   messagethreadid="+messagethreadid;
    }
}
