package com.nhncorp.nelo2.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Replacement for the maker's crash reporter's crash-dialog annotation (not served), under the name
 * the app uses: put on the Application, b names the dialog's text and c its title (string
 * resources). The replacement reporter shows no dialog; it reads neither.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface a_2 {
    int b();

    int c();
}
