/*
 * Shows a thread of messages, with the user's own on the right and everyone else's on the left,
 * and lets the user select several of them. A long press toggles a message's selected flag on its
 * model object and shows or hides that row's "selected" overlay. Once anything is selected, plain
 * taps also toggle, and the host SetMessageActivity's button stays enabled while at least one
 * message remains selected. Selection lives in the data items rather than the views, so
 * onBindViewHolder restores the overlay on each recycled row.
 */
package app.fennoro.com.fennoro.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.fennoro.com.fennoro.R;
import app.fennoro.com.fennoro.activity.SetMessageActivity;
import app.fennoro.com.fennoro.apirequest.Common;
import app.fennoro.com.fennoro.apirequest.RequestedServiceDataModel;
import app.fennoro.com.fennoro.modal.SetMessage;
import app.fennoro.com.fennoro.modal.UserData;

import com.google.gson.Gson;

import java.util.List;

public class MessageThreadAdapter extends RecyclerView.Adapter {


    /**
     * True from the first selection until the last one is cleared; while it is true, a tap acts as
     * a long press.
     */
    boolean selectedMode = false; // boolean to check the multi-selection
    private Activity activity;
    List<SetMessage.Data.Datum> setMessage;
    private RequestedServiceDataModel requestedServiceDataModel;
    private final UserData userData;

    public MessageThreadAdapter(Activity activity, List<SetMessage.Data.Datum> setMessage) {
        this.activity = activity;
        this.setMessage = setMessage;
        // The current user record is parsed from the "data" preference; its id decides which side
        // each message is drawn on.
        String dataMsg = Common.getPreferences(activity, "data");
        userData = new Gson().fromJson(dataMsg, UserData.class);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 (another sender) builds a LeftViewHolder and type 1 (the current user) a
        // RightViewHolder; onBindViewHolder casts by the same type.
        if (viewType == 0) {
            View view = LayoutInflater.from(activity).inflate(R.layout.left_message_item, null);
            return new LeftViewHolder(view);
        } else {
            View view = LayoutInflater.from(activity).inflate(R.layout.right_message_item, null);
            return new RightViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final View messageView;
        if (holder.getItemViewType() == 0) {
            final LeftViewHolder leftViewHolder = (LeftViewHolder) holder;
            leftViewHolder.tv_chattext.setText(setMessage.get(position).getMessage());

            messageView = leftViewHolder.view;
        } else {
            final RightViewHolder rightViewHolder = (RightViewHolder) holder;
            rightViewHolder.tv_chattext.setText(setMessage.get(position).getMessage());

            messageView = rightViewHolder.view;
        }
        // The host activity must be a SetMessageActivity, since both branches cast it to toggle
        // its button.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Log.i("rgg", "click1");

                if (!setMessage.get(position).isSelected()) {
                    Log.i("rgg", "click");
                    messageView.setVisibility(View.VISIBLE);
                    setMessage.get(position).setSelected(true);
                    ((SetMessageActivity) activity).enableButton(true);
                    selectedMode = true;
                } else {
                    messageView.setVisibility(View.GONE);
                    setMessage.get(position).setSelected(false);
                    // Only clearing the last selection ends selection mode: with two messages
                    // selected, deselecting one leaves isAnySelected true, so the mode and the
                    // button stay on.
                    if (!isAnySelected()) {
                        selectedMode = false;
                        ((SetMessageActivity) activity).enableButton(false);
                    }
                }
                // Rebinding every row refreshes all overlays and the positions captured by these
                // listeners.
                notifyDataSetChanged();
                return true;
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedMode) {
                    // Reuses the long-press handler, so a tap in selection mode toggles this row
                    // the same way.
                    holder.itemView.performLongClick();

                }

            }
        });

        // Must run on every bind, because a recycled holder may still show the overlay state of an
        // earlier row.
        if (setMessage.get(position).isSelected()) {
            messageView.setVisibility(View.VISIBLE);
        } else {
            messageView.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemViewType(int position) {
        if (setMessage.get(position).getFromId().equalsIgnoreCase(userData.getData().getUserId()))
            return 1;
        else
            return 0;
    }

    @Override
    public int getItemCount() {
        return setMessage.size();
    }

    public void setData(List<SetMessage.Data.Datum> data) {
        setMessage = data;
        notifyDataSetChanged();
    }

    public class LeftViewHolder extends RecyclerView.ViewHolder {
        TextView tv_chattext;
        View view;

        public LeftViewHolder(View itemView) {
            super(itemView);
            tv_chattext = itemView.findViewById(R.id.tv_chattext);
            view = itemView.findViewById(R.id.selected);
        }
    }

    public class RightViewHolder extends RecyclerView.ViewHolder {
        TextView tv_chattext;
        View view;

        public RightViewHolder(View itemView) {
            super(itemView);
            tv_chattext = itemView.findViewById(R.id.tv_chattext);
            view = itemView.findViewById(R.id.selected);
        }
    }

    /**
     * A linear scan that stops at the first selected message; an empty list gives false.
     */
    public boolean isAnySelected() {
        for (int i = 0; i < setMessage.size(); i++) {
            if (setMessage.get(i).isSelected())
                return true;
        }
        return false;
    }
}
