package country

/**
 * The countries offered by the country-code picker. [phoneCode] is sent to the server as the
 * "zone" without a plus sign; [pinyin] orders and groups the list.
 */
object CountryRepository {
    /** Shown first, in this order, above the lettered sections. */
    val hotCountryCodes = listOf("CN", "HK", "MO", "TW")

    private val all = listOf(
        CountryCode("中国", "中國", "China", "86", "CN", "zhongguo"),
        CountryCode("中国香港", "中國香港", "Hong Kong", "852", "HK", "xianggang"),
        CountryCode("中国澳门", "中國澳門", "Macao", "853", "MO", "aomen"),
        CountryCode("中国台湾", "中國台灣", "Taiwan", "886", "TW", "taiwan"),
        CountryCode("美国", "美國", "United States", "1", "US", "meiguo"),
        CountryCode("加拿大", "加拿大", "Canada", "1", "CA", "jianada"),
        CountryCode("英国", "英國", "United Kingdom", "44", "GB", "yingguo"),
        CountryCode("法国", "法國", "France", "33", "FR", "faguo"),
        CountryCode("德国", "德國", "Germany", "49", "DE", "deguo"),
        CountryCode("日本", "日本", "Japan", "81", "JP", "riben"),
        CountryCode("韩国", "韓國", "South Korea", "82", "KR", "hanguo"),
        CountryCode("新加坡", "新加坡", "Singapore", "65", "SG", "xinjiapo"),
        CountryCode("马来西亚", "馬來西亞", "Malaysia", "60", "MY", "malaixiya"),
        CountryCode("泰国", "泰國", "Thailand", "66", "TH", "taiguo"),
        CountryCode("越南", "越南", "Vietnam", "84", "VN", "yuenan"),
        CountryCode("澳大利亚", "澳大利亞", "Australia", "61", "AU", "aodaliya"),
        CountryCode("新西兰", "新西蘭", "New Zealand", "64", "NZ", "xinxilan"),
        CountryCode("印度", "印度", "India", "91", "IN", "yindu"),
    )

    @JvmStatic
    fun countries(): List<CountryCode> = all

    /** Countries grouped under the upper-case first letter of their pinyin, letters in order. */
    fun grouped(countries: List<CountryCode>): List<Pair<String, List<CountryCode>>> =
        countries.sortedBy { it.pinyin }
            .groupBy { it.pinyin.take(1).uppercase() }
            .toList()

    fun hot(countries: List<CountryCode>): List<CountryCode> =
        hotCountryCodes.mapNotNull { code -> countries.firstOrNull { it.countryCode == code } }

    /** Matches any name, the pinyin or the phone code, ignoring case and a leading "+". */
    fun search(countries: List<CountryCode>, query: String): List<CountryCode> {
        val q = query.trim().removePrefix("+")
        if (q.isEmpty()) return countries
        return countries.filter {
            it.nameCn.contains(q) || it.nameTw.contains(q) || it.nameEn.contains(q, ignoreCase = true) ||
                it.pinyin.startsWith(q, ignoreCase = true) || it.phoneCode.startsWith(q)
        }
    }
}
