/*
 * Runtime field annotation with a required startRow and a nullShowTitle flag that defaults to
 * true.
 */
package com.drarizo.util.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface IrregularItem {

    int startRow();

    boolean nullShowTitle() default true;

}
