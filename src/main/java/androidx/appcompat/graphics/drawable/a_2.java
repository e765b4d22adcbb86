package androidx.appcompat.graphics.drawable;

/** The app's outlined arithmetic and string helpers (not an AndroidX class). */
public final class a_2 {

    private a_2() {
    }

    public static float A(float a, float b, float c, float d) {
        return (a - b) * c + d;
    }

    public static String n(String a, String b, String c) {
        return a + b + c;
    }

    public static String s(StringBuilder sb, String a, String b, String c) {
        return sb.append(a).append(b).append(c).toString();
    }

    public static void z(StringBuilder sb, String a, String b, String c, String d) {
        sb.append(a).append(b).append(c).append(d);
    }
}
