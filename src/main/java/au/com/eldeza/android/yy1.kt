/*
 * Declares a covariant interface that only extends vy1 and adds no members.
 */
package au.com.eldeza.android

interface yy1<out T>: vy1<T>
