/*
 * Binds merchant coupons: title, expiry, price text, a struck-through original amount, a scope
 * label and a remaining-claims line. Each is derived from the CouponEntity fields.
 */
package au.com.eldeza.android

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import au.com.eldeza.android.entity.CouponEntity

class MerchantCouponAdapter(
    data:List<CouponEntity>,
    private val con: Context,
    private val layoutId: Int,
    presenter: OnItemClickListener<CouponEntity>
) : BaseListAdapter<CouponEntity>(data,presenter) {

    override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, position: Int) {
        super.onBindViewHolder(holder, position)

        val item = items[position]
        // The layoutId passed in must inflate ItemCoupon2Binding, or this cast throws
        // ClassCastException.
        val itemBinding = holder.binding as ItemCoupon2Binding
        itemBinding.t1.text= item.title
        itemBinding.tLimit.text = item.expire_text

        itemBinding.tprice.text = item.price_text
        itemBinding.toprice.apply{
            text = if(!item.amount.isNullOrEmpty() && !item.price.isNullOrEmpty() && item.amount!!.toDouble() > item.price!!.toDouble()){
                con.cUnitCurrency()+item.amount!!
            }else{
                ""
            }
            deleteLine()
        }

        // Scope "1" means a payment-method limit; any other value, null included, shows the
        // all-scope label.
        itemBinding.tType.text = if(item.scope == "1") con.getString(R.string.limit_payment_method) else con.getString(R.string.limit_scope_all)

        // A null or empty num maps to -1, so the line is hidden for missing, zero or negative
        // counts. A non-numeric value throws.
        val mNum = if(item.num.isNullOrEmpty()) -1L else item.num.toLong()
        if(mNum > 0){
            itemBinding.lastNum.visibility = View.VISIBLE
            itemBinding.lastNum.text = con.getString(R.string.user_claims) + item.num + con.getString(
                R.string.piece_item)
        }else{
            itemBinding.lastNum.visibility = View.GONE
        }

        holder.binding.executePendingBindings()

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ViewDataBinding> {
        val binding: ViewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(con),layoutId,parent,false)
        return BindingViewHolder(binding)
    }
}
