/*
 * Read by ComponentRunner.start, which uses only compList; a null or empty list fails the scene.
 */
package com.didi.greatwall.frame.http;

import java.util.List;

/**
 * The reply to a scene start: code 100000 when the scene needs nothing more, 100001 or 100003
 * when the components named in compList must run first.
 */
public class StartSceneResponseData {
    public int code;
    public String message;
    public List<String> compList;

    public int getCode() {
        return code;
    }
}
