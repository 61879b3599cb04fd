package app.fennoro.com.fennoro.modal;

import java.util.List;

/**
 * A page of synced contacts; later pages are appended to the first.
 */
public class ContactsList {

    private boolean status;
    private String message;
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<Exist> data;

        public List<Exist> getData() {
            return data;
        }
    }
}
