/*
 * Runs the bank jobs through run and calls the bank-side implementations directly, to check the
 * rules and error paths the jobs depend on. Covered are records past a first page, bank refusal
 * codes passed into the printed message, replies and requests whose signature no longer fits,
 * refused history and reconciliation queries, missing payroll unit numbers, and how each batch
 * status maps to a payment state. Most tests compare run's printed text and the exit value it
 * leaves. The others pack a request, send it and parse the reply by hand. Per-account properties
 * in settings pick the account type, master ID and unit number before a run.
 */
package example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import kd.ebg.aqap.banks.spdb.dc.services.ParserRsp;
import kd.ebg.aqap.banks.spdb.dc.services.balance.TodayBalanceImpl;
import kd.ebg.aqap.banks.spdb.dc.services.balance.balanceCheck.BalanceReconciliationImpl;
import kd.ebg.aqap.banks.spdb.dc.services.payment.newsalary.QueryPayImpl;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.balancereconciliation.bank.BankBalanceReconciliationRequest;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.model.BalanceReconciliationDetail;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.exception.EBExceiptionUtil.EBServiceException;

/** The rules, branches and error paths that the jobs rest on. */
class RulesTest extends BankFixture {

    /**
     * Keys such as accType.<account>, SPDB_DC_TRANSMASTERID.<account> and spdb_dc_unitNo.<account>
     * are set or removed here before the run that depends on them.
     */
    final Properties settings = EBContext.getContext().getSettings();

    @Test
    void secondPages() throws Exception {
        // 102 fixed deposits and 24 offshore accounts under their master IDs: the last of each is on a second page
        List<String> data = new ArrayList<>(Files.readAllLines(DATA));
        // F1 to F100 get balances 1.00 to 100.00, so the balance printed for F100 proves which
        // record was read rather than just that some record was.
        for (int i = 1; i <= 100; i++) {
            data.add("account|fixed|F" + i + "|2000040752|CNY|" + i + ".00|0|0");
        }
        for (int i = 1; i <= 21; i++) {
            data.add("account|osa|O" + i + "|2000050888|USD|" + i + ".00|0|0");
        }
        // The enlarged data is written in the
        // account|KIND|ACCTNO|MASTERID|CURRENCY|BALANCE|AVAILABLE|DEPOSIT layout that the stub
        // Bank reads.
        Path file = Files.createTempFile("bank-data", ".txt");
        Files.write(file, data);
        start(file);
        // The balance run is given only the account number, so its type and master ID are supplied
        // per account here.
        settings.setProperty("accType.F100", "fixed");
        settings.setProperty("SPDB_DC_TRANSMASTERID.F100", "2000040752");
        settings.setProperty("accType.O21", "osa");
        settings.setProperty("SPDB_DC_TRANSMASTERID.O21", "2000050888");
        // \S+ covers one token between currency and "balance" and .* the rest of the line, so only
        // account, currency and amount are pinned; O21 must show 21.00 in the same way.
        assertTrue(run("balance", "F100").matches("F100 CNY \\S+ balance 100.00 .*\n"));
        assertTrue(run("balance", "O21").matches("O21 USD \\S+ balance 21.00 .*\n"));
        // an account on no page: FT20 ends on a short page, FB20 reads one page
        settings.setProperty("accType.F101", "fixed");
        settings.setProperty("SPDB_DC_TRANSMASTERID.F101", "2000040752");
        assertEquals("没有找到该账号余额。\n", run("balance", "F101"));
        settings.setProperty("accType.6225000000000002", "notice");
        settings.setProperty("SPDB_DC_TRANSMASTERID.6225000000000002", "2000040752");
        assertEquals("没有找到该通知存款账号余额。\n", run("balance", "6225000000000002"));
        // Only the exit value left by the last run, the notice account, is checked.
        assertEquals(1, exit);
    }

    @Test
    void bankErrorCodes() throws IOException {
        // 4402, A561 and E103 end in the bank's code
        assertTrue(run("balance", "6225000000000099").startsWith("银行返回错误: E0003 unknown account 6225000000000099"));
        assertEquals(1, exit);
        assertTrue(run("detail", "6225000000000099", day(1), day(0)).startsWith("定期存款查询失败 ：E0003 unknown account"));
        // The expected E0002 is the refusal for a master ID that no account carries, so the
        // account is never looked up.
        settings.setProperty("SPDB_DC_TRANSMASTERID.6225900000000001", "2000099999");
        assertTrue(run("balance", "6225900000000001").startsWith("银行返回错误: E0002 unknown master ID 2000099999"));
        assertEquals(1, exit);
    }

    /** The signed text BASE64(plain).BASE64(signature) with its plain text changed, its signature kept. */
    static String tamper(String packet) {
        Charset gbk = Charset.forName("GBK");
        // The group runs from after <signature> up to the first dot; [^.<] keeps it inside the
        // element, since Base64 text has neither a dot nor '<'.
        Matcher m = Pattern.compile("<signature>([^.<]+)\\.").matcher(packet);
        assertTrue(m.find());
        // Both account numbers are 16 digits long, so the plain text keeps its length. The
        // signature part is left as it was and no longer matches the changed text.
        String plain = new String(Base64.getDecoder().decode(m.group(1)), gbk).replace("6225000000000001", "6225000000000002");
        return packet.replace(m.group(1), Base64.getEncoder().encodeToString(plain.getBytes(gbk)));
    }

