/*
 * Connects the fragment's six view fields to views in its inflated layout and detaches them again.
 * bind looks up each view by resource id and casts it to the field's type, in a fixed order.
 * unbind sets the same fields to null, so the fragment keeps no view references once its view is
 * gone.
 */
package app.fennoro.com.fennoro.Fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.fennoro.com.fennoro.R;

import butterknife.ButterKnife;

public class PhoneContactsFragment$$ViewBinder<T extends PhoneContactsFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when the id is absent from the layout. castView fails when the type
   * does not match. Either failure is reported with the quoted field description.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.ll_layout, "field 'llLayout'");
    target.llLayout = (LinearLayout) finder.castView(view, R.id.ll_layout, "field 'llLayout'");
    view = (View) finder.findRequiredView(source, R.id.phonecontacts, "field 'phonecontacts'");
    target.phonecontacts = (RecyclerView) finder.castView(view, R.id.phonecontacts, "field 'phonecontacts'");
    view = (View) finder.findRequiredView(source, R.id.phonecontactsinvite, "field 'phonecontactsinvites'");
    target.phonecontactsinvites = (RecyclerView) finder.castView(view, R.id.phonecontactsinvite, "field 'phonecontactsinvites'");
    view = (View) finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = (EditText) finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = (View) finder.findRequiredView(source, R.id.FetcHContact, "field 'fetvhcontact'");
    target.fetvhcontact = (TextView) finder.castView(view, R.id.FetcHContact, "field 'fetvhcontact'");
    view = (View) finder.findRequiredView(source, R.id.tvrecordnotfound, "field 'tvrecordnotfound'");
    target.tvrecordnotfound = (TextView) finder.castView(view, R.id.tvrecordnotfound, "field 'tvrecordnotfound'");
  }

  /**
   * The six fields cleared here match the six assigned in bind one for one.
   */
  @Override public void unbind(T target) {
    target.llLayout = null;
    target.phonecontacts = null;
    target.phonecontactsinvites = null;
    target.etSearch = null;
    target.fetvhcontact = null;
    target.tvrecordnotfound = null;
  }
}
