/*
 * Opens the app's screens for any caller. Each public method builds an explicit Intent for one
 * fixed Activity class, copies the caller's Bundle into that Intent's extras, and starts it. The
 * caller is passed as Any and sorted at run time into one of three cases: an androidx Fragment, an
 * Activity, or a Context it is cast to. A requestCode of -1 means a plain start. Any other value
 * makes Fragment and Activity callers use startActivityForResult, so the result comes back to that
 * caller. Four methods add a "PFragUrl" entry and then delegate. Router keeps no state, so calls
 * may come in any order.
 */
package au.com.eldeza.android

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import au.com.eldeza.android.ui.BrowserActivity
import au.com.eldeza.android.ui.CategoryActivity
import au.com.eldeza.android.ui.SupportContainActivity
import au.com.eldeza.android.ui.account.AccountActivity
import au.com.eldeza.android.ui.account.AccountContainActivity
import au.com.eldeza.android.ui.bitcon.ABitconActivity
import au.com.eldeza.android.ui.cateOrder.CateActivity
import au.com.eldeza.android.ui.cateOrder.FoodStoreActivity
import au.com.eldeza.android.ui.cateOrder.ThingsDetailActivity
import au.com.eldeza.android.ui.cateOrder.groupZone.GroupActivity
import au.com.eldeza.android.ui.cateOrder.groupZone.GroupZonesActivity
import au.com.eldeza.android.ui.cateOrder.secondBuy.SecondBuyActivity
import au.com.eldeza.android.ui.coupon.CouponActivity
import au.com.eldeza.android.ui.coupon.CouponAreaActivity
import au.com.eldeza.android.ui.coupon.CouponDetailActivity
import au.com.eldeza.android.ui.coupon.CouponSelectActivity
import au.com.eldeza.android.ui.mailZh.CategoryGoodsActivity
import au.com.eldeza.android.ui.mailZh.Level2Activity
import au.com.eldeza.android.ui.mailZh.MailZhGoodsDetailActivity
import au.com.eldeza.android.ui.mailZh.MailzhStoreActivity
import au.com.eldeza.android.ui.order.CommentAddActivity
import au.com.eldeza.android.ui.order.DriverActivity
import au.com.eldeza.android.ui.order.OrderAllActivity
import au.com.eldeza.android.ui.order.OrderChangeActivity
import au.com.eldeza.android.ui.order.OrderContainActivity
import au.com.eldeza.android.ui.order.RefundReqActivity
import au.com.eldeza.android.ui.pay.PayCashActivity
import au.com.eldeza.android.ui.pay.PayCouponActivity
import au.com.eldeza.android.ui.pay.PayOrderActivity
import au.com.eldeza.android.ui.pay.RechargeOpalActivity
import au.com.eldeza.android.ui.personal.PersonalInfoActivity
import au.com.eldeza.android.ui.personal.address.AddressActivity
import au.com.eldeza.android.ui.personal.address.CurrAddressActivity
import au.com.eldeza.android.ui.personal.wallet.CardAddActivity
import au.com.eldeza.android.ui.personal.wallet.PayPwd1Activity
import au.com.eldeza.android.ui.xmap.OrderMapDetailActivity
import au.com.eldeza.android.ui.zpub.FragManagerActivity
import au.com.eldeza.android.ui.zpub.SupportIncludeActivity

/**
 * 路由类
 */
object Router {
    //充值开珀币
    fun startRechargeOpal(from: Any, bundle: Bundle? = null, requestCode: Int = -1) {
        // The caller's runtime type picks the branch, and the branches are tested from top to
        // bottom. A Fragment or an Activity is therefore handled by its own branch before the last
        // branch treats the caller as a plain Context. An argument that is none of the three
        // throws ClassCastException at the cast in the last branch, before any screen starts.
        when (from) {
            is Fragment -> {
                // In the Fragment branch the fragment, not its host activity, issues the start.
                // When a request code is given, the result therefore goes to this fragment's
                // onActivityResult.
                when {
                    // -1 is the only value that means no result is wanted. Any other number, for
                    // example 42, is passed unchanged to startActivityForResult, and the answer
                    // comes back with request code 42.
                    requestCode != -1 -> when {
                        // Without a bundle the intent only names RechargeOpalActivity. It carries
                        // no extras and sets no flags.
                        bundle == null -> from.startActivityForResult(
                            from.context?.let { Intent(it, RechargeOpalActivity::class.java) },
                            requestCode
                        )
                        else -> from.startActivityForResult(
                            from.context?.let {
                                // from.context is null while the fragment is not attached. In that
                                // case ?.let skips building the intent, and null is what reaches
                                // startActivityForResult.
                                Intent(it, RechargeOpalActivity::class.java)
                                    .apply {
                                        // setFlags(0) replaces the whole flag set rather than
                                        // clearing single bits. A new Intent starts with no flags,
                                        // so the launch adds no launch flags and the target's
                                        // declared launch mode applies.
                                        setFlags(0)
                                        // Every entry of the caller's bundle becomes an extra on
                                        // the intent, so the opened screen reads the same keys the
                                        // caller wrote.
                                        putExtras(bundle)
                                    }
                            }, requestCode)
                    }
                    else ->    when {
                        // requestCode is -1 here, so plain startActivity is used. Any result that
                        // RechargeOpalActivity sets is not routed back.
                        bundle == null -> from.startActivity(from.context?.let {
                            Intent(
                                it,
                                RechargeOpalActivity::class.java
                            )
                        })
                        else -> from.startActivity(from.context?.let {
                            // This builds the same intent as the result path above but starts it
                            // without a request code.
                            Intent(it, RechargeOpalActivity::class.java)
                                .apply {
                                    setFlags(0)
                                    putExtras(bundle)
                                }
                        })
                    }
                }
            }
            is Activity -> {
                // In the Activity branch the activity itself is the Context for the Intent, so
                // there is no null case as there is with a fragment.
                when {
                    // A request code other than -1 makes the answer return to this activity's
                    // onActivityResult with that same code.
                    requestCode != -1 -> when {
                        bundle == null -> from.startActivityForResult(
                            Intent(
                                from,
                                RechargeOpalActivity::class.java
                            ), requestCode
                        )
                        else -> from.startActivityForResult(Intent(from, RechargeOpalActivity::class.java)
                                .apply {
                                    // The flags are reset to none before the extras go in. Neither
                                    // call touches what the other sets, so their order does not
                                    // change the resulting intent.
                                    setFlags(0)
                                    putExtras(bundle)
                                }, requestCode)
                    }
                    else ->    when {
                        // Plain start from an activity. No request code is registered for
                        // RechargeOpalActivity.
                        bundle == null -> from.startActivity(
                            Intent(
                                from,
                                RechargeOpalActivity::class.java
                            )
                        )
                        else -> from.startActivity(Intent(from, RechargeOpalActivity::class.java)
                                .apply {
                                    setFlags(0)
                                    putExtras(bundle)
                                })
                    }
                }

            }
            else -> {
                // Fallback for any other caller. The cast also smart-casts from to Context for the
                // start calls below. requestCode is not read anywhere on this path, because
                // Context offers only startActivity.
                val intent = Intent(from as Context, RechargeOpalActivity::class.java)
                when {
                    // With no bundle the intent is started exactly as built, with no extras.
                    bundle == null -> from.startActivity(intent)
                    else -> {
                        // Here the extras are added to the intent built above rather than in an
                        // apply block, and setFlags(0) is not called. The flag set of a new Intent
                        // is empty either way.
                        intent.putExtras(bundle)
                        from.startActivity(intent)
                    }
                }
            }
        }
    }

//----------------------------------------------------跳转Activity------------------------------
    //退款/退货
    fun startRefundReq(from: Any, bundle: Bundle?, requestCode: Int) {
        // Launches RefundReqActivity with the same caller-type dispatch. bundle and requestCode
        // have no default values here, so every call site must spell them out, passing null and -1
        // for no extras and no result.
        when (from) {
            is Fragment -> {
                // A fragment caller starts the activity through itself, which ties any result to
                // that fragment.
                when {
                    // Example: startRefundReq(fragment, args, 5) takes this branch and then the
                    // bundle case below. That gives startActivityForResult on an intent carrying
                    // args, with code 5.
                    requestCode != -1 -> when {
                        // Null bundle with a request code: the bare intent is started for a
                        // result.
                        bundle == null -> from.startActivityForResult(
                            from.context?.let { Intent(it, RefundReqActivity::class.java) },
                            requestCode
                        )
                        else -> from.startActivityForResult(
                            from.context?.let {
                                // The intent is built only if the fragment still has a context.
                                // Otherwise null is passed on to startActivityForResult.
                                Intent(it, RefundReqActivity::class.java)
                                    .apply {
                                        // Sets the new intent's flag set to none before the extras
                                        // are added.
                                        setFlags(0)
                                        putExtras(bundle)
                                    }
                            }, requestCode)
                    }
                    else ->    when {
                        // With -1 the fragment starts RefundReqActivity without asking for a
                        // result. Anything the target passes to setResult is not received by the
                        // caller.
                        bundle == null -> from.startActivity(from.context?.let {
                            Intent(
                                it,
                                RefundReqActivity::class.java
                            )
                        })
                        else -> from.startActivity(from.context?.let {
                            // Bundle present and no result wanted: the extras are copied in, then
                            // a plain start follows.
                            Intent(it, RefundReqActivity::class.java)
                                .apply {
                                    setFlags(0)
                                    putExtras(bundle)
                                }
                        })
                    }
                }
            }
            is Activity -> {
                // Activity caller: the activity is both the Context of the Intent and the receiver
                // of any result.
                when {
                    // Any value other than -1 takes the result path, including other negative
                    // numbers. The platform returns a result only for codes of 0 or more, so -2
                    // would start the screen with nothing coming back.
                    requestCode != -1 -> when {
                        bundle == null -> from.startActivityForResult(
                            Intent(
                                from,
                                RefundReqActivity::class.java
                            ), requestCode
                        )
                        else -> from.startActivityForResult(Intent(from, RefundReqActivity::class.java)
                                .apply {
                                    // The apply block runs on the new intent before it is handed
                                    // to startActivityForResult, so flags and extras are already
                                    // set when the call reads it.
                                    setFlags(0)
                                    putExtras(bundle)
                                }, requestCode)
                    }
                    else ->    when {
                        // Plain start from an activity with a bare intent.
                        bundle == null -> from.startActivity(
                            Intent(
                                from,
                                RefundReqActivity::class.java
                            )
                        )
                        else -> from.startActivity(Intent(from, RefundReqActivity::class.java)
                                .apply {
                                    // The caller's bundle entries go onto the intent before the
                                    // plain start.
                                    setFlags(0)
                                    putExtras(bundle)
                                })
                    }
                }

            }
            else -> {
                // Fallback for a plain Context; a non-Context caller fails at this cast. The
                // requestCode argument has no effect below this line, even when it is not -1.
                val intent = Intent(from as Context, RefundReqActivity::class.java)
                when {
                    // With no bundle the intent is started bare.
                    bundle == null -> from.startActivity(intent)
                    else -> {
                        // The extras are copied in before the start; no flags are set on this
                        // path.
                        intent.putExtras(bundle)
                        from.startActivity(intent)
                    }
                }
            }
        }
    }


    //二手专区
    fun startSecondBuy(from: Any, bundle: Bundle? = null, requestCode: Int = -1) {
        // Opens SecondBuyActivity with the shared dispatch. Both bundle and requestCode have
        // defaults, so startSecondBuy(this) alone is a plain start with no extras.
        when (from) {
            is Fragment -> {
                // Inside the Fragment branch there are two tests, giving four cases in all. The
                // outer test picks a result start or a plain start. The inner test picks a bare
                // intent or one with extras.
                when {
                    // requestCode is compared only against -1. For example, 0 is a valid result
                    // code and takes this path.
                    requestCode != -1 -> when {
                        // Result wanted, no extras: the bare intent built from the fragment's
                        // context is started for a result.
                        bundle == null -> from.startActivityForResult(
                            from.context?.let { Intent(it, SecondBuyActivity::class.java) },
                            requestCode
                        )
                        else -> from.startActivityForResult(
                            from.context?.let {
                                // The intent is built inside let so that the fragment's non-null
                                // context is used. A detached fragment yields null here.
                                Intent(it, SecondBuyActivity::class.java)
                                    .apply {
                                        // No launch flags are kept on the intent.
                                        setFlags(0)
                                        // The caller's bundle entries become the intent's extras.
                                        putExtras(bundle)
                                    }
                            }, requestCode)
                    }
                    else ->    when {
                        // Plain start with a bare intent. Nothing returns to the fragment.
                        bundle == null -> from.startActivity(from.context?.let {
                            Intent(
                                it,
                                SecondBuyActivity::class.java
                            )
                        })
                        else -> from.startActivity(from.context?.let {
                            // Plain start carrying the caller's extras.
                            Intent(it, SecondBuyActivity::class.java)
                                .apply {
                                    setFlags(0)
                                    putExtras(bundle)
                                }
                        })
                    }
                }
            }
            is Activity -> {
                // The Activity branch mirrors the four fragment cases but needs no context lookup.
                when {
                    requestCode != -1 -> when {
                        // The activity's own onActivityResult receives the answer under the given
                        // code.
                        bundle == null -> from.startActivityForResult(
                            Intent(
                                from,
                                SecondBuyActivity::class.java
                            ), requestCode
                        )
                        else -> from.startActivityForResult(Intent(from, SecondBuyActivity::class.java)
                                .apply {
                                    // The flags are cleared, then the bundle's entries are added
                                    // as extras.
                                    setFlags(0)
                                    putExtras(bundle)
                                }, requestCode)
                    }
                    else ->    when {
                        // Bare intent, plain start.
                        bundle == null -> from.startActivity(
                            Intent(
                                from,
                                SecondBuyActivity::class.java
                            )
                        )
                        else -> from.startActivity(Intent(from, SecondBuyActivity::class.java)
                                .apply {
                                    // The extras are attached, then the activity starts
                                    // SecondBuyActivity without a request code.
                                    setFlags(0)
                                    putExtras(bundle)
                                })
                    }
                }

            }
            else -> {
                // Any other caller is taken as a Context. requestCode plays no part below this
                // line.
                val intent = Intent(from as Context, SecondBuyActivity::class.java)
                when {
                    // Bare intent for a Context caller.
                    bundle == null -> from.startActivity(intent)
                    else -> {
                        // The caller's entries become extras before the start.
                        intent.putExtras(bundle)
                        from.startActivity(intent)
                    }
                }
            }
        }
    }


