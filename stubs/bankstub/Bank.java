// Stand-in for the bank and its signing service: the bank's accounts and its answers by transaction code.
package bankstub;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.jdom2.Element;

/**
 * Loads a data file of lines (fields split by |, # starts a comment):
 * account|KIND|ACCTNO|MASTERID|CURRENCY|BALANCE|AVAILABLE|DEPOSIT (KIND normal, notice, fixed or osa);
 * txn|ACCTNO|DAYS BEFORE TODAY|HHMMSS|D or C|AMOUNT|OPPOSITE ACCOUNT|OPPOSITE NAME|OPPOSITE BANK|REMARK|SERIAL;
 * payee|ACCTNO|NAME, a payee that payroll can pay; unit|UNITNO|ACCTNO, the account that a payroll unit pays from.
 */
public class Bank {

    static final DateTimeFormatter DAY = DateTimeFormatter.BASIC_ISO_DATE;

    /** A refusal: returnCode and returnMsg of the reply. */
    static class Refusal extends RuntimeException {
        final String code;

        Refusal(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    static class Account {
        String kind, acctNo, masterID, currency;
        BigDecimal balance, available, deposit;
        final List<Txn> txns = new ArrayList<>();
    }

    static class Txn {
        LocalDate date;
        String time, oppAcct, oppName, oppBank, remark, serial;
        boolean credit;
        BigDecimal amount;

        BigDecimal signed() {
            return credit ? amount : amount.negate();
        }
    }

    static class Batch {
        String status;
        final List<String> lines = new ArrayList<>();
    }

    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, String> payees = new LinkedHashMap<>();
    final Map<String, String> units = new LinkedHashMap<>();
    final Map<String, Batch> batches = new LinkedHashMap<>();
    final Set<String> statements = new HashSet<>();

    Bank(Path dataFile) throws IOException {
        for (String line : Files.readAllLines(dataFile, StandardCharsets.UTF_8)) {
            String[] f = line.trim().split("\\|");
            if (f[0].equals("account")) {
                Account a = new Account();
                a.kind = f[1];
                a.acctNo = f[2];
                a.masterID = f[3];
                a.currency = f[4];
                a.balance = new BigDecimal(f[5]);
                a.available = new BigDecimal(f[6]);
                a.deposit = new BigDecimal(f[7]);
                accounts.put(a.acctNo, a);
            } else if (f[0].equals("txn")) {
                add(account(f[1]), LocalDate.now().minusDays(Long.parseLong(f[2])), f[3], f[4].equals("C"),
                        new BigDecimal(f[5]), f[6], f[7], f[8], f[9], f[10]);
            } else if (f[0].equals("payee")) {
                payees.put(f[1], f[2]);
            } else if (f[0].equals("unit")) {
                units.put(f[1], f[2]);
            }
        }
    }

    void add(Account a, LocalDate date, String time, boolean credit, BigDecimal amount, String oppAcct,
            String oppName, String oppBank, String remark, String serial) {
        Txn t = new Txn();
        t.date = date;
        t.time = time;
        t.credit = credit;
        t.amount = amount;
        t.oppAcct = oppAcct;
        t.oppName = oppName;
        t.oppBank = oppBank;
        t.remark = remark;
        t.serial = serial;
        a.txns.add(t);
        a.txns.sort((x, y) -> (x.date + x.time).compareTo(y.date + y.time));
    }

    Account account(String acctNo) {
        Account a = accounts.get(acctNo == null ? null : acctNo.trim());
        if (a == null) {
            throw new Refusal("E0003", "unknown account " + acctNo);
        }
        return a;
    }

    void master(String masterID) {
        if (accounts.values().stream().noneMatch(a -> a.masterID.equals(masterID))) {
            throw new Refusal("E0002", "unknown master ID " + masterID);
        }
    }

    /** The accounts of a kind under a master ID that the bank knows. */
    List<Account> under(String masterID, String kind) {
        master(masterID);
        return accounts.values().stream().filter(a -> a.masterID.equals(masterID) && a.kind.equals(kind))
                .collect(Collectors.toList());
    }

    /** The balance at the end of a day: today's, less what came in after it, plus what went out after it. */
    static BigDecimal endOfDay(Account a, LocalDate day) {
        BigDecimal balance = a.balance;
        for (Txn t : a.txns) {
            if (t.date.isAfter(day)) {
                balance = balance.subtract(t.signed());
            }
        }
        return balance;
    }

    /** The balance right after a transaction. */
    static BigDecimal after(Account a, Txn txn) {
        BigDecimal balance = a.balance;
        for (Txn t : a.txns.subList(a.txns.indexOf(txn) + 1, a.txns.size())) {
            balance = balance.subtract(t.signed());
        }
        return balance;
    }

    static String text(Element e, String name) {
        String text = e.getChildTextTrim(name);
        return text == null ? "" : text;
    }

    static LocalDate day(Element q, String name) {
        return LocalDate.parse(text(q, name), DAY);
    }

    static Element add(Element parent, String name, Object text) {
        Element child = new Element(name).setText(String.valueOf(text));
        parent.addContent(child);
        return child;
    }

    /** The records that beginNumber (counted from 1) and queryNumber ask for. */
    static <T> List<T> page(Element q, List<T> all) {
        int begin = Integer.parseInt(text(q, "beginNumber"));
        int size = Integer.parseInt(text(q, "queryNumber"));
        return all.subList(Math.min(Math.max(begin - 1, 0), all.size()), Math.min(begin - 1 + size, all.size()));
    }

    List<Txn> txns(Account a, LocalDate from, LocalDate to) {
        return a.txns.stream().filter(t -> !t.date.isBefore(from) && !t.date.isAfter(to)).collect(Collectors.toList());
    }

    /** The reply body to request body q under the transaction code. */
    synchronized Element answer(String transCode, Element q) {
        Element r = new Element("body");
        switch (transCode) {
            case "4402": {
                Element lists = add(r, "lists", "");
                for (Element no : q.getChild("lists").getChild("list").getChildren("acctNo")) {
                    Account a = account(no.getText());
                    Element l = add(lists, "list", "");
                    add(l, "acctNo", a.acctNo);
                    add(l, "masterID", a.masterID);
                    add(l, "balance", a.balance);
                    add(l, "reserveBalance", "0.00");
                    add(l, "freezeBalance", a.balance.subtract(a.available));
                    add(l, "cortrolBalance", "0.00");
                    add(l, "canUseBalance", a.available);
                    add(l, "overdraftBalance", "0.00");
                }
                return r;
            }
            case "4403":
            case "E169": {
                Account a = account(text(q, "acctNo"));
                boolean e169 = transCode.equals("E169");
                if (!e169) {
                    add(r, "acctNo", a.acctNo);
                    add(r, "currency", a.currency);
                }
                Element lists = add(r, "lists", "");
                for (LocalDate d = day(q, "beginDate"); !d.isAfter(day(q, "endDate")); d = d.plusDays(1)) {
                    Element l = add(lists, "list", "");
                    add(l, "transDate", d.format(DAY));
                    add(l, "balance", endOfDay(a, d));
                    if (e169) {
                        add(l, "currency", a.currency);
                    }
                }
                return r;
            }
            case "4641":
                add(r, "balance", account(text(q, "acctNo")).deposit);
                return r;
            case "FB20":
            case "FT20":
            case "E103": {
                String kind = transCode.equals("FB20") ? "notice" : transCode.equals("FT20") ? "fixed" : "osa";
                Element lists = add(r, "lists", "");
                for (Account a : page(q, under(text(q, "transMasterID"), kind))) {
                    Element l = add(lists, "list", "");
                    add(l, "acctNo", String.format("%-20s", a.acctNo)); // padded to 20, as requests pad it
                    add(l, "balance", a.balance);
                    if (kind.equals("osa")) {
                        add(l, "currency", a.currency);
                    }
                }
                return r;
            }
            case "A561":
            case "E104": {
                boolean a561 = transCode.equals("A561");
                if (!a561) {
                    master(text(q, "transMasterID"));
                }
                Account a = account(text(q, "acctNo"));
                add(r, "acctNo", a.acctNo);
                add(r, "currency", a.currency);
                List<Txn> all = txns(a, day(q, a561 ? "dateBeginDate" : "beginDate"), day(q, a561 ? "dateEndDate" : "endDate"));
                add(r, "totalNumber", all.size());
                Element lists = add(r, "lists", "");
                for (Txn t : page(q, all)) {
                    Element l = add(lists, "list", "");
                    String seq = String.valueOf(a.txns.indexOf(t) + 1);
                    if (a561) {
                        add(l, "tellerJnlNo", t.serial);
                        add(l, "summonsNumber", seq);
                        add(l, "debitFlag", t.credit ? "1" : "0");
                        add(l, "transAmount", t.amount);
                        add(l, "acctBalance", after(a, t));
                        add(l, "transDate", t.date.format(DAY));
                        add(l, "transTime", t.time);
                        add(l, "subAccount", t.oppAcct);
                        add(l, "subAcctName", t.oppName);
                        add(l, "oppositeBankName", t.oppBank);
                        add(l, "remark", t.remark);
                    } else {
                        add(l, "receiptNo", t.serial);
                        add(l, "note", t.remark);
                        add(l, "debitAmount", t.credit ? "0.00" : t.amount);
                        add(l, "creditAmount", t.credit ? t.amount : "0.00");
                        add(l, "acctBalance", after(a, t));
                        add(l, "valueDate", t.date.format(DAY));
                        add(l, "tllyDate", t.date.format(DAY));
                        add(l, "tllySeqNo", seq);
                    }
                }
                return r;
            }
            case "FP99": {
                Account a = account(text(q, "acctNo"));
                LocalDate checkDate = day(q, "checkDate");
                add(r, "checkDate", checkDate.format(DAY));
                Element l = add(add(r, "lists", ""), "list", "");
                add(l, "currency", a.currency);
                add(l, "bankBalance", endOfDay(a, checkDate));
                statements.add(a.acctNo + "@" + checkDate.format(DAY));
                return r;
            }
            case "ER43":
                add(r, "dealStatus", statements.contains(account(text(q, "acctNo")).acctNo + "@" + text(q, "checkDate"))
                        ? "0" : "-1");
                return r;
            case "BBH1":
                add(r, "handleSeqNo", pay(q));
                return r;
            case "BBH3": {
                master(text(q, "transMasterID"));
                Batch batch = batches.get(text(q, "handleSeqNo"));
                if (batch == null) {
                    throw new Refusal("E0005", "unknown handleSeqNo " + text(q, "handleSeqNo"));
                }
                add(r, "batchHandleStatus", batch.status);
                Element lists = add(r, "lists", "");
                batch.lines.forEach(line -> add(add(lists, "list", ""), "detailedContent", line));
                return r;
            }
            default:
                throw new Refusal("E0001", "unknown transCode " + transCode);
        }
    }

    /**
     * Keeps a BBH1 batch under a new handle number and pays its lines from the unit's account: a
     * payee that the bank knows by account and name is paid, with an empty message, any other line
     * fails with the reason as its message. A batch that the account cannot cover fails whole.
     */
    String pay(Element q) {
        master(text(q, "transMasterID"));
        String payer = units.get(text(q, "unitNo"));
        if (payer == null) {
            throw new Refusal("E0003", "unknown unitNo " + text(q, "unitNo"));
        }
        Account a = account(payer);
        List<String[]> lines = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        for (Element l : q.getChild("lists").getChildren("list")) {
            String[] f = text(l, "detailedContent").split("\\|", -1);
            lines.add(f);
            total = total.add(new BigDecimal(f[1]));
        }
        if (!String.valueOf(lines.size()).equals(text(q, "totalNumber"))
                || total.compareTo(new BigDecimal(text(q, "totalAmount"))) != 0) {
            throw new Refusal("E0005", "totalNumber or totalAmount does not match the lines");
        }
        Batch batch = new Batch();
        batch.status = a.available.compareTo(total) < 0 ? "1" : "0";
        for (String[] f : lines) {
            String message = batch.status.equals("1") ? "insufficient balance"
                    : !payees.containsKey(f[0]) ? "unknown payee account"
                    : !payees.get(f[0]).equals(f[2]) ? "payee name does not match" : "";
            boolean paid = message.isEmpty();
            if (paid) {
                BigDecimal amount = new BigDecimal(f[1]);
                a.balance = a.balance.subtract(amount);
                a.available = a.available.subtract(amount);
                add(a, LocalDate.now(), LocalTime.now().format(DateTimeFormatter.ofPattern("HHmmss")), false, amount,
                        f[0], f[2], "", f[4], "P" + f[3]);
            }
            batch.lines.add((paid ? "0" : "1") + "|" + f[0] + "|" + f[1] + "|" + f[2] + "|" + f[3] + "|"
                    + f[4] + "|" + message + "|");
        }
        String handle = "H" + (batches.size() + 1);
        batches.put(handle, batch);
        return handle;
    }
}
