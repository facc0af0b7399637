/*
 * Describes one major by its id, name, owning school id and display order, all held as strings
 * with plain accessors.
 */
package com.elvono.xiaoqil.wenchuang.bean;

public class MajorBean {


    private String id;
    private String specialized_name;
    private String school_id;
    /**
     * Kept as text, so ordering these values as strings would put "10" before "9"; convert to a
     * number before sorting.
     */
    private String displayorder;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSpecialized_name() {
        return specialized_name;
    }

    public void setSpecialized_name(String specialized_name) {
        this.specialized_name = specialized_name;
    }

    public String getSchool_id() {
        return school_id;
    }

    public void setSchool_id(String school_id) {
        this.school_id = school_id;
    }

    public String getDisplayorder() {
        return displayorder;
    }

    public void setDisplayorder(String displayorder) {
        this.displayorder = displayorder;
    }
}
