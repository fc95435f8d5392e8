/*
 * Shared counter that numbers KN_CB_BUCKET_LIST constants declared without an explicit value.
 */
package com.kn.jni;

class KN_CB_BUCKET_LIST$SwigNext {
    static int next = 0;

    private KN_CB_BUCKET_LIST$SwigNext() {
    }
}
