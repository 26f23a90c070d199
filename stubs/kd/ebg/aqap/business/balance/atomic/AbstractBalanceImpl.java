// Stand-in for the host platform: the base of a balance service, with the helpers that fill a BalanceInfo.
package kd.ebg.aqap.business.balance.atomic;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

import kd.ebg.aqap.business.atomic.AbstractPagedImpl;
import kd.ebg.aqap.business.balance.bank.BalanceInfo;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.balance.bank.EBBankBalanceResponse;
import kd.ebg.egf.common.model.bank.BankAcnt;
import kd.ebg.egf.common.utils.string.StringUtils;

public abstract class AbstractBalanceImpl extends AbstractPagedImpl<BankBalanceRequest, EBBankBalanceResponse> {

    public boolean isSupportPage(BankBalanceRequest request) {
        return false;
    }

    /** The earliest date a history query may start at; null for no limit. */
    public LocalDate limitDate() {
        return null;
    }

    /** The most days one history request may cover. */
    public int queryDays() {
        return 1;
    }

    protected void setBankAcnt(BalanceInfo info, BankAcnt acnt) {
        info.setBankAcnt(acnt);
    }

    /** Binds the info to the account of that number in the list; it stays unbound where none has it. */
    protected void setBankAcnt(BalanceInfo info, List<BankAcnt> accounts, String acctNo) {
        for (BankAcnt acnt : accounts) {
            if (acnt.getAccNo().equals(acctNo == null ? null : acctNo.trim())) {
                info.setBankAcnt(acnt);
            }
        }
    }

    protected void setCurrentBalance(BalanceInfo info, String balance) {
        info.setCurrentBalance(new BigDecimal(balance.trim()));
    }

    protected void setAvailableBalance(BalanceInfo info, String balance) {
        info.setAvailableBalance(new BigDecimal(balance.trim()));
    }

    protected void setDepositBalance(BalanceInfo info, String balance) {
        info.setDepositBalance(new BigDecimal(balance.trim()));
    }

    protected void setBalanceDateTime(BalanceInfo info, String dateTime, DateTimeFormatter formatter) {
        info.setBalanceDateTime(LocalDateTime.parse(dateTime, formatter));
    }

    protected void setBankCurrency(BalanceInfo info, String currency) {
        info.setBankCurrency(currency);
    }

    /** The reply's currency where it gives one, else the request's. */
    protected void setBankCurrency(BalanceInfo info, String requestCurrency, String replyCurrency) {
        info.setBankCurrency(StringUtils.isEmpty(replyCurrency) ? requestCurrency : replyCurrency);
    }
}
