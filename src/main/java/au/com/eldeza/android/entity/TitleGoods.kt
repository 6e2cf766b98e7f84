/*
 * Groups Commodity items under one title; equality compares the array reference.
 */
package au.com.eldeza.android.entity

data class TitleGoods(val title:String, val items: Array<Commodity>)
