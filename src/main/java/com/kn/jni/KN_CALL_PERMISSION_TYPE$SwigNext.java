/*
 * Shared counter that numbers KN_CALL_PERMISSION_TYPE constants declared without an explicit
 * value.
 */
package com.kn.jni;

class KN_CALL_PERMISSION_TYPE$SwigNext {
    static int next = 0;

    private KN_CALL_PERMISSION_TYPE$SwigNext() {
    }
}
