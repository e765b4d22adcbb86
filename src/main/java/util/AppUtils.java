package util;

public final class AppUtils {

    private AppUtils() {
    }
}
