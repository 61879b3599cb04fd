/*
 * Plain holder for one device contact, filled through its setters. Only the number has a getter;
 * name, type, local id, photo Uri and email are stored but cannot be read back through this class.
 */
package app.fennoro.com.fennoro.modal;

import android.net.Uri;

/**
 * One contact read from the device.
 */
public class ContactVO {

    private String contactName;
    private String contactNumber;
    private String type;
    private String contactLocalId;
    /**
     * This holds a Uri pointing to the contact's photo, not the image data itself.
     */
    private Uri contactImage;
    private String email;

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    /**
     * "Home", "Mobile" or "Work".
     */
    public void setType(String type) {
        this.type = type;
    }

    public void setContactLocalId(String contactLocalId) {
        this.contactLocalId = contactLocalId;
    }

    public void setContactImage(Uri contactImage) {
        this.contactImage = contactImage;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