    //跳转購物車
    fun startShopCar(from: Any,bundle: Bundle? = null, requestCode: Int = -1){
        // A new bundle is built first so the route key can be set before the caller's entries are
        // layered on top. The caller's own bundle is only read, never written.
        val b = Bundle()
        // PFragUrl is the key this method, startOrderDetail, startRetrieve and startCheckSmsCode
        // set before delegating. ShopCarFragment is the value this route uses.
        b.putString("PFragUrl", "ShopCarFragment")
        // putAll runs after the default is set, so a PFragUrl in the caller's bundle wins.
        // Example: if the caller passes {PFragUrl=X, id=5}, b ends as {PFragUrl=X, id=5}. With a
        // null bundle, b stays {PFragUrl=ShopCarFragment}.
        bundle?.let {
            b.putAll(it)
        }
        // b is never null, so startSupportInclude always takes its bundle cases. requestCode is
        // passed through unchanged, and -1 still means no result.
        startSupportInclude(from,b,requestCode)
    }

    //支付容器
    fun startSupportContain(from: Any,bundle: Bundle? = null, requestCode: Int = -1) {
        // Starts SupportContainActivity with the same dispatch on the caller's type. This launcher
        // adds no keys of its own, so whatever bundle the caller passes reaches the intent as
        // given.
        when (from) {
            is Fragment -> {
                // Fragment caller: the launch is issued by the fragment, so a requested result
                // comes back to it.
                when {
                    // requestCode -1 selects the plain start below. For example, 9 selects
                    // startActivityForResult(intent, 9).
                    requestCode != -1 -> when {
                        // No extras: the intent names only SupportContainActivity.
                        bundle == null -> from.startActivityForResult(
                            from.context?.let { Intent(it, SupportContainActivity::class.java) },
                            requestCode
                        )
                        else -> from.startActivityForResult(
                            from.context?.let {
                                // The intent is built from the fragment's context if it is
                                // attached; otherwise null is passed along.
                                Intent(it, SupportContainActivity::class.java)
                                    .apply {
                                        // Resets the new intent's flags to none.
                                        setFlags(0)
                                        // The extras are the caller's bundle entries, key for key.
                                        putExtras(bundle)
                                    }
                            }, requestCode)
                    }
                    else ->    when {
                        // Plain start from the fragment, with no result path.
                        bundle == null -> from.startActivity(from.context?.let {
                            Intent(
                                it,
                                SupportContainActivity::class.java
                            )
                        })
                        else -> from.startActivity(from.context?.let {
                            // Plain start with the caller's extras.
                            Intent(it, SupportContainActivity::class.java)
                                .apply {
                                    setFlags(0)
                                    putExtras(bundle)
                                }
                        })
                    }    }
            }
            is Activity -> {
                // Activity caller; the activity serves as the Context.
                when {
                    // Result wanted: the activity itself receives onActivityResult with the same
                    // code.
                    requestCode != -1 -> when {
                        bundle == null -> from.startActivityForResult(
                            Intent(
                                from,
                                SupportContainActivity::class.java
                            ), requestCode
                        )
                        else -> from.startActivityForResult(Intent(from, SupportContainActivity::class.java)
                                .apply {
                                    // The flags are set to none before the extras go in.
                                    setFlags(0)
                                    putExtras(bundle)
                                }, requestCode)
                    }
                    else ->   when {
                        // Bare intent, plain start.
                        bundle == null -> from.startActivity(
                            Intent(
                                from,
                                SupportContainActivity::class.java
                            )
                        )
                        else -> from.startActivity(Intent(from, SupportContainActivity::class.java)
                                .apply {
                                    // Plain start with extras.
                                    setFlags(0)
                                    putExtras(bundle)
                                })
                    }   }
            }
            else -> {
                // Fallback: the caller is cast to Context. requestCode is not looked at on this
                // path.
                val intent = Intent(from as Context, SupportContainActivity::class.java)
                when {
                    // A bare intent is started from the Context.
                    bundle == null -> from.startActivity(intent)
                    else -> {
                        // The extras are added, then the intent is started. No flags are set on
                        // this path.
                        intent.putExtras(bundle)
                        from.startActivity(intent)
                    }
                }
            }
        }
    }

    //支付容器include
    fun startSupportInclude(from: Any, bundle: Bundle? = null, requestCode: Int = -1) {
        // Starts SupportIncludeActivity. startShopCar reaches this method with a bundle it built,
        // so that call always takes the bundle cases here; direct callers may pass none.
        when (from) {
            is Fragment -> {
                // Fragment caller: from.context may be null when the fragment is detached, and the
                // start call then gets null instead of an intent.
                when {
                    // With the default -1 nothing comes back. startShopCar passes through whatever
                    // code its own caller gave.
                    requestCode != -1 -> when {
                        // Null bundle with a result wanted: a bare intent is built inside let.
                        bundle == null -> from.startActivityForResult(
                            from.context?.let {
                                Intent(
                                    it,
                                    SupportIncludeActivity::class.java
                                )
                            },
                            requestCode
                        )
                        else -> from.startActivityForResult(
                            from.context?.let {
                                // With a bundle, its entries become extras of this intent. An
                                // example is the bundle startShopCar made holding
                                // PFragUrl=ShopCarFragment.
                                Intent(it, SupportIncludeActivity::class.java)
                                    .apply {
                                        // No launch flags are kept on the intent.
                                        setFlags(0)
                                        putExtras(bundle)
                                    }
                            }, requestCode)
                    }
                    else ->   when {
                        // Plain start, no extras.
                        bundle == null -> from.startActivity(from.context?.let {
                            Intent(
                                it,
                                SupportIncludeActivity::class.java
                            )
                        })
                        else -> from.startActivity(from.context?.let {
                            // Plain start with extras. startShopCar takes this path when a
                            // fragment calls it with its defaults.
                            Intent(it, SupportIncludeActivity::class.java)
                                .apply {
                                    setFlags(0)
                                    putExtras(bundle)
                                }
                        })
                    }
                }
            }
            is Activity -> {
                // Activity caller; the intent's Context is the activity.
                when {
                    // A code other than -1 makes the result come back to this activity.
                    requestCode != -1 -> when {
                        bundle == null -> from.startActivityForResult(
                            Intent(
                                from,
                                SupportIncludeActivity::class.java
                            ), requestCode
                        )
                        else -> from.startActivityForResult(Intent(from, SupportIncludeActivity::class.java)
                                .apply {
                                    // The flags are emptied and the extras are copied from the
                                    // bundle.
                                    setFlags(0)
                                    putExtras(bundle)
                                }, requestCode)
                    }
                    else ->   when {
                        // Bare intent, plain start.
                        bundle == null -> from.startActivity(
                            Intent(
                                from,
                                SupportIncludeActivity::class.java
                            )
                        )
                        else -> from.startActivity(Intent(from, SupportIncludeActivity::class.java)
                                .apply {
                                    // Extras copied, then a plain start. startShopCar called from
                                    // an activity with its default requestCode ends here.
                                    setFlags(0)
                                    putExtras(bundle)
                                })
                    }
                }
            }
            else -> {
                // Any other caller must be a Context, and requestCode is not used.
                val intent = Intent(from as Context, SupportIncludeActivity::class.java)
                when {
                    // A bare intent is started from a Context.
                    bundle == null -> from.startActivity(intent)
                    else -> {
                        // The bundle's entries are attached before the start.
                        intent.putExtras(bundle)
                        from.startActivity(intent)
                    }
                }
            }
        }
    }

    //当前地址
    fun startCurrAddress(from: Any, bundle: Bundle? = null) {
        // Opens CurrAddressActivity. This launcher has no requestCode parameter, so every branch
        // uses startActivity and no result ever returns to the caller.
        when (from) {
            is Fragment -> {
                // A fragment caller has two cases: a bare intent or an intent with extras.
                when {
                    // The intent is built only when the fragment has a context; otherwise null
                    // goes to startActivity.
                    bundle == null -> from.startActivity(from.context?.let {
                        Intent(
                            it,
                            CurrAddressActivity::class.java
                        )
                    })
                    else -> from.startActivity(from.context?.let {
                        // The caller's bundle entries are put onto the intent in the apply block.
                        Intent(it, CurrAddressActivity::class.java)
                            .apply {
                                // The flags are set to none.
                                setFlags(0)
                                putExtras(bundle)
                            }
                    })
                }
            }
            is Activity -> {
                // Activity caller: there is no null case, since the activity is the context.
                when {
                    // Bare intent, plain start.
                    bundle == null -> from.startActivity(
                        Intent(
                            from,
                            CurrAddressActivity::class.java
                        )
                    )
                    else -> from.startActivity(Intent(from, CurrAddressActivity::class.java)
                            .apply {
                                // Flags set to none, then extras added.
                                setFlags(0)
                                putExtras(bundle)
                            })
                }
            }
            else -> {
                // Other callers are cast to Context, and the cast throws for anything else.
                val intent = Intent(from as Context, CurrAddressActivity::class.java)
                when {
                    // No extras to add.
                    bundle == null -> from.startActivity(intent)
                    else -> {
                        // The extras are added, then the intent is started.
                        intent.putExtras(bundle)
                        from.startActivity(intent)
                    }
                }
            }
        }
    }

    //拼团
    fun startGroup(from: Any, bundle: Bundle? = null) {
        // Launches GroupActivity with the same start-only shape as startCurrAddress. There is no
        // request code, so the launch never reports a result back to the caller.
        when (from) {
            is Fragment -> {
                // Fragment caller: the inner test only checks whether a bundle was given.
                when {
                    // startGroup(fragment) with the default null bundle lands here and starts a
                    // bare intent.
                    bundle == null -> from.startActivity(from.context?.let {
                        Intent(
                            it,
                            GroupActivity::class.java
                        )
                    })
                    else -> from.startActivity(from.context?.let {
                        // The intent exists only if the fragment's context is non-null.
                        Intent(it, GroupActivity::class.java)
                            .apply {
                                // The flag set is replaced by none.
                                setFlags(0)
                                // Each key of the caller's bundle is copied as an extra.
                                putExtras(bundle)
                            }
                    })
                }
            }
            is Activity -> {
                // Activity caller, using the activity as the Context.
                when {
                    // No bundle: GroupActivity is opened with no extras.
                    bundle == null -> from.startActivity(
                        Intent(
                            from,
                            GroupActivity::class.java
                        )
                    )
                    else -> from.startActivity(Intent(from, GroupActivity::class.java)
                            .apply {
                                // Flags emptied, then the extras are added.
                                setFlags(0)
                                putExtras(bundle)
                            })
                }
            }
            else -> {
                // Fallback through a Context cast. Only the bundle decides the shape of the call.
                val intent = Intent(from as Context, GroupActivity::class.java)
                when {
                    // Bare start for a Context caller.
                    bundle == null -> from.startActivity(intent)
                    else -> {
                        // The extras are put in before the start.
                        intent.putExtras(bundle)
                        from.startActivity(intent)
                    }
                }
            }
        }
    }

    //地址列表
    fun startAddress(from: Any, bundle: Bundle?, requestCode: Int) {
        // Launches AddressActivity. bundle and requestCode are both required, so a caller that
        // wants neither extras nor a result passes null and -1 explicitly.
        when (from) {
            is Fragment -> {
                // Fragment caller: the result, if any, is delivered to the fragment itself.
                when {
                    // Any code but -1 asks for a result. With code 2, for example, the fragment's
                    // onActivityResult later sees requestCode 2.
                    requestCode != -1 -> when {
                        // No bundle: a bare intent is started for a result.
                        bundle == null -> from.startActivityForResult(
                            from.context?.let { Intent(it, AddressActivity::class.java) },
                            requestCode
                        )
                        else -> from.startActivityForResult(
                            from.context?.let {
                                // Built from the fragment's context; null is passed through when
                                // there is none.
                                Intent(it, AddressActivity::class.java)
                                    .apply {
                                        // No launch flags.
                                        setFlags(0)
                                        // The caller's entries are added as extras.
                                        putExtras(bundle)
                                    }
                            }, requestCode)
                    }
                    else ->    when {
                        // Plain start, no extras, nothing returned.
                        bundle == null -> from.startActivity(from.context?.let {
                            Intent(
                                it,
                                AddressActivity::class.java
                            )
                        })
                        else -> from.startActivity(from.context?.let {
                            // Plain start with the caller's extras.
                            Intent(it, AddressActivity::class.java)
                                .apply {
                                    setFlags(0)
                                    putExtras(bundle)
                                }
                        })
                    }
                }
            }
            is Activity -> {
                // Activity caller, which is also the Context of the Intent.
                when {
                    requestCode != -1 -> when {
                        // Result path with a bare intent; the activity's onActivityResult receives
                        // the code.
                        bundle == null -> from.startActivityForResult(
                            Intent(
                                from,
                                AddressActivity::class.java
                            ), requestCode
                        )
                        else -> from.startActivityForResult(Intent(from, AddressActivity::class.java)
                                .apply {
                                    // Flags set to none, then extras added, before the result
                                    // start.
                                    setFlags(0)
                                    putExtras(bundle)
                                }, requestCode)
                    }
                    else ->     when {
                        // Bare intent, plain start.
                        bundle == null -> from.startActivity(
                            Intent(
                                from,
                                AddressActivity::class.java
                            )
                        )
                        else -> from.startActivity(Intent(from, AddressActivity::class.java)
                                .apply {
                                    // Extras copied, plain start.
                                    setFlags(0)
                                    putExtras(bundle)
                                })
                    }
                }
            }
            else -> {
                // Any other caller is cast to Context, and the requestCode argument is left
                // unused.
                val intent = Intent(from as Context, AddressActivity::class.java)
                when {
                    // With no bundle the intent is started unchanged.
                    bundle == null -> from.startActivity(intent)
                    else -> {
                        // The caller's entries become extras.
                        intent.putExtras(bundle)
                        from.startActivity(intent)
                    }
                }
            }
        }
    }

