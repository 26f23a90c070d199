// Stand-in for the host platform: marks the kind of payment service a class offers.
package kd.ebg.aqap.business.payment.atomic;

public interface IQueryPay {
}
