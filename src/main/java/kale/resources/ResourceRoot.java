/*
 * Declares an empty final class with no fields or methods.
 */
package kale.resources;

public final class ResourceRoot {
}
