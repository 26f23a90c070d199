// Stand-in for the bank and its signing service: one HTTP server for both, on a port of this machine.
package bankstub;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

import com.google.common.io.ByteStreams;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * POST /sign and /verify: the signing service of ../shared/wire-format.md. POST / (any other
 * path): the bank's front end, which verifies the request body, answers by transCode from the
 * data file and signs its reply body.
 */
public class BankStub {

    private static final Pattern ENCODING = Pattern.compile("encoding=\"([^\"]+)\"");

    private final Signer signer;
    private final Bank bank;

    BankStub(Path dataFile) throws Exception {
        signer = new Signer();
        bank = new Bank(dataFile);
    }

    /** Usage: BankStub PORT [DATAFILE]; the data file is stubs/bank-data.txt unless given. */
    public static void main(String[] args) throws Exception {
        HttpServer server = start(Integer.parseInt(args[0]), Paths.get(args.length > 1 ? args[1] : "stubs/bank-data.txt"));
        System.out.println("bank stand-in listening on 127.0.0.1:" + server.getAddress().getPort());
    }

    public static HttpServer start(int port, Path dataFile) throws Exception {
        BankStub stub = new BankStub(dataFile);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/sign", exchange -> {
            try {
                reply(exchange, 200, stub.signer.sign(read(exchange)).getBytes(StandardCharsets.US_ASCII));
            } catch (Exception e) {
                reply(exchange, 500, e.toString().getBytes(StandardCharsets.UTF_8));
            }
        });
        server.createContext("/verify", exchange -> {
            byte[] plain = stub.signer.verify(read(exchange));
            reply(exchange, plain == null ? 400 : 200, plain == null ? "signature does not verify".getBytes() : plain);
        });
        server.createContext("/", exchange -> {
            byte[] request = read(exchange);
            Matcher m = ENCODING.matcher(new String(request, StandardCharsets.ISO_8859_1));
            String charset = m.find() ? m.group(1) : "GBK";
            reply(exchange, 200, stub.answer(new String(request, charset), charset).getBytes(charset));
        });
        server.start();
        return server;
    }

    /** The response packet to a request packet. */
    String answer(String request, String charset) {
        Element head = new Element("head");
        Element body = new Element("body");
        String code = "AAAAAAA";
        String message = "交易成功";
        try {
            Element packet = parse(request);
            String transCode = packet.getChild("head").getChildTextTrim("transCode");
            Bank.add(head, "transCode", transCode);
            bank.master(packet.getChild("head").getChildTextTrim("masterID"));
            byte[] plain = signer.verify(packet.getChild("body").getChildText("signature").getBytes(charset));
            if (plain == null) {
                throw new Bank.Refusal("E0004", "signature does not verify");
            }
            Element answer = bank.answer(transCode, parse(new String(plain, charset)));
            String signed = signer.sign(text(answer, charset).getBytes(charset));
            Bank.add(body, "signature", signed);
        } catch (Bank.Refusal e) {
            code = e.code;
            message = e.getMessage();
        } catch (Exception e) {
            code = "E0006";
            message = "malformed request: " + e;
        }
        Bank.add(head, "signFlag", "1");
        Bank.add(head, "packetID", System.nanoTime());
        Bank.add(head, "timeStamp", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        Bank.add(head, "returnCode", code);
        Bank.add(head, "returnMsg", message);
        Element packet = new Element("packet").addContent(head).addContent(body);
        return "<?xml version=\"1.0\" encoding=\"" + charset + "\"?>" + text(packet, charset);
    }

    static Element parse(String xml) throws Exception {
        return new SAXBuilder().build(new StringReader(xml)).detachRootElement();
    }

    static String text(Element element, String charset) {
        return new XMLOutputter(Format.getRawFormat().setEncoding(charset).setOmitDeclaration(true))
                .outputString(element);
    }

    static byte[] read(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return ByteStreams.toByteArray(in);
        }
    }

    static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
