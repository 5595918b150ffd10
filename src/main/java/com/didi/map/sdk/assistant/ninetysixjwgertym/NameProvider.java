/*
 * Supplies a title string through one getter and nothing else.
 */
package com.didi.map.sdk.assistant.ninetysixjwgertym;

public interface NameProvider {

    String getTitle();
}
