// The host's part, as the platform that loads the plug-in does it: settings, requests, picking a class, sending to the bank.
package example;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;
import java.util.function.BooleanSupplier;
import java.util.function.Function;
import java.util.function.Supplier;

import com.google.common.io.ByteStreams;

import kd.ebg.aqap.banks.spdb.dc.BankBusinessConfig;
import kd.ebg.aqap.banks.spdb.dc.services.balance.HisBalanceImpl;
import kd.ebg.aqap.banks.spdb.dc.services.balance.I4641;
import kd.ebg.aqap.banks.spdb.dc.services.balance.TodayBalanceImpl;
import kd.ebg.aqap.banks.spdb.dc.services.balance.balanceCheck.BalanceReconciliationImpl;
import kd.ebg.aqap.banks.spdb.dc.services.balance.balanceCheck.QueryBalanceBillImpl;
import kd.ebg.aqap.banks.spdb.dc.services.balance.osa.E103;
import kd.ebg.aqap.banks.spdb.dc.services.balance.osa.E169;
import kd.ebg.aqap.banks.spdb.dc.services.detail.A561DetailImpl;
import kd.ebg.aqap.banks.spdb.dc.services.detail.osa.E104;
import kd.ebg.aqap.banks.spdb.dc.services.payment.newsalary.PayImpl;
import kd.ebg.aqap.business.atomic.AbstractPagedImpl;
import kd.ebg.aqap.business.balance.atomic.AbstractBalanceImpl;
import kd.ebg.aqap.business.balance.bank.BalanceInfo;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.balancereconciliation.bank.BankBalanceReconciliationRequest;
import kd.ebg.aqap.business.balancereconciliation.bank.BankBalanceStatementRequest;
import kd.ebg.aqap.business.detail.atomic.AbstractDetailImpl;
import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.payment.atomic.IQueryPay;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.common.framework.properties.PropertyConfigItem;
import kd.ebg.aqap.common.model.BalanceReconciliationDetail;
import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.aqap.common.utils.SpringContextUtil;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.exception.EBExceiptionUtil.EBServiceException;
import kd.ebg.egf.common.framework.frame.Sequence;
import kd.ebg.egf.common.model.bank.BankAcnt;

/**
 * Usage: Host JOB ARGS..., with -Dsettings=FILE for settings other than example/settings.properties.
 * Jobs: config; balance ACC; deposit ACC; hisbalance ACC FROM TO; detail ACC FROM TO;
 * statement ACC CHECKDATE; reconcile ACC CHECKDATE Y|N; pay FILE. Dates are yyyy-MM-dd.
 */
public class Host {

    /** The currency the host asks in, and its code for RMB in statements. */
    static final String CURRENCY = "CNY";
    /**
     * statement() hands this code to the statement request as its currency, and the statement test
     * expects a parsed detail's currency to read 01 rather than CNY.
     */
    static final String RMB = "01";

    /**
     * The exit status is run's result: 0 when the job ends, 1 when a service exception ends it,
     * and 2 for an unknown job name.
     */
    public static void main(String[] args) throws IOException {
        // Settings must be loaded before any job runs, because acnt reads bankLoginID and send
        // reads bankUrl from the same settings store.
        load(System.getProperty("settings", "example/settings.properties"));
        System.exit(run(args, System.out));
    }

    /** Puts the settings file into the host stand-in's settings store. */
    public static void load(String file) throws IOException {
        // Properties.load with a Reader takes the file as UTF-8 characters, so non-ASCII values
        // arrive as written. Keys that are already in the store are kept or overwritten, never
        // cleared, which is why the test fixture clears the store first.
        try (Reader in = Files.newBufferedReader(Paths.get(file), StandardCharsets.UTF_8)) {
            EBContext.getContext().getSettings().load(in);
        }
    }

