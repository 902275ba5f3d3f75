// Part of the stub backend standing in for the app's servers: HTTPS/HTTP listeners on 127.0.0.1 that route on the path, whatever the host, and the log host's FTP server.
package shopstub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The stub backend. start() listens with HTTPS on 127.0.0.1:443 (keystore from system property stub.keystore,
 * default target/stub.jks, password changeit) and HTTP on 127.0.0.1:80; stub.https.port / stub.http.port move
 * them; FTP on 127.0.0.1:21 takes the action log that UserActionManager uploads into stub.ftp (default target/ftp).
 * The address is stub.address. State is seeded from stub.data (default stubs/data.json).
 */
public class StubServer {

	private volatile State state;
	private volatile Map<String, Api.H> routes;
	private volatile WebPages web;
	private HttpServer http;
	private HttpsServer https;
	private FtpServer ftp;
	private final File ftpHome = new File(System.getProperty("stub.ftp", "target/ftp"));

	private StubServer(State state) {
		seed(state);
	}

	/** Drops every change that requests made and seeds the state anew from the data file. */
	public void reset() {
		try {
			seed(new State(new File(System.getProperty("stub.data", "stubs/data.json"))));
			for (File f : ftpHome.listFiles()) f.delete();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private synchronized void seed(State state) {
		Map<String, Api.H> routes = new HashMap<>();
		Shop shop = new Shop(state);
		new UserApi(state, routes);
		new ProductApi(state, shop, routes);
		new CartApi(state, shop, routes);
		new OrderApi(state, shop, routes);
		new HomeApi(state, routes);
		new ServiceApi(state, routes);
		this.web = new WebPages(state, shop);
		this.routes = routes;
		this.state = state;
	}

	public static StubServer start() {
		try {
			StubServer s = new StubServer(new State(new File(System.getProperty("stub.data", "stubs/data.json"))));
			InetAddress lo = InetAddress.getByName(System.getProperty("stub.address", "127.0.0.1"));
			char[] pass = "changeit".toCharArray();
			KeyStore ks = KeyStore.getInstance(new File(System.getProperty("stub.keystore", "target/stub.jks")), pass);
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(ks, pass);
			SSLContext ssl = SSLContext.getInstance("TLS");
			ssl.init(kmf.getKeyManagers(), null, null);
			ssl.createSSLEngine(); // sets up the JDK's TLS classes now: under Robolectric they fail to once Conscrypt is installed
			s.https = HttpsServer.create(new InetSocketAddress(lo, Integer.getInteger("stub.https.port", 443)), 0);
			s.https.setHttpsConfigurator(new HttpsConfigurator(ssl));
			s.http = HttpServer.create(new InetSocketAddress(lo, Integer.getInteger("stub.http.port", 80)), 0);
			for (HttpServer h : new HttpServer[]{s.https, s.http}) {
				h.createContext("/", s::exchange);
				h.start();
			}
			s.ftp = s.startFtp(lo);
			return s;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} catch (Exception e) {
			throw new IllegalStateException("stub server: " + e, e);
		}
	}

	public void stop() {
		if (https != null) https.stop(0);
		if (http != null) http.stop(0);
		if (ftp != null) ftp.stop();
	}

	/** The log host's FTP server with the account that UserActionManager logs in with; its home is ftpHome. */
	private FtpServer startFtp(InetAddress lo) throws Exception {
		ftpHome.mkdirs();
		FtpServerFactory factory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress(lo.getHostAddress());
		listener.setPort(21);
		factory.addListener("default", listener.createListener());
		BaseUser user = new BaseUser();
		user.setName("FTP_USERNAME");
		user.setPassword("FTP_PASSWORD");
		user.setHomeDirectory(ftpHome.getAbsolutePath());
		user.setAuthorities(Collections.<Authority>singletonList(new WritePermission()));
		factory.getUserManager().save(user);
		FtpServer ftp = factory.createServer();
		ftp.start();
		return ftp;
	}

	/** For tests: the seed data that the endpoints read (app version, navigation status ...); a change lasts until reset(). */
	public JSONObject data() {
		return state.data;
	}

	/** The last SMS code user/messageCheck.json issued to this phone (the app only shows a toast). */
	public String lastSmsCode(String phone) {
		synchronized (state) {
			return state.lastSms.get(phone);
		}
	}

	/** The feedback that feedback/add.json took, each as "type:content". */
	public java.util.List<String> feedbacks() {
		synchronized (state) {
			java.util.List<String> l = new java.util.ArrayList<>();
			for (JSONObject f : state.feedbacks) l.add(f.getIntValue("type") + ":" + f.getString("content"));
			return l;
		}
	}

	/** The WeChat/Alipay payments that so/pay_request.json and charge/topay.json opened, each as "kind:type:amount:status". */
	public java.util.List<String> payments() {
		synchronized (state) {
			java.util.List<String> l = new java.util.ArrayList<>();
			for (JSONObject p : state.payments.values())
				l.add(p.getString("kind") + ":" + p.getIntValue("type") + ":" + Api.price(p.getDoubleValue("amount")) + ":" + p.getString("status"));
			return l;
		}
	}

	/** For tests: the payment provider's notice that the latest pending recharge was paid; the balance gains it and its gift. */
	public void rechargePaid() {
		synchronized (state) {
			JSONObject last = null;
			for (JSONObject p : state.payments.values())
				if ("charge".equals(p.getString("kind")) && "pending".equals(p.getString("status"))) last = p;
			if (last == null) throw new IllegalStateException("no pending recharge");
			State.User u = state.users.get(last.getLongValue("user_id"));
			u.balance = Api.m(u.balance + last.getDoubleValue("amount") + last.getDoubleValue("gift"));
			last.put("status", "paid");
		}
	}

	public static void main(String[] args) throws InterruptedException {
		start();
		System.out.println("stub server listening on 127.0.0.1 (https " + Integer.getInteger("stub.https.port", 443)
				+ ", http " + Integer.getInteger("stub.http.port", 80) + ", ftp 21)");
		Thread.currentThread().join();
	}

	private static void parse(String s, Map<String, String> into) {
		if (s == null || s.isEmpty()) return;
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
			try {
				into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
			} catch (IllegalArgumentException e) {
				into.put(k, v);
			}
		}
	}

	private void exchange(HttpExchange ex) throws IOException {
		try (ex) {
			String path = ex.getRequestURI().getPath();
			byte[] body = ex.getRequestBody().readAllBytes();
			Map<String, String> p = new LinkedHashMap<>();
			parse(ex.getRequestURI().getRawQuery(), p);
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.contains("x-www-form-urlencoded")) parse(new String(body, StandardCharsets.UTF_8), p);
			Api.Raw out;
			synchronized (state) {
				out = route(new Api.Req(path, p, body, state));
			}
			ex.getResponseHeaders().set("Content-Type", out.type);
			ex.sendResponseHeaders(out.status, out.bytes.length == 0 ? -1 : out.bytes.length);
			try (OutputStream os = ex.getResponseBody()) {
				os.write(out.bytes);
			}
		}
	}

