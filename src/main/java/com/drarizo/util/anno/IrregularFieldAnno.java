/*
 * Runtime field annotation placing a field at a required row and cloumn, with rowspan and colspan
 * both defaulting to 0.
 */
package com.drarizo.util.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface IrregularFieldAnno {

    int row();

    int cloumn();

    int rowspan() default 0;

    int colspan() default 0;
}
