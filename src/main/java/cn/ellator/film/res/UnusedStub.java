/*
 * Declares an empty final class with no fields or methods.
 */
package cn.ellator.film.res;

public final class UnusedStub {
}
