/*
 * Runtime-retained method annotation that declares extra headers and a media type for a raw body.
 * The media type defaults to application/octet-stream.
 */
package com.didichuxing.foundation.net.rpc.http.ninetysixpzxnz;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface RawBody {

    String[] headers() default {};

    String mediaType() default "application/octet-stream";
}
