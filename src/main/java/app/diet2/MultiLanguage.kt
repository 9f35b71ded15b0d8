package app.diet2

// 多语言支持
data class MultiLanguage(
    val cn: String = "",
    val en: String = ""
)
