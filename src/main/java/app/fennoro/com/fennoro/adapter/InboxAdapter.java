/*
 * Lists inbox conversations, one row per thread, with the other party's name, avatar, last message
 * and how long ago it was sent. Rows are inflated from item_user_data, and their views are bound
 * through ButterKnife. Tapping a row opens ChatMessageActivity for the other participant, found by
 * comparing the thread's ids with the signed-in user's id read from the "data" preference. setData
 * replaces the list and redraws all rows.
 */
package app.fennoro.com.fennoro.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.fennoro.com.fennoro.R;
import app.fennoro.com.fennoro.activity.ChatMessageActivity;
import app.fennoro.com.fennoro.apirequest.Common;
import app.fennoro.com.fennoro.modal.InboxModel;
import app.fennoro.com.fennoro.modal.UserData;
import app.fennoro.com.fennoro.utility.CircleTransform;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class InboxAdapter extends RecyclerView.Adapter<InboxAdapter.MyViewHolder> {

    private List<InboxModel.DataBeanX.DataBean> data = new ArrayList<>();
    Activity activity;
    private final UserData userDataModel;
    private String user_id;


    public InboxAdapter(Activity activity, List<InboxModel.DataBeanX.DataBean> dataBeanList) {
        this.activity = activity;

        String userData = Common.getPreferences(activity, "data");
        userDataModel = new Gson().fromJson(userData, UserData.class);
        // Kept as text; the click handler parses it as an int, so it must hold a plain number or
        // the tap throws NumberFormatException.
        user_id = userDataModel.getData().getUserId();
        data = dataBeanList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_user_data, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // When the message is null, the text view is cleared.
        if (data.get(position).getPhone_messages().getMessage() != null) {
            holder.tvMsg.setText(data.get(position).getPhone_messages().getMessage());

        } else {
            holder.tvMsg.setText("");
        }
        holder.userName.setText(data.get(position).getUser_name());
        // A null or empty picture URL shows the bundled profile placeholder; otherwise Picasso
        // loads the image cropped to a circle.
        if (data.get(position).getProfile_picture() != null && !data.get(position).getProfile_picture().equalsIgnoreCase("")) {
            Picasso.with(activity).load(data.get(position).getProfile_picture())
                    .transform(new CircleTransform())
                    .into(holder.productImage);
        } else {
            holder.productImage.setImageResource(R.mipmap.profile_pic);
        }
        // Reuses ChatAdapter's relative-time formatting, so the message time must be a UTC
        // "yyyy-MM-dd HH:mm:ss" string.
        holder.tvTime.setText(ChatAdapter.getTimeWithFormat(data.get(position).getPhone_messages().getMessage_time()));


        // The position is stored on the row and read back when clicked, and the listener is
        // reattached on every bind.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(view -> {
            int pos = (int) view.getTag();
            Intent intent = new Intent(activity, ChatMessageActivity.class);
            intent.putExtra("user_id", data.get(pos).getTo_id() + "");
            // Picks the other participant: if the thread was sent to the current user (to_id 12
            // with user 12), the chat opens with from_id, otherwise with to_id. This put replaces
            // the earlier value under the same "user_id" key.
            if (data.get(pos).getTo_id() ==  Integer.parseInt(user_id)) {
                intent.putExtra("user_id",data.get(pos).getFrom_id() + "");
            } else {
                intent.putExtra("user_id",data.get(pos).getTo_id() + "");
            }

            activity.startActivity(intent);

        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setData(List<InboxModel.DataBeanX.DataBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView productImage;
        TextView userName;
        TextView tvMsg;
        TextView tvTime;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


}
