package com.selbebex.automobile.dealer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selbebex.automobile.dealer.R;

/**
 * Binds the progress layout and the swipe-refresh layout of the instant services fragment.
 * ButterKnife.bind(this, view) in onCreateView finds this class by name and calls the
 * (target, source) constructor.
 */
public class InstantBookingFragment_ViewBinding implements Unbinder {
  private InstantBookingFragment target;

  @UiThread
  public InstantBookingFragment_ViewBinding(InstantBookingFragment target, View source) {
    this.target = target;

    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", LinearLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InstantBookingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressLayout = null;
    target.swipeRefreshLayout = null;
  }
}
