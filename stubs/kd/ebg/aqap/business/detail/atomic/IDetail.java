// Stand-in for the host platform: marks the kind of detail service a class offers.
package kd.ebg.aqap.business.detail.atomic;

public interface IDetail {
}
