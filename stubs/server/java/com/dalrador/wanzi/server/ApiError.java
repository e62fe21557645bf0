/*
 * Part of the API server stand-in (see ApiServer): an error answer, sent as the envelope's non-zero code and message.
 */
package com.dalrador.wanzi.server;

public class ApiError extends Exception {

    /** A request that lacks a parameter or carries a bad one. */
    public static final int BAD_REQUEST = 400;
    /** No token, or one the server doesn't know. */
    public static final int UNAUTHORIZED = 401;
    /** An id (book, chapter, author, ...) the server doesn't have. */
    public static final int NOT_FOUND = 404;

    public final int code;

    public ApiError(int code, String message) {
        super(message);
        this.code = code;
    }
}
