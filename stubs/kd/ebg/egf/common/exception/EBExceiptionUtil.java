// Stand-in for the host platform: the service exception that ends a job with a message for the user.
package kd.ebg.egf.common.exception;

public class EBExceiptionUtil {

    public static class EBServiceException extends RuntimeException {
        public EBServiceException(String message) {
            super(message);
        }
    }

    public static EBServiceException serviceException(String message) {
        return new EBServiceException(message);
    }
}
