package app.fennoro.com.fennoro.modal;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of notification. SettingsFragment also stores it under "data" as UserData, so its data is
 * the whole user record.
 */
public class Notificationsc {

    private boolean status;
    private String message;
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("is_notification")
        private String isNotification;

        public String getIsNotification() {
            return isNotification;
        }
    }
}