    /** Runs one job, printing its results; 0 when it ends well, 1 when a service exception ends it. */
    public static int run(String[] args, PrintStream out) throws IOException {
        try {
            // args[0] names the job and the following entries are its arguments. A missing
            // argument or a bad date raises an unchecked exception that this method does not
            // catch.
            switch (args[0]) {
                case "config":
                    config(out);
                    break;
                case "balance":
                case "deposit": {
                    BankBalanceRequest request = balanceRequest(args[1], null, null);
                    // The order of the classes passed to pick is their priority: a balance job
                    // tries TodayBalanceImpl before E103, and a deposit job has only I4641 to try.
                    AbstractBalanceImpl impl = args[0].equals("balance") ? pick(request, new TodayBalanceImpl(), new E103())
                            : pick(request, new I4641());
                    balances(impl, request).forEach(b -> print(b, out));
                    break;
                }
                case "hisbalance":
                    // LocalDate.parse takes ISO dates such as 2026-12-13. A malformed date throws
                    // DateTimeParseException, which escapes run instead of returning 1.
                    hisBalance(args[1], LocalDate.parse(args[2]), LocalDate.parse(args[3])).forEach(b -> print(b, out));
                    break;
                case "detail":
                    details(args[1], LocalDate.parse(args[2]), LocalDate.parse(args[3])).forEach(d -> print(d, out));
                    break;
                case "statement":
                    statement(args[1], LocalDate.parse(args[2])).forEach(d -> print(d, out));
                    break;
                case "reconcile":
                    // args[3] is the Y or N answer, stored as the check status of the statement's
                    // first detail.
                    print(reconcile(args[1], LocalDate.parse(args[2]), args[3]), out);
                    break;
                case "pay":
                    pay(args[1], out);
                    break;
                default:
                    out.println("unknown job " + args[0]);
                    return 2;
            }
            return 0;
        } catch (EBServiceException e) {
            out.println(e.getMessage());
            return 1;
        }
    }

    static void config(PrintStream out) {
        BankBusinessConfig config = new BankBusinessConfig();
        out.println("version: " + config.getBankVersionID());
        for (PropertyConfigItem item : config.getAllPropertyConfigItems()) {
            StringJoiner choices = new StringJoiner(", ");
            // Source values and source names are paired by index. If there are fewer names than
            // values, the extra values print without "=name".
            for (int i = 0; i < item.getSourceValues().size(); i++) {
                choices.add(item.getSourceValues().get(i)
                        + (i < item.getSourceNames().size() ? "=" + item.getSourceNames().get(i) : ""));
            }
            // One line per setting, as "key | name | choices: v=n, ... | default: a,b". The config
            // test matches this exact layout.
            out.println(item.getKey() + " | " + item.getName() + " | choices: " + choices + " | default: "
                    + String.join(",", item.getDefaultValues()));
        }
        out.println("link-pay modes: " + config.getLinkPayConfigs());
    }

    static BankAcnt acnt(String accNo) {
        BankAcnt acnt = new BankAcnt();
        acnt.setAccNo(accNo);
        // Only the account number and the login ID are set. The login ID comes from the
        // bankLoginID setting, which is null when the setting is absent.
        acnt.setBankLoginId(EBContext.getContext().getSettings().getProperty("bankLoginID"));
        return acnt;
    }

    static BankBalanceRequest balanceRequest(String accNo, LocalDate from, LocalDate to) {
        // Today-balance and deposit jobs pass null for both dates; hisBalance passes the bounds of
        // each window.
        return new BankBalanceRequest(acnt(accNo), CURRENCY, from, to);
    }

    /** The first class whose match takes the request. */
    @SafeVarargs
    static <R, T extends AbstractPagedImpl<R, ?>> T pick(R request, T... impls) {
        // The first class in argument order whose match accepts the request is returned. Later
        // classes are not consulted.
        for (T impl : impls) {
            if (impl.match(request)) {
                return impl;
            }
        }
        // When no class accepts the request, the job ends with exit status 1.
        throw EBExceiptionUtil.serviceException("no bank service of this plug-in takes the request (see the settings)");
    }

    /** Packs, sends and parses, again while the class pages and its last page has not come. */
    static <T> List<T> pages(Supplier<String> pack, Function<String, List<T>> parse, BooleanSupplier more) {
        // Pages are appended in the order they are received.
        List<T> results = new ArrayList<>();
        // The do-while always makes at least one round trip. more is checked only after parse, so
        // the paging state it reads comes from the reply that has just been parsed.
        do {
            results.addAll(parse.apply(send(pack.get())));
        } while (more.getAsBoolean());
        return results;
    }

