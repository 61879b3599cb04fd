package app.fennoro.com.fennoro.modal;

/**
 * Reply of send-message: the message as stored.
 */
public class SendMessage {

    private boolean status;
    private String message;
    private ChatMessageList.Datum data;

    public ChatMessageList.Datum getData() {
        return data;
    }
}
