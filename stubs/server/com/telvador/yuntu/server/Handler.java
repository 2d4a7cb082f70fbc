/*
 * Stand-in for the app's remote service (test scope, not part of the app): one endpoint.
 */
package com.telvador.yuntu.server;

/**
 * Computes the answer of one endpoint from the server's state and the request. Throwing
 * {@link Fail} answers "result":"0" with its error_no and message.
 */
public interface Handler {
    Answer handle(Request request) throws Exception;
}