    static List<BalanceInfo> balances(AbstractBalanceImpl impl, BankBalanceRequest request) {
        // doBizWithPagePre is called once, before the first pack of this request.
        impl.doBizWithPagePre(request);
        // Each round is pack, then send, then parse. Paging continues only while the class
        // supports paging for this request and has not reached its last page.
        List<BalanceInfo> balances = pages(() -> impl.pack(request), rsp -> impl.parse(request, rsp).getBalances(),
                () -> impl.isSupportPage(request) && !impl.isLastPage());
        // the host keeps the balances of the accounts it asked for
        balances.removeIf(b -> b.getBankAcnt() == null);
        return balances;
    }

    static List<BalanceInfo> hisBalance(String accNo, LocalDate from, LocalDate to) {
        // The match is made once against the full range, and the chosen instance is then reused
        // for every window.
        AbstractBalanceImpl impl = pick(balanceRequest(accNo, from, to), new HisBalanceImpl(), new E169());
        // A null limitDate means there is no earliest date. An earlier start is refused before
        // anything is sent.
        if (impl.limitDate() != null && from.isBefore(impl.limitDate())) {
            throw EBExceiptionUtil.serviceException("history starts at " + impl.limitDate() + " at the earliest");
        }
        List<BalanceInfo> balances = new ArrayList<>();
        // The range is split into windows of queryDays() days, and the last window is clipped to
        // `to`. For example, with queryDays 3 and a range from the 1st to the 7th, the windows are
        // 1–3, 4–6 and 7–7. If `from` is after `to`, no request is sent and the list is empty.
        for (LocalDate start = from; !start.isAfter(to); start = start.plusDays(impl.queryDays())) {
            LocalDate end = start.plusDays(impl.queryDays() - 1L);
            // Each window is a separate request with its own paging loop.
            balances.addAll(balances(impl, balanceRequest(accNo, start, end.isAfter(to) ? to : end)));
        }
        return balances;
    }

    static List<DetailInfo> details(String accNo, LocalDate from, LocalDate to) {
        BankDetailRequest request = new BankDetailRequest(acnt(accNo), from, to);
        // A561DetailImpl takes precedence over E104. Here the paging check calls isSupportPage
        // with no request.
        AbstractDetailImpl impl = pick(request, new A561DetailImpl(), new E104());
        impl.doBizWithPagePre(request);
        return pages(() -> impl.pack(request), rsp -> impl.parse(request, rsp).getDetails(),
                () -> impl.isSupportPage() && !impl.isLastPage());
    }

    static List<BalanceReconciliationDetail> statement(String accNo, LocalDate checkDate) {
        // The request carries only the account and the currency code, so the check date is written
        // to the shared settings as yyyyMMdd before pack; 2026-12-13 becomes 20261213.
        EBContext.getContext().getSettings().setProperty("running.checkDate",
                checkDate.format(DateTimeFormatter.BASIC_ISO_DATE));
        BankBalanceStatementRequest request = new BankBalanceStatementRequest(accNo, RMB);
        QueryBalanceBillImpl impl = new QueryBalanceBillImpl();
        // The statement is a single exchange with no paging.
        return impl.parse(request, send(impl.pack(request))).getDetails();
    }

    static BalanceReconciliationDetail reconcile(String accNo, LocalDate checkDate, String answer) {
        List<BalanceReconciliationDetail> details = statement(accNo, checkDate);
        // An empty statement stops the job before any reconciliation request is sent.
        if (details.isEmpty()) {
            throw EBExceiptionUtil.serviceException("the statement has no RMB detail to answer");
        }
        // Only the first detail is answered, and only that reconciliation result is returned.
        BalanceReconciliationDetail detail = details.get(0);
        detail.setCheckStatus(answer);
        BankBalanceReconciliationRequest request = new BankBalanceReconciliationRequest(detail);
        BalanceReconciliationImpl impl = new BalanceReconciliationImpl();
        return impl.parse(request, send(impl.pack(request))).getDetail();
    }

