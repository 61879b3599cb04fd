/*
 * Connects the views of a GlobleFragment layout to its fields and clears them again. bind looks up
 * each required view by id in the source and casts it to the field's type, and unbind sets the
 * same three fields to null.
 */
package app.fennoro.com.fennoro.Fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.fennoro.com.fennoro.R;

import butterknife.ButterKnife;

public class GlobleFragment$$ViewBinder<T extends GlobleFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails, naming the quoted field in its message, when the id is absent
        // from the source, so all three ids must exist in the inflated layout.
        view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
        target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
        view = finder.findRequiredView(source, R.id.ll_layout, "field 'llLayout'");
        target.llLayout = finder.castView(view, R.id.ll_layout, "field 'llLayout'");
        view = finder.findRequiredView(source, R.id.globleuser_recyclerview, "field 'globleuserRecyclerview'");
        target.globleuserRecyclerview = finder.castView(view, R.id.globleuser_recyclerview, "field 'globleuserRecyclerview'");
    }

    @Override
    public void unbind(T target) {
        // ButterKnife.unbind in GlobleFragment.onDestroyView runs this, so the fragment keeps no
        // views once its view is destroyed.
        target.etSearch = null;
        target.llLayout = null;
        target.globleuserRecyclerview = null;
    }
}
