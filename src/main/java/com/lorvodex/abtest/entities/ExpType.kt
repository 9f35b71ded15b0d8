package com.lorvodex.abtest.entities

/** The kind of an experiment entry; the tree names only plain experiments. */
enum class ExpType {
    EXP
}
