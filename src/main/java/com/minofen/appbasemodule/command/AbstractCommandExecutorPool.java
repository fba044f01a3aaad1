/*
 * Runs OperationCommand objects on a fixed-size thread pool and keeps each submitted command in a
 * list until it finishes, is cancelled, or is held for another run. addCommand puts the command
 * into cmdList and queuedCmds and submits a PoolRunnable. When that runnable starts it takes the
 * command out of queuedCmds, skips it unless its state is NORMAL, runs it, reports it to the
 * completion callback, and then drops it from cmdList unless it is kept once. The pool moves from
 * INIT (thread count settable) to START (executor created, commands accepted) to STOP. The monitor
 * of cmdList guards both collections and every state change the pool makes.
 */
package com.minofen.appbasemodule.command;

import com.minofen.appbasemodule.utils.ZALog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class AbstractCommandExecutorPool implements ICommandExecutorPool{

    /**
     * Size of the executor made by start; setThreadCount can change it only while the pool is
     * still INIT.
     */
    int threadCount = 1;
    /**
     * Sequence number handed out by addCommand; it grows only for commands that are accepted, so
     * rejected calls consume no number.
     */
    int commandIndex = 0;
    /**
     * Commands that are waiting, running or suspended; suspended commands stay here so that resume
     * can find them again.
     */
    List<OperationCommand> cmdList = new ArrayList<>();
    /**
     * Commands whose PoolRunnable is waiting in the executor but has not started yet; resume
     * checks it so the same command is never queued twice.
     */
    Set<OperationCommand> queuedCmds = new HashSet<>();
    ExecutorService threadPool;
    ICommandExeCompleteCallback commandCompleteCallback;
    PoolState state = PoolState.INIT;

    /**
     * Wraps one command for one trip through the executor; a command that is resumed gets a new
     * instance.
     */
    class PoolRunnable implements Runnable {
        OperationCommand cmd;

        PoolRunnable(OperationCommand command)
        {
            cmd = command;
        }
        @Override
        public void run() {
            synchronized (cmdList) {
                // Leaving the queued set first lets resume submit the command again once this run
                // has begun.
                queuedCmds.remove(cmd);
                // A cancelled command never runs and is dropped here; a SUSPEND or EXECUTING
                // command is skipped but stays listed, so a suspended one can be resumed later.
                if (cmd.getState() == OperationCommand.CommandState.CANCEL) {
                    cmdList.remove(cmd);
                    return;
                } else if (cmd.getState() != OperationCommand.CommandState.NORMAL)
                    return;
            }
            // Runs outside the lock so a long command does not block add, remove, suspend or
            // resume.
            cmd.run();
            if (null != commandCompleteCallback) {
                // Locking on the callback object means worker threads report completions one at a
                // time.
                synchronized (commandCompleteCallback) {
                    commandCompleteCallback.onCommandExeCompleteCallback(cmd.getID(), cmd);
                }
            }
            // A command that was suspended while it ran stays listed. For example, suspend during
            // run sets SUSPEND, which makes keepAliveOnce true, so the command remains in cmdList;
            // resume later sets it back to NORMAL and, because it is not in queuedCmds, submits it
            // again.
            if (cmd.getState() == OperationCommand.CommandState.SUSPEND) {
                cmd.setKeepAliveOnce(true);
            }
            if (!cmd.isKeepAliveOnce()) {
                synchronized (cmdList) {
                    cmdList.remove(cmd);
                }
            } else {
                // The flag is cleared here, so it keeps the command for one run only.
                cmd.setKeepAliveOnce(false);
            }

        }
    }

    /**
     * Synchronized so that concurrent addCommand calls never get the same index.
     */
    private synchronized int makeCommandIndex()
    {
        return commandIndex++;
    }

    @Override
    public void setThreadCount(int count) {
        if (state == PoolState.INIT && count > 0)
            threadCount = count;
    }

    @Override
    public int addCommand(OperationCommand cmd) {
        // Returns -1 when the pool is not started or the command is null; in both cases no index
        // is consumed.
        if (state != PoolState.START) {
            ZALog.d("just only can add a command in start state");
            return -1;
        }
        if (null == cmd) {
            return -1;
        }
        int index = makeCommandIndex();
        synchronized (cmdList) {
            cmdList.add(cmd);
            queuedCmds.add(cmd);
            ZALog.d("add command, cmd list size = " + cmdList.size());
        }
        threadPool.execute(new PoolRunnable(cmd));
        // The result is the pool's sequence number, not the command's ID.
        return index;
    }

    @Override
    public void removeCommand(OperationCommand cmd) {
        if (state != PoolState.START) {
            ZALog.d("just only can remove a command in start state");
            return;
        }
        if (null == cmd) {
            return;
        }
        // Only marks the command as cancelled. A waiting runnable drops the command when it
        // starts, and a command that is already running is not interrupted.
        synchronized (cmdList) {
            cmd.setState(OperationCommand.CommandState.CANCEL);
        }
    }

    @Override
    public void removeAllCommands() {
        if (state != PoolState.START) {
            ZALog.d("just only can remove all commands in start state");
            return;
        }
        synchronized (cmdList) {
            // Each listed command is marked CANCEL before the list is cleared, so runnables still
            // waiting in the executor return at once when they start.
            for (OperationCommand command: cmdList) {
                command.setState(OperationCommand.CommandState.CANCEL);
            }
            cmdList.clear();
        }
    }

    @Override
    public void start() {
        // Calling start a second time does nothing; after stop, start makes a new executor because
        // the state is then STOP.
        if (state == PoolState.START)
            return;
        state = PoolState.START;
        threadPool = Executors.newFixedThreadPool(threadCount);
    }

    @Override
    public void stop() {
        // commands can only be cancelled while the pool is still started
        removeAllCommands();
        // Cancelling happens before the state leaves START, since removeAllCommands does nothing
        // in any other state.
        state = PoolState.STOP;
        // shutdown still lets queued runnables start; they find their commands cancelled and
        // return.
        this.threadPool.shutdown();
    }

    @Override
    public void suspend() {
        // Only NORMAL commands are suspended; a queued one is skipped when its runnable starts and
        // stays listed.
        synchronized (cmdList) {
            for (OperationCommand c: cmdList) {
                if (c.getState() == OperationCommand.CommandState.NORMAL)
                    c.setState(OperationCommand.CommandState.SUSPEND);
            }
        }
    }

    @Override
    public void resume() {
        synchronized (cmdList) {
            for (OperationCommand c: cmdList) {
                if (c.getState() == OperationCommand.CommandState.SUSPEND) {
                    c.setState(OperationCommand.CommandState.NORMAL);
                    // add returns false while an earlier runnable is still waiting; that runnable
                    // will now see NORMAL and run the command, so no second submission is made.
                    if (queuedCmds.add(c))
                        threadPool.execute(new PoolRunnable(c));
                }
            }
        }
    }

    public PoolState getPoolState() {
        return state;
    }

    @Override
    public List<OperationCommand> getCommandList() {
        // Returns the internal list itself, which the pool changes under its own lock.
        return cmdList;
    }

    @Override
    public void setExeCompleteCallback(ICommandExeCompleteCallback callback) {
        // The callback is invoked on worker threads after each command that actually runs.
        commandCompleteCallback = callback;
    }
}
