/*
 * Holder for one device contact and its first number. Id and name can only be set; the phone
 * number is the single value that can also be read back.
 */
package app.fennoro.com.fennoro.modelconatct;

/**
 * A device contact with its first phone number.
 */
public class ContactsInfo {

    private String contactId;
    private String displayName;
    private String phoneNumber;

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
