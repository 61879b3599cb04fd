/*
 * Connects the contacts screen's fields to the views in its inflated layout. bind looks up each of
 * five views by resource id through the ButterKnife finder, casts it to the field's type and
 * stores it on the fragment. unbind sets the same five fields back to null, so the fragment stops
 * holding its views.
 */
package app.fennoro.com.fennoro.Fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.fennoro.com.fennoro.R;

import butterknife.ButterKnife;

public class NewFragmentConatactData$$ViewBinder<T extends app.fennoro.com.fennoro.Fragment.NewFragmentConatactData> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from the layout, and the quoted text names the
   * field in that error. The fragment calls ButterKnife.bind right after inflating, so its
   * listeners can rely on these fields.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.phonecontacts, "field 'phonecontacts'");
    target.phonecontacts = finder.castView(view, R.id.phonecontacts, "field 'phonecontacts'");
    view = finder.findRequiredView(source, R.id.tvSearch, "field 'tvSearch'");
    target.tvSearch = finder.castView(view, R.id.tvSearch, "field 'tvSearch'");
    view = finder.findRequiredView(source, R.id.phonecontactsinvite, "field 'phonecontactsinvites'");
    target.phonecontactsinvites = finder.castView(view, R.id.phonecontactsinvite, "field 'phonecontactsinvites'");
    view = finder.findRequiredView(source, R.id.tvrecordnotfound, "field 'tvrecordnotfound'");
    target.tvrecordnotfound = finder.castView(view, R.id.tvrecordnotfound, "field 'tvrecordnotfound'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
  }

  @Override public void unbind(T target) {
    target.phonecontacts = null;
    target.tvSearch = null;
    target.phonecontactsinvites = null;
    target.tvrecordnotfound = null;
    target.etSearch = null;
  }
}
