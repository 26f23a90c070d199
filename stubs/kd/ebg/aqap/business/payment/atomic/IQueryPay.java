// Stand-in for the host platform: a payment-status service, as the host calls the class that a payment service names.
package kd.ebg.aqap.business.payment.atomic;

import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;

public interface IQueryPay {

    String getBizCode();

    String pack(BankPayRequest request);

    EBBankPayResponse parse(BankPayRequest request, String responseStr);
}
