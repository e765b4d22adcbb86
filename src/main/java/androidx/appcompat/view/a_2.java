package androidx.appcompat.view;

/** The app's outlined string helper (not an AndroidX class). */
public final class a_2 {

    private a_2() {
    }

    public static String b(StringBuilder sb, String a, String c) {
        return sb.append(a).append(c).toString();
    }
}