    //现金支付
    fun startPayCash(from: Any, bundle: Bundle?) {
        // Opens PayCashActivity. bundle is required but may be null, and there is no requestCode,
        // so this route always uses startActivity.
        when (from) {
            is Fragment -> {
                // The fragment's inner test has only the bundle to look at.
                when {
                    // Bare intent from the fragment's context, or null if it has none.
                    bundle == null -> from.startActivity(from.context?.let {
                        Intent(
                            it,
                            PayCashActivity::class.java
                        )
                    })
                    else -> from.startActivity(from.context?.let {
                        // The intent gets the caller's entries as extras.
                        Intent(it, PayCashActivity::class.java)
                            .apply {
                                // Flag set replaced by none.
                                setFlags(0)
                                putExtras(bundle)
                            }
                    })
                }
            }
            is Activity -> {
                // Activity caller: the activity is the Context.
                when {
                    // Plain start with no extras.
                    bundle == null -> from.startActivity(
                        Intent(
                            from,
                            PayCashActivity::class.java
                        )
                    )
                    else -> from.startActivity(Intent(from, PayCashActivity::class.java)
                            .apply {
                                // No flags, then extras from the caller.
                                setFlags(0)
                                putExtras(bundle)
                            })
                }
            }
            else -> {
                // Any other caller is cast to Context and throws ClassCastException if it is not
                // one.
                val intent = Intent(from as Context, PayCashActivity::class.java)
                when {
                    // Bare start.
                    bundle == null -> from.startActivity(intent)
                    else -> {
                        // The extras are attached before the start.
                        intent.putExtras(bundle)
                        from.startActivity(intent)
                    }
                }
            }
        }
    }

    /**
     * Start-only launcher for PayCouponActivity. The caller must pass the bundle argument, though
     * null is accepted and gives a bare intent. With no requestCode parameter, the caller never
     * receives a result.
     */
    fun startPayCoupon(from: Any, bundle: Bundle?) {
        // Same three-way type dispatch as the other launchers. Fragment comes first and Activity
        // second, so neither reaches the Context cast.
        when (from) {
            is Fragment -> {
                // A fragment chooses between a bare intent and one carrying extras.
                when {
                    // The intent is built only when the fragment is attached to a context.
                    bundle == null -> from.startActivity(from.context?.let {
                        Intent(
                            it,
                            PayCouponActivity::class.java
                        )
                    })
                    else -> from.startActivity(from.context?.let {
                        // With a bundle, its entries are copied onto the new intent.
                        Intent(it, PayCouponActivity::class.java)
                            .apply {
                                // No launch flags.
                                setFlags(0)
                                putExtras(bundle)
                            }
                    })
                }
            }
            is Activity -> {
                // Activity caller: the intent is created directly from the activity.
                when {
                    // No bundle: bare intent, plain start.
                    bundle == null -> from.startActivity(
                        Intent(
                            from,
                            PayCouponActivity::class.java
                        )
                    )
                    else -> from.startActivity(Intent(from, PayCouponActivity::class.java)
                            .apply {
                                // Flags set to none before the extras are added.
                                setFlags(0)
                                putExtras(bundle)
                            })
                }
            }
            else -> {
                // Fallback via a Context cast.
                val intent = Intent(from as Context, PayCouponActivity::class.java)
                when {
                    // Bare intent started.
                    bundle == null -> from.startActivity(intent)
                    else -> {
                        // The extras are added, then the intent is started.
                        intent.putExtras(bundle)
                        from.startActivity(intent)
                    }
                }
            }
        }
    }

    //下单前支付
    fun startPayOrder(from: Any, bundle: Bundle?) {
        // Opens PayOrderActivity with a plain start only. Whatever PayOrderActivity returns is not
        // delivered here, because there is no request code.
        when (from) {
            is Fragment -> {
                // Fragment caller, with two cases decided by the bundle.
                when {
                    // null bundle: bare intent from the fragment's context.
                    bundle == null -> from.startActivity(from.context?.let {
                        Intent(
                            it,
                            PayOrderActivity::class.java
                        )
                    })
                    else -> from.startActivity(from.context?.let {
                        // Bundle given: its keys become extras.
                        Intent(it, PayOrderActivity::class.java)
                            .apply {
                                // The flag set is emptied.
                                setFlags(0)
                                putExtras(bundle)
                            }
                    })
                }
            }
            is Activity -> {
                // Activity caller.
                when {
                    // Bare intent, plain start.
                    bundle == null -> from.startActivity(
                        Intent(
                            from,
                            PayOrderActivity::class.java
                        )
                    )
                    else -> from.startActivity(Intent(from, PayOrderActivity::class.java)
                            .apply {
                                // Flags none, then the extras.
                                setFlags(0)
                                putExtras(bundle)
                            })
                }
            }
            else -> {
                // Fallback: the caller must be a Context.
                val intent = Intent(from as Context, PayOrderActivity::class.java)
                when {
                    // With no bundle, a bare start.
                    bundle == null -> from.startActivity(intent)
                    else -> {
                        // The extras are copied in before the start.
                        intent.putExtras(bundle)
                        from.startActivity(intent)
                    }
                }
            }
        }
    }

    //订单容器
    fun startOrderContain(from: Any, bundle: Bundle?) {
        // Opens OrderContainActivity and passes the caller's bundle through untouched.
        // startOrderDetail targets the same activity but adds its own PFragUrl and supports a
        // request code, which this method does not.
        when (from) {
            is Fragment -> {
                // A fragment caller chooses only between a bare intent and one with extras.
                when {
                    // Bare intent, or null when the fragment has no context.
                    bundle == null -> from.startActivity(from.context?.let {
                        Intent(
                            it,
                            OrderContainActivity::class.java
                        )
                    })
                    else -> from.startActivity(from.context?.let {
                        // The caller's entries become extras.
                        Intent(it, OrderContainActivity::class.java)
                            .apply {
                                // No flags are kept.
                                setFlags(0)
                                putExtras(bundle)
                            }
                    })
                }
            }
            is Activity -> {
                // Activity caller.
                when {
                    // Bare intent, plain start.
                    bundle == null -> from.startActivity(
                        Intent(
                            from,
                            OrderContainActivity::class.java
                        )
                    )
                    else -> from.startActivity(Intent(from, OrderContainActivity::class.java)
                            .apply {
                                // Flags none, then the extras.
                                setFlags(0)
                                putExtras(bundle)
                            })
                }

            }
            else -> {
                // Other callers are cast to Context.
                val intent = Intent(from as Context, OrderContainActivity::class.java)
                when {
                    // Bare start.
                    bundle == null -> from.startActivity(intent)
                    else -> {
                        // The extras are added before the start.
                        intent.putExtras(bundle)
                        from.startActivity(intent)
                    }
                }
            }
        }    }


    //卡券 (from ： Fragment或Activity, requestCode： -1则不需要回调；bundle：已知规则的bundle或null)
    fun startCoupon(from: Any, bundle: Bundle? = null, requestCode: Int = -1) {
        // Opens CouponActivity. Besides the Fragment and Activity named in the comment above, the
        // last branch also accepts any Context. The defaults let startCoupon(this) be a plain
        // start with no extras.
        when (from) {
            is Fragment -> {
                // Fragment caller: the result, when asked for, comes back to this fragment.
                when {
                    // Example: startCoupon(this, args, 11) takes this path and then the bundle
                    // case, starting for a result with code 11.
                    requestCode != -1 -> when {
                        // A bare intent started for a result.
                        bundle == null -> from.startActivityForResult(
                            from.context?.let { Intent(it, CouponActivity::class.java) },
                            requestCode
                        )
                        else -> from.startActivityForResult(
                            from.context?.let {
                                // Built from the fragment's context; a detached fragment passes
                                // null on.
                                Intent(it, CouponActivity::class.java)
                                    .apply {
                                        // The flags are replaced by none.
                                        setFlags(0)
                                        putExtras(bundle)
                                    }
                            }, requestCode)
                    }
                    else ->         when {
                        // Plain start with a bare intent.
                        bundle == null -> from.startActivity(from.context?.let {
                            Intent(
                                it,
                                CouponActivity::class.java
                            )
                        })
                        else -> from.startActivity(from.context?.let {
                            // Plain start carrying the caller's extras.
                            Intent(it, CouponActivity::class.java)
                                .apply {
                                    setFlags(0)
                                    putExtras(bundle)
                                }
                        })
                    }
                }
            }
            is Activity -> {
                // Activity caller: the intent uses the activity as its Context.
                when {
                    requestCode != -1 -> when {
                        // Result path, bare intent; the activity's onActivityResult receives the
                        // code.
                        bundle == null -> from.startActivityForResult(
                            Intent(
                                from,
                                CouponActivity::class.java
                            ), requestCode
                        )
                        else -> from.startActivityForResult(Intent(from, CouponActivity::class.java)
                                .apply {
                                    // The flags are set to none before the bundle entries are
                                    // copied.
                                    setFlags(0)
                                    putExtras(bundle)
                                }, requestCode)
                    }
                    else ->    when {
                        // Plain start, no extras.
                        bundle == null -> from.startActivity(
                            Intent(
                                from,
                                CouponActivity::class.java
                            )
                        )
                        else -> from.startActivity(Intent(from, CouponActivity::class.java)
                                .apply {
                                    // Plain start with extras.
                                    setFlags(0)
                                    putExtras(bundle)
                                })
                    }
                }            }
            else -> {
                // Fallback through a Context cast. The request code is not used even when it is
                // not -1.
                val intent = Intent(from as Context, CouponActivity::class.java)
                when {
                    // Bare start.
                    bundle == null -> from.startActivity(intent)
                    else -> {
                        // The caller's entries become extras.
                        intent.putExtras(bundle)
                        from.startActivity(intent)
                    }
                }
            }
        }
    }


    //领券中心 (from ： Fragment或Activity, requestCode： -1则不需要回调；bundle：已知规则的bundle或null)
    fun startCouponArea(from: Any, bundle: Bundle? = null, requestCode: Int = -1) {
        // Opens CouponAreaActivity with the same four fragment cases, four activity cases and two
        // Context cases as startCoupon.
        when (from) {
            is Fragment -> {
                // Fragment caller.
                when {
                    // Any code other than -1, zero included, asks for a result.
                    requestCode != -1 -> when {
                        // Result start with a bare intent.
                        bundle == null -> from.startActivityForResult(
                            from.context?.let { Intent(it, CouponAreaActivity::class.java) },
                            requestCode
                        )
                        else -> from.startActivityForResult(
                            from.context?.let {
                                // The intent is created only if from.context is non-null.
                                Intent(it, CouponAreaActivity::class.java)
                                    .apply {
                                        // No launch flags.
                                        setFlags(0)
                                        putExtras(bundle)
                                    }
                            }, requestCode)
                    }
                    else ->       when {
                        // Plain start, bare intent.
                        bundle == null -> from.startActivity(from.context?.let {
                            Intent(
                                it,
                                CouponAreaActivity::class.java
                            )
                        })
                        else -> from.startActivity(from.context?.let {
                            // Plain start with extras.
                            Intent(it, CouponAreaActivity::class.java)
                                .apply {
                                    setFlags(0)
                                    putExtras(bundle)
                                }
                        })
                    }                }
            }
            is Activity -> {
                // Activity caller, acting as the Context.
                when {
                    requestCode != -1 -> when {
                        // Bare intent started for a result; the answer goes to this activity.
                        bundle == null -> from.startActivityForResult(
                            Intent(
                                from,
                                CouponAreaActivity::class.java
                            ), requestCode
                        )
                        else -> from.startActivityForResult(Intent(from, CouponAreaActivity::class.java)
                                .apply {
                                    // Flags emptied, extras added.
                                    setFlags(0)
                                    putExtras(bundle)
                                }, requestCode)
                    }
                    else ->   when {
                        // Bare intent, plain start.
                        bundle == null -> from.startActivity(
                            Intent(
                                from,
                                CouponAreaActivity::class.java
                            )
                        )
                        else -> from.startActivity(Intent(from, CouponAreaActivity::class.java)
                                .apply {
                                    // The extras are copied, then a plain start.
                                    setFlags(0)
                                    putExtras(bundle)
                                })
                    }
                }
            }
            else -> {
                // Any other caller is cast to Context, and the request code is dropped.
                val intent = Intent(from as Context, CouponAreaActivity::class.java)
                when {
                    // Bare start from a Context.
                    bundle == null -> from.startActivity(intent)
                    else -> {
                        // The extras are attached before the start.
                        intent.putExtras(bundle)
                        from.startActivity(intent)
                    }
                }
            }
        }
    }


