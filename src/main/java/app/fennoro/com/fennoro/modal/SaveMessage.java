/*
 * Gson maps the reply onto these classes. Data carries one page of saved messages plus lastPage,
 * and each Datum holds one message, its time, the receiver id and both sides as MessageList.User.
 * The selected flag belongs only to the client.
 */
package app.fennoro.com.fennoro.modal;

import java.util.List;

/**
 * Reply of get-fav-msg: a page of the user's saved (favorite) messages.
 */
public class SaveMessage {

    private boolean status;
    private String message;
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<Datum> data;
        /**
         * lastPage is the number of the final page the server reports for this list.
         */
        private int lastPage;

        public List<Datum> getData() {
            return data;
        }

        public int getLastPage() {
            return lastPage;
        }

        public static class Datum {
            private String messageId;
            private String message;
            private String messageTime;
            private String toId;
            private MessageList.User from_data;
            private MessageList.User to_data;
            /**
             * Marked in the list by the user, never sent by the server.
             */
            private boolean selected;

            public String getMessageId() {
                return messageId;
            }

            public String getMessage() {
                return message;
            }

            public String getMessageTime() {
                return messageTime;
            }

            public String getToId() {
                return toId;
            }

            public MessageList.User getFrom_data() {
                return from_data;
            }

            public MessageList.User getTo_data() {
                return to_data;
            }

            public boolean isSelected() {
                return selected;
            }

            /**
             * Because the server never sends this field, Gson leaves it false on every freshly
             * parsed item, so a reload clears all marks.
             */
            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}
