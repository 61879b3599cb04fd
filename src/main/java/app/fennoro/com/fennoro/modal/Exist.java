package app.fennoro.com.fennoro.modal;

/**
 * A user of the app: a synced phone contact that has an account, or a global search result.
 */
public class Exist {

    private String userId;
    private String username;
    private String email;
    private String phone_code;
    private String phone_no;
    private String profilePicture;

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone_code() {
        return phone_code;
    }

    public String getPhone_no() {
        return phone_no;
    }

    public String getProfilePicture() {
        return profilePicture;
    }
}
