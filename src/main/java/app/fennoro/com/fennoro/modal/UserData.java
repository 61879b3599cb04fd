package app.fennoro.com.fennoro.modal;

/**
 * Reply of sign-in, sign-up, get-profile, edit-profile and notification; stored whole under the
 * preference "data". userId is a String: callers compare it as text and parse it as an int.
 */
public class UserData {

    private boolean status;
    private String message;
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String userId;
        private String username;
        private String email;
        private String phone_code;
        private String phone_no;
        private String profilePicture;
        private String is_notification;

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

        /**
         * "1" when notifications are on, "0" when off.
         */
        public String getIs_notification() {
            return is_notification;
        }

        public void setIs_notification(String is_notification) {
            this.is_notification = is_notification;
        }
    }
}
