// Stand-in for the ad SDK's config server: serves the configs in stubs/config on this machine.
package configserver

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress

/** Serves `GET /<id>.json` from the file of that name in [dir]; 404 for any other. */
class ConfigServer(private val dir: File, port: Int = 0) {
  private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0).apply {
    createContext("/") { exchange ->
      val file = File(dir, exchange.requestURI.path.removePrefix("/"))
      val body = file.takeIf { it.isFile && it.name.endsWith(".json") && it.parentFile == dir }?.readBytes()
      exchange.sendResponseHeaders(if (body == null) 404 else 200, body?.size?.toLong() ?: -1)
      body?.let { exchange.responseBody.use { out -> out.write(it) } }
      exchange.close()
    }
    start()
  }

  /** The address to give the SDK as its config URL. */
  val url = "http://localhost:${server.address.port}"

  fun stop() = server.stop(0)
}
