/*
 * A loopback SMTP server for tests. One daemon thread accepts connections one at a time and
 * answers each line by its command, with no checking of order or password. Each finished DATA
 * block is parsed and queued with that connection's login, for next to take. use() must run before
 * a GMailSender is built, and close() clears the settings again.
 */
package translate.translator.all.language.app

import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.PrintWriter
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.util.Base64
import java.util.Properties
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import javax.mail.Session
import javax.mail.internet.MimeMessage

/**
 * A local SMTP server for the tests: takes AUTH LOGIN/PLAIN and keeps each message that arrives with
 * the account that logged in. [use] points the app's mail settings at it.
 */
class SmtpReceiver : AutoCloseable {
    class Received(val login: String?, val message: MimeMessage)

    /**
     * Port 0 takes any free port, bound to loopback only. use() passes the actual port on.
     */
    private val server = ServerSocket(0, 10, InetAddress.getLoopbackAddress())
    private val received = LinkedBlockingQueue<Received>()

    init {
        Thread {
            while (!server.isClosed) {
                try {
                    // An error ends only that connection. Once close() shuts the socket, accept
                    // throws and the loop finds the server closed.
                    server.accept().use { serve(it) }
                } catch (_: Exception) {
                }
            }
        }.apply { isDaemon = true }.start()
    }

    fun use() {
        System.setProperty("mail.smtp.host", "localhost")
        System.setProperty("mail.smtp.port", server.localPort.toString())
        System.setProperty("mail.smtp.ssl.enable", "false")
    }

    /** The next message that arrives within [seconds], or null. */
    fun next(seconds: Long): Received? = received.poll(seconds, TimeUnit.SECONDS)

    private fun serve(socket: Socket) {
        // ISO-8859-1 maps each byte to one char and back, so the message bytes reach MimeMessage
        // unchanged when they are re-encoded the same way.
        val input = BufferedReader(InputStreamReader(socket.getInputStream(), Charsets.ISO_8859_1))
        val out = PrintWriter(socket.getOutputStream(), true)
        // SMTP needs CRLF line ends, while println would use the platform's separator.
        fun reply(line: String) = out.print("$line\r\n").also { out.flush() }
        fun decode(s: String) = String(Base64.getDecoder().decode(s.trim()))
        var login: String? = null
        reply("220 localhost")
        while (true) {
            val line = input.readLine() ?: return
            val command = line.uppercase()
            when {
                // This is a multi-line reply: "250-" lines continue it, and the "250 " line ends
                // it and lists the AUTH kinds offered.
                command.startsWith("EHLO") -> { reply("250-localhost"); reply("250 AUTH LOGIN PLAIN") }
                command.startsWith("AUTH LOGIN") -> {
                    reply("334 VXNlcm5hbWU6")
                    // The first answer is the user name in base64. The password line after it is
                    // read and ignored.
                    login = decode(input.readLine())
                    reply("334 UGFzc3dvcmQ6")
                    input.readLine()
                    reply("235 OK")
                }
                command.startsWith("AUTH PLAIN") -> {
                    // substring(10) skips "AUTH PLAIN". With no token on the line, an empty 334
                    // asks the client for it.
                    val rest = line.substring(10).trim()
                    val token = if (rest.isEmpty()) { reply("334 "); input.readLine() } else rest
                    login = decode(token).split('\u0000')[1]
                    reply("235 OK")
                }
                command.startsWith("DATA") -> {
                    reply("354 go on")
                    val data = StringBuilder()
                    while (true) {
                        val l = input.readLine() ?: return
                        if (l == ".") break
                        // The client doubles a leading dot in the data, so one is removed here.
                        data.append(if (l.startsWith("..")) l.substring(1) else l).append("\r\n")
                    }
                    val message = MimeMessage(Session.getInstance(Properties()), data.toString().byteInputStream(Charsets.ISO_8859_1))
                    received.add(Received(login, message))
                    reply("250 OK")
                }
                command.startsWith("QUIT") -> { reply("221 bye"); return }
                else -> reply("250 OK")
            }
        }
    }

    override fun close() {
        server.close()
        // GMailSender instances built after this fall back to their defaults.
        listOf("mail.smtp.host", "mail.smtp.port", "mail.smtp.ssl.enable").forEach { System.clearProperty(it) }
    }
}
