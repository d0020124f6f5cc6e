/*
 * Orders subtitle lists by a fixed set of supported languages and builds preference keys for
 * caption settings.
 */
package org.alvalix.mooc.mobile.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.alvalix.mooc.mobile.player.data.SubtitleInfoParcelable;

public class SubtitleUtils {

    private static final String[] SUPPORTED_LANGUAGES = {"en_US", "ko_KR", "ja_JP", "zh_CN", "fr_FR"};
    private static final String[] PRIORITY_LANGUAGES = {"en_US", "ko_KR"};

    /**
     * Sorts a copy by the items' natural order and pulls the first match for each supported code
     * to the front, in array order. The rest follow in sorted order. The input list is cleared,
     * refilled and returned. Example: de_DE, fr_FR, en_US gives en_US, fr_FR, de_DE.
     */
    public static List<SubtitleInfoParcelable> prioritizeLanguages(List<SubtitleInfoParcelable> items, boolean isInitializing) {

        List<SubtitleInfoParcelable> prioritized = new ArrayList<>();
        List<SubtitleInfoParcelable> working = new ArrayList<>();

        working.addAll(items);

        Collections.sort(working);

        for(String lang : SUPPORTED_LANGUAGES) {
            for(SubtitleInfoParcelable scpl : working) {
                if (lang.equalsIgnoreCase(scpl.getSrclang())) {
                    prioritized.add(scpl);
                    working.remove(scpl);
                    // On first load, en_US and ko_KR items are flagged default.
                    if (isInitializing) {
                        if (PRIORITY_LANGUAGES[0].equalsIgnoreCase(scpl.getSrclang()) || PRIORITY_LANGUAGES[1].equalsIgnoreCase(scpl.getSrclang())) {
                            scpl.setDefault(true);
                        }
                    }
                    // Leaving the inner loop right after remove avoids a
                    // ConcurrentModificationException and takes at most one item per language.
                    break;
                }
            }
        }

        if (working.size() > 0) {
            prioritized.addAll(working);
        }

        items.clear();
        items.addAll(prioritized);
        prioritized.clear();
        working.clear();

        return items;
    }

    public static String buildCaptionKey(String prefKey, boolean noSuffix) {
        return !noSuffix ? prefKey + "_cap" : prefKey;
    }
}
