/*
 * Serializable pair of an electronic contract's display name and its URL. It is built through its
 * two-argument constructor, and the setters can replace either value later.
 */
package com.galravel.insurance.module.setting.javabean;

import java.io.Serializable;

public class Contract implements Serializable {

    /**
     * Package-private, so classes in this package can read and write these fields directly without
     * going through the accessors.
     */
    String elecContractName;
    String elecContractUrl;
    /**
     * Fixed serial version, so a stream written from this class still reads back after compatible
     * edits; Java serialization needs it to be Serializable when it travels inside another
     * serialized object.
     */
    private static final long serialVersionUID = 1L;

    public Contract(String elecContractName, String elecContractUrl) {
        this.elecContractName = elecContractName;
        this.elecContractUrl = elecContractUrl;
    }


    public String getElecContractName() {
        return elecContractName;
    }

    public void setElecContractName(String elecContractName) {
        this.elecContractName = elecContractName;
    }

    public String getElecContractUrl() {
        return elecContractUrl;
    }

    public void setElecContractUrl(String elecContractUrl) {
        this.elecContractUrl = elecContractUrl;
    }
}
