package au.com.eldeza.android.entity.type

/**
 * Values are fixed codes that do not depend on declaration order, so entries may be reordered but
 * not renumbered.
 */
enum class DeliverType(val value: Int) {
    None(0),                //无
    Unite(1),                //统一配送
    Business(2),               //商家配送
    Self(3),               //到店自提
    NoDistribution(4),               //不配送
    National(5),               //所有人
    Eldeza(6),  //Eldeza 配送
    BondedArea(7)  //保税区
}
