/*
 * Empty final class with no fields or methods.
 */
package com.garrorex.yueya.entity.stub;

public final class StubB {
}
