// Stand-in for the host platform: marks a balance-reconciliation feedback service.
package kd.ebg.aqap.business.balancereconciliation.atomic;

public interface IBalanceReconciliation {
}
