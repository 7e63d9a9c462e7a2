/*
 * Empty generic marker interface for views; it declares no methods.
 */
package com.valdanix.yyhouse.base;

public interface BaseView<T> {
}
