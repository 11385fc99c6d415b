/*
 * Runtime type annotation that ExportStandardExcelUtil requires, reading startRow as the first row
 * it fills; both members default to 0.
 */
package com.drarizo.util.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface StandardExcel {

    int startRow() default 0;

    int sheetNumber() default 0;

}
