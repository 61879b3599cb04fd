package app.fennoro.com.fennoro.TouchHelper;

/**
 * Process-wide holder of the message ids being forwarded (comma separated): SearchUserFragment
 * sets them, ChatMessageActivity sends them to the chosen user and clears them.
 */
public class MyApplication {

    private static MyApplication instance;
    private String messageId;

    public static synchronized MyApplication getInstance() {
        if (instance == null) {
            instance = new MyApplication();
        }
        return instance;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }
}
