/*
 * Unchecked exception pairing a numeric code with a nullable message.
 */
package cn.ac.melvatec.pese.net.http

data class ApiException(
    val code: Int,
    override val message: String?
) : RuntimeException()
