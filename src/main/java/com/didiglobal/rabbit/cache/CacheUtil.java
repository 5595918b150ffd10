/*
 * Declares a package-private class that has no members yet.
 */
package com.didiglobal.rabbit.cache;

class CacheUtil {

}
