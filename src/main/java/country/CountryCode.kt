/*
 * Holds one country's three name variants, its dialling and country codes and its pinyin. `equals`
 * and `hashCode` are built from all six fields, so instances with the same text are equal and can
 * serve as keys in maps and sets.
 */
package country

class CountryCode(
    val nameCn: String,
    val nameTw: String,
    val nameEn: String,
    val phoneCode: String,
    val countryCode: String,
    val pinyin: String
) {
    /**
     * Two codes are equal only when all six strings match; a subclass instance can still compare
     * equal, because the check uses `is` rather than the class.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CountryCode) return false

        if (nameCn != other.nameCn) return false
        if (nameTw != other.nameTw) return false
        if (nameEn != other.nameEn) return false
        if (phoneCode != other.phoneCode) return false
        if (countryCode != other.countryCode) return false
        if (pinyin != other.pinyin) return false

        return true
    }

    /**
     * Starts at 0 and folds each field in with a multiplier of 31, in the same order `equals`
     * compares them, so equal codes always hash alike.
     */
    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + nameCn.hashCode()
        result = 31 * result + nameTw.hashCode()
        result = 31 * result + nameEn.hashCode()
        result = 31 * result + phoneCode.hashCode()
        result = 31 * result + countryCode.hashCode()
        result = 31 * result + pinyin.hashCode()
        return result
    }

    /**
     * The labels read nameCN, nameTW and nameEN, which differ in case from the property names.
     */
    override fun toString(): String {
        return "CountryCode(nameCN=$nameCn, nameTW=$nameTw, nameEN=$nameEn, phoneCode=$phoneCode, countryCode=$countryCode, pinyin=$pinyin)"
    }
}
