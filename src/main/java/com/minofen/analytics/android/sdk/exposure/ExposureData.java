/*
 * Plain holder for the five control descriptors that ExposureManager joins into a registration
 * identity and copies into each exposure event's properties.
 */
package com.minofen.analytics.android.sdk.exposure;

public class ExposureData {
    /**
     * All five default to empty strings, so an unset field adds an empty segment to the identity
     * and an empty property value instead of null.
     */
    private String
            control_section_name = "",
            control_sub_section_name = "",
            control_type = "",
            control_content = "",
            control_index = "";

    public String getControl_section_name() {
        return control_section_name;
    }

    public void setControl_section_name(String control_section_name) {
        this.control_section_name = control_section_name;
    }

    public String getControl_sub_section_name() {
        return control_sub_section_name;
    }

    public void setControl_sub_section_name(String control_sub_section_name) {
        this.control_sub_section_name = control_sub_section_name;
    }

    public String getControl_type() {
        return control_type;
    }

    public void setControl_type(String control_type) {
        this.control_type = control_type;
    }

    public String getControl_content() {
        return control_content;
    }

    public void setControl_content(String control_content) {
        this.control_content = control_content;
    }

    public String getControl_index() {
        return control_index;
    }

    public void setControl_index(String control_index) {
        this.control_index = control_index;
    }
}
