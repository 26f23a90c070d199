// Stand-in for the host platform: the linked-payment modes a bank version may offer.
package kd.ebg.aqap.common.framework.properties;

public enum LinkPayConfig {
    ALLOCATION_AND_PAY
}
