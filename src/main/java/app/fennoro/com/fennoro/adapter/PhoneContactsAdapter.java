/*
 * setData stores the list and fills `shown` with every index from 0 to n-1, so all contacts are
 * displayed. The filter's background pass builds a new index list, and publishResults swaps it in.
 * Binding reads data.get(shown.get(position)), and the row tag holds that data index, which is
 * handed to GetClick.onUserClick. A row shows the username, "+code number", and a round Picasso
 * picture or the default icon.
 */
package app.fennoro.com.fennoro.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import app.fennoro.com.fennoro.R;
import app.fennoro.com.fennoro.modal.Exist;
import app.fennoro.com.fennoro.utility.CircleTransform;
import app.fennoro.com.fennoro.utility.ProgressDialog;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the contacts that are app users. `shown` holds indexes into `data`, so a tap always hands
 * on the index in the list given to the adapter, also while a filter is applied.
 */
public class PhoneContactsAdapter extends RecyclerView.Adapter<PhoneContactsAdapter.MyViewHolder> implements Filterable {
    private Activity activity;
    private List<Exist> data;
    /**
     * Each entry is an index into data, in ascending order; the row count is its size.
     */
    private List<Integer> shown = new ArrayList<>();
    private GetClick click;

    public PhoneContactsAdapter(Activity activity, List<Exist> data) {
        this.activity = activity;
        // Builds `shown` before the first bind, so the full list is displayed from the start.
        setData(data);
    }

    public PhoneContactsAdapter setClick(GetClick click) {
        this.click = click;
        return this;
    }

    public interface GetClick {
        void onUserClick(int position);
    }

    /**
     * Every call resets `shown` to all indexes, which clears any filter that was applied.
     */
    public void setData(List<Exist> data) {
        this.data = data;
        shown = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            shown.add(i);
        }
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_data, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // A two-step lookup: with shown = [2, 5], row 1 displays data[5].
        Exist exist = data.get(shown.get(position));
        holder.userName.setText(exist.getUsername());
        // For example, code "91" and number "98765" display as "+91 98765".
        holder.tvMsg.setText("+" + exist.getPhone_code() + " " + exist.getPhone_no());
        holder.tvTime.setText("");
        if (exist.getProfilePicture() != null && !exist.getProfilePicture().equalsIgnoreCase("")) {
            Picasso.with(activity).load(exist.getProfilePicture()).placeholder(R.mipmap.profile_pic)
                    .transform(new CircleTransform()).into(holder.productImage);
        } else {
            holder.productImage.setImageResource(R.mipmap.profile_pic);
        }
        // The tag stores the data index, not the row position, so the click still reports 5 for
        // row 1 in the example above.
        holder.itemView.setTag(shown.get(position));
        holder.itemView.setOnClickListener(v -> {
            // Without a listener set through setClick, taps do nothing.
            if (click != null) {
                click.onUserClick((int) v.getTag());
            }
        });
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // The query is trimmed and lower-cased; names are lower-cased too, so "ANN"
                // matches "Joanna".
                String query = constraint.toString().trim().toLowerCase();
                List<Integer> list = new ArrayList<>();
                for (int i = 0; i < data.size(); i++) {
                    Exist exist = data.get(i);
                    // A null username becomes "", which matches only an empty query by name.
                    String name = exist.getUsername() == null ? "" : exist.getUsername().toLowerCase();
                    // The number is built without a space, e.g. "+9198765", and the query's spaces
                    // are removed below, so "+91 987" still matches.
                    String number = "+" + exist.getPhone_code() + exist.getPhone_no();
                    if (name.contains(query) || number.contains(query.replace(" ", ""))) {
                        list.add(i);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = list;
                results.count = list.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Ends the progress dialog the search opened before filtering.
                ProgressDialog.hideProgress();
                // Runs on the main thread and replaces the index list with the matches found on
                // the background thread.
                shown = (List<Integer>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    /** A row of item_user_data; GlobleAdapter and PhoneContactsInviteAdapter show their rows in it too. */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView productImage;
        TextView userName, tvMsg, tvTime;

        public MyViewHolder(View itemView) {
            super(itemView);
            productImage = itemView.findViewById(R.id.product_image);
            userName = itemView.findViewById(R.id.user_name);
            tvMsg = itemView.findViewById(R.id.tv_msg);
            tvTime = itemView.findViewById(R.id.tv_time);
        }
    }
}
