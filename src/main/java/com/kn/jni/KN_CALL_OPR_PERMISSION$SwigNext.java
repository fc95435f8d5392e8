/*
 * Shared counter that numbers KN_CALL_OPR_PERMISSION constants declared without an explicit value.
 */
package com.kn.jni;

class KN_CALL_OPR_PERMISSION$SwigNext {
    static int next = 0;

    private KN_CALL_OPR_PERMISSION$SwigNext() {
    }
}
