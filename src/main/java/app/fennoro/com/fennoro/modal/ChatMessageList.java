package app.fennoro.com.fennoro.modal;

import java.util.List;

/**
 * Reply of get-forward-message: a page of the chat with one user, newest first, and the total
 * count of that chat.
 */
public class ChatMessageList {

    private boolean status;
    private String message;
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Not static: ChatMessageActivity builds it as {@code new ChatMessageList().new Data()}.
     */
    public class Data {
        private List<Datum> data;
        private int total;

        public List<Datum> getData() {
            return data;
        }

        public void setData(List<Datum> data) {
            this.data = data;
        }

        public int getTotal() {
            return total;
        }
    }

    /**
     * createdAt is "yyyy-MM-dd HH:mm:ss" in UTC.
     */
    public static class Datum {
        private String messageId;
        private String fromId;
        private String message;
        private String createdAt;

        public String getMessageId() {
            return messageId;
        }

        public String getFromId() {
            return fromId;
        }

        public String getMessage() {
            return message;
        }

        public String getCreatedAt() {
            return createdAt;
        }
    }
}
