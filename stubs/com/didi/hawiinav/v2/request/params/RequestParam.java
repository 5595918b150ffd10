/*
 * Stand-in for the navigation engine's route requests (the engine is not rebuilt here): the request's common parameters; the app passes them on unread.
 */
package com.didi.hawiinav.v2.request.params;

public class RequestParam {
}
