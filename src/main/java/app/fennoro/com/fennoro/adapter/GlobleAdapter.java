/*
 * Binds each Exist in the search result to a row of item_user_data through
 * PhoneContactsAdapter.MyViewHolder, showing the username, the email in the message slot and a
 * blank time. The picture is loaded round by Picasso, or the default icon is used. The list is
 * kept by reference and never filtered, so adapter positions index straight into it. A tap starts
 * ChatMessageActivity with the user's id as the string extra "user_id".
 */
package app.fennoro.com.fennoro.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.fennoro.com.fennoro.R;
import app.fennoro.com.fennoro.activity.ChatMessageActivity;
import app.fennoro.com.fennoro.modal.Exist;
import app.fennoro.com.fennoro.utility.CircleTransform;

import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Lists the users found by the global search. A tap opens the chat with that user.
 */
public class GlobleAdapter extends RecyclerView.Adapter<PhoneContactsAdapter.MyViewHolder> {
    private Activity activity;
    private List<Exist> data;

    public GlobleAdapter(Activity activity, List<Exist> data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public PhoneContactsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhoneContactsAdapter.MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_data, parent, false));
    }

    @Override
    public void onBindViewHolder(PhoneContactsAdapter.MyViewHolder holder, int position) {
        Exist user = data.get(position);
        holder.userName.setText(user.getUsername());
        holder.tvMsg.setText(user.getEmail());
        // Holders are reused, so the time text is cleared on every bind.
        holder.tvTime.setText("");
        // A null or empty picture address falls back to the default icon; setting it explicitly
        // also replaces a picture left over from a reused holder.
        if (user.getProfilePicture() != null && !user.getProfilePicture().equalsIgnoreCase("")) {
            Picasso.with(activity).load(user.getProfilePicture()).placeholder(R.mipmap.profile_pic)
                    .transform(new CircleTransform()).into(holder.productImage);
        } else {
            holder.productImage.setImageResource(R.mipmap.profile_pic);
        }
        // The row's position is stored in its tag, and the click listener reads it back to pick
        // the user.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(activity, ChatMessageActivity.class);
            // The id is turned into a string by concatenating it with "", so the chat screen
            // receives it as a String extra.
            intent.putExtra("user_id", data.get((int) v.getTag()).getUserId() + "");
            activity.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
