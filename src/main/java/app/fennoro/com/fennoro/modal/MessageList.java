package app.fennoro.com.fennoro.modal;

import java.util.List;

/**
 * The user's SMS threads as the server holds them: both sides of each thread, its message count
 * and its last message.
 */
public class MessageList {

    private boolean status;
    private String message;
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<Datum> data;

        public List<Datum> getData() {
            return data;
        }

        /**
         * threadId is the device's SMS thread id; localThreadId the server's, sent back as
         * "thread_id" when the thread's messages are asked for.
         */
        public static class Datum {
            private String threadId;
            private String localThreadId;
            private int count;
            private String toId;
            private User user_data;
            private User fromData;
            private User toData;
            private PhoneMessages phoneMessages;

            public String getThreadId() {
                return threadId;
            }

            public String getLocalThreadId() {
                return localThreadId;
            }

            public int getCount() {
                return count;
            }

            public String getToId() {
                return toId;
            }

            /**
             * The other side of the thread, as seen by the signed-in user.
             */
            public User getUser_data() {
                return user_data;
            }

            public User getFromData() {
                return fromData;
            }

            public User getToData() {
                return toData;
            }

            public PhoneMessages getPhoneMessages() {
                return phoneMessages;
            }
        }
    }

    /**
     * One side of a message: also used by SaveMessage.
     */
    public static class User {
        private String userName;
        private String phoneNumber;

        public String getUserName() {
            return userName;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }
    }

    /**
     * messageTime is "yyyy-MM-dd HH:mm:ss" in UTC.
     */
    public static class PhoneMessages {
        private String message;
        private String messageTime;

        public String getMessage() {
            return message;
        }

        public String getMessageTime() {
            return messageTime;
        }
    }
}
