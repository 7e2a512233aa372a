/*
 * Stand-in for the maker's nescer library: the label and edit flag of an entity field.
 */
package nescer.table.ant;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface DisplayName {

    String displayName();

    boolean edit();
}
