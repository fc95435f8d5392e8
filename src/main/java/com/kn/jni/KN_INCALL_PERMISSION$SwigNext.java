package com.kn.jni;

/**
 * This is a separate holder because enum constructors cannot read the enum's own static fields.
 */
class KN_INCALL_PERMISSION$SwigNext {
    // Value given to the next constant declared without an explicit value.
    static int next = 0;

    private KN_INCALL_PERMISSION$SwigNext() {}
}
