/*
 * A static integer counter initialised to zero, with instantiation blocked by a private
 * constructor.
 */
package com.kn.jni;

class KN_CONFIG_INFO_TYPE$SwigNext {
    static int next = 0;

    private KN_CONFIG_INFO_TYPE$SwigNext() {
    }
}
