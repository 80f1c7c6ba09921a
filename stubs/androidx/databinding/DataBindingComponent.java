/* Stand-in for androidx.databinding (the registry does not serve the data-binding runtime): only what the project calls. */
package androidx.databinding;

/** Supplies binding adapters to generated bindings; the project binds no adapters. */
public interface DataBindingComponent {
}
