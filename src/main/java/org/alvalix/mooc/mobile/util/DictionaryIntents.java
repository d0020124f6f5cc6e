/*
 * Builds the explicit intent that opens DictionaryActivity. The language, word, text, start index
 * and tmp value travel as extras under fixed DIC_ keys, which the receiving side must read with
 * the same names.
 */
package org.alvalix.mooc.mobile.util;

import android.content.Context;
import android.content.Intent;

import org.alvalix.mooc.mobile.activity.player.DictionaryActivity;

public class DictionaryIntents {

    public static Intent createDictionaryIntent(Context context, String language, String word, String text, int stIdx, String tmp) {
        Intent intent = createIntent(context, DictionaryActivity.class);
        intent.putExtra("DIC_LANGUAGE", language);
        intent.putExtra("DIC_WORD", word);
        intent.putExtra("DIC_TEXT", text);
        intent.putExtra("DIC_ST_IDX", stIdx);
        intent.putExtra("DIC_TMP", tmp);

        return intent;
    }


    private static Intent createIntent(Context context, Class<?> cls) {
        return new Intent(context, cls);
    }
}
