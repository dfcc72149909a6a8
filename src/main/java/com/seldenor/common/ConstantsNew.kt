/*
 * Holds one process-wide, mutable profile id, shared through the companion object.
 */
package com.seldenor.common

class ConstantsNew {
    companion object {
        /** The profile that a request is made for, when it is not the member's own. */
        var REQMATRIID: String = ""
    }
}
