/*
 * Holds one name string, set in the constructor and returned by getName, with no setter.
 */
package com.didi.greatwall.frame.componentflow;

public class ComponentName {

    private String name;

    public ComponentName(String name) {
        this.name = name;
    }

    public String getName(){
        return name;
    }

}
