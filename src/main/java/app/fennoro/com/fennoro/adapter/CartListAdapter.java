/*
 * Lists saved messages in a RecyclerView, each row showing the message text, the other party's
 * name and a relative time, plus a delete icon and a selection overlay. The delete icon asks for
 * confirmation, then sends a delete-user-message request through RequestedServiceDataModel with
 * this adapter as its ResponseDelegate. The pos field carries the row index from the request to
 * onSuccess. Long presses toggle an item's selected flag, and selectedMode together with
 * SavedFragment.enableButton tracks whether any item is still selected. A ContactFilter matches
 * against localData and swaps its result into data, the list used by binds, counts and deletes.
 */
package app.fennoro.com.fennoro.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.fennoro.com.fennoro.Fragment.SavedFragment;
import app.fennoro.com.fennoro.R;
import app.fennoro.com.fennoro.apirequest.BaseRequestData;
import app.fennoro.com.fennoro.apirequest.Common;
import app.fennoro.com.fennoro.apirequest.RequestedServiceDataModel;
import app.fennoro.com.fennoro.apirequest.ResponseDelegate;
import app.fennoro.com.fennoro.modal.Item;
import app.fennoro.com.fennoro.modal.SaveMessage;
import app.fennoro.com.fennoro.modal.UserData;

