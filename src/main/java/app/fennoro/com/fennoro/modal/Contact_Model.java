/*
 * Immutable-by-constructor record of one chat contact and the last message exchanged with it, all
 * kept as strings. Only the favorite flag and friendship id can change after construction, through
 * their setters.
 */
package app.fennoro.com.fennoro.modal;

public class Contact_Model {

    private String contactId;
    private String contactName;
    private String contactEmail;
    private String contactNumber;
    private String contactPhoto;
    private String contactOtherDetails;
    private String lastMessageTime;
    private String friendship_id;

    /**
     * Holds whatever string the caller supplied; the class attaches no meaning or format to it.
     */
    public String getIs_favorite() {
        return is_favorite;
    }

    public void setIs_favorite(String is_favorite) {
        this.is_favorite = is_favorite;
    }

    private String is_favorite;

    /**
     * Null when the object came from the shorter constructor.
     */
    public String getFriendship_id() {
        return friendship_id;
    }

    public void setFriendship_id(String friendship_id) {
        this.friendship_id = friendship_id;
    }

    public String getLastMessageType() {
        return lastMessageType;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    private String lastMessage;


    private String lastMessageType;


    /**
     * Note the argument order: number comes before email, though the fields are declared the other
     * way round.
     */
    public Contact_Model(String contactId, String contactName, String contactNumber,
                         String contactEmail, String contactPhoto,
                         String contactOtherDetails, String lastMessageTime, String lastMessage, String lastMessageType, String friendship_id, String is_favorite) {
        this.contactId = contactId;
        this.contactName = contactName;
        this.contactEmail = contactEmail;
        this.contactNumber = contactNumber;
        this.contactPhoto = contactPhoto;
        this.contactOtherDetails = contactOtherDetails;
        this.lastMessageTime = lastMessageTime;
        this.lastMessage = lastMessage;
        this.lastMessageType = lastMessageType;
        this.friendship_id = friendship_id;
        this.is_favorite = is_favorite;
    }


    /**
     * Leaves friendship_id and is_favorite null until their setters are called.
     */
    public Contact_Model(String contactId, String contactName, String contactNumber,
                         String contactEmail, String contactPhoto,
                         String contactOtherDetails, String lastMessageTime, String lastMessage, String lastMessageType) {
        this.contactId = contactId;
        this.contactName = contactName;
        this.contactEmail = contactEmail;
        this.contactNumber = contactNumber;
        this.contactPhoto = contactPhoto;
        this.contactOtherDetails = contactOtherDetails;
        this.lastMessageTime = lastMessageTime;
        this.lastMessage = lastMessage;
        this.lastMessageType = lastMessageType;
    }

    /**
     * Same field as getContactId; both names return the identical value.
     */
    public String getContactID() {
        return contactId;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public String getContactPhoto() {
        return contactPhoto;
    }


    public String getContactId() {
        return contactId;
    }

    /**
     * Returned exactly as stored, with no parsing or formatting.
     */
    public String getLastMessageTime() {
        return lastMessageTime;
    }

    public String getContactOtherDetails() {
        return contactOtherDetails;
    }
}
