/*
 * Compares icon names in one of two ways, chosen by kind.
 */
package iconpicker;

import java.util.Comparator;

/**
 * Orders icon names; kind 0 is alphabetical ignoring case, other kinds keep case.
 */
public final class IconSortComparator implements Comparator<String> {
    public final int kind;

    public IconSortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(String a, String b) {
        // With kind 0, "apple" sorts before "Banana". With any other kind, "Banana" comes first,
        // because capital letters have lower code points.
        return kind == 0 ? a.compareToIgnoreCase(b) : a.compareTo(b);
    }
}
