package com.lorvodex.abtest.entities

/** The kind of an experiment entry; the app has only plain experiments. */
enum class ExpType {
    EXP
}
