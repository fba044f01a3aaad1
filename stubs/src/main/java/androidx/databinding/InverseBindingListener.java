// Stand-in for androidx.databinding:databinding-runtime (InverseBindingListener), which no registry here serves.
package androidx.databinding;

/** Told when a view attribute changed so a two-way binding writes the value back to its variable. */
public interface InverseBindingListener {
    void onChange();
}
