package androidx.databinding;

import androidx.viewbinding.ViewBinding;

/** Stand-in for androidx databinding-runtime (not on Maven Central): a binding made by a mapper. */
public abstract class ViewDataBinding implements ViewBinding {
}
