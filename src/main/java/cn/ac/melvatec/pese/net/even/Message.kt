/*
 * Mutable holder for a code, text, two integers and an optional payload.
 */
package cn.ac.melvatec.pese.net.even

class Message @JvmOverloads constructor(
    var code: Int = 0,

    var msg: String = "",

    var arg1: Int = 0,

    var arg2: Int = 0,

    var obj: Any? = null
)
