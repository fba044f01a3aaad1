// Stand-in for androidx.databinding:databinding-runtime (DataBindingComponent), which no registry here serves.
package androidx.databinding;

/** Passed through to the binding classes; this project's bindings use no instance binding adapters. */
public interface DataBindingComponent {
}
