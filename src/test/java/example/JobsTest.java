package example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import kd.ebg.aqap.banks.spdb.dc.services.balance.balanceCheck.QueryBalanceBillImpl;
import kd.ebg.aqap.business.balancereconciliation.bank.BankBalanceStatementRequest;
import kd.ebg.aqap.common.model.BalanceReconciliationDetail;
import kd.ebg.egf.common.context.EBContext;

/** One test a job, through the example's runner against the bank stand-in's shipped data. */
class JobsTest extends BankFixture {

    List<String> lines(String... args) throws IOException {
        List<String> lines = Arrays.stream(run(args).split("\n")).filter(l -> !l.isEmpty()).collect(Collectors.toList());
        // The failure message is the job's whole output, so an error text such as a service
        // exception's message shows in the report.
        assertEquals(0, exit, String.join("\n", lines));
        return lines;
    }

    @Test
    void config() throws IOException {
        String out = String.join("\n", lines("config"));
        assertTrue(out.startsWith("version: SPDB_DC"));
        assertTrue(out.contains("accType | 账户类别 | choices: normal=普通类, vcp=虚拟现金池, notice=通知存款户, fixed=定期户, osa=离岸账户 | default: normal"));
        assertTrue(out.contains("spdb_dc_salary_select | 代发接口选择 | choices: 8802=8802, 5652=5652, BBH1=BBH1 | default: 5652"));
        assertTrue(out.endsWith("link-pay modes: [ALLOCATION_AND_PAY]"));
    }

    @Test
    void balanceOfEachKindOfAccount() throws IOException {
        // Deposit prints as null because this job's entry has no deposit balance set.
        assertTrue(lines("balance", "6225000000000001").get(0).matches("6225000000000001 CNY \\S+ balance 1256800.00 available 1250000.00 deposit null"));
        assertTrue(lines("balance", "6225100000000001").get(0).matches("6225100000000001 CNY \\S+ balance 500000.00 .*"));
        assertTrue(lines("balance", "6225200000000002").get(0).matches("6225200000000002 CNY \\S+ balance 300000.00 .*"));
        // the first offshore account under its master ID
        assertTrue(lines("balance", "6225900000000001").get(0).matches("6225900000000001 USD \\S+ balance 52300.00 .*"));
    }

    @Test
    void deposit() throws IOException {
        assertTrue(lines("deposit", "6225000000000001").get(0).endsWith("deposit 300000.00"));
    }

    @Test
    void hisbalance() throws IOException {
        List<String> days = lines("hisbalance", "6225000000000001", day(7), day(0));
        // Eight lines cover the eight days from day(7) through day(0) inclusive, so index 4 is
        // day(3).
        assertEquals(8, days.size());
        // A midnight LocalDateTime prints without seconds, as T00:00.
        assertTrue(days.get(4).matches("6225000000000001 CNY " + day(3) + "T00:00 balance 1220100.00 .*"), days.get(4));
        List<String> offshore = lines("hisbalance", "6225900000000001", day(4), day(3));
        assertEquals(Arrays.asList("6225900000000001 USD " + day(4) + "T23:59:59 balance 46700.00 available null deposit null",
                "6225900000000001 USD " + day(3) + "T23:59:59 balance 42500.00 available null deposit null"), offshore);
    }

    @Test
    void detail() throws IOException {
        List<String> details = lines("detail", "6225000000000001", day(7), day(0));
        assertEquals(12, details.size());
        assertTrue(details.get(0).startsWith("6225000000000001 " + day(6) + "T09:15 debit 0.00 credit 120000.00 balance 1242000.50 CNY | 6222021001000000001 上海星辰贸易有限公司"));
        assertTrue(details.get(11).contains("credit 30000.00 balance 1256800.00"));
        assertTrue(details.get(11).contains("\"cdFlag\":\"1@12\""));
        // The test changes this setting before the offshore query; the next test gets the file's
        // value back.
        EBContext.getContext().getSettings().setProperty("spdb_dc_detail_choose", "8924");
        List<String> offshore = lines("detail", "6225900000000001", day(7), day(0));
        assertEquals(3, offshore.size());
        assertTrue(offshore.get(1).startsWith("6225900000000001 " + day(3) + "T00:00 debit 4200.00 credit 0.00 balance 42500.00 USD"));
    }

    @Test
    void statementAndReconcile() throws IOException {
        // The month prints as yyyyMM, the check date as yyyyMMdd, and the currency as 01.
        assertEquals(Arrays.asList("6225000000000001 month " + day(3).substring(0, 7).replace("-", "") + " checkDate "
                + day(3).replace("-", "") + " 01 balance 1220100.00"), lines("statement", "6225000000000001", day(3)));
        assertTrue(lines("reconcile", "6225000000000001", day(3), "Y").get(0).endsWith("balance 1220100.00 SUCCESS 0 成功"));
        // RMB followed by another currency gives the RMB sum alone; another currency asked gives no 01 detail
        QueryBalanceBillImpl impl = new QueryBalanceBillImpl();
        String body = "<body><checkDate>20261213</checkDate><lists>%s%s</lists></body>";
        String cny = "<list><currency>CNY</currency><bankBalance>100.00</bankBalance></list>";
        String usd = "<list><currency>USD</currency><bankBalance>5.00</bankBalance></list>";
        List<BalanceReconciliationDetail> rmb = impl.parse(new BankBalanceStatementRequest("6225000000000001", "01"),
                signedReply("AAAAAAA", String.format(body, cny, usd))).getDetails();
        assertEquals("01 100.00", rmb.get(0).getCurrency() + " " + rmb.get(0).getBalance());
        assertEquals(0, impl.parse(new BankBalanceStatementRequest("6225000000000001", "USD"),
                signedReply("AAAAAAA", String.format(body, usd, cny))).getDetails().size());
    }

    @Test
    void pay() throws IOException {
        List<String> out = lines("pay", "example/payroll.csv");
        assertEquals("after BBH1:", out.get(0));
        assertTrue(out.get(1).contains(" 6225880000000001 张三 8500.00 SUBMITED "));
        // "after BBH3:" at index 4 means the three records of the file printed at indexes 1 to 3
        // after the submit.
        assertEquals("after BBH3:", out.get(4));
        assertTrue(out.get(5).endsWith("6225880000000001 张三 8500.00 SUCCESS 交易成功 | bank 0 "));
        assertTrue(out.get(6).endsWith("6225880000000002 李四 7200.50 SUCCESS 交易成功 | bank 0 "));
        assertTrue(out.get(7).endsWith("6225880000000009 赵六 6800.00 FAIL 交易失败 | bank 0 unknown payee account"));
        // The balance drops by the two successful payments only: 1256800.00 − 8500.00 − 7200.50 =
        // 1241099.50, and the available balance 1250000.00 − 15700.50 = 1234299.50. The failed
        // 6800.00 is not deducted.
        assertTrue(lines("balance", "6225000000000001").get(0).contains("balance 1241099.50 available 1234299.50"));
    }
}
