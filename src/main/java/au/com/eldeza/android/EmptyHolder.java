/*
 * Final class with no members, so it holds no state or behaviour.
 */
package au.com.eldeza.android;

final class EmptyHolder {}
