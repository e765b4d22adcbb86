package helper;

public final class StoreHelper {

    private StoreHelper() {
    }
}
