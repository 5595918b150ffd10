/*
 * Holds a public, mutable static base URL that any code can reassign.
 */
package com.didichuxing.security.eid.nfc;

public class ServerConfig {

    public static String baseUrl = "https://gateway.example";

}
