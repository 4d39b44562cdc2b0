/*
 * Holds three strings, id, name and age, each with a getter and a setter; age is a string rather
 * than a number, so nothing checks that it is numeric.
 */
package com.chinaums.dysmk.net.http.bean;

/** The sample record the demo upload (trackUpload3) sends. */
public class DemoBean extends BaseBean {
    private String id;
    private String name;
    private String age;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }
}
