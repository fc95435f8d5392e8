/*
 * Shared counter that numbers KN_CQI_Catagory_e constants, none of which carry explicit values.
 */
package com.kn.jni;

class KN_CQI_Catagory_e$SwigNext {
    static int next = 0;

    private KN_CQI_Catagory_e$SwigNext() {
    }
}
