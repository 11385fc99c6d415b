/*
 * Runtime type annotation that names a sheet for a class; the name defaults to sheet1.
 */
package com.drarizo.util.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface IrregularExcel {
    String sheetName() default "sheet1";
}
