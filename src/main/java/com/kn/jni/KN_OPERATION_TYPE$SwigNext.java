/*
 * Holds a package-visible counter starting at zero, and the class cannot be instantiated.
 */
package com.kn.jni;

class KN_OPERATION_TYPE$SwigNext {
    static int next = 0;

    private KN_OPERATION_TYPE$SwigNext() {
    }
}
