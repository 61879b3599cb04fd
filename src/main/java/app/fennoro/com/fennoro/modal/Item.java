package app.fennoro.com.fennoro.modal;

/**
 * Only named as the parameter type of CartListAdapter.restoreItem.
 */
public class Item {
}
