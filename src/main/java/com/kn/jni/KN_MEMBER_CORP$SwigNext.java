/*
 * Holds a package-visible counter starting at zero, and the class cannot be instantiated.
 */
package com.kn.jni;

class KN_MEMBER_CORP$SwigNext {
    static int next = 0;

    private KN_MEMBER_CORP$SwigNext() {
    }
}
