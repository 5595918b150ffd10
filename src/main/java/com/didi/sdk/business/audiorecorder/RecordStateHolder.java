/*
 * Class with no fields or methods.
 */
package com.didi.sdk.business.audiorecorder;

class RecordStateHolder {
}
