package com.kn.jni;

/**
 * This is a separate holder because enum constructors may not read the enum's own static fields.
 */
class KN_PLTUPDATE_VAL_T$SwigNext {
    // Value given to the next constant declared without an explicit value.
    static int next = 0;

    private KN_PLTUPDATE_VAL_T$SwigNext() {}
}
