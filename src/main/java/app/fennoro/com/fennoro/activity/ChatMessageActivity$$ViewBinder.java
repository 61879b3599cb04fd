/*
 * Wires the chat screen's views to the fields of a ChatMessageActivity and undoes that wiring.
 * bind looks up each view by its layout id in the given source, casts it to the field's declared
 * type and stores it on the target. Five of the views also get a click listener that forwards to
 * the target's single onClick method, which tells them apart by view id. unbind clears the same
 * thirteen fields so the target stops holding the views. bind must run after the layout is
 * inflated, because every lookup is required.
 */
package app.fennoro.com.fennoro.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.fennoro.com.fennoro.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChatMessageActivity$$ViewBinder<T extends ChatMessageActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * If an id is absent from the source, findRequiredView throws an exception naming the quoted
   * field, so binding stops at the first missing view. The description string exists only for that
   * error message, which is why it also names the click method.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_backarrow, "field 'ivBackarrow' and method 'onClick'");
    target.ivBackarrow = finder.castView(view, R.id.iv_backarrow, "field 'ivBackarrow'");
    // The debouncing base class ignores a click that arrives while an earlier debounced click is
    // still being handled in the same frame. Rapid double taps therefore reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views bound without a listener are only assigned; the activity sets up any other behaviour
    // for them itself.
    view = finder.findRequiredView(source, R.id.iv_usericon, "field 'ivUsericon'");
    target.ivUsericon = finder.castView(view, R.id.iv_usericon, "field 'ivUsericon'");
    view = finder.findRequiredView(source, R.id.iv_infoIconinactive, "field 'ivInfoIconinactive' and method 'onClick'");
    target.ivInfoIconinactive = finder.castView(view, R.id.iv_infoIconinactive, "field 'ivInfoIconinactive'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tvUsername'");
    target.tvUsername = finder.castView(view, R.id.tv_username, "field 'tvUsername'");
    view = finder.findRequiredView(source, R.id.camera, "field 'camera' and method 'onClick'");
    target.camera = finder.castView(view, R.id.camera, "field 'camera'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_appstoreicon, "field 'tvAppstoreicon' and method 'onClick'");
    target.tvAppstoreicon = finder.castView(view, R.id.tv_appstoreicon, "field 'tvAppstoreicon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sendicon, "field 'tvSendicon' and method 'onClick'");
    target.tvSendicon = finder.castView(view, R.id.tv_sendicon, "field 'tvSendicon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The recycler view is only assigned here; its layout manager and adapter are set by the
    // activity once a server reply arrives.
    view = finder.findRequiredView(source, R.id.chatrecyclerview, "field 'chatrecyclerview'");
    target.chatrecyclerview = finder.castView(view, R.id.chatrecyclerview, "field 'chatrecyclerview'");
    view = finder.findRequiredView(source, R.id.ll_top, "field 'llTop'");
    target.llTop = finder.castView(view, R.id.ll_top, "field 'llTop'");
    view = finder.findRequiredView(source, R.id.et_message, "field 'etMessage'");
    target.etMessage = finder.castView(view, R.id.et_message, "field 'etMessage'");
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    target.llBottom = finder.castView(view, R.id.ll_bottom, "field 'llBottom'");
    view = finder.findRequiredView(source, R.id.tv_view_more, "field 'tvViewMore'");
    target.tvViewMore = finder.castView(view, R.id.tv_view_more, "field 'tvViewMore'");
    view = finder.findRequiredView(source, R.id.ll_layoutb, "field 'llLayoutb'");
    target.llLayoutb = finder.castView(view, R.id.ll_layoutb, "field 'llLayoutb'");
  }

  /**
   * Nulls exactly the set of fields assigned in bind, so any binding added above needs a matching
   * line here.
   */
  @Override public void unbind(T target) {
    target.ivBackarrow = null;
    target.ivUsericon = null;
    target.ivInfoIconinactive = null;
    target.tvUsername = null;
    target.camera = null;
    target.tvAppstoreicon = null;
    target.tvSendicon = null;
    target.chatrecyclerview = null;
    target.llTop = null;
    target.etMessage = null;
    target.llBottom = null;
    target.tvViewMore = null;
    target.llLayoutb = null;
  }
}
