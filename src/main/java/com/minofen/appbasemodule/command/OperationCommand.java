/*
 * Base class for one unit of work that the pool runs. It holds an ID, parameters, a timeout, a
 * URL, a user token, a state the pool reads and writes, and a keep-once flag. Subclasses implement
 * run and may store an outcome with setExecutorResult. toZAParcelData writes the core fields to a
 * new parcel in a fixed order, and recycle releases the parcel made last.
 */
package com.minofen.appbasemodule.command;

import com.minofen.appbasemodule.appcore.IZAParcel;
import com.minofen.appbasemodule.appcore.ZAParcel;

import java.util.List;

abstract class OperationCommand implements Runnable,IZAParcel{
    private final int cmdID;
    protected String[] cmdParams;
    /**
     * Defaults to 30000; the unit depends on whoever reads timeOut.
     */
    protected int timeOut = 30*1000;
    protected String url = "";
    protected String userToken = "";
    protected ZAParcel zaParcel;
    /**
     * Starts as NORMAL; the pool runs a command only while its state is NORMAL.
     */
    private CommandState state;
    /**
     * When this is true at the end of a run, the pool keeps the command listed and clears the
     * flag.
     */
    protected boolean keepAliveOnce;

    private Object tag;

    private Object executorResult = null;

    protected OperationCommand(int id) {
        cmdID = id;
        state = CommandState.NORMAL;
        keepAliveOnce = false;
    }

    public void setKeepAliveOnce(boolean keepAlive)
    {
        keepAliveOnce = keepAlive;
    }

    public boolean isKeepAliveOnce()
    {
        return keepAliveOnce;
    }

    public int getID()
    {
        return cmdID;
    }

    public CommandState getState() {
        return state;
    }

    public void setState(CommandState state) {
        this.state = state;
    }

    public void setUserToken(String name)
    {
        userToken = name;
    }

    public String getUserToken()
    {
        return userToken;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    protected final void setExecutorResult(Object result)
    {
        executorResult = result;
    }

    public final Object getExecutorResult()
    {
        return executorResult;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    public void setCmdParams(List<String> params)
    {
        // A null or empty list leaves the earlier cmdParams in place.
        if (null == params || params.size() == 0) {
            return;
        }
        cmdParams = new String[params.size()];
        int i = 0;
        for (String param : params) {
            // Null entries become empty strings, so ["a", null] gives {"a", ""}.
            if (param == null) {
                param = "";
            }
            cmdParams[i++] = param;
        }
    }

    public void setCmdParams(String[] params)
    {
        // Unlike the List overload, this stores the array as given, nulls included.
        cmdParams = params;
    }
    public void setUrl(String url)
    {
        this.url = url;
    }

    public enum CommandState
    {
        NORMAL,
        SUSPEND,
        CANCEL,
        EXECUTING,
    }

    @Override
    public ZAParcel toZAParcelData() {
        // Writes fields in the order ID, timeout, url, token, params; a reader must use the same
        // order. The reference is kept so that recycle can release it.
        zaParcel = new ZAParcel();
        zaParcel.writeInt(cmdID);
        zaParcel.writeInt(timeOut);
        zaParcel.writeString(url);
        zaParcel.writeString(userToken);
        zaParcel.writeStringArray(cmdParams);
        return zaParcel;
    }

    @Override
    public void recycle() {
        if (null != zaParcel)
            zaParcel.recycle();
    }
}
