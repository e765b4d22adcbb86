package androidx.databinding;

/** Generated per app by the data-binding compiler, which this build does not run: no binding adapters. */
public interface DataBindingComponent {
}
