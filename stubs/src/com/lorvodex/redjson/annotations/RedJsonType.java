// Stand-in for the maker's JSON-adapter annotation (com.lorvodex.redjson), which no registry serves: a marker only.
package com.lorvodex.redjson.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface RedJsonType {
}