    static void pay(String file, PrintStream out) throws IOException {
        List<PaymentInfo> infos = new ArrayList<>();
        // One batch id is shared by every record in the file.
        String batch = "B" + Sequence.getAutoincrementNumber(10);
        for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
            // Blank lines are skipped, as are lines whose first character is #; an indented # is
            // not treated as a comment.
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            // Fields are split on plain commas with no quoting, in the order payer account, payee
            // account, payee name, amount, explanation, use. A line with fewer than six fields, or
            // an amount that is not a number, throws an unchecked exception.
            String[] f = line.split(",");
            PaymentInfo info = new PaymentInfo();
            info.setAccNo(f[0].trim());
            info.setIncomeAccNo(f[1].trim());
            info.setIncomeAccName(f[2].trim());
            info.setAmount(new BigDecimal(f[3].trim()));
            info.setExplanation(f[4].trim());
            info.setUse(f[5].trim());
            info.setBankBatchSeqId(batch);
            // Detail ids are the batch id plus a counter padded to three digits: the first record
            // gets 001 and the second 002. Past 999 the counter grows to four digits.
            info.setBankDetailSeqId(batch + String.format("%03d", infos.size() + 1));
            info.setInsertTime(LocalDateTime.now());
            infos.add(info);
        }
        PayImpl payImpl = new PayImpl();
        // Every record must be accepted. One refusal stops the whole batch before anything is
        // sent.
        if (!infos.stream().allMatch(payImpl::match)) {
            throw EBExceiptionUtil.serviceException("PayImpl (BBH1) does not take these records (see the settings)");
        }
        BankPayRequest request = new BankPayRequest(infos);
        // The local list is printed after each reply, showing the states that the parse step left
        // on the records.
        payImpl.parse(request, send(payImpl.pack(request)));
        out.println("after " + payImpl.getBizCode() + ":");
        infos.forEach(info -> print(info, out));
        // The status query sends the same request after the submit reply has been parsed. This
        // order is needed because the records carry what the submit reply left on them, such as
        // the bank's handle number that Packer keeps as the reference key.
        IQueryPay queryImpl = SpringContextUtil.getBean(payImpl.defaultQueryClass());
        queryImpl.parse(request, send(queryImpl.pack(request)));
        out.println("after " + queryImpl.getBizCode() + ":");
        infos.forEach(info -> print(info, out));
    }

    /** Sends a packet to the bank by HTTP POST and gives back the reply. */
    static String send(String packet) {
        // The same charset is used to encode the packet and to decode the reply.
        String charset = RequestContextUtils.getCharset();
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(
                    EBContext.getContext().getSettings().getProperty("bankUrl")).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(packet.getBytes(charset));
            }
            // For an HTTP error status, HttpURLConnection's getInputStream throws IOException, so
            // an error reply ends the job with exit status 1.
            try (InputStream in = conn.getInputStream()) {
                return new String(ByteStreams.toByteArray(in), charset);
            }
        } catch (IOException e) {
            throw EBExceiptionUtil.serviceException("the bank cannot be reached: " + e);
        }
    }

    static void print(BalanceInfo b, PrintStream out) {
        // getBankAcnt is not null here because balances drops entries without an account. Unset
        // amounts print as null.
        out.println(b.getBankAcnt().getAccNo() + " " + b.getBankCurrency() + " " + b.getBalanceDateTime()
                + " balance " + b.getCurrentBalance() + " available " + b.getAvailableBalance()
                + " deposit " + b.getDepositBalance());
    }

    static void print(DetailInfo d, PrintStream out) {
        // The JSON map is printed last, and the detail test looks inside it for cdFlag.
        out.println(d.getAccNo() + " " + d.getTransTime() + " debit " + d.getDebitAmount() + " credit "
                + d.getCreditAmount() + " balance " + d.getBalance() + " " + d.getCurrency() + " | "
                + d.getOppAccNo() + " " + d.getOppAccName() + " " + d.getOppBankName() + " | " + d.getExplanation()
                + " | " + d.getBankDetailNo() + " receipt " + d.getReceiptNo() + " " + d.getJsonMap());
    }

    static void print(BalanceReconciliationDetail d, PrintStream out) {
        // State, bank code and message are appended only when a state is set. Statement lines
        // therefore end at the balance, while reconciliation lines add for example "SUCCESS 0 成功".
        out.println(d.getAccNo() + " month " + d.getMonth() + " checkDate " + d.getBiz("checkDate") + " "
                + d.getCurrency() + " balance " + d.getBalance()
                + (d.getState() == null ? "" : " " + d.getState() + " " + d.getBankCode() + " " + d.getBankMessage()));
    }

    static void print(PaymentInfo p, PrintStream out) {
        out.println(p.getBankDetailSeqId() + " " + p.getIncomeAccNo() + " " + p.getIncomeAccName() + " "
                + p.getAmount() + " " + p.getPaymentState() + " " + p.getStateMessage() + " | bank "
                + p.getBankCode() + " " + p.getBankMessage());
    }
}
