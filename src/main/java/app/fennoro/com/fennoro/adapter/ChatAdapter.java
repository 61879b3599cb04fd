/*
 * Shows a list of chat messages in a RecyclerView, each row holding the message text and a
 * relative time such as "5 min ago". The signed-in user's record is read once from the "data"
 * preference at construction. getItemViewType compares each message's sender with that user to
 * pick a right-hand layout for the user's own messages and a left-hand layout for everyone else's.
 * setData swaps in a whole new list and redraws every row, and the static getTimeWithFormat also
 * supplies InboxAdapter's time column.
 */
package app.fennoro.com.fennoro.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.fennoro.com.fennoro.R;
import app.fennoro.com.fennoro.apirequest.Common;
import app.fennoro.com.fennoro.modal.ChatMessageList;
import app.fennoro.com.fennoro.modal.UserData;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ViewHolder> {

    List<ChatMessageList.Datum> chatmessage;
    private Activity activity;

    private final UserData userData;


    public ChatAdapter(Activity activity, List<ChatMessageList.Datum> chatmessage) {
        this.activity = activity;
        this.chatmessage = chatmessage;
        // UserData is parsed from the JSON saved under "data"; getItemViewType reads its user id
        // for every row.
        String dataMsg = Common.getPreferences(activity, "data");
        userData = new Gson().fromJson(dataMsg, UserData.class);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // View type 0 (another sender) gets the left layout, and 1 (the current user) gets the
        // right one.
        if (viewType == 0)
            view = LayoutInflater.from(activity).inflate(R.layout.xml_c_leftchat, null);
        else
            view = LayoutInflater.from(activity).inflate(R.layout.xml_c_rightchat, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.tv_chattext.setText(chatmessage.get(position).getMessage());
        holder.chatTime.setText(getTimeWithFormat(chatmessage.get(position).getCreatedAt()));

    }

    @Override
    public int getItemViewType(int position) {
        // Sender ids are compared as text ignoring case, so the stored user id must be in the same
        // form as the messages' from-ids.
        if (chatmessage.get(position).getFromId().equalsIgnoreCase(userData.getData().getUserId()))
            return 1;
        else
            return 0;
    }

    @Override
    public int getItemCount() {
        return chatmessage.size();
    }

    public void setData(List<ChatMessageList.Datum> data) {
        chatmessage = data;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_chattext, chatTime;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_chattext = itemView.findViewById(R.id.tv_chattext);
            chatTime = itemView.findViewById(R.id.chatTime);
        }
    }
    /**
     * Returns the age of a UTC "yyyy-MM-dd HH:mm:ss" timestamp in the largest whole unit: with
     * 3700 seconds elapsed, min is 61 and hour is 1, so the result is "1 hours ago". Zero, one or
     * negative elapsed seconds give "Just now", and an unparsable input is caught and gives
     * "error!".
     */
    public static String getTimeWithFormat(String date) {
        try {
            SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            df2.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date chatDate = df2.parse(date);

            SimpleDateFormat outputFmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            Date date1 = new Date();
            // Formatting and reparsing the current time drops its milliseconds, so both dates are
            // compared in whole seconds.
            Date nowDate = outputFmt.parse(outputFmt.format(date1));

            // Each unit below is truncated by integer division, so 119 seconds count as 1 min.
            long sec = (nowDate.getTime() - chatDate.getTime()) / 1000;
            long min = sec / 60;
            long hour = min / 60;
            long days = hour / 24;

            if(days > 0)
                return days + " days ago";
            if(hour > 0)
                return hour + " hours ago";
            if(min > 0)
                return min + " min ago";
            if(sec > 1)
                return sec + " sec ago";
            else
                return "Just now";

        } catch (Exception e) {
            e.printStackTrace();
            return "error!";
        }

    }
}