	private Api.Raw route(Api.Req q) {
		Api.H h = routes.get(q.path);
		if (h != null) {
			int code = 1000;
			Object data;
			String message = "操作成功", error = null;
			try {
				data = h.handle(q);
				if (data instanceof Api.Reply) {
					message = ((Api.Reply) data).message;
					data = ((Api.Reply) data).data;
				}
			} catch (Api.Fail f) {
				code = f.code;
				data = null;
				message = error = f.getMessage();
			} catch (JSONException | NumberFormatException e) {
				code = 1001;
				data = null;
				message = error = "请求参数错误";
			} catch (RuntimeException e) {
				e.printStackTrace();
				code = 1001;
				data = null;
				message = error = "服务器繁忙，请稍后重试";
			}
			JSONObject env = Api.o("resultCode", code, "data", data, "message", message, "error", error);
			return new Api.Raw(200, "application/json;charset=UTF-8",
					JSON.toJSONString(env, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8));
		}
		Api.Raw r = null;
		if (q.path.startsWith("/files/")) r = file(q.path.substring(7));
		else if (q.path.endsWith(".html")) r = web.page(q);
		return r != null ? r : new Api.Raw(404, "text/plain;charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
	}

	/** Images (drawn from their name), uploaded pictures and the area database. */
	private Api.Raw file(String name) {
		try {
			if (name.startsWith("img/") && name.endsWith(".png")) return new Api.Raw(200, "image/png", png(name));
			if (name.startsWith("upload/") && state.uploads.containsKey(name.substring(7)))
				return new Api.Raw(200, "image/png", state.uploads.get(name.substring(7)));
			File db = state.areaDb;
			if (name.equals("cityFile/localtion.db") && db.isFile()) return new Api.Raw(200, "application/octet-stream", Files.readAllBytes(db.toPath()));
			if (name.equals("apk/shop-" + state.data.getJSONObject("app").getString("version_name") + ".apk")) return new Api.Raw(200, "application/vnd.android.package-archive", apk());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return null;
	}

	/** The release that app/newVersion.json offers: a zip whose one entry names its version. */
	private byte[] apk() throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ZipOutputStream z = new ZipOutputStream(out)) {
			z.putNextEntry(new ZipEntry("version.txt"));
			z.write(state.data.getJSONObject("app").toJSONString().getBytes(StandardCharsets.UTF_8));
		}
		return out.toByteArray();
	}

	/** A 64x64 PNG in a colour taken from the name. */
	private static byte[] png(String name) throws IOException {
		int c = name.hashCode() | 0x404040;
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
			for (int y = 0; y < 64; y++) {
				z.write(0);
				for (int x = 0; x < 64; x++) z.write(new byte[]{(byte) (c >> 16), (byte) (c >> 8), (byte) c});
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
		chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(64).putInt(64).put(new byte[]{8, 2, 0, 0, 0}).array());
		chunk(out, "IDAT", raw.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		CRC32 crc = new CRC32();
		crc.update(type.getBytes(StandardCharsets.US_ASCII));
		crc.update(data);
		out.write(ByteBuffer.allocate(4).putInt(data.length).array());
		out.write(type.getBytes(StandardCharsets.US_ASCII));
		out.write(data);
		out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
	}
}
