/*
 * Wraps a layout rooted in a LinearLayout and exposes its single SearchBar. Both inflate overloads
 * end in bind, which either returns an instance holding the search bar or throws when search_bar
 * is absent.
 */
package xm.com.monitor.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xm.ui.widget.searchbar.view.SearchBar;
import xm.com.monitor.home.R;

/**
 * Binding for R.layout.activity_country_search_layout: the country search bar.
 */
public final class ActivityCountrySearchLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SearchBar searchBar;

  private ActivityCountrySearchLayoutBinding(@NonNull LinearLayout rootView, @NonNull SearchBar searchBar) {
    this.rootView = rootView;
    this.searchBar = searchBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCountrySearchLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have nothing to build parameters from, and the
    // caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCountrySearchLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_country_search_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCountrySearchLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.search_bar;
      SearchBar searchBar = rootView.findViewById(id);
      if (searchBar == null) {
        break missingId;
      }

      // Reached only when search_bar was found; the root cast still fails with ClassCastException
      // if the root is another type.
      return new ActivityCountrySearchLayoutBinding((LinearLayout) rootView, searchBar);
    }
    // getResourceName turns the numeric id into its full resource name, and the thrown
    // NullPointerException carries that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