    //卡券详情 (from ： Fragment或Activity, requestCode： -1则不需要回调；bundle：已知规则的bundle或null)
    fun startCouponDetail(from: Any, bundle: Bundle? = null, requestCode: Int = -1) {
        // Opens CouponDetailActivity. The defaults mean startCouponDetail(this) is a bare plain
        // start, and startCouponDetail(this, args) carries extras without asking for a result.
        when (from) {
            is Fragment -> {
                // Fragment caller.
                when {
                    // The outer test splits on the -1 sentinel, the inner one on whether a bundle
                    // exists.
                    requestCode != -1 -> when {
                        // Result start with a bare intent.
                        bundle == null -> from.startActivityForResult(
                            from.context?.let { Intent(it, CouponDetailActivity::class.java) },
                            requestCode
                        )
                        else -> from.startActivityForResult(
                            from.context?.let {
                                // The fragment's context is needed to build the intent; without
                                // it, null is passed on.
                                Intent(it, CouponDetailActivity::class.java)
                                    .apply {
                                        // The flag set becomes empty.
                                        setFlags(0)
                                        putExtras(bundle)
                                    }
                            }, requestCode)
                    }
                    else ->       when {
                        // Plain start, no extras.
                        bundle == null -> from.startActivity(from.context?.let {
                            Intent(
                                it,
                                CouponDetailActivity::class.java
                            )
                        })
                        else -> from.startActivity(from.context?.let {
                            // Plain start with the caller's extras.
                            Intent(it, CouponDetailActivity::class.java)
                                .apply {
                                    setFlags(0)
                                    putExtras(bundle)
                                }
                        })
                    }                   }
            }
            is Activity -> {
                // Activity caller.
                when {
                    requestCode != -1 -> when {
                        // Result start; the activity's onActivityResult gets the same code back.
                        bundle == null -> from.startActivityForResult(
                            Intent(
                                from,
                                CouponDetailActivity::class.java
                            ), requestCode
                        )
                        else -> from.startActivityForResult(Intent(from, CouponDetailActivity::class.java)
                                .apply {
                                    // The flags are cleared, then the extras are added.
                                    setFlags(0)
                                    putExtras(bundle)
                                }, requestCode)
                    }
                    else ->     when {
                        // Bare intent, plain start.
                        bundle == null -> from.startActivity(
                            Intent(
                                from,
                                CouponDetailActivity::class.java
                            )
                        )
                        else -> from.startActivity(Intent(from, CouponDetailActivity::class.java)
                                .apply {
                                    // The extras are copied, then a plain start.
                                    setFlags(0)
                                    putExtras(bundle)
                                })
                    }
                }            }
            else -> {
                // Fallback: the caller is cast to Context, and requestCode has no effect.
                val intent = Intent(from as Context, CouponDetailActivity::class.java)
                when {
                    // Bare start.
                    bundle == null -> from.startActivity(intent)
                    else -> {
                        // The extras are added, then the intent is started.
                        intent.putExtras(bundle)
                        from.startActivity(intent)
                    }
                }
            }
        }
    }

    /**
     * Launches FoodStoreActivity. bundle and requestCode default to null and -1, so callers add
     * only what they need. The body follows the same Fragment, Activity, Context dispatch.
     */
    fun startFoodStore(from: Any, bundle: Bundle? = null, requestCode: Int = -1) {
        // Branch order matters only in that Activity must be tested before the Context fallback,
        // since every Activity is also a Context.
        when (from) {
            is Fragment -> {
                // Fragment caller.
                when {
                    // A non -1 code sends the result back to this fragment.
                    requestCode != -1 -> when {
                        // Bare intent started for a result.
                        bundle == null -> from.startActivityForResult(
                            from.context?.let { Intent(it, FoodStoreActivity::class.java) },
                            requestCode
                        )
                        else -> from.startActivityForResult(
                            from.context?.let {
                                // Built from the fragment's context, or null if the fragment is
                                // detached.
                                Intent(it, FoodStoreActivity::class.java)
                                    .apply {
                                        // No launch flags.
                                        setFlags(0)
                                        putExtras(bundle)
                                    }
                            }, requestCode)
                    }
                    else ->       when {
                        // Plain start, bare intent.
                        bundle == null -> from.startActivity(from.context?.let {
                            Intent(
                                it,
                                FoodStoreActivity::class.java
                            )
                        })
                        else -> from.startActivity(from.context?.let {
                            // Plain start with extras.
                            Intent(it, FoodStoreActivity::class.java)
                                .apply {
                                    setFlags(0)
                                    putExtras(bundle)
                                }
                        })
                    }                   }
            }
            is Activity -> {
                // Activity caller.
                when {
                    requestCode != -1 -> when {
                        // Result start from the activity with a bare intent.
                        bundle == null -> from.startActivityForResult(
                            Intent(
                                from,
                                FoodStoreActivity::class.java
                            ), requestCode
                        )
                        else -> from.startActivityForResult(Intent(from, FoodStoreActivity::class.java)
                                .apply {
                                    // The flags are set to none and the caller's entries are
                                    // copied as extras.
                                    setFlags(0)
                                    putExtras(bundle)
                                }, requestCode)
                    }
                    else ->     when {
                        // Plain start, no extras.
                        bundle == null -> from.startActivity(
                            Intent(
                                from,
                                FoodStoreActivity::class.java
                            )
                        )
                        else -> from.startActivity(Intent(from, FoodStoreActivity::class.java)
                                .apply {
                                    // Plain start with extras.
                                    setFlags(0)
                                    putExtras(bundle)
                                })
                    }
                }            }
            else -> {
                // Fallback Context cast; the result path is not available here.
                val intent = Intent(from as Context, FoodStoreActivity::class.java)
                when {
                    // Bare start.
                    bundle == null -> from.startActivity(intent)
                    else -> {
                        // The extras are copied before the start.
                        intent.putExtras(bundle)
                        from.startActivity(intent)
                    }
                }
            }
        }    }

    /**
     * Launches ThingsDetailActivity through the standard dispatch, with bundle and requestCode
     * both optional.
     */
    fun startThingsDetail(from: Any, bundle: Bundle? = null, requestCode: Int = -1) {
        // The Fragment, Activity and fallback Context cases are tried in that order.
        when (from) {
            is Fragment -> {
                // Fragment caller: the fragment itself starts the activity.
                when {
                    // Any code but -1 requests a result for the fragment.
                    requestCode != -1 -> when {
                        // A bare intent is started for a result.
                        bundle == null -> from.startActivityForResult(
                            from.context?.let { Intent(it, ThingsDetailActivity::class.java) },
                            requestCode
                        )
                        else -> from.startActivityForResult(
                            from.context?.let {
                                // The fragment's context is used; null is passed on if it is
                                // missing.
                                Intent(it, ThingsDetailActivity::class.java)
                                    .apply {
                                        // The flag set is emptied.
                                        setFlags(0)
                                        putExtras(bundle)
                                    }
                            }, requestCode)
                    }
                    else ->       when {
                        // Plain start with a bare intent.
                        bundle == null -> from.startActivity(from.context?.let {
                            Intent(
                                it,
                                ThingsDetailActivity::class.java
                            )
                        })
                        else -> from.startActivity(from.context?.let {
                            // Plain start carrying the caller's extras.
                            Intent(it, ThingsDetailActivity::class.java)
                                .apply {
                                    setFlags(0)
                                    putExtras(bundle)
                                }
                        })
                    }                   }
            }
            is Activity -> {
                // Activity caller.
                when {
                    requestCode != -1 -> when {
                        // The result returns to this activity with the same code.
                        bundle == null -> from.startActivityForResult(
                            Intent(
                                from,
                                ThingsDetailActivity::class.java
                            ), requestCode
                        )
                        else -> from.startActivityForResult(Intent(from, ThingsDetailActivity::class.java)
                                .apply {
                                    // Flags none, then the extras.
                                    setFlags(0)
                                    putExtras(bundle)
                                }, requestCode)
                    }
                    else ->     when {
                        // Bare intent, plain start.
                        bundle == null -> from.startActivity(
                            Intent(
                                from,
                                ThingsDetailActivity::class.java
                            )
                        )
                        else -> from.startActivity(Intent(from, ThingsDetailActivity::class.java)
                                .apply {
                                    // The extras are copied before the plain start.
                                    setFlags(0)
                                    putExtras(bundle)
                                })
                    }
                }            }
            else -> {
                // Other callers are cast to Context, and the request code is ignored.
                val intent = Intent(from as Context, ThingsDetailActivity::class.java)
                when {
                    // Bare start.
                    bundle == null -> from.startActivity(intent)
                    else -> {
                        // The extras are attached before the start.
                        intent.putExtras(bundle)
                        from.startActivity(intent)
                    }
                }
            }
        }    }

    /**
     * Launches FragManagerActivity. It takes the same optional bundle and requestCode as the other
     * default-argument launchers and adds no keys of its own.
     */
    fun startFragManager(from: Any, bundle: Bundle? = null, requestCode: Int = -1) {
        // Dispatch on the caller's runtime type.
        when (from) {
            is Fragment -> {
                // Fragment caller.
                when {
                    // The -1 sentinel selects a plain start; other codes, for example 4, start for
                    // a result.
                    requestCode != -1 -> when {
                        // Bare intent started for a result.
                        bundle == null -> from.startActivityForResult(
                            from.context?.let { Intent(it, FragManagerActivity::class.java) },
                            requestCode
                        )
                        else -> from.startActivityForResult(
                            from.context?.let {
                                // Created from the fragment's context if it is attached; otherwise
                                // null is passed on.
                                Intent(it, FragManagerActivity::class.java)
                                    .apply {
                                        // No launch flags.
                                        setFlags(0)
                                        putExtras(bundle)
                                    }
                            }, requestCode)
                    }
                    else ->       when {
                        // Plain start without extras.
                        bundle == null -> from.startActivity(from.context?.let {
                            Intent(
                                it,
                                FragManagerActivity::class.java
                            )
                        })
                        else -> from.startActivity(from.context?.let {
                            // Plain start with extras.
                            Intent(it, FragManagerActivity::class.java)
                                .apply {
                                    setFlags(0)
                                    putExtras(bundle)
                                }
                        })
                    }
                }            }
            is Activity -> {
                // Activity caller.
                when {
                    requestCode != -1 -> when {
                        // Result start, bare intent.
                        bundle == null -> from.startActivityForResult(
                            Intent(
                                from,
                                FragManagerActivity::class.java
                            ), requestCode
                        )
                        else -> from.startActivityForResult(Intent(from, FragManagerActivity::class.java)
                                .apply {
                                    // The flags are emptied and the bundle is copied as extras.
                                    setFlags(0)
                                    putExtras(bundle)
                                }, requestCode)
                    }
                    else ->     when {
                        // Plain start, bare intent.
                        bundle == null -> from.startActivity(
                            Intent(
                                from,
                                FragManagerActivity::class.java
                            )
                        )
                        else -> from.startActivity(Intent(from, FragManagerActivity::class.java)
                                .apply {
                                    // The extras are added, then a plain start.
                                    setFlags(0)
                                    putExtras(bundle)
                                })
                    }
                }            }
            else -> {
                // The Context fallback ignores requestCode.
                val intent = Intent(from as Context, FragManagerActivity::class.java)
                when {
                    // Bare start.
                    bundle == null -> from.startActivity(intent)
                    else -> {
                        // The extras are copied in before the start.
                        intent.putExtras(bundle)
                        from.startActivity(intent)
                    }
                }
            }
        }    }

    /**
     * Launches Level2Activity with the standard dispatch. Both bundle and requestCode are
     * optional.
     */
    fun startLevel2(from: Any, bundle: Bundle? = null, requestCode: Int = -1) {
        // Fragment first, Activity second, Context cast last.
        when (from) {
            is Fragment -> {
                // Fragment caller.
                when {
                    // Result requested whenever the code is not -1.
                    requestCode != -1 -> when {
                        // A bare intent started for a result.
                        bundle == null -> from.startActivityForResult(
                            from.context?.let { Intent(it, Level2Activity::class.java) },
                            requestCode
                        )
                        else -> from.startActivityForResult(
                            from.context?.let {
                                // The fragment's context builds the intent; without a context,
                                // null is passed on.
                                Intent(it, Level2Activity::class.java)
                                    .apply {
                                        // The flag set is replaced by none.
                                        setFlags(0)
                                        putExtras(bundle)
                                    }
                            }, requestCode)
                    }
                    else ->       when {
                        // Plain start, no extras.
                        bundle == null -> from.startActivity(from.context?.let {
                            Intent(
                                it,
                                Level2Activity::class.java
                            )
                        })
                        else -> from.startActivity(from.context?.let {
                            // Plain start with extras.
                            Intent(it, Level2Activity::class.java)
                                .apply {
                                    setFlags(0)
                                    putExtras(bundle)
                                }
                        })
                    }
                }            }
            is Activity -> {
                // Activity caller.
                when {
                    requestCode != -1 -> when {
                        // Result start; the activity receives the same code back.
                        bundle == null -> from.startActivityForResult(
                            Intent(
                                from,
                                Level2Activity::class.java
                            ), requestCode
                        )
                        else -> from.startActivityForResult(Intent(from, Level2Activity::class.java)
                                .apply {
                                    // Flags none, then the extras.
                                    setFlags(0)
                                    putExtras(bundle)
                                }, requestCode)
                    }
                    else ->     when {
                        // Bare intent, plain start.
                        bundle == null -> from.startActivity(
                            Intent(
                                from,
                                Level2Activity::class.java
                            )
                        )
                        else -> from.startActivity(Intent(from, Level2Activity::class.java)
                                .apply {
                                    // The extras are copied before the plain start.
                                    setFlags(0)
                                    putExtras(bundle)
                                })
                    }
                }            }
            else -> {
                // Fallback Context cast; requestCode is not used.
                val intent = Intent(from as Context, Level2Activity::class.java)
                when {
                    // Bare start.
                    bundle == null -> from.startActivity(intent)
                    else -> {
                        // The extras are added, then the intent is started.
                        intent.putExtras(bundle)
                        from.startActivity(intent)
                    }
                }
            }
        }    }


