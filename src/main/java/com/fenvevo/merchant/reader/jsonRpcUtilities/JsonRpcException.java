/*
 * Unchecked error for a failed JSON-RPC request, with an optional numeric error code and a flag
 * that marks I/O failures; CheckoutActivity turns that flag into its connectivity result code.
 */
package com.fenvevo.merchant.reader.jsonRpcUtilities;

public class JsonRpcException extends RuntimeException {
    /**
     * Integer rather than int, so an unset code stays null, which the client test prints as
     * "null".
     */
    private Integer mErrorCode;
    private boolean mIOException;

    public JsonRpcException(String message) {
        super(message);
    }

    public JsonRpcException(String message, Throwable cause) {
        super(message, cause);
    }

    public Integer getErrorCode() {
        return mErrorCode;
    }

    public void setErrorCode(Integer errorCode) {
        mErrorCode = errorCode;
    }

    public boolean isIOException() {
        return mIOException;
    }

    public void setIOException(boolean ioException) {
        mIOException = ioException;
    }
}
