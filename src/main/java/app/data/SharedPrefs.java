/*
 * Static checks that throw before a bad name or value is stored and return nothing on success.
 */
package app.data;

/**
 * Checks the name and value of a name/value pair before it is stored.
 */
public final class SharedPrefs {

    private SharedPrefs() {
    }

    /** A name must be non-empty printable ASCII without spaces. */
    public static void checkName(String name) {
        if (name == null) {
            throw new NullPointerException("name == null");
        }
        if (name.isEmpty()) {
            throw new IllegalArgumentException("name is empty");
        }
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            // Space, every control char, DEL and anything beyond ASCII are rejected; "my key"
            // fails at index 2 with char 32.
            if (c <= '\u0020' || c >= '\u007f') {
                throw new IllegalArgumentException("Unexpected char " + (int) c + " at " + i + " in name: " + name);
            }
        }
    }

    /** A value may hold tabs and printable ASCII, spaces included. */
    public static void checkValue(String value, String name) {
        if (value == null) {
            throw new NullPointerException("value for name " + name + " == null");
        }
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // Tab is the only control char let through, so "a\tb" passes while a newline (char 10)
            // fails. The name appears only in the error message.
            if ((c <= '\u001f' && c != '\t') || c >= '\u007f') {
                throw new IllegalArgumentException("Unexpected char " + (int) c + " at " + i + " in " + name + " value: " + value);
            }
        }
    }
}
