/*
 * Marks a field for the SQL builders; an empty value keeps that field out of select and insert
 * statements.
 */
package cool.taomu.box.mybatis.plus.ann;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface Column {
    String value() default "";

    Class<?> type() default Void.class;

}
