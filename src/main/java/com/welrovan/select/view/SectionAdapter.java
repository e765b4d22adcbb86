package com.welrovan.select.view;

import java.util.Map;

/**
 * The scrubber's letters, "#" then A to Z; letters with items are keys of the position map.
 */
public final class SectionAdapter {
    public static final String LETTERS = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    public final String[] sections = new String[LETTERS.length()];
    private final Map<String, Integer> positions;

    public SectionAdapter(Map<String, Integer> positions) {
        this.positions = positions;
        for (int i = 0; i < sections.length; i++) {
            sections[i] = String.valueOf(LETTERS.charAt(i));
        }
    }

    /** The section a label is listed under: its upper-case first letter, or "#". */
    public static int sectionOf(String label) {
        int i = label.isEmpty() ? 0 : LETTERS.indexOf(Character.toUpperCase(label.charAt(0)));
        return Math.max(i, 0);
    }

    public int getSectionCount() {
        return sections.length;
    }

    public String getSectionName(int section, boolean lowerCase) {
        return lowerCase ? sections[section].toLowerCase() : sections[section];
    }

    /** The nearest section with items, looked for first in the direction moved from the last one. */
    public int getSectionIndex(int last, int section) {
        int step = section < last ? -1 : 1;
        for (int pass = 0; pass < 2; pass++, step = -step) {
            for (int i = section; i >= 0 && i < sections.length; i += step) {
                if (positions.containsKey(sections[i])) {
                    return i;
                }
            }
        }
        return section;
    }
}
