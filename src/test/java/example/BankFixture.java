package example;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.Properties;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import com.sun.net.httpserver.HttpServer;

import bankstub.BankStub;
import kd.ebg.aqap.banks.spdb.dc.services.Signature;
import kd.ebg.egf.common.context.EBContext;

/** Starts the bank stand-in on a free port of this machine and points the example's settings at it. */
abstract class BankFixture {

    static final Path DATA = Paths.get("stubs/bank-data.txt");

    HttpServer server;
    int exit;

    @BeforeEach
    void startBank() throws Exception {
        start(DATA);
    }

    @AfterEach
    void stopBank() {
        server.stop(0);
    }

    void start(Path data) throws Exception {
        if (server != null) {
            server.stop(0);
        }
        server = BankStub.start(0, data);
        Properties settings = EBContext.getContext().getSettings();
        settings.clear();
        Host.load("example/settings.properties");
        String url = "http://127.0.0.1:" + server.getAddress().getPort();
        settings.setProperty("bankUrl", url + "/");
        settings.setProperty("bank.signUrl", url);
    }

    /** Runs a job as README does; its output, with its exit code in exit. */
    String run(String... args) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        exit = Host.run(args, new PrintStream(out, true, "UTF-8"));
        return out.toString("UTF-8");
    }

    /** A reply packet with returnCode code and body, signed by the signing service. */
    static String signedReply(String code, String body) {
        return "<packet><head><returnCode>" + code + "</returnCode><returnMsg>m</returnMsg></head><body><signature>"
                + Signature.getInstance().sign(body) + "</signature></body></packet>";
    }

    static String day(int daysAgo) {
        return LocalDate.now().minusDays(daysAgo).toString();
    }
}
