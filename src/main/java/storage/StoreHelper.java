package storage;

public final class StoreHelper {

    private StoreHelper() {
    }
}
