/*
 * Displays `data` as rows of item_user_data, each showing a number, the text "Invite" and the
 * default icon. `localData` is a copy made in the constructor and never changed, so every filter
 * pass searches the full original list, whatever an earlier pass kept. publishResults replaces
 * `data` with the matching numbers in their original order. The row tag holds the number string
 * itself, so a tap reports the number rather than a position.
 */
package app.fennoro.com.fennoro.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import app.fennoro.com.fennoro.R;
import app.fennoro.com.fennoro.utility.ProgressDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the contact numbers that are not app users yet; a tap hands the number on to invite it.
 * The filter searches `localData`; what is displayed is `data`.
 */
public class PhoneContactsInviteAdapter extends RecyclerView.Adapter<PhoneContactsAdapter.MyViewHolder> implements Filterable {
    private List<String> data;
    private List<String> localData;
    private GetClickInvite click;

    public PhoneContactsInviteAdapter(Activity activity, List<String> data) {
        // Held by reference until the first filter result replaces it.
        this.data = data;
        // A separate copy, so swapping `data` for a filtered list never shrinks what later
        // searches look through.
        localData = new ArrayList<>(data);
    }

    public PhoneContactsInviteAdapter setClick(GetClickInvite click) {
        this.click = click;
        return this;
    }

    public interface GetClickInvite {
        void onUserClickinvite(String number);
    }

    @Override
    public PhoneContactsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhoneContactsAdapter.MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_data, parent, false));
    }

    @Override
    public void onBindViewHolder(PhoneContactsAdapter.MyViewHolder holder, int position) {
        holder.userName.setText(data.get(position));
        holder.tvMsg.setText("Invite");
        holder.tvTime.setText("");
        holder.productImage.setImageResource(R.mipmap.profile_pic);
        // The number itself is the tag, so the click handler can read it back without looking up a
        // position.
        holder.itemView.setTag(data.get(position));
        holder.itemView.setOnClickListener(v -> {
            // Without a listener set through setClick, taps do nothing.
            if (click != null) {
                click.onUserClickinvite((String) v.getTag());
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Spaces are removed and the text is lower-cased, so "98 76" becomes "9876" and
                // matches "+91 9876 5432".
                String query = constraint.toString().replace(" ", "").toLowerCase();
                List<String> list = new ArrayList<>();
                for (String number : localData) {
                    // Null entries are skipped; each number is stripped of spaces the same way
                    // before the contains check.
                    if (number != null && number.replace(" ", "").toLowerCase().contains(query)) {
                        list.add(number);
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
                // Swaps the displayed list for the matches; localData keeps the full list for the
                // next search.
                data = (List<String>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
