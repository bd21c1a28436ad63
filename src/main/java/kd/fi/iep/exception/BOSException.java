/*
 * Unchecked exception wrapping a lower-level cause, whose text becomes its message.
 */
package kd.fi.iep.exception;

/**
 * 业务异常：包装序列化等底层异常，非受检
 *
 */
public class BOSException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public BOSException(Throwable cause) {
        super(cause);
    }
}
