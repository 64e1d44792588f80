/*
 * Declares a marker annotation that is kept only in source, not in compiled classes.
 */
package com.mm.rifle;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@interface RifleType
{
}
