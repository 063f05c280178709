/*
 * Binds the two children of the query_view layout, which is inflated directly into a parent
 * supplied by the caller. inflate adds the layout's content to that parent and then binds against
 * the parent itself, so getRoot returns the caller's container rather than a new view. bind
 * requires both IDs under its root and throws naming the first one that is missing.
 */
package pl.norririo.componentMainMap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import java.util.Objects;

import pl.norririo.componentMainMap.R;

public final class QueryViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView queryActionView;

  @NonNull
  public final EditText queryEditTextView;

  private QueryViewBinding(@NonNull View rootView, @NonNull ImageView queryActionView,
      @NonNull EditText queryEditTextView) {
    this.rootView = rootView;
    this.queryActionView = queryActionView;
    this.queryEditTextView = queryEditTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static QueryViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is mandatory, since there is no overload without it. A null parent fails at once with
    // the message "parent".
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches to parent because parent is non-null.
    inflater.inflate(R.layout.query_view, parent);
    // Binding the parent makes it the root, so both lookups search the whole container, including
    // any views it held before.
    return bind(parent);
  }

  @NonNull
  public static QueryViewBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.query_action_view;
      ImageView queryActionView = ViewBindings.findChildViewById(rootView, id);
      if (queryActionView == null) {
        break missingId;
      }

      id = R.id.query_edit_text_view;
      EditText queryEditTextView = ViewBindings.findChildViewById(rootView, id);
      if (queryEditTextView == null) {
        break missingId;
      }

      return new QueryViewBinding(rootView, queryActionView, queryEditTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
