/*
 * Pairs an integer range with a value and prints as [first,last,value].
 */
package com.lorvodex.abtest.entities

/**
 * Data Model
 */

data class Bucket(val range: IntProgression, val value: Int) {

    override fun toString(): String = "[${range.first},${range.last},${value}]"

}
