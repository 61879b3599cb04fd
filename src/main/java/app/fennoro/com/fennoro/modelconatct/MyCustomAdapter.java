package app.fennoro.com.fennoro.modelconatct;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * List adapter over device contacts. Only named as a field type in NewFragmentConatactData.
 */
public class MyCustomAdapter extends ArrayAdapter<ContactsInfo> {

    public MyCustomAdapter(Context context, int resource, List<ContactsInfo> contacts) {
        super(context, resource, contacts);
    }
}
