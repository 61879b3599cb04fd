/*
 * Wires the four views of an inbox row into InboxAdapter.MyViewHolder by resource id and clears
 * them again on unbind. The ButterKnife.bind call in the holder's constructor drives it.
 */
package app.fennoro.com.fennoro.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.fennoro.com.fennoro.R;

import butterknife.ButterKnife;

public class InboxAdapter$MyViewHolder$$ViewBinder<T extends InboxAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each view is required: if an id is absent from the row, the lookup fails and names the
        // quoted field in its error.
        view = finder.findRequiredView(source, R.id.product_image, "field 'productImage'");
        target.productImage = finder.castView(view, R.id.product_image, "field 'productImage'");
        view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
        target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
        view = finder.findRequiredView(source, R.id.tv_msg, "field 'tvMsg'");
        target.tvMsg = finder.castView(view, R.id.tv_msg, "field 'tvMsg'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the holder's references to the row views.
        target.productImage = null;
        target.userName = null;
        target.tvMsg = null;
        target.tvTime = null;
    }
}
