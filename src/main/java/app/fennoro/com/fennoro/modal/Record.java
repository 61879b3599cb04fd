package app.fennoro.com.fennoro.modal;

import java.util.List;

/**
 * Reply of get-synced-numbers: the sent numbers that belong to users (exist) and the ones that do
 * not (notExist, the numbers as sent).
 */
public class Record {

    private boolean status;
    private String message;
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<Exist> exist;
        private List<String> notExist;

        public List<Exist> getExist() {
            return exist;
        }

        public List<String> getNotExist() {
            return notExist;
        }
    }
}
