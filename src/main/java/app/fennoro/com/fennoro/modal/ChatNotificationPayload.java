package app.fennoro.com.fennoro.modal;

/**
 * The "payload" extra of the "com.FennoRo.NewMessage" broadcast: the message just received.
 */
public class ChatNotificationPayload {

    private ChatMessageList.Datum dictionary;

    public ChatMessageList.Datum getDictionary() {
        return dictionary;
    }
}
