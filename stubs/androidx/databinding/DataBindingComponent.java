// Stand-in for androidx.databinding.DataBindingComponent (the data-binding runtime is not served here).
// The data-binding compiler writes this interface per app; no binding adapter of this project needs an
// instance method, so it is empty.
package androidx.databinding;

public interface DataBindingComponent {
}
