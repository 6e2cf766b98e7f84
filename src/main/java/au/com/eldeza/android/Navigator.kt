/*
 * Turns an advert entity into navigation. exAdvertTurnOp first checks whether the advert needs a
 * signed-in user. It then matches the entity's type string against each AdvertType value and opens
 * the matching screen, mostly through Router with a Bundle of extras. Goods and business adverts
 * go through toGoodsPage and toStorePage, which pick a screen from a business type string; the
 * ForResult and Fragment variants make the same choice for other callers. Some of these functions
 * write into the entity or Bundle they are given, so callers see those changes afterwards.
 */
package au.com.eldeza.android

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import au.com.eldeza.android.entity.Video
import au.com.eldeza.android.entity.XEntity
import au.com.eldeza.android.entity.type.AccountType
import au.com.eldeza.android.entity.type.AdvertType
import au.com.eldeza.android.entity.type.BusinessType
import au.com.eldeza.android.ui.mailZh.Level2Activity
import au.com.eldeza.android.ui.mailZh.MailZhActivity
import au.com.eldeza.android.ui.video.PublishVideoActivity
import au.com.eldeza.android.ui.video.UserVideoActivity
import au.com.eldeza.android.ui.video.VideoPlayActivity

/**
 * Branches are tried top to bottom against the exact text of each value.toString(), and only the
 * first match runs. A type that matches no branch, or one whose branch is empty, opens nothing.
 */
