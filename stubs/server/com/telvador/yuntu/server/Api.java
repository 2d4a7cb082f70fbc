/*
 * Stand-in for the app's remote service (test scope, not part of the app): one area of endpoints.
 */
package com.telvador.yuntu.server;

/**
 * One area of the service's endpoints. Each module registers its handlers with
 * {@link YuntuServer#on(String, Handler)}; YuntuServer.MODULES lists the modules.
 */
public interface Api {
    void register(YuntuServer server);
}
