package app.fennoro.com.fennoro.modal;

import java.util.List;

/**
 * Reply of get-user-message: a page of one SMS thread, newest first, and the thread's total.
 */
public class SetMessage {

    private boolean status;
    private String message;
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<Datum> data;
        private int total;

        public List<Datum> getData() {
            return data;
        }

        public int getTotal() {
            return total;
        }

        public static class Datum {
            private String messageId;
            private String localMessageId;
            private String fromId;
            private String message;
            /**
             * Marked in the list by the user, never sent by the server.
             */
            private boolean selected;

            public String getMessageId() {
                return messageId;
            }

            public String getLocalMessageId() {
                return localMessageId;
            }

            public String getFromId() {
                return fromId;
            }

            public String getMessage() {
                return message;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}
