/*
 * Builds a pool whose matchCommandResponseID returns the ID unchanged; a thread count of zero or
 * less leaves the default of one thread.
 */
package com.minofen.appbasemodule.command;

public class CommandExecutorPoolCreator {
    public static ICommandExecutorPool createCommandExecutorPool(int threadCount)
    {
        ICommandExecutorPool pool = new AbstractCommandExecutorPool() {
            @Override
            public int matchCommandResponseID(int cmdID) {
                return cmdID;
            }
        };
        pool.setThreadCount(threadCount);
        return pool;
    }
}