    /**
     * Launches MailZhGoodsDetailActivity with the same shape as the other optional-argument
     * launchers.
     */
    fun startMailZhGoodsDetail(from: Any, bundle: Bundle? = null, requestCode: Int = -1) {
        // Caller type decides the branch; a non-Context caller fails at the last branch's cast.
        when (from) {
            is Fragment -> {
                // Fragment caller.
                when {
                    // A code other than -1 returns the result to the fragment.
                    requestCode != -1 -> when {
                        // Result start with no extras.
                        bundle == null -> from.startActivityForResult(
                            from.context?.let {
                                // Built only inside let, so it exists only when the fragment has a
                                // context.
                                Intent(
                                    it,
                                    MailZhGoodsDetailActivity::class.java
                                )
                            },
                            requestCode
                        )
                        else -> from.startActivityForResult(
                            from.context?.let {
                                // The bundle case builds the same intent and then fills it.
                                Intent(it, MailZhGoodsDetailActivity::class.java)
                                    .apply {
                                        // No launch flags.
                                        setFlags(0)
                                        // The caller's bundle entries become extras.
                                        putExtras(bundle)
                                    }
                            }, requestCode)
                    }
                    else ->       when {
                        // Plain start, bare intent.
                        bundle == null -> from.startActivity(from.context?.let {
                            Intent(
                                it,
                                MailZhGoodsDetailActivity::class.java
                            )
                        })
                        else -> from.startActivity(from.context?.let {
                            // Plain start with extras.
                            Intent(it, MailZhGoodsDetailActivity::class.java)
                                .apply {
                                    setFlags(0)
                                    putExtras(bundle)
                                }
                        })
                    }
                }            }
            is Activity -> {
                // Activity caller.
                when {
                    requestCode != -1 -> when {
                        // Result start from the activity.
                        bundle == null -> from.startActivityForResult(
                            Intent(
                                from,
                                MailZhGoodsDetailActivity::class.java
                            ), requestCode
                        )
                        else -> from.startActivityForResult(Intent(from, MailZhGoodsDetailActivity::class.java)
                                .apply {
                                    // The flags are cleared and the extras are copied.
                                    setFlags(0)
                                    putExtras(bundle)
                                }, requestCode)
                    }
                    else ->     when {
                        // Bare intent, plain start.
                        bundle == null -> from.startActivity(
                            Intent(
                                from,
                                MailZhGoodsDetailActivity::class.java
                            )
                        )
                        else -> from.startActivity(Intent(from, MailZhGoodsDetailActivity::class.java)
                                .apply {
                                    // The extras are added, then a plain start.
                                    setFlags(0)
                                    putExtras(bundle)
                                })
                    }
                }            }
            else -> {
                // Fallback Context cast; the request code is unused.
                val intent = Intent(from as Context, MailZhGoodsDetailActivity::class.java)
                when {
                    // Bare start.
                    bundle == null -> from.startActivity(intent)
                    else -> {
                        // The extras are copied before the start.
                        intent.putExtras(bundle)
                        from.startActivity(intent)
                    }
                }
            }
        }    }

    /**
     * Launches MailzhStoreActivity with the standard dispatch and optional arguments.
     */
    fun startMailzhStore(from: Any, bundle: Bundle? = null, requestCode: Int = -1) {
        // Dispatch on the caller's runtime type.
        when (from) {
            is Fragment -> {
                // Fragment caller.
                when {
                    // With -1 there is no result; with any other code, such as 8, the fragment
                    // gets onActivityResult with 8.
                    requestCode != -1 -> when {
                        // Result start with a bare intent.
                        bundle == null -> from.startActivityForResult(
                            from.context?.let { Intent(it, MailzhStoreActivity::class.java) },
                            requestCode
                        )
                        else -> from.startActivityForResult(
                            from.context?.let {
                                // The intent comes from the fragment's context, or is null if
                                // there is none.
                                Intent(it, MailzhStoreActivity::class.java)
                                    .apply {
                                        // The flag set is emptied.
                                        setFlags(0)
                                        putExtras(bundle)
                                    }
                            }, requestCode)
                    }
                    else ->       when {
                        // Plain start, bare intent.
                        bundle == null -> from.startActivity(from.context?.let {
                            Intent(
                                it,
                                MailzhStoreActivity::class.java
                            )
                        })
                        else -> from.startActivity(from.context?.let {
                            // Plain start with extras.
                            Intent(it, MailzhStoreActivity::class.java)
                                .apply {
                                    setFlags(0)
                                    putExtras(bundle)
                                }
                        })
                    }
                }            }
            is Activity -> {
                // Activity caller.
                when {
                    requestCode != -1 -> when {
                        // Result start; the answer goes to this activity.
                        bundle == null -> from.startActivityForResult(
                            Intent(
                                from,
                                MailzhStoreActivity::class.java
                            ), requestCode
                        )
                        else -> from.startActivityForResult(Intent(from, MailzhStoreActivity::class.java)
                                .apply {
                                    // Flags none, then the extras.
                                    setFlags(0)
                                    putExtras(bundle)
                                }, requestCode)
                    }
                    else ->     when {
                        // Bare intent, plain start.
                        bundle == null -> from.startActivity(
                            Intent(
                                from,
                                MailzhStoreActivity::class.java
                            )
                        )
                        else -> from.startActivity(Intent(from, MailzhStoreActivity::class.java)
                                .apply {
                                    // The extras are copied, then a plain start.
                                    setFlags(0)
                                    putExtras(bundle)
                                })
                    }
                }            }
            else -> {
                // The Context fallback drops requestCode.
                val intent = Intent(from as Context, MailzhStoreActivity::class.java)
                when {
                    // Bare start.
                    bundle == null -> from.startActivity(intent)
                    else -> {
                        // The extras are attached before the start.
                        intent.putExtras(bundle)
                        from.startActivity(intent)
                    }
                }
            }
        }    }

    /**
     * Launches OrderAllActivity through the standard dispatch, with optional bundle and
     * requestCode.
     */
    fun startOrderAll(from: Any, bundle: Bundle? = null, requestCode: Int = -1) {
        // Fragment, then Activity, then the Context cast.
        when (from) {
            is Fragment -> {
                // Fragment caller.
                when {
                    // A non -1 code starts for a result routed to this fragment.
                    requestCode != -1 -> when {
                        // Result start, no extras.
                        bundle == null -> from.startActivityForResult(
                            from.context?.let { Intent(it, OrderAllActivity::class.java) },
                            requestCode
                        )
                        else -> from.startActivityForResult(
                            from.context?.let {
                                // Built from the fragment's context, or null when detached.
                                Intent(it, OrderAllActivity::class.java)
                                    .apply {
                                        // No launch flags.
                                        setFlags(0)
                                        putExtras(bundle)
                                    }
                            }, requestCode)
                    }
                    else ->       when {
                        // Plain start, bare intent.
                        bundle == null -> from.startActivity(from.context?.let {
                            Intent(
                                it,
                                OrderAllActivity::class.java
                            )
                        })
                        else -> from.startActivity(from.context?.let {
                            // Plain start with extras.
                            Intent(it, OrderAllActivity::class.java)
                                .apply {
                                    setFlags(0)
                                    putExtras(bundle)
                                }
                        })
                    }
                }            }
            is Activity -> {
                // Activity caller.
                when {
                    requestCode != -1 -> when {
                        // Result start from the activity.
                        bundle == null -> from.startActivityForResult(
                            Intent(
                                from,
                                OrderAllActivity::class.java
                            ), requestCode
                        )
                        else -> from.startActivityForResult(Intent(from, OrderAllActivity::class.java)
                                .apply {
                                    // The flags are reset and the extras are copied.
                                    setFlags(0)
                                    putExtras(bundle)
                                }, requestCode)
                    }
                    else ->     when {
                        // Bare intent, plain start.
                        bundle == null -> from.startActivity(
                            Intent(
                                from,
                                OrderAllActivity::class.java
                            )
                        )
                        else -> from.startActivity(Intent(from, OrderAllActivity::class.java)
                                .apply {
                                    // The extras are added, then a plain start.
                                    setFlags(0)
                                    putExtras(bundle)
                                })
                    }
                }            }
            else -> {
                // Fallback via Context; requestCode is not read.
                val intent = Intent(from as Context, OrderAllActivity::class.java)
                when {
                    // Bare start.
                    bundle == null -> from.startActivity(intent)
                    else -> {
                        // The extras are copied before the start.
                        intent.putExtras(bundle)
                        from.startActivity(intent)
                    }
                }
            }
        }    }

    /**
     * Launches OrderChangeActivity. Like startRefundReq, both bundle and requestCode are required
     * parameters, so callers state null or -1 when they need neither.
     */
    fun startOrderChange(from: Any, bundle: Bundle?, requestCode: Int) {
        // Dispatch on the caller's runtime type.
        when (from) {
            is Fragment -> {
                // Fragment caller.
                when {
                    // Example: startOrderChange(this, null, 6) takes this path and the bare case,
                    // starting for a result with code 6.
                    requestCode != -1 -> when {
                        // Bare intent started for a result.
                        bundle == null -> from.startActivityForResult(
                            from.context?.let { Intent(it, OrderChangeActivity::class.java) },
                            requestCode
                        )
                        else -> from.startActivityForResult(
                            from.context?.let {
                                // The fragment's context builds the intent; without it, null is
                                // passed on.
                                Intent(it, OrderChangeActivity::class.java)
                                    .apply {
                                        // The flag set becomes empty.
                                        setFlags(0)
                                        putExtras(bundle)
                                    }
                            }, requestCode)
                    }
                    else ->    when {
                        // Plain start, no extras.
                        bundle == null -> from.startActivity(from.context?.let {
                            Intent(
                                it,
                                OrderChangeActivity::class.java
                            )
                        })
                        else -> from.startActivity(from.context?.let {
                            // Plain start with extras.
                            Intent(it, OrderChangeActivity::class.java)
                                .apply {
                                    setFlags(0)
                                    putExtras(bundle)
                                }
                        })
                    }
                }
            }
            is Activity -> {
                // Activity caller.
                when {
                    requestCode != -1 -> when {
                        // Result start; the activity gets the code back.
                        bundle == null -> from.startActivityForResult(
                            Intent(
                                from,
                                OrderChangeActivity::class.java
                            ), requestCode
                        )
                        else -> from.startActivityForResult(Intent(from, OrderChangeActivity::class.java)
                                .apply {
                                    // Flags none, then the extras.
                                    setFlags(0)
                                    putExtras(bundle)
                                }, requestCode)
                    }
                    else ->      when {
                        // Bare intent, plain start.
                        bundle == null -> from.startActivity(
                            Intent(
                                from,
                                OrderChangeActivity::class.java
                            )
                        )
                        else -> from.startActivity(Intent(from, OrderChangeActivity::class.java)
                                .apply {
                                    // The extras are added, then a plain start.
                                    setFlags(0)
                                    putExtras(bundle)
                                })
                    }
                }

            }
            else -> {
                // Any other caller is cast to Context, and the required requestCode is still
                // ignored on this path.
                val intent = Intent(from as Context, OrderChangeActivity::class.java)
                when {
                    // Bare start.
                    bundle == null -> from.startActivity(intent)
                    else -> {
                        // The extras are copied before the start.
                        intent.putExtras(bundle)
                        from.startActivity(intent)
                    }
                }
            }
        }
    }

    /**
     * Launches PersonalInfoActivity with the standard dispatch. Both arguments are optional.
     */
    fun startPersonalInfo(from: Any, bundle: Bundle? = null, requestCode: Int = -1) {
        // Caller type selects the branch.
        when (from) {
            is Fragment -> {
                // Fragment caller.
                when {
                    // Any code other than -1 asks for a result for this fragment.
                    requestCode != -1 -> when {
                        // Result start with a bare intent.
                        bundle == null -> from.startActivityForResult(
                            from.context?.let { Intent(it, PersonalInfoActivity::class.java) },
                            requestCode
                        )
                        else -> from.startActivityForResult(
                            from.context?.let {
                                // The intent is created only while the fragment has a context.
                                Intent(it, PersonalInfoActivity::class.java)
                                    .apply {
                                        // No launch flags.
                                        setFlags(0)
                                        putExtras(bundle)
                                    }
                            }, requestCode)
                    }
                    else ->    when {
                        // Plain start, no extras.
                        bundle == null -> from.startActivity(from.context?.let {
                            Intent(
                                it,
                                PersonalInfoActivity::class.java
                            )
                        })
                        else -> from.startActivity(from.context?.let {
                            // Plain start with the caller's extras.
                            Intent(it, PersonalInfoActivity::class.java)
                                .apply {
                                    setFlags(0)
                                    putExtras(bundle)
                                }
                        })
                    }
                }
            }
            is Activity -> {
                // Activity caller.
                when {
                    requestCode != -1 -> when {
                        // Result start; onActivityResult of this activity receives the code.
                        bundle == null -> from.startActivityForResult(
                            Intent(
                                from,
                                PersonalInfoActivity::class.java
                            ), requestCode
                        )
                        else -> from.startActivityForResult(Intent(from, PersonalInfoActivity::class.java)
                                .apply {
                                    // The flags are emptied, then the bundle entries are added.
                                    setFlags(0)
                                    putExtras(bundle)
                                }, requestCode)
                    }
                    else ->     when {
                        // Bare intent, plain start.
                        bundle == null -> from.startActivity(
                            Intent(
                                from,
                                PersonalInfoActivity::class.java
                            )
                        )
                        else -> from.startActivity(Intent(from, PersonalInfoActivity::class.java)
                                .apply {
                                    // The extras are copied, then a plain start.
                                    setFlags(0)
                                    putExtras(bundle)
                                })
                    }
                }

            }
            else -> {
                // The Context fallback ignores requestCode.
                val intent = Intent(from as Context, PersonalInfoActivity::class.java)
                when {
                    // Bare start.
                    bundle == null -> from.startActivity(intent)
                    else -> {
                        // The extras are added before the start.
                        intent.putExtras(bundle)
                        from.startActivity(intent)
                    }
                }
            }
        }
    }

