/*
 * Runtime annotation for fields or methods; ExportStandardExcelUtil reads it from declared fields
 * only and sizes the sheet to the largest excelColumn plus one.
 */
package com.drarizo.util.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD, ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface StandardExcelAttr {
    int excelColumn();

    int rowspan() default 0;

    int colspan() default 0;

    String formart() default "";

    String title() default "";

    boolean useListTitle() default false;

    boolean forIn() default false;
}
