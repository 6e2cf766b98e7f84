package au.com.eldeza.android.entity.type

enum class CountryENType(val value: Int) {
    None(0),
    CountryAU(1),           //Australia 澳洲
    CountryNZ(2),           //NewZealand 新西兰
    CountryCN(3),           //China 中国
    /**
     * ImChatLauncher compares this value, as a string, with the saved country id to choose the
     * chat provider.
     */
    CountryMY(4)           //Malay 马来西亚
}
