/*
 * Binds a SearchFragment's views: the constructor finds the required filter RadioGroup inside the
 * source view and assigns it to the target, and unbind releases nothing.
 */
package io.nortaria.vancedtube.fragments.list.search;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import free.tube.premium.videoder.fragments.list.search.SearchFragment;

import io.nortaria.vanced.R;

public class SearchFragment_ViewBinding implements Unbinder {
  @UiThread
  public SearchFragment_ViewBinding(SearchFragment target, View source) {
    target.filter = Utils.findRequiredViewAsType(source, R.id.filter, "field \'filter\'", RadioGroup.class);
  }

  @Override
  public void unbind() {
  }
}