fun Activity.exAdvertTurnOp(entity: XEntity, requestCode: Int = 0) {
    // adverts that need a login send the user to the account page while nobody is signed in
    if (!entity.login.isNullOrEmpty() && entity.login == "1") {
        val userId = AccountInfo.instance.user_id
        // This is reached only when login is exactly "1". A null or empty user_id counts as signed
        // out, so the account page opens and the function returns without opening the advert's own
        // target.
        if (userId.isNullOrEmpty()) {
            val bundle = Bundle()
            // Only MainActivity adds account_type RESTART. From any other activity,
            // Router.startAccount gets an empty bundle.
            if (this is MainActivity) {
                bundle.putString("account_type", AccountType.RESTART.value)
            }
            Router.startAccount(this, bundle)
            return
        }
    }
    // A null type ends here with no navigation, after the login check has already run.
    val type = entity.type ?: return
    when {
        AdvertType.VideoPlay.value.toString() == type -> {//播放视频
            // Builds a Video from the advert's image and url and passes it to VideoPlayActivity
            // under the "info" extra.
            val video = Video()
            video.pic_url = entity.image
            video.video_url = entity.url
            video.id = 1
            val intent = Intent(this, VideoPlayActivity::class.java)
            intent.putExtra("info", video)
            startActivity(intent)
        }
        AdvertType.Video.value.toString() == type -> {//用户视频
            // A cid that is null, empty or "0" means there is no user to show, so the fallback
            // opens FoundFragment through the fragment manager. For example, cid "0" gives
            // FoundFragment, while cid "12" gives UserVideoActivity with userId "12".
            if (entity.cid != null && !entity.cid.isNullOrEmpty() && entity.cid != "0") {
                val intent = Intent(this, UserVideoActivity::class.java)
                intent.putExtra("userId", entity.cid)
                startActivity(intent)
            } else {
                val bundle = Bundle()
                bundle.putString("PFragUrl", "FoundFragment")
                Router.startFragManager(this, bundle, -1)
            }
        }
        AdvertType.VideoShare.value.toString() == type -> {//发布视频
            val intent = Intent(this, PublishVideoActivity::class.java)
            // The request code is fixed at 1, so the result comes back to this activity's
            // onActivityResult with requestCode 1.
            startActivityForResult(intent, 1)
        }
        AdvertType.OpaRecharge.value.toString() == type -> {//充值
            Router.startRechargeOpal(this)
        }
        // VIP and VIPRule both open the fragment manager and differ only in the PFragUrl fragment
        // name.
        AdvertType.VIP.value.toString() == type -> {//vip
            val bundle = Bundle()
            bundle.putString("PFragUrl", "VipAreaFragment")
            Router.startFragManager(this, bundle, -1)
        }
        AdvertType.VIPRule.value.toString() == type -> {//vip
            val bundle = Bundle()
            bundle.putString("PFragUrl", "VipRuleFragment")
            Router.startFragManager(this, bundle, -1)
        }
        AdvertType.MailZH.value.toString() == type -> {
            // MailZH passes only the advert title under "info"; nothing from cid reaches
            // MailZhActivity.
            val b = Bundle()
            b.putString("info", entity.title)
            val intent = Intent(this, MailZhActivity::class.java)
            intent.flags = 0
            intent.putExtras(b)
            startActivity(intent)
        }
        //房产
        AdvertType.House.value.toString() == type -> au.com.eldeza.android.ui.estate.EstateActivity.start(this)
        //秒杀
        AdvertType.SecKill.value.toString() == type -> {
            val bundle = Bundle()
            // The advert's cid is passed under the businessType key for the seckill screen.
            bundle.putString("businessType", entity.cid)
            Router.startSecondBuy(this, bundle)
        }
        //商品
        AdvertType.Goods.value.toString() == type -> {
            val bundle = Bundle()
            bundle.putString("goodsId", entity.cid)
            // A missing business_type is written back into the entity as FOOD, so the caller's
            // entity is changed.
            if (entity.business_type == null) entity.business_type = BusinessType.FOOD.value.toString()
            // For example, a Goods advert with cid "7" and no business_type sends goodsId "7" with
            // FOOD to toGoodsPage. Since FOOD is not MailZh, that opens the things detail.
            toGoodsPage(bundle, entity.business_type)
        }
        //商铺
        AdvertType.Business.value.toString() == type -> {
            val bundle = Bundle()
            bundle.putString("businessId", entity.cid)
            // Uses the same FOOD default as the Goods branch, so the caller's entity is changed
            // here too.
            if (entity.business_type == null) entity.business_type = BusinessType.FOOD.value.toString()
            toStorePage(bundle, entity.business_type)
        }
        //查看分类
        AdvertType.Category.value.toString() == type -> {
            val bundle = Bundle()
            bundle.putString("categoryId", entity.cid)
            bundle.putString("info", entity.title)
            when {
                // MailZh is checked before data_type, so a MailZh category never reaches
                // startCate. A null or other data_type falls to startCategory.
                !entity.business_type.isNullOrEmpty() && entity.business_type == BusinessType.MailZh.value.toString() ->
                    startActivity(Intent(this, Level2Activity::class.java).putExtras(bundle))
                // data_type must be exactly "2". A data_type of "1", null or empty opens
                // startCategory with the same categoryId and info bundle.
                !entity.data_type.isNullOrEmpty() && entity.data_type == "2" -> Router.startCate(this, bundle)//类别二
                else -> Router.startCategory(this, bundle)//类别一
            }
        }
        //url跳转
        AdvertType.Url.value.toString() == type -> {
            // The title goes under "key" and the url under "web-url" for the in-app browser,
            // whereas the Html branch hands only the url to WebOpener.
            val urlBundle = Bundle()
            urlBundle.putString("key", entity.title)
            urlBundle.putString("web-url", entity.url)
            Router.startBrowser(this, urlBundle, -1)
        }
        //html
        AdvertType.Html.value.toString() == type -> {
            WebOpener.openUrl(this, entity.url)
        }
        //拼团 (同城团购)
        AdvertType.GroupBuy.value.toString() == type -> {
            Router.startGroup(this)
        }
        //卡包
        AdvertType.Coupon.value.toString() == type -> {

        }
        //总美食
        AdvertType.FoodFirst.value.toString() == type -> {
            // Unlike the Category branch, FoodFirst calls startCate without a bundle.
            Router.startCate(this)
        }
        AdvertType.CouponArea.value.toString() == type -> {
            val bundle = Bundle()
            // CouponArea and CouponDetail both pass the advert's cid under "key".
            bundle.putString("key", entity.cid)
            Router.startCouponArea(this, bundle)
        }
        //分享
        AdvertType.Share.value.toString() == type -> {

        }
        //优惠券详情
        AdvertType.CouponDetail.value.toString() == type -> {
            val bundle = Bundle()
            bundle.putString("key", entity.cid)
            Router.startCouponDetail(this, bundle, -1)
        }
        //绑定手机号
        AdvertType.BindPhone.value.toString() == type -> {
            val bundle = Bundle()
            // The key is the fixed text "phone-BackFrom" and is not taken from the entity.
            bundle.putString("key", "phone-BackFrom")
            Router.startRetrieve(this, bundle)
        }
        //个人设置
        AdvertType.UserInfo.value.toString() == type -> {
            Router.startPersonalInfo(this)
        }
        AdvertType.OrderComment.value.toString() == type -> {
            val bundle = Bundle()
            bundle.putInt("info", 4)
            Router.startOrderAll(this, bundle)
        }
        // OpalSign and OpaHome both open the same screen through startABitcon.
        AdvertType.OpalSign.value.toString() == type -> {
            Router.startABitcon(this)
        }
        //opal首页
        AdvertType.OpaHome.value.toString() == type -> Router.startABitcon(this)
        AdvertType.CouponBox.value.toString() == type -> Router.startCoupon(this)
    }
}

