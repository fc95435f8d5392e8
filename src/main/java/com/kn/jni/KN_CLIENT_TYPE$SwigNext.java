/*
 * Holds a static counter starting at zero; the private constructor prevents instances.
 */
package com.kn.jni;

class KN_CLIENT_TYPE$SwigNext {
    static int next = 0;

    private KN_CLIENT_TYPE$SwigNext() {
    }
}
