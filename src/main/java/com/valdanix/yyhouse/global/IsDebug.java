/*
 * Exposes one compile-time constant, isDebug, set to false.
 */
package com.valdanix.yyhouse.global;

public interface IsDebug {
    boolean isDebug = false;
}