    //订单详情
    fun startOrderDetail(from: Any, bundle: Bundle? = null, requestCode: Int = -1, isGroup:Boolean = false){
        // A new bundle is built so the route key is chosen here while the caller's bundle is only
        // read.
        val b = Bundle()
        // isGroup decides which fragment name goes under PFragUrl; the default false gives
        // OrderDetailFragment.
        when(isGroup){
            true -> {
                // Group orders get OrderDetailGroupFragment.
                b.putString("PFragUrl", "OrderDetailGroupFragment")
                // The caller's entries are merged after the default, so a PFragUrl the caller
                // supplies replaces the one chosen here. Example: isGroup=true with {id=12} gives
                // {PFragUrl=OrderDetailGroupFragment, id=12}.
                bundle?.let {
                    b.putAll(it)
                }
            }
            else ->  {
                // Non-group orders get OrderDetailFragment.
                b.putString("PFragUrl", "OrderDetailFragment")
                // Same merge order as the group case. A null bundle leaves only the route key in
                // b.
                bundle?.let {
                    b.putAll(it)
                }
            }
        }

        // Same dispatch as the other launchers, but b is never null, so there is no bare-intent
        // case: every intent carries at least PFragUrl.
        when (from) {
            is Fragment -> {
                // Fragment caller, with two cases decided only by requestCode.
                when {
                    // -1 means a plain start; any other code returns the result to this fragment.
                    requestCode != -1 ->
                        from.startActivityForResult(
                            from.context?.let {
                                // The target is OrderContainActivity, the same activity
                                // startOrderContain opens without adding a route key.
                                Intent(it, OrderContainActivity::class.java)
                                    .apply {
                                        // The flag set is emptied.
                                        setFlags(0)
                                        // b, holding the route key and any caller entries, becomes
                                        // the extras.
                                        putExtras(b)
                                    }
                            }, requestCode)
                    else -> from.startActivity(from.context?.let {
                        // Plain start with the same extras; null is passed on if the fragment has
                        // no context.
                        Intent(it, OrderContainActivity::class.java)
                            .apply {
                                setFlags(0)
                                putExtras(b)
                            }
                    })
                }
            }
            is Activity -> {
                // Activity caller, with two cases only, because extras are always present.
                when {
                    // A code other than -1 returns the result to this activity.
                    requestCode != -1 ->
                        from.startActivityForResult(Intent(from, OrderContainActivity::class.java)
                                .apply {
                                    // Flags none, then b as extras.
                                    setFlags(0)
                                    putExtras(b)
                                }, requestCode)
                    else -> from.startActivity(Intent(from, OrderContainActivity::class.java)
                            .apply {
                                // Plain start with b as extras.
                                setFlags(0)
                                putExtras(b)
                            })
                }
            }
            else -> {
                // Other callers are cast to Context. requestCode is ignored, but the intent still
                // carries b.
                val intent = Intent(from as Context, OrderContainActivity::class.java)
                // The route key and the caller's entries are attached before the start.
                intent.putExtras(b)
                from.startActivity(intent)
            }
        }
    }

    //找回密码
    fun startRetrieve(from: Any, bundle: Bundle?) {
        // Unlike startShopCar, this method reuses the caller's bundle when one is given. The key
        // written next therefore lands in the caller's own Bundle object; a new Bundle is made
        // only for null.
        val b = bundle?:Bundle()
        // This is written after the caller's entries, so it overrides any PFragUrl already there:
        // {PFragUrl=X, a=1} becomes {PFragUrl=RetrieveFragment, a=1}.
        b.putString("PFragUrl", "RetrieveFragment")
        // No requestCode is passed, so startAccountContain uses its default -1 and does a plain
        // start. b is non-null, so the bundle cases run.
        startAccountContain(from,b)

    }

    //评论
    fun startCommentAdd(from: Any, bundle: Bundle?, requestCode: Int) {
        // Launches CommentAddActivity. bundle and requestCode are required, so callers pass null
        // and -1 explicitly when they want neither.
        when (from) {
            is Fragment -> {
                // Fragment caller.
                when {
                    // Any code but -1 starts for a result that comes back to this fragment.
                    requestCode != -1 -> when {
                        // Bare intent started for a result.
                        bundle == null -> from.startActivityForResult(
                            from.context?.let { Intent(it, CommentAddActivity::class.java) },
                            requestCode
                        )
                        else -> from.startActivityForResult(
                            from.context?.let {
                                // Built from the fragment's context; null is passed on when the
                                // fragment is detached.
                                Intent(it, CommentAddActivity::class.java)
                                    .apply {
                                        // No launch flags.
                                        setFlags(0)
                                        putExtras(bundle)
                                    }
                            }, requestCode)
                    }
                    else ->   when {
                        // Plain start, no extras.
                        bundle == null -> from.startActivity(from.context?.let {
                            Intent(
                                it,
                                CommentAddActivity::class.java
                            )
                        })
                        else -> from.startActivity(from.context?.let {
                            // Plain start with extras.
                            Intent(it, CommentAddActivity::class.java)
                                .apply {
                                    setFlags(0)
                                    putExtras(bundle)
                                }
                        })
                    }
                }
            }

            is Activity -> {
                // Activity caller.
                when {
                    requestCode != -1 -> when {
                        // Result start; the activity receives the same code.
                        bundle == null -> from.startActivityForResult(
                            Intent(
                                from,
                                CommentAddActivity::class.java
                            ), requestCode
                        )
                        else -> from.startActivityForResult(Intent(from, CommentAddActivity::class.java)
                                .apply {
                                    // The flags are emptied and the caller's entries are copied.
                                    setFlags(0)
                                    putExtras(bundle)
                                }, requestCode)
                    }
                    else ->  when {
                        // Bare intent, plain start.
                        bundle == null -> from.startActivity(
                            Intent(
                                from,
                                CommentAddActivity::class.java
                            )
                        )
                        else -> from.startActivity(Intent(from, CommentAddActivity::class.java)
                                .apply {
                                    // The extras are added, then a plain start.
                                    setFlags(0)
                                    putExtras(bundle)
                                })
                    }
                }

            }
            else -> {
                // The Context fallback drops the requestCode argument.
                val intent = Intent(from as Context, CommentAddActivity::class.java)
                when {
                    // Bare start.
                    bundle == null -> from.startActivity(intent)
                    else -> {
                        // The extras are copied before the start.
                        intent.putExtras(bundle)
                        from.startActivity(intent)
                    }
                }
            }
        }
    }

    //选择券页面
    fun startCouponSelect(from: Any, bundle: Bundle?, requestCode: Int) {
        // Launches CouponSelectActivity. Both arguments are required, and a code other than -1 is
        // the only way the chosen item can come back through onActivityResult.
        when (from) {
            is Fragment -> {
                // Fragment caller.
                when {
                    // Example: code 10 gives startActivityForResult(intent, 10), and the fragment
                    // later sees requestCode 10.
                    requestCode != -1 -> when {
                        // Bare intent started for a result.
                        bundle == null -> from.startActivityForResult(
                            from.context?.let { Intent(it, CouponSelectActivity::class.java) },
                            requestCode
                        )
                        else -> from.startActivityForResult(
                            from.context?.let {
                                // The intent depends on the fragment's context being non-null.
                                Intent(it, CouponSelectActivity::class.java)
                                    .apply {
                                        // The flag set is replaced by none.
                                        setFlags(0)
                                        putExtras(bundle)
                                    }
                            }, requestCode)
                    }
                    else ->   when {
                        // Plain start, no extras.
                        bundle == null -> from.startActivity(from.context?.let {
                            Intent(
                                it,
                                CouponSelectActivity::class.java
                            )
                        })
                        else -> from.startActivity(from.context?.let {
                            // Plain start with extras.
                            Intent(it, CouponSelectActivity::class.java)
                                .apply {
                                    setFlags(0)
                                    putExtras(bundle)
                                }
                        })
                    }
                }
            }

            is Activity -> {
                // Activity caller.
                when {
                    requestCode != -1 -> when {
                        // Result start; the answer returns to this activity.
                        bundle == null -> from.startActivityForResult(
                            Intent(
                                from,
                                CouponSelectActivity::class.java
                            ), requestCode
                        )
                        else -> from.startActivityForResult(Intent(from, CouponSelectActivity::class.java)
                                .apply {
                                    // Flags none, then the extras.
                                    setFlags(0)
                                    putExtras(bundle)
                                }, requestCode)
                    }
                    else ->    when {
                        // Bare intent, plain start.
                        bundle == null -> from.startActivity(
                            Intent(
                                from,
                                CouponSelectActivity::class.java
                            )
                        )
                        else -> from.startActivity(Intent(from, CouponSelectActivity::class.java)
                                .apply {
                                    // The extras are copied, then a plain start.
                                    setFlags(0)
                                    putExtras(bundle)
                                })
                    }
                }

            }
            else -> {
                // A Context caller cannot receive a result here, since only startActivity is used.
                val intent = Intent(from as Context, CouponSelectActivity::class.java)
                when {
                    // Bare start.
                    bundle == null -> from.startActivity(intent)
                    else -> {
                        // The extras are added before the start.
                        intent.putExtras(bundle)
                        from.startActivity(intent)
                    }
                }
            }
        }    }

    //配送员
    fun startDriver(from: Any, bundle: Bundle? = null, requestCode: Int = -1)  {
        // Launches DriverActivity with the standard dispatch. bundle and requestCode default to
        // null and -1.
        when (from) {
            is Fragment -> {
                // Fragment caller.
                when {
                    // A code other than -1 starts for a result routed to this fragment.
                    requestCode != -1 -> when {
                        // Result start, bare intent.
                        bundle == null -> from.startActivityForResult(
                            from.context?.let { Intent(it, DriverActivity::class.java) },
                            requestCode
                        )
                        else -> from.startActivityForResult(
                            from.context?.let {
                                // The fragment's context builds the intent; a detached fragment
                                // passes null.
                                Intent(it, DriverActivity::class.java)
                                    .apply {
                                        // No launch flags.
                                        setFlags(0)
                                        putExtras(bundle)
                                    }
                            }, requestCode)
                    }
                    else ->     when {
                        // Plain start, no extras.
                        bundle == null -> from.startActivity(from.context?.let {
                            Intent(
                                it,
                                DriverActivity::class.java
                            )
                        })
                        else -> from.startActivity(from.context?.let {
                            // Plain start with extras.
                            Intent(it, DriverActivity::class.java)
                                .apply {
                                    setFlags(0)
                                    putExtras(bundle)
                                }
                        })
                    }
                }
            }

            is Activity -> {
                // Activity caller.
                when {
                    requestCode != -1 -> when {
                        // Result start from the activity.
                        bundle == null -> from.startActivityForResult(
                            Intent(
                                from,
                                DriverActivity::class.java
                            ), requestCode
                        )
                        else -> from.startActivityForResult(Intent(from, DriverActivity::class.java)
                                .apply {
                                    // The flags are reset and the bundle is copied.
                                    setFlags(0)
                                    putExtras(bundle)
                                }, requestCode)
                    }
                    else ->  when {
                        // Bare intent, plain start.
                        bundle == null -> from.startActivity(
                            Intent(
                                from,
                                DriverActivity::class.java
                            )
                        )
                        else -> from.startActivity(Intent(from, DriverActivity::class.java)
                                .apply {
                                    // The extras are added, then a plain start.
                                    setFlags(0)
                                    putExtras(bundle)
                                })
                    }
                }
            }
            else -> {
                // Fallback Context cast; requestCode is unused.
                val intent = Intent(from as Context, DriverActivity::class.java)
                when {
                    // Bare start.
                    bundle == null -> from.startActivity(intent)
                    else -> {
                        // The extras are copied before the start.
                        intent.putExtras(bundle)
                        from.startActivity(intent)
                    }
                }
            }
        }
    }

    /**
     * Launches OrderMapDetailActivity. bundle and requestCode are required, with null and -1
     * meaning no extras and no result.
     */
    fun startOrderMapDetail(from: Any, bundle: Bundle?, requestCode: Int) {
        // Dispatch on the caller's runtime type; non-Context callers fail at the final cast.
        when (from) {
            is Fragment -> {
                // Fragment caller.
                when {
                    // Any value but -1 requests a result for this fragment.
                    requestCode != -1 -> when {
                        // Bare intent started for a result.
                        bundle == null -> from.startActivityForResult(
                            from.context?.let { Intent(it, OrderMapDetailActivity::class.java) },
                            requestCode
                        )
                        else -> from.startActivityForResult(
                            from.context?.let {
                                // Created from the fragment's context, or null when there is none.
                                Intent(it, OrderMapDetailActivity::class.java)
                                    .apply {
                                        // The flag set is emptied.
                                        setFlags(0)
                                        putExtras(bundle)
                                    }
                            }, requestCode)
                    }
                    else ->     when {
                        // Plain start, no extras.
                        bundle == null -> from.startActivity(from.context?.let {
                            Intent(
                                it,
                                OrderMapDetailActivity::class.java
                            )
                        })
                        else -> from.startActivity(from.context?.let {
                            // Plain start with extras.
                            Intent(it, OrderMapDetailActivity::class.java)
                                .apply {
                                    setFlags(0)
                                    putExtras(bundle)
                                }
                        })
                    }
                }
            }

            is Activity -> {
                // Activity caller.
                when {
                    requestCode != -1 -> when {
                        // Result start; the activity gets the same code back.
                        bundle == null -> from.startActivityForResult(
                            Intent(
                                from,
                                OrderMapDetailActivity::class.java
                            ), requestCode
                        )
                        else -> from.startActivityForResult(Intent(from, OrderMapDetailActivity::class.java)
                                .apply {
                                    // Flags none, then the extras.
                                    setFlags(0)
                                    putExtras(bundle)
                                }, requestCode)
                    }
                    else ->   when {
                        // Bare intent, plain start.
                        bundle == null -> from.startActivity(
                            Intent(
                                from,
                                OrderMapDetailActivity::class.java
                            )
                        )
                        else -> from.startActivity(Intent(from, OrderMapDetailActivity::class.java)
                                .apply {
                                    // The extras are copied, then a plain start.
                                    setFlags(0)
                                    putExtras(bundle)
                                })
                    }
                }

            }
            else -> {
                // Fallback Context cast; the required requestCode has no effect here.
                val intent = Intent(from as Context, OrderMapDetailActivity::class.java)
                when {
                    // Bare start.
                    bundle == null -> from.startActivity(intent)
                    else -> {
                        // The extras are added before the start.
                        intent.putExtras(bundle)
                        from.startActivity(intent)
                    }
                }
            }
        }    }

