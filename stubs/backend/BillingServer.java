/*
 * Stand-in for the billing backend, which can't be had here: one small HTTP server on 127.0.0.1.
 * /pay answers an order request from its uname, prop_id, fromid and fee: the order content, signed
 * with the server's own RSA key, a fresh AES key in rand (Base64) and the wallet's public key
 * AES-encrypted under it (hex). /statistics keeps and prints each report.
 */
package backend;

import android.util.Base64;

import com.alipay.android.app.sdk.AliPay;
import com.billing.sdkplusdemo.codec.AesUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.Signature;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public final class BillingServer {

	/** The parameters of each order request, in order. */
	public final List<Map<String, String>> orders = new CopyOnWriteArrayList<Map<String, String>>();
	/** The fields of each statistics report, in order. */
	public final List<Map<String, String>> reports = new CopyOnWriteArrayList<Map<String, String>>();

	private final HttpServer server;
	private final KeyPair merchantKeys;
	private final SecureRandom random = new SecureRandom();

	public BillingServer() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		merchantKeys = generator.generateKeyPair();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/pay", this::order);
		server.createContext("/statistics", this::report);
		server.start();
	}

	public String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	private void order(HttpExchange exchange) throws IOException {
		exchange.getRequestBody().readAllBytes();
		Map<String, String> order = parse(exchange.getRequestURI().getRawQuery());
		orders.add(order);
		System.out.println("订单请求 " + order);
		String uname = order.getOrDefault("uname", "");
		String fee = order.getOrDefault("fee", "");
		try {
			JSONObject answer = new JSONObject();
			if (uname.isEmpty() || fee.isEmpty()) {
				answer.put("code", "1").put("msg", "参数错误");
			} else {
				String content = "partner=\"2088000000000000\"&out_trade_no=\"" + uname
						+ "\"&subject=\"" + order.get("prop_id") + "\"&body=\"fromid="
						+ order.get("fromid") + "\"&total_fee=\"" + fee + "\"";
				Signature signature = Signature.getInstance("SHA1withRSA");
				signature.initSign(merchantKeys.getPrivate());
				signature.update(content.getBytes(StandardCharsets.UTF_8));
				String aesKey = Long.toHexString(random.nextLong() | Long.MIN_VALUE);
				String walletKey = AesUtil.bytesToHex(Base64.decode(
						AesUtil.encryptAes(AliPay.publicKey(), aesKey), Base64.DEFAULT));
				answer.put("code", "0").put("data", new JSONObject()
						.put("content", URLEncoder.encode(content, "utf-8"))
						.put("sign", Base64.encodeToString(signature.sign(), Base64.NO_WRAP))
						.put("rand", Base64.encodeToString(aesKey.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP))
						.put("rsa_alipay_public", walletKey));
			}
			send(exchange, answer.toString());
		} catch (Exception e) {
			throw new IOException(e);
		}
	}

	private void report(HttpExchange exchange) throws IOException {
		Map<String, String> report = parse(new String(
				exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		reports.add(report);
		System.out.println("统计上报 " + report);
		send(exchange, "ok");
	}

	private static Map<String, String> parse(String form) throws IOException {
		Map<String, String> fields = new LinkedHashMap<String, String>();
		for (String pair : form == null ? new String[0] : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				fields.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "utf-8"));
			}
		}
		return fields;
	}

	private static void send(HttpExchange exchange, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
