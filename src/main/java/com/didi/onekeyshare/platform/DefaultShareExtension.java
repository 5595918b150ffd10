package com.didi.onekeyshare.platform;

/**
 * The share panel's default extension: it adds nothing to the panel.
 */
public class DefaultShareExtension implements ShareExtension {
}