    //支付一  (from ： Fragment或Activity, requestCode： -1则不需要回调；bundle：已知规则的bundle或null)
    fun startPayPwd1(from: Any, bundle: Bundle? = null, requestCode: Int = -1) {
        // Launches PayPwd1Activity. Both arguments are optional, and a Context caller is accepted
        // alongside the Fragment and Activity the comment above names.
        when (from) {
            is Fragment -> {
                // Fragment caller.
                when {
                    // A non -1 code starts for a result delivered to this fragment.
                    requestCode != -1 -> when {
                        // Bare intent started for a result.
                        bundle == null -> from.startActivityForResult(
                            from.context?.let { Intent(it, PayPwd1Activity::class.java) },
                            requestCode
                        )
                        else -> from.startActivityForResult(
                            from.context?.let {
                                // The fragment's context is required to build the intent;
                                // otherwise null is passed on.
                                Intent(it, PayPwd1Activity::class.java)
                                    .apply {
                                        // No launch flags.
                                        setFlags(0)
                                        putExtras(bundle)
                                    }
                            }, requestCode)
                    }
                    else ->         when {
                        // Plain start, no extras.
                        bundle == null -> from.startActivity(from.context?.let {
                            Intent(
                                it,
                                PayPwd1Activity::class.java
                            )
                        })
                        else -> from.startActivity(from.context?.let {
                            // Plain start with extras.
                            Intent(it, PayPwd1Activity::class.java)
                                .apply {
                                    setFlags(0)
                                    putExtras(bundle)
                                }
                        })
                    }             }
            }
            is Activity -> {
                // Activity caller.
                when {
                    requestCode != -1 -> when {
                        // Result start from the activity.
                        bundle == null -> from.startActivityForResult(
                            Intent(
                                from,
                                PayPwd1Activity::class.java
                            ), requestCode
                        )
                        else -> from.startActivityForResult(Intent(from, PayPwd1Activity::class.java)
                                .apply {
                                    // The flags are emptied and the extras are added.
                                    setFlags(0)
                                    putExtras(bundle)
                                }, requestCode)
                    }
                    else ->              when {
                        // Bare intent, plain start.
                        bundle == null -> from.startActivity(
                            Intent(
                                from,
                                PayPwd1Activity::class.java
                            )
                        )
                        else -> from.startActivity(Intent(from, PayPwd1Activity::class.java)
                                .apply {
                                    // The extras are copied, then a plain start.
                                    setFlags(0)
                                    putExtras(bundle)
                                })
                    }
                }

            }
            else -> {
                // Fallback Context cast; requestCode is not read.
                val intent = Intent(from as Context, PayPwd1Activity::class.java)
                when {
                    // Bare start.
                    bundle == null -> from.startActivity(intent)
                    else -> {
                        // The extras are attached before the start.
                        intent.putExtras(bundle)
                        from.startActivity(intent)
                    }
                }
            }
        }    }

    //分类商品 (from ： Fragment或Activity, requestCode： -1则不需要回调；bundle：已知规则的bundle或null)
    fun startCategoryGoods(from: Any, bundle: Bundle? = null, requestCode: Int = -1) {
        // Launches CategoryGoodsActivity through the standard dispatch with optional arguments.
        when (from) {
            is Fragment -> {
                // Fragment caller.
                when {
                    // A code other than -1 routes the result back to this fragment.
                    requestCode != -1 -> when {
                        // Bare intent started for a result.
                        bundle == null -> from.startActivityForResult(
                            from.context?.let { Intent(it, CategoryGoodsActivity::class.java) },
                            requestCode
                        )
                        else -> from.startActivityForResult(
                            from.context?.let {
                                // The fragment's context builds the intent; null is passed on if
                                // it is missing.
                                Intent(it, CategoryGoodsActivity::class.java)
                                    .apply {
                                        // The flag set becomes empty.
                                        setFlags(0)
                                        putExtras(bundle)
                                    }
                            }, requestCode)
                    }
                    else ->         when {
                        // Plain start, no extras.
                        bundle == null -> from.startActivity(from.context?.let {
                            Intent(
                                it,
                                CategoryGoodsActivity::class.java
                            )
                        })
                        else -> from.startActivity(from.context?.let {
                            // Plain start with extras.
                            Intent(it, CategoryGoodsActivity::class.java)
                                .apply {
                                    setFlags(0)
                                    putExtras(bundle)
                                }
                        })
                    }              }
            }
            is Activity -> {
                // Activity caller.
                when {
                    requestCode != -1 -> when {
                        // Result start; this activity receives the code.
                        bundle == null -> from.startActivityForResult(
                            Intent(
                                from,
                                CategoryGoodsActivity::class.java
                            ), requestCode
                        )
                        else -> from.startActivityForResult(Intent(from, CategoryGoodsActivity::class.java)
                                .apply {
                                    // Flags none, then the caller's entries.
                                    setFlags(0)
                                    putExtras(bundle)
                                }, requestCode)
                    }
                    else ->              when {
                        // Bare intent, plain start.
                        bundle == null -> from.startActivity(
                            Intent(
                                from,
                                CategoryGoodsActivity::class.java
                            )
                        )
                        else -> from.startActivity(Intent(from, CategoryGoodsActivity::class.java)
                                .apply {
                                    // The extras are copied, then a plain start.
                                    setFlags(0)
                                    putExtras(bundle)
                                })
                    }
                }

            }
            else -> {
                // The Context fallback does not use requestCode.
                val intent = Intent(from as Context, CategoryGoodsActivity::class.java)
                when {
                    // Bare start.
                    bundle == null -> from.startActivity(intent)
                    else -> {
                        // The extras are added before the start.
                        intent.putExtras(bundle)
                        from.startActivity(intent)
                    }
                }
            }
        }
    }

    //商品分类 (from ： Fragment或Activity, requestCode： -1则不需要回调；bundle：已知规则的bundle或null)
    fun startCate(from: Any, bundle: Bundle? = null, requestCode: Int = -1) {
        // Launches CateActivity with the standard dispatch. Both arguments are optional.
        when (from) {
            is Fragment -> {
                // Fragment caller.
                when {
                    // Example: startCate(this) has requestCode -1 and a null bundle, so it ends in
                    // the plain bare start further down.
                    requestCode != -1 -> when {
                        // Result start, no extras.
                        bundle == null -> from.startActivityForResult(
                            from.context?.let { Intent(it, CateActivity::class.java) },
                            requestCode
                        )
                        else -> from.startActivityForResult(
                            from.context?.let {
                                // Built only while the fragment has a context.
                                Intent(it, CateActivity::class.java)
                                    .apply {
                                        // No launch flags.
                                        setFlags(0)
                                        putExtras(bundle)
                                    }
                            }, requestCode)
                    }
                    else ->         when {
                        // Plain start, no extras.
                        bundle == null -> from.startActivity(from.context?.let {
                            Intent(
                                it,
                                CateActivity::class.java
                            )
                        })
                        else -> from.startActivity(from.context?.let {
                            // Plain start with extras.
                            Intent(it, CateActivity::class.java)
                                .apply {
                                    setFlags(0)
                                    putExtras(bundle)
                                }
                        })
                    }               }
            }
            is Activity -> {
                // Activity caller.
                when {
                    requestCode != -1 -> when {
                        // Result start; the activity's onActivityResult gets the code.
                        bundle == null -> from.startActivityForResult(
                            Intent(
                                from,
                                CateActivity::class.java
                            ), requestCode
                        )
                        else -> from.startActivityForResult(Intent(from, CateActivity::class.java)
                                .apply {
                                    // The flags are reset and the extras are copied.
                                    setFlags(0)
                                    putExtras(bundle)
                                }, requestCode)
                    }
                    else ->              when {
                        // Bare intent, plain start.
                        bundle == null -> from.startActivity(
                            Intent(
                                from,
                                CateActivity::class.java
                            )
                        )
                        else -> from.startActivity(Intent(from, CateActivity::class.java)
                                .apply {
                                    // The extras are added, then a plain start.
                                    setFlags(0)
                                    putExtras(bundle)
                                })
                    }
                }

            }
            else -> {
                // Fallback Context cast; requestCode is ignored.
                val intent = Intent(from as Context, CateActivity::class.java)
                when {
                    // Bare start.
                    bundle == null -> from.startActivity(intent)
                    else -> {
                        // The extras are copied before the start.
                        intent.putExtras(bundle)
                        from.startActivity(intent)
                    }
                }
            }
        }
    }


    //账户容器 (from ： Fragment或Activity, requestCode： -1则不需要回调；bundle：已知规则的bundle或null)
    fun startAccountContain(from: Any, bundle: Bundle? = null, requestCode: Int = -1) {
        // Launches AccountContainActivity. startRetrieve and startCheckSmsCode reach this method
        // with a non-null bundle holding PFragUrl and the default requestCode, so their calls
        // always end in a plain start with extras.
        when (from) {
            is Fragment -> {
                // Fragment caller.
                when {
                    // A code other than -1 makes the result return to this fragment. The two
                    // delegating routes never take this branch.
                    requestCode != -1 -> when {
                        // Bare intent started for a result.
                        bundle == null -> from.startActivityForResult(
                            from.context?.let { Intent(it, AccountContainActivity::class.java) },
                            requestCode
                        )
                        else -> from.startActivityForResult(
                            from.context?.let {
                                // The fragment's context builds the intent; without one, null is
                                // passed on.
                                Intent(it, AccountContainActivity::class.java)
                                    .apply {
                                        // The flag set is emptied.
                                        setFlags(0)
                                        putExtras(bundle)
                                    }
                            }, requestCode)
                    }
                    else ->        when {
                        // Plain start, no extras.
                        bundle == null -> from.startActivity(from.context?.let {
                            Intent(
                                it,
                                AccountContainActivity::class.java
                            )
                        })
                        else -> from.startActivity(from.context?.let {
                            // Plain start with extras; startRetrieve and startCheckSmsCode from a
                            // fragment end here.
                            Intent(it, AccountContainActivity::class.java)
                                .apply {
                                    setFlags(0)
                                    putExtras(bundle)
                                }
                        })
                    }
                }
            }
            is Activity -> {
                // Activity caller.
                when {
                    requestCode != -1 -> when {
                        // Result start from the activity.
                        bundle == null -> from.startActivityForResult(
                            Intent(
                                from,
                                AccountContainActivity::class.java
                            ), requestCode
                        )
                        else -> from.startActivityForResult(Intent(from, AccountContainActivity::class.java)
                                .apply {
                                    // Flags none, then the extras.
                                    setFlags(0)
                                    putExtras(bundle)
                                }, requestCode)
                    }
                    else ->             when {
                        // Bare intent, plain start.
                        bundle == null -> from.startActivity(
                            Intent(
                                from,
                                AccountContainActivity::class.java
                            )
                        )
                        else -> from.startActivity(Intent(from, AccountContainActivity::class.java)
                                .apply {
                                    // The extras are copied, then a plain start; the delegating
                                    // routes end here for an activity caller.
                                    setFlags(0)
                                    putExtras(bundle)
                                })
                    }
                }

            }
            else -> {
                // Fallback Context cast; requestCode is unused.
                val intent = Intent(from as Context, AccountContainActivity::class.java)
                when {
                    // Bare start.
                    bundle == null -> from.startActivity(intent)
                    else -> {
                        // The extras are added before the start.
                        intent.putExtras(bundle)
                        from.startActivity(intent)
                    }
                }
            }
        }    }

    //浏览器Activity (from ： Fragment或Activity, requestCode： -1则不需要回调；bundle：已知规则的bundle或null)
    fun startBrowser(from: Any, bundle: Bundle? = null, requestCode: Int = -1) {
        // Launches BrowserActivity with the standard dispatch. The bundle, if any, reaches the
        // activity unchanged as extras.
        when (from) {
            is Fragment -> {
                // Fragment caller.
                when {
                    // Any code but -1 starts for a result for this fragment.
                    requestCode != -1 -> when {
                        // Bare intent started for a result.
                        bundle == null -> from.startActivityForResult(
                            from.context?.let { Intent(it, BrowserActivity::class.java) },
                            requestCode
                        )
                        else -> from.startActivityForResult(
                            from.context?.let {
                                // The intent depends on the fragment's context being non-null.
                                Intent(it, BrowserActivity::class.java)
                                    .apply {
                                        // No launch flags.
                                        setFlags(0)
                                        putExtras(bundle)
                                    }
                            }, requestCode)
                    }
                    else ->    when {
                        // Plain start, no extras.
                        bundle == null -> from.startActivity(from.context?.let {
                            Intent(
                                it,
                                BrowserActivity::class.java
                            )
                        })
                        else -> from.startActivity(from.context?.let {
                            // Plain start with extras.
                            Intent(it, BrowserActivity::class.java)
                                .apply {
                                    setFlags(0)
                                    putExtras(bundle)
                                }
                        })
                    }
                }
            }
            is Activity -> {
                // Activity caller.
                when {
                    requestCode != -1 -> when {
                        // Result start; the activity receives the code back.
                        bundle == null -> from.startActivityForResult(
                            Intent(
                                from,
                                BrowserActivity::class.java
                            ), requestCode
                        )
                        else -> from.startActivityForResult(Intent(from, BrowserActivity::class.java)
                                .apply {
                                    // The flags are emptied and the extras are copied.
                                    setFlags(0)
                                    putExtras(bundle)
                                }, requestCode)
                    }
                    else ->          when {
                        // Bare intent, plain start.
                        bundle == null -> from.startActivity(
                            Intent(
                                from,
                                BrowserActivity::class.java
                            )
                        )
                        else -> from.startActivity(Intent(from, BrowserActivity::class.java)
                                .apply {
                                    // The extras are added, then a plain start.
                                    setFlags(0)
                                    putExtras(bundle)
                                })
                    }
                }
            }
            else -> {
                // Fallback Context cast; requestCode is not read.
                val intent = Intent(from as Context, BrowserActivity::class.java)
                when {
                    // Bare start.
                    bundle == null -> from.startActivity(intent)
                    else -> {
                        // The extras are copied before the start.
                        intent.putExtras(bundle)
                        from.startActivity(intent)
                    }
                }
            }
        }    }

