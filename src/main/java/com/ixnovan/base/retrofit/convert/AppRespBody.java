/*
 * Holds one parsed server envelope: the result code, the message, the request id and the typed
 * model.
 */
package com.ixnovan.base.retrofit.convert;

/**
 * The server's envelope: code 0 means success, any other code comes with a message.
 */
public class AppRespBody<T>
{
    private int code;
    private String message;
    private String requestId;
    private T model;

    /**
     * The no-argument constructor lets Gson create the object when parsing, and the fields are
     * then filled from the JSON.
     */
    public AppRespBody()
    {
    }

    public AppRespBody(int code, String message, String requestId, T model)
    {
        this.code = code;
        this.message = message;
        this.requestId = requestId;
        this.model = model;
    }

    public int getCode()
    {
        return code;
    }

    public String getMessage()
    {
        return message;
    }

    public String getRequestId()
    {
        return requestId;
    }

    public T getModel()
    {
        return model;
    }
}
