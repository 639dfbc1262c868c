/*
 * Purposes for requesting a code; AuthCodeRequest sends the ordinal.
 */
package com.garrorex.yueya.sign;

public enum SignType {
	SIGNIN,
	PASSWORD_RESET
}
