// Stand-in for androidx.databinding:databinding-common (BindingAdapter), which no registry here serves.
package androidx.databinding;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Marks a static method as the setter for the given layout attributes. The binding classes of this
 * project are checked in, so the methods are called directly by them; the annotation documents it.
 */
@Target(ElementType.METHOD)
public @interface BindingAdapter {
    String[] value();

    boolean requireAll() default true;
}
