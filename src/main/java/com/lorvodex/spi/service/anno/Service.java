/*
 * Marks a service implementation class with an alias, the interfaces it serves, a cache value and
 * a group ("default" unless set); CLASS retention keeps it out of runtime reflection.
 */
package com.lorvodex.spi.service.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface Service {

    /**
     * 别名
     */
    String alias() default "";

    /**
     * 服务的接口
     */
    Class<?>[] interfaces() default {};

    /**
     * 是否需要缓存
     */
    int cache() default 0;

    /**
     * 服务的分组名
     */
    String group() default "default";

}
