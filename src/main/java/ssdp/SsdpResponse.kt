/*
 * Builds a response from a received datagram and forwards each overridden r_2 method, toString
 * included, to a DatagramResponse that wraps the same l_2 message and the sender address. parse()
 * is the entry point, handing the received bytes to a new l_2 instance.
 */
package ssdp

import java.io.ByteArrayInputStream
import java.io.OutputStream
import java.net.InetAddress
import net.jaltavia.upnp.l_2
import net.jaltavia.upnp.r_2

class SsdpResponse(
    private val message: l_2,
    private val delegate: DatagramResponse,
) : r_2 {
    override fun c(name: String): String? = delegate.c(name)

    override fun e(): String = delegate.e()

    override fun g(): InetAddress = delegate.g()

    override fun toString(): String = delegate.toString()
    override fun f(): Int = delegate.f()

    override fun d(): Long = delegate.d()

    override fun h(): String = delegate.h()

    override fun b(): Boolean = delegate.b()

    override fun a(os: OutputStream) = delegate.a(os)

    override fun getLocation(): String? = delegate.getLocation()

    companion object {
        fun parse(
            address: InetAddress,
            data: ByteArray,
            length: Int,
        ): SsdpResponse {
            val message = l_2.c.a()
            // Only bytes 0 until length are read, so trailing bytes left in a reused receive
            // buffer are ignored.
            message.h(ByteArrayInputStream(data, 0, length))
            return SsdpResponse(message, DatagramResponse(message, address))
        }
    }
}
