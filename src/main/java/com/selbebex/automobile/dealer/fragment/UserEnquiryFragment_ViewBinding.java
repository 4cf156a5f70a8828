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
 * Binds the progress layout and the swipe-refresh layout of the enquiries fragment.
 * ButterKnife.bind(this, view) in onCreateView finds this class by name and calls the
 * (target, source) constructor.
 */
public class UserEnquiryFragment_ViewBinding implements Unbinder {
  private UserEnquiryFragment target;

  @UiThread
  public UserEnquiryFragment_ViewBinding(UserEnquiryFragment target, View source) {
    this.target = target;

    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", LinearLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserEnquiryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressLayout = null;
    target.swipeRefreshLayout = null;
  }
}
