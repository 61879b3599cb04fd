/*
 * Callback reporting a clicked item's id, status, awayTime and messageFlip.
 */
package app.fennoro.com.fennoro.adapter;

public interface ItemCLickListener {
    public void itemClicked(int id, String status, long awayTime, String messageFlip);

}
