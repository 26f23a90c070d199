// Stand-in for the host platform: a bank service, which packs a request for the bank and parses its reply.
package kd.ebg.aqap.business.atomic;

public abstract class AbstractBankImpl<R, P> {

    public abstract String getDeveloper();

    public abstract String getBizCode();

    public abstract String getBizDesc();

    public abstract String pack(R request);

    public abstract P parse(R request, String responseStr);
}
