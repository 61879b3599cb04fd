package app.fennoro.com.fennoro.modal;

import java.util.List;

/**
 * Reply of search-user: the users matching the keyword.
 */
public class GlobalList {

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
