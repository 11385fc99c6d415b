/*
 * Runtime field annotation with the same required row and cloumn and zero-defaulted rowspan and
 * colspan as IrregularFieldAnno, plus an optional title.
 */
package com.drarizo.util.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)

public @interface IrregularFieldNameAnno {

    int row();

    int cloumn();

    int rowspan() default 0;

    int colspan() default 0;

    String title()  default "";


}
