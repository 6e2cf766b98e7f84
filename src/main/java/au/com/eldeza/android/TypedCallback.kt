/*
 * Gives vy1 of T a name in this package and adds no members.
 */
package au.com.eldeza.android

interface TypedCallback<T> : vy1<T>
