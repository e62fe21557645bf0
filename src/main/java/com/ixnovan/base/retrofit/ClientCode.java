/*
 * Constants for response bodies built locally instead of parsed; 1000 marks a body whose JSON
 * could not be converted.
 */
package com.ixnovan.base.retrofit;

/**
 * 错误代码
 */
public class ClientCode
{
    public final static String MESSAGE_BASE_RESP_STRING_TYPE = "返回String类型";
    public final static String REQUESTID_BASE_RESP_STRING = "返回String类型Id";
    public final static int CODE_BASE_RESP_PARSE_ERROR = 1000;
}
