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

    /** The user's record: the fields of a listed user, plus the notification setting. */
    public static class Data extends Exist {
        private String is_notification;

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
