package app.fennoro.com.fennoro.modal;

import java.util.List;

/**
 * Reply of get-inbox: a page of chats, one row per other user with the last message.
 */
public class InboxModel {

    private boolean status;
    private String message;
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private List<DataBean> data;
        private int last_page;

        public List<DataBean> getData() {
            return data;
        }

        public int getLast_page() {
            return last_page;
        }

        /**
         * to_id and from_id are numbers: InboxAdapter compares them with the parsed user id.
         */
        public static class DataBean {
            private int to_id;
            private int from_id;
            private String user_name;
            private String profile_picture;
            private PhoneMessagesBean phone_messages;

            public int getTo_id() {
                return to_id;
            }

            public int getFrom_id() {
                return from_id;
            }

            public String getUser_name() {
                return user_name;
            }

            public String getProfile_picture() {
                return profile_picture;
            }

            public PhoneMessagesBean getPhone_messages() {
                return phone_messages;
            }

            /**
             * message_time is "yyyy-MM-dd HH:mm:ss" in UTC.
             */
            public static class PhoneMessagesBean {
                private String message;
                private String message_time;

                public String getMessage() {
                    return message;
                }

                public String getMessage_time() {
                    return message_time;
                }
            }
        }
    }
}