import butterknife.ButterKnife;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class CartListAdapter extends RecyclerView.Adapter<CartListAdapter.MyViewHolder>  implements ResponseDelegate {

    private Activity activity;
    /**
     * data is the list bound and counted, and filter results replace it. localData is the full
     * copy that searches run over. A successful delete removes the item from both.
     */
    List<SaveMessage.Data.Datum> data, localData;
    private ContactFilter contactFilter;
    /**
     * This is true while at least one item is selected. While it is true, a plain tap toggles
     * selection.
     */
    boolean selectedMode = false;
    /**
     * The fragment is told through enableButton each time selection mode turns on or off.
     */
    SavedFragment savedFragment;
    /**
     * Holds the index of the last delete sent. `onSuccess` removes the item at this index.
     */
    private int pos;
    private final UserData userData;
    GetClick click;
    private RequestedServiceDataModel requestedServiceDataModel;

    /**
     * data keeps the caller's list by reference, while localData gets its own copy. The logged-in
     * user comes from the "data" preference via Gson and decides which name each row shows.
     */
    public CartListAdapter(Activity activity, List<SaveMessage.Data.Datum> data, SavedFragment savedFragment) {
        this.activity = activity;
        this.data = data;
        this.savedFragment = savedFragment;
        localData = new ArrayList<>();
        localData.addAll(data);
        contactFilter = new ContactFilter();
        String dataMsg = Common.getPreferences(activity, "data");
        userData = new Gson().fromJson(dataMsg, UserData.class);
    }

    public CartListAdapter setClick(GetClick click) {
        this.click = click;
        return this;
    }

    public interface GetClick {
        abstract void onUserClick(int position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView name, tvDate, tvDeleteyes, tvDeleteno, tvMsg;
        ImageView tvDelete, thumbnail;
        View selected, view;
        public LinearLayout viewForeground;
        LinearLayout viewBackground;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(MyViewHolder.this, itemView);

        }

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cart_list_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.tvMsg.setText(data.get(position).getMessage());
        // The raw stored time is written first, so it remains if the parsing below throws.
        holder.tvDate.setText(data.get(position).getMessageTime());

        // If the current user received the message, the sender's name is shown. Otherwise the
        // recipient's name is shown.
        if (userData.getData().getUserId().equalsIgnoreCase(data.get(position).getToId())) {
            holder.name.setText(data.get(position).getFrom_data().getUserName());

        } else {
            holder.name.setText(data.get(position).getTo_data().getUserName());

        }

        try {

            // Date(String) parses the stored text in the legacy date syntax and throws
            // IllegalArgumentException on text it can't read, which the catch absorbs. Formatting
            // and then parsing in UTC cuts the value to whole seconds.
            Date date = new Date(data.get(position).getMessageTime());
            SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            df2.setTimeZone(TimeZone.getTimeZone("UTC"));
            String chatstr = df2.format(date);
            Date chatDate = df2.parse(chatstr);
            SimpleDateFormat dtTimeAfterFormat = new SimpleDateFormat("hh:mm a");
            dtTimeAfterFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            String strTime = dtTimeAfterFormat.format(chatDate);
            // No zone is set here, so the round trip in the default zone only cuts the current
            // time to whole seconds.
            SimpleDateFormat chatdateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date dt = new Date();
            String currentTime = chatdateFormat.format(dt);
            Date currentTimeFormat = chatdateFormat.parse(currentTime);

            // difference in milliseconds
            long difference = currentTimeFormat.getTime() - chatDate.getTime();
            // A message 50 h old gives 180,000 s, 3000 min, hour 50 and days 2, so the row shows
            // the weekday at the UTC clock time.
            long seconds = difference / 1000;
            long minutes = seconds / 60;
            long hour = minutes / 60;
            long days = hour / 24;
            // 24 to 47 hours shows "Yesterday". 2 to 7 days shows the weekday, and longer spans
            // the month and day, in UTC.
            if (days != 0) {
                Log.e("days", "" + days);
                if (days == 1) {
                    holder.tvDate.setText("Yesterday at " + strTime);
                } else if (days <= 7) {
                    SimpleDateFormat outFormat = new SimpleDateFormat("EEEE");
                    outFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                    String weekday = outFormat.format(chatDate);

                    holder.tvDate.setText(weekday + " at " + strTime);

                } else {
                    SimpleDateFormat chatdateFormat1 = new SimpleDateFormat("MMM dd");
                    chatdateFormat1.setTimeZone(TimeZone.getTimeZone("UTC"));
                    holder.tvDate.setText(chatdateFormat1.format(chatDate) + " at " + strTime);
                }
            } else {
                // Under a day only the largest nonzero unit shows. For example, 90 s gives minutes
                // 1 and "1 min ago".
                if (hour != 0) {
                    Log.e("hour", "" + hour);
                    holder.tvDate.setText(hour + " hours ago");
                } else {
                    if (minutes != 0) {
                        Log.e("min", "" + minutes);
                        holder.tvDate.setText(minutes + " min ago");
                    } else {
                        Log.e("sec", "" + seconds);
                        if (seconds < 1) {
                            holder.tvDate.setText("just now");
                        } else {
                            holder.tvDate.setText(seconds + " sec ago");


                        }
                    }
                }

            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        // The tag carries the bound position, which is read back when the icon is tapped.
        holder.tvDelete.setTag(position);
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int pos = (int) v.getTag();

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
                alertDialog.setTitle(activity.getString(R.string.app_name));
                alertDialog.setMessage("Are you sure you want to delete this message?");
                alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Only "Yes" sends the request. The row stays until the server answers
                        // with success.
                        serverRequestFordeleteMsg(pos);
                    }
                });

                alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                alertDialog.show();

            }
        });

        // Toggles the flag on the item at the position captured in this bind. Clearing the last
        // selected item ends selection mode, and selecting any item starts it.
        // notifyDataSetChanged redraws every row so each overlay matches its flag.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (data.get(position).isSelected()) {
                    holder.selected.setVisibility(View.GONE);
                    data.get(position).setSelected(false);
                    if (!isAnySelected()) {
                        selectedMode = false;
                        savedFragment.enableButton(selectedMode);
                    }

                } else {
                    holder.selected.setVisibility(View.VISIBLE);
                    data.get(position).setSelected(true);
                    savedFragment.enableButton(true);
                    selectedMode = true;

                }
                notifyDataSetChanged();
                return true;
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // in selection mode a tap toggles the selection like a long press
                if (selectedMode) {
                    holder.itemView.performLongClick();
                }

            }
        });


        // This is set on every bind so a recycled row shows the overlay of its current item, not
        // its previous one.
        if (data.get(position).isSelected()) {
            holder.selected.setVisibility(View.VISIBLE);
        } else {
            holder.selected.setVisibility(View.GONE);
        }

    }

    /**
     * pos is stored before the request so onSuccess knows which row to drop. Tag 118 marks this
     * request for onSuccess, and user_id and message_id are sent as query values.
     */
    private void serverRequestFordeleteMsg(int pos) {
        this.pos = pos;
        String message_id = data.get(pos).getMessageId();
        requestedServiceDataModel = new RequestedServiceDataModel(activity, this);
        BaseRequestData baseRequestData = new BaseRequestData();
        baseRequestData.setTag(118);
        baseRequestData.setServiceType(2);
        requestedServiceDataModel.putQuery("user_id", "" + userData.getData().getUserId());
        requestedServiceDataModel.putQuery("message_id", "" + message_id);

        baseRequestData.setApiType("delete-user-message");

        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        requestedServiceDataModel.execute();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    /**
     * Replaces only data. localData keeps its earlier contents, so a later search still runs over
     * those.
     */
    public void setData(List<SaveMessage.Data.Datum> data) {
        this.data = data;
        notifyDataSetChanged();
    }


    public void removeItem(int position) {
    }

    public void restoreItem(Item item, int position) {
    }

    @Override
    public void onNoNetwork(String message, BaseRequestData baseRequestData) {

    }

    @Override
    public void onSuccess(String jsondata, String message, BaseRequestData baseRequestData) {

        // Only the delete response is handled. It removes the item from `data`, the filtered list
        // when a filter is active, and from `localData`, so no later filter brings it back.
        if (baseRequestData.getTag() == 118) {
            Common.showToast(activity, message);
            // data.remove(pos) returns the removed item, and localData.remove(Object) then drops
            // the first element equal to it.
            localData.remove(data.remove(pos));
            // Deleting the last selected item leaves selection mode, as a long press would.
            if (!isAnySelected()) {
                selectedMode = false;
                savedFragment.enableButton(selectedMode);
            }
            notifyDataSetChanged();

        }

    }

    @Override
    public void onFailure(String jsondata, String message, BaseRequestData baseRequestData) {
        Common.showToast(activity, message);

    }

    /**
     * This method is how callers reach the filter, since the class does not declare Filterable.
     */
    public Filter getFilter() {
        return contactFilter;
    }

    private class ContactFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            // The constraint is lower-cased once, and each field is lower-cased before the
            // contains test, so matching ignores case. An empty constraint matches every item.
            String filterString = constraint.toString().toLowerCase();


            FilterResults results = new FilterResults();

            // Searches localData, so results come from the full list whatever data currently
            // holds.
            final List<SaveMessage.Data.Datum> list = localData;

            int count = list.size();
            final ArrayList<SaveMessage.Data.Datum> nlist = new ArrayList<>(count);

            // The else-if chain checks the sender name, sender phone, recipient phone, then
            // recipient name. Each item is added at most once.
            for (int i = 0; i < count; i++) {

                if (list.get(i).getFrom_data().getUserName().toLowerCase().contains(filterString)) {
                    nlist.add(list.get(i));

                } else if (list.get(i).getFrom_data().getPhoneNumber() != null
                        && list.get(i).getFrom_data().getPhoneNumber().toLowerCase().contains(filterString)) {
                    nlist.add(list.get(i));
                } else if (list.get(i).getTo_data().getPhoneNumber() != null
                        && list.get(i).getTo_data().getPhoneNumber().toLowerCase().contains(filterString)) {
                    nlist.add(list.get(i));
                } else if (list.get(i).getTo_data().getUserName().toLowerCase().contains(filterString)) {
                    nlist.add(list.get(i));
                }

            }


            results.values = nlist;
            results.count = nlist.size();

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread. The result becomes data, so binds, deletes and isAnySelected
            // then work on the filtered list.
            data = (ArrayList<SaveMessage.Data.Datum>) results.values;
            notifyDataSetChanged();

        }

    }

    /**
     * Scans the current data list and stops at the first selected item. An empty list gives false.
     */
    public boolean isAnySelected() {
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isSelected()) {
                return true;
            }
        }
        return false;
    }

}
