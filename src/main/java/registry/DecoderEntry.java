/*
 * Pairs a data class with a resource class. Both are raw Class values fixed at construction.
 */
package registry;

/**
 * A decoder's registration: the data class it reads and the resource class it gives.
 */
public final class DecoderEntry {
    public final Class dataClass;
    public final Class resourceClass;

    public DecoderEntry(Class dataClass, Class resourceClass) {
        this.dataClass = dataClass;
        this.resourceClass = resourceClass;
    }
}