    //卡包-新增卡页面 (from ： Fragment或Activity, requestCode： -1则不需要回调；bundle：已知规则的bundle或null)
    fun startCardAdd(from: Any, bundle: Bundle?, requestCode: Int) {
        // Launches CardAddActivity. Although the comment above describes -1 and null as allowed
        // values, neither is a default here, so both must be passed explicitly.
        when (from) {
            is Fragment -> {
                // Fragment caller.
                when {
                    // A code other than -1 requests a result for this fragment.
                    requestCode != -1 -> when {
                        // Bare intent started for a result.
                        bundle == null -> from.startActivityForResult(
                            from.context?.let { Intent(it, CardAddActivity::class.java) },
                            requestCode
                        )
                        else -> from.startActivityForResult(
                            from.context?.let {
                                // The fragment's context builds the intent; a detached fragment
                                // passes null.
                                Intent(it, CardAddActivity::class.java)
                                    .apply {
                                        // The flag set becomes empty.
                                        setFlags(0)
                                        putExtras(bundle)
                                    }
                            }, requestCode)
                    }
                    else ->      when {
                        // Plain start, no extras.
                        bundle == null -> from.startActivity(from.context?.let {
                            Intent(
                                it,
                                CardAddActivity::class.java
                            )
                        })
                        else -> from.startActivity(from.context?.let {
                            // Plain start with extras.
                            Intent(it, CardAddActivity::class.java)
                                .apply {
                                    setFlags(0)
                                    putExtras(bundle)
                                }
                        })
                    }
                }
            }
            is Activity -> {
                // Activity caller.
                when {
                    requestCode != -1 -> when {
                        // Result start; the answer returns to this activity.
                        bundle == null -> from.startActivityForResult(
                            Intent(
                                from,
                                CardAddActivity::class.java
                            ), requestCode
                        )
                        else -> from.startActivityForResult(Intent(from, CardAddActivity::class.java)
                                .apply {
                                    // Flags none, then the bundle's entries.
                                    setFlags(0)
                                    putExtras(bundle)
                                }, requestCode)
                    }
                    else ->              when {
                        // Bare intent, plain start.
                        bundle == null -> from.startActivity(
                            Intent(
                                from,
                                CardAddActivity::class.java
                            )
                        )
                        else -> from.startActivity(Intent(from, CardAddActivity::class.java)
                                .apply {
                                    // The extras are copied, then a plain start.
                                    setFlags(0)
                                    putExtras(bundle)
                                })
                    }
                }
            }
            else -> {
                // Fallback Context cast; requestCode has no effect.
                val intent = Intent(from as Context, CardAddActivity::class.java)
                when {
                    // Bare start.
                    bundle == null -> from.startActivity(intent)
                    else -> {
                        // The extras are added before the start.
                        intent.putExtras(bundle)
                        from.startActivity(intent)
                    }
                }
            }
        }    }

    //分类 (from ： Fragment或Activity, requestCode： -1则不需要回调；bundle：已知规则的bundle或null)
    fun startCategory(from: Any, bundle: Bundle? = null, requestCode: Int = -1) {
        // Launches CategoryActivity with the standard dispatch and optional arguments.
        when (from) {
            is Fragment -> {
                // Fragment caller.
                when {
                    // Any code but -1 sends the result back to this fragment.
                    requestCode != -1 -> when {
                        // Result start, no extras.
                        bundle == null -> from.startActivityForResult(
                            from.context?.let { Intent(it, CategoryActivity::class.java) },
                            requestCode
                        )
                        else -> from.startActivityForResult(
                            from.context?.let {
                                // Built from the fragment's context, or null when detached.
                                Intent(it, CategoryActivity::class.java)
                                    .apply {
                                        // No launch flags.
                                        setFlags(0)
                                        putExtras(bundle)
                                    }
                            }, requestCode)
                    }
                    else ->      when {
                        // Plain start, no extras.
                        bundle == null -> from.startActivity(from.context?.let {
                            Intent(
                                it,
                                CategoryActivity::class.java
                            )
                        })
                        else -> from.startActivity(from.context?.let {
                            // Plain start with extras.
                            Intent(it, CategoryActivity::class.java)
                                .apply {
                                    setFlags(0)
                                    putExtras(bundle)
                                }
                        })
                    }
                }
            }
            is Activity -> {
                // Activity caller.
                when {
                    requestCode != -1 -> when {
                        // Result start from the activity.
                        bundle == null -> from.startActivityForResult(
                            Intent(
                                from,
                                CategoryActivity::class.java
                            ), requestCode
                        )
                        else -> from.startActivityForResult(Intent(from, CategoryActivity::class.java)
                                .apply {
                                    // The flags are reset, then the extras are copied.
                                    setFlags(0)
                                    putExtras(bundle)
                                }, requestCode)
                    }
                    else ->              when {
                        // Bare intent, plain start.
                        bundle == null -> from.startActivity(
                            Intent(
                                from,
                                CategoryActivity::class.java
                            )
                        )
                        else -> from.startActivity(Intent(from, CategoryActivity::class.java)
                                .apply {
                                    // The extras are added, then a plain start.
                                    setFlags(0)
                                    putExtras(bundle)
                                })
                    }                }
            }
            else -> {
                // Fallback Context cast; the request code is ignored.
                val intent = Intent(from as Context, CategoryActivity::class.java)
                when {
                    // Bare start.
                    bundle == null -> from.startActivity(intent)
                    else -> {
                        // The extras are copied before the start.
                        intent.putExtras(bundle)
                        from.startActivity(intent)
                    }
                }
            }
        }    }

    //账号管理 (from ： Fragment或Activity, requestCode： -1则不需要回调；bundle：已知规则的bundle或null)
    fun startAccount(from: Any, bundle: Bundle? = null, requestCode: Int = -1) {
        // Launches AccountActivity, which is a different target from AccountContainActivity. No
        // PFragUrl is added here, and the bundle is passed as given.
        when (from) {
            is Fragment -> {
                // Fragment caller.
                when {
                    // A code other than -1 starts for a result routed to this fragment.
                    requestCode != -1 -> when {
                        // Bare intent started for a result.
                        bundle == null -> from.startActivityForResult(
                            from.context?.let { Intent(it, AccountActivity::class.java) },
                            requestCode
                        )
                        else -> from.startActivityForResult(
                            from.context?.let {
                                // The fragment's context builds the intent; null is passed on
                                // without it.
                                Intent(it, AccountActivity::class.java)
                                    .apply {
                                        // The flag set is emptied.
                                        setFlags(0)
                                        putExtras(bundle)
                                    }
                            }, requestCode)
                    }
                    else ->         when {
                        // Plain start, no extras.
                        bundle == null -> from.startActivity(from.context?.let {
                            Intent(
                                it,
                                AccountActivity::class.java
                            )
                        })
                        else -> from.startActivity(from.context?.let {
                            // Plain start with extras.
                            Intent(it, AccountActivity::class.java)
                                .apply {
                                    setFlags(0)
                                    putExtras(bundle)
                                }
                        })
                    }
                }
            }
            is Activity -> {
                // Activity caller.
                when {
                    requestCode != -1 -> when {
                        // Result start; the activity's onActivityResult receives the code.
                        bundle == null -> from.startActivityForResult(
                            Intent(
                                from,
                                AccountActivity::class.java
                            ), requestCode
                        )
                        else -> from.startActivityForResult(Intent(from, AccountActivity::class.java)
                                .apply {
                                    // Flags none, then the extras.
                                    setFlags(0)
                                    putExtras(bundle)
                                }, requestCode)
                    }
                    else ->               when {
                        // Bare intent, plain start.
                        bundle == null -> from.startActivity(
                            Intent(
                                from,
                                AccountActivity::class.java
                            )
                        )
                        else -> from.startActivity(Intent(from, AccountActivity::class.java)
                                .apply {
                                    // The extras are copied, then a plain start.
                                    setFlags(0)
                                    putExtras(bundle)
                                })
                    }
                }
            }
            else -> {
                // The Context fallback does not use requestCode.
                val intent = Intent(from as Context, AccountActivity::class.java)
                when {
                    // Bare start.
                    bundle == null -> from.startActivity(intent)
                    else -> {
                        // The extras are added before the start.
                        intent.putExtras(bundle)
                        from.startActivity(intent)
                    }
                }
            }
        }    }


    //传递完整bundle去跳转到登录模块的 CheckSmsCodeFragment
    fun startCheckSmsCode(from: Any, bundle: Bundle?) {
        // As in startRetrieve, a caller-supplied bundle is reused rather than copied, so the next
        // line writes into the caller's own Bundle.
        val b = bundle?:Bundle()
        // This overwrites any PFragUrl the caller set: {PFragUrl=X, b=2} becomes
        // {PFragUrl=CheckSmsCodeFragment, b=2}, while other keys pass through.
        b.putString("PFragUrl", "CheckSmsCodeFragment")
        // Only from and b are forwarded, so the default requestCode -1 applies and no result
        // returns to the caller.
        startAccountContain(from,b)
    }

    //溴比特币=================================================================
    fun startABitcon(from: Any, bundle: Bundle? = null, requestCode: Int = -1) {
        // Launches ABitconActivity with the standard dispatch. Both bundle and requestCode are
        // optional.
        when (from) {
            is Fragment -> {
                // Fragment caller.
                when {
                    // A code other than -1 returns the result to this fragment.
                    requestCode != -1 -> when {
                        // Bare intent started for a result.
                        bundle == null -> from.startActivityForResult(
                            from.context?.let { Intent(it, ABitconActivity::class.java) },
                            requestCode
                        )
                        else -> from.startActivityForResult(
                            from.context?.let {
                                // The intent is built from the fragment's context, or is null when
                                // there is none.
                                Intent(it, ABitconActivity::class.java)
                                    .apply {
                                        // No launch flags.
                                        setFlags(0)
                                        putExtras(bundle)
                                    }
                            }, requestCode)
                    }
                    else ->         when {
                        // Plain start, no extras.
                        bundle == null -> from.startActivity(from.context?.let {
                            Intent(
                                it,
                                ABitconActivity::class.java
                            )
                        })
                        else -> from.startActivity(from.context?.let {
                            // Plain start with extras.
                            Intent(it, ABitconActivity::class.java)
                                .apply {
                                    setFlags(0)
                                    putExtras(bundle)
                                }
                        })
                    }                }
            }
            is Activity -> {
                // Activity caller.
                when {
                    requestCode != -1 -> when {
                        // Result start; the answer goes to this activity.
                        bundle == null -> from.startActivityForResult(
                            Intent(
                                from,
                                ABitconActivity::class.java
                            ), requestCode
                        )
                        else -> from.startActivityForResult(Intent(from, ABitconActivity::class.java)
                                .apply {
                                    // The flags are emptied and the caller's entries are copied.
                                    setFlags(0)
                                    putExtras(bundle)
                                }, requestCode)
                    }
                    else ->               when {
                        // Bare intent, plain start.
                        bundle == null -> from.startActivity(
                            Intent(
                                from,
                                ABitconActivity::class.java
                            )
                        )
                        else -> from.startActivity(Intent(from, ABitconActivity::class.java)
                                .apply {
                                    // The extras are added, then a plain start.
                                    setFlags(0)
                                    putExtras(bundle)
                                })
                    }
                }
            }
            else -> {
                // Fallback Context cast; requestCode is not read.
                val intent = Intent(from as Context, ABitconActivity::class.java)
                when {
                    // Bare start.
                    bundle == null -> from.startActivity(intent)
                    else -> {
                        // The extras are copied before the start.
                        intent.putExtras(bundle)
                        from.startActivity(intent)
                    }
                }
            }
        }
    }


    //拼团专区
    fun startGroupZones(from: Any, bundle: Bundle?) {
        // Opens GroupZonesActivity with a plain start only. The bundle parameter has no default,
        // so callers pass null for a bare intent, and the caller never receives a result.
        when (from) {
            is Fragment -> {
                // The fragment case is decided by the bundle alone.
                when {
                    // Bare intent from the fragment's context, or null if it is detached.
                    bundle == null -> from.startActivity(from.context?.let {
                        Intent(
                            it,
                            GroupZonesActivity::class.java
                        )
                    })
                    else -> from.startActivity(from.context?.let {
                        // With a bundle, its entries become extras of the intent.
                        Intent(it, GroupZonesActivity::class.java)
                            .apply {
                                // The flag set is replaced by none.
                                setFlags(0)
                                putExtras(bundle)
                            }
                    })
                }
            }
            is Activity -> {
                // Activity caller.
                when {
                    // Bare intent, plain start.
                    bundle == null -> from.startActivity(
                        Intent(
                            from,
                            GroupZonesActivity::class.java
                        )
                    )
                    else -> from.startActivity(Intent(from, GroupZonesActivity::class.java)
                            .apply {
                                // Flags none, then the extras.
                                setFlags(0)
                                putExtras(bundle)
                            })
                }
            }
            else -> {
                // Other callers are cast to Context and throw if they are not one.
                val intent = Intent(from as Context, GroupZonesActivity::class.java)
                when {
                    // Bare start.
                    bundle == null -> from.startActivity(intent)
                    else -> {
                        // The extras are added before the start.
                        intent.putExtras(bundle)
                        from.startActivity(intent)
                    }
                }
            }
        }
    }



}
