/*
 * Adds infix with, so 0..499 with 1 builds Bucket(0..499, 1).
 */
package com.lorvodex.abtest.entities

infix fun IntProgression.with(value: Int): Bucket = Bucket(this, value)
