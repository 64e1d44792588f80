package androidx.databinding;

// The interface the data-binding compiler generates for an app; this app has no binding adapters, so it has no members.
public interface DataBindingComponent {
}
