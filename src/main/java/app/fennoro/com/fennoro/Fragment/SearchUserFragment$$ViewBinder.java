/*
 * Binds the tab strip and the pager of a SearchUserFragment layout into its fields by id, casting
 * each to its type, and nulls both fields again on unbind.
 */
package app.fennoro.com.fennoro.Fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import app.fennoro.com.fennoro.R;

import butterknife.ButterKnife;

public class SearchUserFragment$$ViewBinder<T extends SearchUserFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both views are required. The description names the field in the error raised when its id is
    // absent.
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = finder.<TabLayout>castView(view, R.id.tabLayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.<ViewPager>castView(view, R.id.pager, "field 'pager'");
  }

  @Override public void unbind(T target) {
    target.tabLayout = null;
    target.pager = null;
  }
}
