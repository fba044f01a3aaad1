/*
 * Contract for a command pool with a lifecycle of setup, start, add and cancel commands, suspend
 * and resume, and stop, plus a callback that reports each command once it has run.
 */
package com.minofen.appbasemodule.command;

import java.util.List;

public interface ICommandExecutorPool {

    interface ICommandExeCompleteCallback {
        /**
         * AbstractCommandExecutorPool passes the command's own getID() as responseID.
         */
        void onCommandExeCompleteCallback(int responseID, OperationCommand command);
    }
    void setThreadCount(int count);
    void setExeCompleteCallback(ICommandExeCompleteCallback callback);
    int matchCommandResponseID(int cmdID);
    int addCommand(OperationCommand cmd);
    void removeCommand(OperationCommand cmd);   //it will change cmd's state to cancel state
    void removeAllCommands();
    void start();
    void stop();
    void suspend();
    void resume();
    PoolState getPoolState();
    List<OperationCommand> getCommandList();

    enum PoolState
    {
        INIT,
        START,
        STOP,
        SUSPEND,
    }
}
