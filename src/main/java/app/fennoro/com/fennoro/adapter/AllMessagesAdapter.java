/*
 * Shows conversation threads in a RecyclerView, one row per thread with a user name, a message
 * count, the newest message text and a relative time label. Each bind first writes the server's
 * message text, then overwrites it with the newest body the device SMS provider holds for that
 * thread. A tap opens SetMessageActivity and passes as string extras the thread ids, the other
 * party's phone number, the count and the message time. Searching goes through the Filter from
 * getFilter. It matches against the unfiltered copy in localData and swaps its result into data,
 * the list that every bind and count reads.
 */
package app.fennoro.com.fennoro.adapter;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.fennoro.com.fennoro.R;
import app.fennoro.com.fennoro.activity.SetMessageActivity;
import app.fennoro.com.fennoro.apirequest.Common;
import app.fennoro.com.fennoro.modal.MessageList;
import app.fennoro.com.fennoro.modal.UserData;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class AllMessagesAdapter extends RecyclerView.Adapter<AllMessagesAdapter.MyViewHolder> implements Filterable {
    private Activity activity;
    GetClick click;
    /**
     * These are the rows bound and counted. The filter replaces this list with its result list,
     * and setData replaces it with a new list.
     */
    List<MessageList.Data.Datum> data;
    /**
     * This is the unfiltered copy that every search matches against. An empty search string
     * matches every item, since any string contains the empty string.
     */
    List<MessageList.Data.Datum> localData;
    private ContactFilter contactFilter;
    /**
     * The logged-in user is read once from the "data" preference by Gson. The click handler
     * compares its user id with each thread's to-id to choose which phone number to send.
     */
    private final UserData userData;

    /**
     * The caller's list becomes data by reference, while localData gets its own ArrayList copy.
     */
    public AllMessagesAdapter(Activity activity, List<MessageList.Data.Datum> data) {
        this.activity = activity;
        this.data = data;
        localData = new ArrayList<>();
        // `localData` is copied here and again by `setData`, so filtering searches the latest list.
        localData.addAll(data);
        contactFilter = new AllMessagesAdapter.ContactFilter();
        String dataMsg = Common.getPreferences(activity, "data");
        userData = new Gson().fromJson(dataMsg, UserData.class);
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public AllMessagesAdapter setClick(GetClick click) {
        this.click = click;
        return this;
    }


    public interface GetClick {
        void onUserClick(int position);
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater
                .from(viewGroup.getContext())
                .inflate(R.layout.xml_allmessageslayout, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The datum is read by the bind position. The listener below reads the row again through
        // the view's tag.
        final MessageList.Data.Datum datum = data.get(position);
        if (datum.getPhoneMessages() != null) {
            holder.tv_message.setText(datum.getPhoneMessages().getMessage());
        } else {
            holder.tv_message.setText("");
        }
        holder.tv_username.setText(datum.getUser_data().getUserName());
        holder.ck_box.setVisibility(View.GONE);
        holder.tv_allmessagethird.setText(datum.getCount() + " messages");
        holder.itemView.setTag(position);
        // The tag holds the bound position, so the handler reads whatever item sits there at click
        // time. Threads with no phone messages ignore taps.
        holder.itemView.setOnClickListener(v -> {
            int pos = (int) v.getTag();
            if (data.get(pos).getPhoneMessages() != null) {
                Intent intent = new Intent(activity, SetMessageActivity.class);
                intent.putExtra("local_thread_id", data.get(pos).getLocalThreadId() + "");
                intent.putExtra("thread_id", data.get(pos).getThreadId() + "");
                // If the logged-in user is the recipient, the other party is the sender, so the
                // sender's phone number is passed. Otherwise the recipient's number is passed.
                if (userData.getData().getUserId().equalsIgnoreCase(datum.getToId())) {
                    intent.putExtra("phonenumber", data.get(pos).getFromData().getPhoneNumber());

                } else {
                    intent.putExtra("phonenumber", data.get(pos).getToData().getPhoneNumber());

                }
                intent.putExtra("count", data.get(pos).getCount() + "");
                intent.putExtra("date", data.get(pos).getPhoneMessages().getMessageTime() + "");
                activity.startActivity(intent);
            }

        });
        // This runs after the server text is set, so the newest device SMS for the thread, when
        // one is found, replaces it.
        getLastMessage(datum, holder.tv_message);
        // The label is cleared first so a recycled row never keeps an old label when the time is
        // missing or fails to parse.
        holder.tv_timemint.setText("");
        try {
            if (datum.getPhoneMessages() != null) {
                if (datum.getPhoneMessages().getMessageTime() != null) {
                    if (!datum.getPhoneMessages().getMessageTime().equalsIgnoreCase("")) {
                        String dateStringUser = datum.getPhoneMessages().getMessageTime();
                        // The stored time is read as UTC, and strTime is also formatted in UTC, so
                        // the clock time shown matches the stored value rather than the device
                        // zone.
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                        format.setTimeZone(TimeZone.getTimeZone("UTC"));
                        Date date = format.parse(dateStringUser);
                        SimpleDateFormat datestr = new SimpleDateFormat("hh:mm a", Locale.getDefault());
                        datestr.setTimeZone(TimeZone.getTimeZone("UTC"));
                        String strTime = datestr.format(date);
                        // This format has no time zone set, so formatting and then parsing in the
                        // default zone gives the current instant cut to whole seconds.
                        SimpleDateFormat chatdateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                        Date dt = new Date();
                        String currentTime = chatdateFormat.format(dt);
                        Date currentTimeFormat = chatdateFormat.parse(currentTime);

                        // difference in milliseconds
                        long difference = currentTimeFormat.getTime() - date.getTime();
                        // A message 2 h 30 min old gives 9,000,000 ms, so seconds is 9000, minutes
                        // 150, hour 2 and days 0, and the label reads "2 hours ago". Division
                        // truncates toward zero, so a time 30 s in the future gives seconds -30
                        // and minutes 0, which shows "just now".
                        long seconds = difference / 1000;
                        long minutes = seconds / 60;
                        long hour = minutes / 60;
                        long days = hour / 24;

                        // A days value of 1 covers 24 to 47 hours. Spans over 7 days show the
                        // month and day.
                        if (days != 0) {
                            Log.e("days", "" + days);
                            if (days == 1) {
                                holder.tv_timemint.setText("Yesterday at " + strTime);
                            } else if (days <= 7) {
                                // A span of 2 to 7 days shows the weekday name, in UTC like the time.
                                SimpleDateFormat outFormat = new SimpleDateFormat("EEEE");
                                outFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                                String weekday = outFormat.format(date);

                                holder.tv_timemint.setText(weekday + " at " + strTime);

                            } else {
                                SimpleDateFormat chatdateFormat1 = new SimpleDateFormat("MMM dd");
                                chatdateFormat1.setTimeZone(TimeZone.getTimeZone("UTC"));
                                holder.tv_timemint.setText(chatdateFormat1.format(date) + " at " + strTime);
                            }
                        } else {
                            // Under a day only the largest nonzero unit is shown. For example, 59
                            // min 50 s gives "59 min ago".
                            if (hour != 0) {
                                holder.tv_timemint.setText(hour + " hours ago");
                            } else {
                                if (minutes != 0) {
                                    holder.tv_timemint.setText(minutes + " min ago");
                                } else {
                                    if (seconds < 1) {
                                        holder.tv_timemint.setText("just now");
                                    } else {
                                        holder.tv_timemint.setText(seconds + " sec ago");


                                    }
                                }
                            }

                        }

                    }
                }
            }

        } catch (Exception e) {
            // A parse failure or null value leaves the time label empty for this bind.
            e.printStackTrace();
        }

    }

    /**
     * Queries the SMS content provider by the thread's threadId and writes each returned row's
     * body into tv_message. If no row comes back, the earlier text stays. The type column is read
     * only for logging.
     */
    private void getLastMessage(MessageList.Data.Datum thread, TextView tv_message) {
        // newest SMS of the thread only
        Cursor cursor = activity.getContentResolver().query(Uri.parse("content://sms/"), null, "thread_id=?",
                new String[]{"" + thread.getThreadId()}, "date desc limit 1");

        int index_Body = cursor.getColumnIndex("body");
        int type = cursor.getColumnIndex("type");


        while (cursor.moveToNext()) {
            Log.e("index", "" + cursor.getString(index_Body));
            Log.e("index", "" + cursor.getString(type));
            tv_message.setText(cursor.getString(index_Body));

        }
        cursor.close();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public Filter getFilter() {
        return contactFilter;
    }

    /**
     * Looks up the row's views once per inflated row so later binds reuse them.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_messagelayout;
        TextView tv_username, tv_message, tv_time, tv_timemint, tv_allmessagethird;
        CheckBox ck_box;

        public MyViewHolder(View itemView) {
            super(itemView);
            ll_messagelayout = itemView.findViewById(R.id.ll_messagelayout);
            tv_username = itemView.findViewById(R.id.tv_username);
            tv_message = itemView.findViewById(R.id.tv_message);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_timemint = itemView.findViewById(R.id.tv_timemint);
            tv_allmessagethird = itemView.findViewById(R.id.tv_allmessagethird);
            ck_box = itemView.findViewById(R.id.ck_box);

        }
    }

    private class ContactFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            // The constraint is lower-cased once here, and each field is lower-cased before the
            // contains test, so matching ignores case.
            String filterString = constraint.toString().toLowerCase();


            FilterResults results = new FilterResults();

            // Searches localData, never data, so a narrower search after a wide one still sees
            // every thread.
            final List<MessageList.Data.Datum> list = localData;

            int count = list.size();
            final ArrayList<MessageList.Data.Datum> nlist = new ArrayList<>(count);

            // The else-if chain checks the sender name, sender phone, recipient phone, then
            // recipient name. Each item is added at most once, at its first match.
            for (int i = 0; i < count; i++) {

                if (list.get(i).getFromData().getUserName().toLowerCase().contains(filterString)) {
                    nlist.add(list.get(i));

                } else if (list.get(i).getFromData().getPhoneNumber() != null
                        && list.get(i).getFromData().getPhoneNumber().toLowerCase().contains(filterString)) {
                    nlist.add(list.get(i));
                } else if (list.get(i).getToData().getPhoneNumber() != null
                        && list.get(i).getToData().getPhoneNumber().toLowerCase().contains(filterString)) {
                    nlist.add(list.get(i));
                } else if (list.get(i).getToData().getUserName().toLowerCase().contains(filterString)) {
                    nlist.add(list.get(i));
                }

            }


            results.values = nlist;
            results.count = nlist.size();

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread. The new list replaces data, while localData stays whole for
            // the next search.
            data = (ArrayList<MessageList.Data.Datum>) results.values;
            notifyDataSetChanged();

        }

    }

    /**
     * Replaces both lists and copies localData, so a later search runs over the new items.
     */
    public void setData(List<MessageList.Data.Datum> data) {
        this.data = data;
        localData = new ArrayList<>(data);
        notifyDataSetChanged();
    }

}
