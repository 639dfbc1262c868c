/*
 * Enumerates the two login states, Login and UnLogin.
 */
package com.garrorex.yueya.sign;

public enum LoginState {
	Login,
	UnLogin
}
