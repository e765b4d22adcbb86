package app.fragment;

/**
 * Holds a fragment for an ObjectWrapper of type 10.
 */
public final class FragmentHolder {
}