    @Test
    void signaturesThatDoNotVerify() {
        BankBalanceRequest request = Host.balanceRequest("6225000000000001", null, null);
        TodayBalanceImpl impl = new TodayBalanceImpl();
        // The request goes out untouched, so its reply must verify and parse to exactly one
        // balance.
        String reply = Host.send(impl.pack(request));
        assertEquals(1, impl.parse(request, reply).getBalances().size());
        // a reply whose signature does not verify
        assertThrows(EBServiceException.class, () -> impl.parse(request, tamper(reply)));
        // a request body changed after signing
        assertEquals("E0004", ParserRsp.parseRsp(Host.send(tamper(impl.pack(request)))).getResponseCode());
    }

    @Test
    void hisBalanceRefusesNoticeAndFixed() throws IOException {
        // The account type alone decides the refusal, each with its own message; the exit value
        // checked is the second run's.
        assertEquals("通知余额不支持查询历史余额。\n", run("hisbalance", "6225100000000001", day(2), day(0)));
        assertEquals("定期户余额不支持查询历史余额。\n", run("hisbalance", "6225200000000001", day(2), day(0)));
        assertEquals(1, exit);
    }

    @Test
    void payrollWithoutUnitNumber() throws IOException {
        // With no unit number for the paying account, the wages batch ends at the check for an
        // empty unit number.
        settings.remove("spdb_dc_unitNo.6225000000000001");
        assertTrue(run("pay", "example/payroll.csv").startsWith("代发工资业务的‘单位编号’不能为空."));
        assertEquals(1, exit);
        Path other = Files.createTempFile("payroll", ".csv");
        // Fields are payer, payee account, name, amount, use and business kind; "other" makes the
        // job read spdb_dc_unitNo_other instead, so that key is removed too.
        Files.write(other, Collections.singletonList("6225000000000001,6225880000000003,王五,300.00,报销,other"));
        settings.remove("spdb_dc_unitNo_other.6225000000000001");
        assertTrue(run("pay", other.toString()).startsWith("代发其他业务的‘单位编号’不能为空."));
    }

    /**
     * A fresh record for each case, so a state set by one parse cannot carry into the next.
     */
    static PaymentInfo record() {
        PaymentInfo info = new PaymentInfo();
        info.setAccNo("6225000000000001");
        info.setUse("wages");
        info.setBankDetailSeqId("D1");
        return info;
    }

    @Test
    void batchStatuses() {
        // Columns are batchHandleStatus, expected state, state message and bank message. The body
        // never holds a lists node, yet only "0" reports that, so 1, 2, 3 and 9 are settled by the
        // status alone; for example 9 gives UNKNOWN with a message naming transStatus=9.
        String[][] cases = {
            {"1", "FAIL", "", "批量代发指令失败"},
            {"2", "SUBMITED", "银行处理中", "批量代发处理中"},
            {"3", "UNKNOWN", "交易未确认，请向银行核对该状态。", "批量代发交易未确认，需向银行核对状态"},
            {"9", "UNKNOWN", "返回未知状态transStatus=9。", "未知状态"},
            {"0", "UNKNOWN", "银行返回报文中未包含lists节点，无法获得付款状态。", ""},
        };
        for (String[] c : cases) {
            PaymentInfo info = record();
            // AAAAAAA is the success return code the stub bank uses, so only the body decides each
            // case.
            new QueryPayImpl().parse(new BankPayRequest(Collections.singletonList(info)),
                    signedReply("AAAAAAA", "<body><batchHandleStatus>" + c[0] + "</batchHandleStatus></body>"));
            // The status c[0] is passed as the assertion message to name the failing case.
            assertEquals(c[1], info.getPaymentState().name(), c[0]);
            assertEquals(c[2], info.getStateMessage(), c[0]);
            assertEquals(c[3], info.getBankMessage(), c[0]);
        }
        // an unknown handle number: the bank's refusal leaves the record unknown
        PaymentInfo info = record();
        info.setInsertTime(java.time.LocalDateTime.now());
        // H404 names no batch the bank keeps, so the bank refuses the query with E0005; that code
        // is stored as the bank code and the state stays UNKNOWN.
        info.setBankRefKey("H404");
        BankPayRequest request = new BankPayRequest(Collections.singletonList(info));
        new QueryPayImpl().parse(request, Host.send(new QueryPayImpl().pack(request)));
        assertEquals(PaymentState.UNKNOWN, info.getPaymentState());
        assertEquals("E0005", info.getBankCode());
    }

    @Test
    void statementWithoutRmb() throws IOException {
        assertEquals("", run("statement", "6225900000000001", day(3)));
        assertEquals(0, exit);
    }

    @Test
    void reconciliationAnswers() throws IOException {
        // An "N" (does not match) answer is turned away by the job itself, with exit value 1.
        assertEquals("暂时不支持不相符对账\n", run("reconcile", "6225000000000001", day(3), "N"));
        assertEquals(1, exit);
        // an answer to a statement that the bank never gave
        BalanceReconciliationDetail detail = new BalanceReconciliationDetail();
        detail.setAccNo("6225000000000001");
        // checkDate is sent as yyyyMMdd, the form in which the bank keys the statements it has
        // given; the bank gave none for five days back, so it answers -1 and the detail ends as
        // FAIL.
        detail.setBiz("checkDate", day(5).replace("-", ""));
        detail.setCheckStatus("Y");
        BankBalanceReconciliationRequest request = new BankBalanceReconciliationRequest(detail);
        BalanceReconciliationImpl impl = new BalanceReconciliationImpl();
        assertEquals("FAIL", impl.parse(request, Host.send(impl.pack(request))).getDetail().getState().name());
        assertEquals("-1", detail.getBankCode());
    }
}
