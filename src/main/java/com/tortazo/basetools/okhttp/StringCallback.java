/*
 * A result callback fixed to String, used for raw response bodies.
 */
package com.tortazo.basetools.okhttp;

public interface StringCallback extends ResultCallback<String> {
}
