// Stand-in for the host platform: marks a payment service.
package kd.ebg.aqap.business.payment.atomic;

public interface IPay {
}
