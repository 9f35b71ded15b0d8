/*
 * Holds a mutable experiment name and value, with type EXP by default.
 */
package com.lorvodex.abtest.entities

data class ExperimentPair constructor(
        var exp: String?,
        var value: String?,
        val type: ExpType = ExpType.EXP) {

}