/**
 * Makes the same choice as toStorePage but passes requestCode to both store screens. Supermarket
 * differs: it adds businessType to the caller's bundle and opens the coupon area, which is called
 * without a request code.
 */
fun Activity.toStorePageForResult(bundle: Bundle, businessType: String?, requestCode: Int) {
    when {
        businessType.isNullOrEmpty() -> Router.startFoodStore(this, bundle, requestCode)
        businessType == BusinessType.MailZh.value.toString() ->
            Router.startMailzhStore(this, bundle, requestCode)
        businessType == BusinessType.Supermarket.value.toString() -> {
            bundle.putString("businessType", businessType)
            Router.startCouponArea(this, bundle)
        }
        else -> Router.startFoodStore(this, bundle, requestCode)
    }
}

/**
 * MailZh opens the MailZh store; every other type opens the food store. Supermarket also adds
 * businessType to the caller's bundle before opening it.
 */
fun Activity.toStorePage(bundle: Bundle, businessType: String?) {
    when {
        businessType.isNullOrEmpty() -> Router.startFoodStore(this, bundle)
        businessType == BusinessType.MailZh.value.toString() -> {
            Router.startMailzhStore(this, bundle)
        }
        businessType == BusinessType.Supermarket.value.toString() -> {
            bundle.putString("businessType", businessType)
            Router.startFoodStore(this, bundle)
        }
        else -> Router.startFoodStore(this, bundle)
    }
}

/**
 * Fragment counterpart of Activity.toStorePage with the same branches. Supermarket also writes
 * businessType into the bundle passed in before opening the food store.
 */
fun Fragment.toStorePage(bundle: Bundle, businessType: String?) {
    when {
        businessType.isNullOrEmpty() -> Router.startFoodStore(this, bundle)
        businessType == BusinessType.MailZh.value.toString() -> {
            Router.startMailzhStore(this, bundle)
        }
        businessType == BusinessType.Supermarket.value.toString() -> {
            bundle.putString("businessType", businessType)
            Router.startFoodStore(this, bundle)
        }
        else -> Router.startFoodStore(this, bundle)
    }
}

/**
 * Only MailZh opens the MailZh goods detail. Null, empty and any other type open the things detail.
 */
fun Activity.toGoodsPage(bundle: Bundle, businessType: String?) {
    when {
        businessType.isNullOrEmpty() -> Router.startThingsDetail(this, bundle)
        businessType == BusinessType.MailZh.value.toString() -> Router.startMailZhGoodsDetail(this, bundle)
        else -> Router.startThingsDetail(this, bundle)
    }
}

/**
 * Makes the same choice as toGoodsPage, passing requestCode through to whichever detail screen
 * opens.
 */
fun Activity.toGoodsPageForResult(bundle: Bundle, businessType: String?, requestCode: Int) {
    when {
        businessType.isNullOrEmpty() -> Router.startThingsDetail(this, bundle, requestCode)
        businessType == BusinessType.MailZh.value.toString() -> Router.startMailZhGoodsDetail(this, bundle, requestCode)
        else -> Router.startThingsDetail(this, bundle, requestCode)
    }
}

/**
 * Fragment counterpart of Activity.toGoodsPage; only an exact MailZh value opens the MailZh goods
 * detail, and every other value opens the things detail.
 */
fun Fragment.toGoodsPage(bundle: Bundle, businessType: String?) {
    when {
        businessType.isNullOrEmpty() -> Router.startThingsDetail(this, bundle)
        businessType == BusinessType.MailZh.value.toString() -> Router.startMailZhGoodsDetail(this, bundle)
        else -> Router.startThingsDetail(this, bundle)
    }
}
