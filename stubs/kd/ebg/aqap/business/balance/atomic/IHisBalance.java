// Stand-in for the host platform: marks the kind of balance service a class offers.
package kd.ebg.aqap.business.balance.atomic;

public interface IHisBalance {
}
