/*
 * Shows the paged goods search results for one business, with a cart bar and a pop-up cart panel.
 * initView reads the search key, businessId, info mode, optional groupId and businessType from the
 * intent, then loads page 1. Each later load-more asks for the next page. Cart contents are read
 * from MerchantViewModel or FoodStoreViewModel depending on businessType. Cart changes (plus,
 * minus, clear) all pass through handleGoodsAction, which calls CartViewModel. On success it
 * redraws the adapters and refreshes or animates the cart bar. Every RxJava subscription is handed
 * to viewModel.addDisposable.
 */
package au.com.eldeza.android.ui.cateOrder

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import au.com.eldeza.android.BaseActivity
import au.com.eldeza.android.BusinessGoodsAdapter
import au.com.eldeza.android.BusinessSearchResultBinding
import au.com.eldeza.android.CartViewModel

import au.com.eldeza.android.isLoggedIn
import au.com.eldeza.android.MerchantViewModel
import au.com.eldeza.android.FoodStoreViewModel
import au.com.eldeza.android.TwoButtonMessageDialog
import au.com.eldeza.android.OnItemClickListener
import au.com.eldeza.android.R
import au.com.eldeza.android.Router
import au.com.eldeza.android.ShopCarGoodsAdapter
import au.com.eldeza.android.entity.GoodsEntity
import au.com.eldeza.android.entity.ShopCarGoodsEntity
import au.com.eldeza.android.entity.type.BusinessType
import au.com.eldeza.android.cUnitCurrency
import au.com.eldeza.android.widget.DrawableDividerDecoration
import au.com.eldeza.android.widget.RefreshLayout
import au.com.eldeza.android.widget.ShopCarAnimationView
import au.com.eldeza.core.net.HttpResult
import au.com.eldeza.core.utils.ActivityStackManager
import au.com.eldeza.core.utils.StateLayout

class BusinessSearchResultActivity : BaseActivity<CartViewModel,BusinessSearchResultBinding>() {
    /**
     * Created lazily on the first updateGoodsList call, so it stays null until the first search
     * response arrives; onActivityResult skips its refresh while it is null.
     */
    private var goodsAdapter : BusinessGoodsAdapter? =null
    /**
     * Defaults to FOOD and is replaced by the "businessType" extra. Every comparison with MailZh
     * uses this string to pick between MerchantViewModel and FoodStoreViewModel.
     */
    private var businessType :String = BusinessType.FOOD.value.toString()
    /**
     * Accumulates all loaded pages. It is cleared only when a page-1 response arrives, and this
     * same list instance is passed both to the adapter constructor and to setItems.
     */
    private val goodsList= mutableListOf<GoodsEntity>()
    /**
     * One-based page number sent to searchGoods. Load-more increments it before loading, and
     * showLoading2 reloads whatever page is current rather than page 1.
     */
    private var page= 1
    /**
     * key and businessId are set in initView and must be set before loadGoods runs, because both
     * go into searchGoods.
     */
    private lateinit var key:String
    private lateinit var businessId:String
    /**
     * Mode for the buy button in refreshShopCarBar: 1 shows a go-to-pay button, 2 shows a reserve
     * button, and any other value (default 3) hides it.
     */
    private var info:Int = 3
    /**
     * Empty means no group. A non-empty value is forwarded to the detail screens and makes t_buy
     * open the order container instead of the cart.
     */
    private var groupId:String = ""

    /**
     * The adapter is built once and later calls only swap its items. An empty list switches the
     * page to the EMPTY state after the items are set.
     */
    private fun updateGoodsList(){
        if(goodsAdapter==null) {
            goodsAdapter = createGoodsAdapter()
            mBinding.recyclerList.adapter = goodsAdapter
        }
        goodsAdapter!!.setItems(goodsList)
        if(goodsList.isEmpty()){
            onStateChanged(StateLayout.PageState.EMPTY)
            return
        }
    }

    private fun getCartGoods(): MutableList<ShopCarGoodsEntity> {
        // The cart source follows the business type: MailZh uses MerchantViewModel, all others use
        // FoodStoreViewModel. The cart LiveData must already hold a value, or the !! throws.
        return  if (businessType == BusinessType.MailZh.value.toString()) MerchantViewModel.instance.cartGoods.value!! else FoodStoreViewModel.getInstance().cartGoods.value!!
    }


    /**
     * Builds the result-list adapter over goodsList and the current cart list. Its click listener
     * dispatches on the clicked view's id.
     */
    private fun createGoodsAdapter(): BusinessGoodsAdapter {
        return BusinessGoodsAdapter(goodsList,
            getCartGoods(),
            this,
            R.layout.item_business_goods,
            OnItemClickListener<GoodsEntity> { view, item, pos ->
                var id=view?.getId()
                when(id){
                    R.id.more ->{
                        // The goods are loaded into the model before the SKU screen opens, and
                        // businessType is passed along to it.
                        if (businessType == BusinessType.MailZh.value.toString()) MerchantViewModel.instance.loadGoods(item) else FoodStoreViewModel.getInstance().loadGoods(item)
                        val intent = Intent(this, SkusInfoActivity::class.java)
                        intent.putExtra("businessType", businessType)
                        // 108 equals 0x6c, so returning from the SKU screen also triggers the
                        // adapter and cart-bar refresh in onActivityResult.
                        startActivityForResult(intent, 108)
                    }
                    R.id.ivPlus ->{
                        // item and pos pass through unchanged; handleGoodsAction picks the route
                        // from pos, the item type and the flags.
                        handleGoodsAction(view!!, item, pos, true, false)
                    }
                    R.id.ivSub ->{
                        handleGoodsAction(view!!, item, pos, false, false)
                    }
                    else ->{
                        // The activity is registered with ActivityStackManager before leaving for the
                        // detail screen.
                        ActivityStackManager.getInstance().addActivity(this)
                        val bundle = Bundle()
                        bundle.putString("goodsId", item.goods_id)
                        bundle.putBoolean("info", true)
                        if (groupId.isNotEmpty()) bundle.putString("groupId", groupId)
                        if (businessType == BusinessType.MailZh.value.toString()) {
                            // Both detail screens use request code 0x6c, the code onActivityResult
                            // listens for.
                            Router.startMailZhGoodsDetail(this, bundle, 0x6c)
                        } else {
                            Router.startThingsDetail(this@BusinessSearchResultActivity, bundle, 0x6c)
                        }
                    }
                }

            })
    }

    /**
     * Built on first access with the cart list as it is at that moment. Later refreshes go through
     * setItems in showShopCarPanel and updateShopCarView.
     */
    private val shopCarAdapter by lazy {
        (ShopCarGoodsAdapter(
            getCartGoods(),
            this,
            R.layout.item_shop_car,
            OnItemClickListener<ShopCarGoodsEntity> { view, item, pos ->
                var id=view?.getId()
                when(id){
                    R.id.add_view ->{
                        handleGoodsAction(view!!, item, pos, true, false)
                    }
                    R.id.sub_view  ->{
                        handleGoodsAction(view!!, item, pos, false, false)
                    }
                }
            }))
    }

    /**
     * Called after actions taken inside the cart panel. When the last cart entry is gone the panel
     * closes; otherwise it reloads the cart entries.
     */
    private fun updateShopCarView() {
        if (getCartGoods()!!.isEmpty()) {
            mBinding.shopPreLayout.visibility = View.GONE
        } else {
            shopCarAdapter!!.setItems(getCartGoods())
        }
    }

    /**
     * Opens the cart overlay. A tap on the mask closes it, and the clear button asks for
     * confirmation before emptying this business's cart.
     */
    private fun showShopCarPanel(): Unit{
        mBinding.shopPreLayout.visibility = View.VISIBLE
        mBinding.shopPreMask.setOnClickListener { v: View? ->mBinding.shopPreLayout.visibility = View.GONE }
        // The count check keeps repeated openings from stacking extra dividers on the list.
        if (mBinding.recyclerShop.itemDecorationCount == 0) mBinding.recyclerShop.addItemDecoration(DrawableDividerDecoration(1, resources.getDrawable(R.drawable.shape_divider), ContextCompat.getColor(this, R.color.line_color)))
        mBinding.recyclerShop.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        mBinding.recyclerShop.adapter = shopCarAdapter
        mBinding.clearCartView.setOnClickListener { v: View? ->
            val dialog = TwoButtonMessageDialog(this) {
                // With item null and pos -1, handleGoodsAction skips the add-to-cart branch (which
                // needs a GoodsEntity) and, with add false and all true, reaches
                // removeBusinessFromCart.
                handleGoodsAction(v, null, -1, false, true)
            }
            val message = getString(R.string.info_cart_clear)
            dialog.showMessage(message)
        }
        shopCarAdapter!!.setItems(getCartGoods())
    }

    override fun initStatusBar() {
        super.initStatusBar()
        onItemClick(mBinding.linearLayout5,resources.getDimensionPixelSize(R.dimen.dp_26))
    }

    /**
     * Extras must be read before loadGoods, since the search uses key, businessId and page. The
     * businessType is also pushed into the view model before the first load.
     */
    override fun initView() {
        if(intent.hasExtra("groupId")) {
            groupId = intent.getStringExtra("groupId")
        }
        key = intent.getStringExtra("key")
        businessId=intent.getStringExtra("businessId")
        info = intent.getIntExtra("info", 3)
        if(intent.hasExtra("businessType")) {
            businessType = intent.getStringExtra("businessType")
            viewModel.businessType.setValue(businessType)
        }


        mBinding.searchView.txt = key
        mBinding.recyclerList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        showStateLayout()
        onStateChanged(StateLayout.PageState.LOADING)
        loadGoods()
        // Pull-to-refresh is disabled, so only load-more can trigger further loads after the first
        // page.
        mBinding.refresh.setEnableRefresh(false)
        mBinding.refresh.setLoadMoreHandler { refreshLayout: RefreshLayout ->
            page++
            loadGoods()
        }
        // Runs once at startup so the bar reflects the info mode and any cart contents that
        // already exist.
        refreshShopCarBar()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Covers returns from both the detail screens and the SKU screen. The list redraws its
        // cart quantities and the bar refreshes without animation.
        if (requestCode == 0x6c) {
            if (goodsAdapter != null) {
                goodsAdapter!!.notifyDataSetChanged()
                showCartFeedback(null)
            }
        }
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when(v.id){
            R.id.searchBack,R.id.backView ->{
                finish()
            }
            // Tapping the cart icon does nothing when the cart is empty. It sends a logged-out
            // user to the account screen before the panel can open.
            R.id.layout_shop_car -> {
                if (getCartGoods()!!.isEmpty()) {
                    return
                }
                if (!isLoggedIn()) {
                    Router.startAccount(this)
                    return
                }
                showShopCarPanel()
            }
            R.id.t_buy -> {
                if (!isLoggedIn()) {
                    Router.startAccount(this)
                    return
                }
                // When the cart is empty, tapping buy does nothing and the screen stays open.
                if (getCartGoods().size > 0) {
                    mBinding.shopPreLayout.visibility = View.GONE
                    // Without a groupId the cart opens. With one, the order
                    // container opens with the group, business and food pre-order fragment. This
                    // screen then finishes.
                    if (groupId.isEmpty()) {
                        Router.startShopCar(this)
                    }else{
                        val bundle=Bundle()
                        bundle.putString("groupId",groupId)
                        bundle.putString("businessId",businessId)
                        bundle.putString("PFragUrl","OrderPreFoodFragment")
                        Router.startOrderContain(this, bundle)
                    }
                    finish()
                }
            }
            else -> {

            }
        }

    }

    override fun initData() {
        mBinding.backView.setOnClickListener(this)
        mBinding.searchView.setOnClickListener(this)
        // Binds the layout's click handlers to onClick, which is how layout_shop_car and t_buy
        // reach it.
        mBinding.setListener(this)
    }

    override fun initLayout2(): Int {
        return R.layout.activity_business_search_result
    }

    override fun initViewModel(): CartViewModel {
        return createViewModel(CartViewModel::class.java)
    }

    /**
     * Reloads the current page number, which is not necessarily page 1.
     */
    override fun showLoading2() {
        super.showLoading2()
        loadGoods()
    }


    /**
     * Fetches one page for businessId and key. Only page 1 shows the loading indicator and
     * replaces the list; later pages append. finishLoadMoreWithDelay runs on every path, including
     * errors, so the load-more footer always stops.
     */
    fun loadGoods(){

        val disposable =viewModel.searchGoods(businessId,key,page.toString())
            .doOnSubscribe(Consumer<Disposable> { if (page == 1) viewModel.showLoading() })
            .subscribe(Consumer<HttpResult<Array<GoodsEntity>>> { result ->
                viewModel.hideLoading()
                // The list is cleared on arrival rather than on request, so old items stay on
                // screen until page 1 returns.
                if(page==1)  goodsList.clear();
                onStateChanged(StateLayout.PageState.DISMISS)
                // A missing or empty later page adds nothing, so goodsList and the adapter keep their
                // current items; a missing or empty first page shows the empty state.
                result.data?.run {
                    if(isNotEmpty()){
                        goodsList.addAll(this)
                        mBinding.refresh.finishLoadMoreWithDelay()
                        updateGoodsList()
                    }else{
                        if (page == 1) updateGoodsList()
                        mBinding.refresh.finishLoadMoreWithDelay()
                    }
                    return@Consumer
                }
                // Reached when data is null: treated like an empty page.
                if (page == 1) updateGoodsList()
                mBinding.refresh.finishLoadMoreWithDelay()
            },Consumer<Throwable>{ e->
                mBinding.refresh.finishLoadMoreWithDelay()
                // The error goes to both the activity and the view model.
                showError(e)
                viewModel.showError(e)
            })
        viewModel.addDisposable(disposable)
    }



    /**
     * Flies a ShopCarAnimationView from the tapped view to the cart count badge using window
     * coordinates. The view is added to the decor view so it can cross the whole screen. The cart
     * bar only refreshes when the flight ends.
     */
    fun shopCarAnima(v: View){
        val endLocation = IntArray(2)
        val startLocation = IntArray(2)
        v.getLocationInWindow(startLocation)
        mBinding.LayoutShopCar.num.getLocationInWindow(endLocation)
        val view =  ShopCarAnimationView(this)
        view.setStartPosition(Point(startLocation[0], startLocation[1]))
        view.setEndPosition(Point(endLocation[0], endLocation[1]))
        val mContentView = window.decorView
        (mContentView as ViewGroup).addView(view)
        view.setEndlistener {
            refreshShopCarBar()
        }
        view.startFlight()

    }

    /**
     * Redraws the cart bar from the info mode and the cart list. For example, with info 1 and cart
     * entries whose num values are 1 and 3, the badge shows 4 and the price shows the currency
     * unit followed by the model's cart total. With info 3, the bar shows the empty state even
     * when the cart has goods.
     */
    fun refreshShopCarBar(){
        // flag stays true when the info mode offers no buy button
        var flag = true
        if (info == 1) {
            mBinding.LayoutShopCar.tBuy.text=(getString(R.string.goto_pay))
            mBinding.LayoutShopCar.tBuy.setBackgroundResource(R.drawable.sharpe_compete_bg1)
            flag = false
        } else if (info == 2) {
            mBinding.LayoutShopCar.tBuy.text=(getString(R.string.reserve))
            mBinding.LayoutShopCar.tBuy.setBackgroundResource(R.drawable.sharpe_compete_bg2)
            flag = false
        }
        // The empty look applies when the cart is empty or the mode has no buy button. The hint
        // text tells these two cases apart.
        if (getCartGoods().isEmpty() || flag) {
            mBinding.LayoutShopCar.tBuy.visibility= View.GONE
            mBinding.LayoutShopCar.num.visibility= View.GONE
            mBinding.LayoutShopCar.payPrice.visibility= View.GONE
            mBinding.LayoutShopCar.shopInfo.visibility= View.VISIBLE
            mBinding.LayoutShopCar.cartIcon.setImageResource(R.mipmap.ic_empty_shopcar_icon)
            mBinding.LayoutShopCar.shopInfo.text=(if (flag) getString(R.string.empty_goodes_hit) else getString(R.string.reserve_hit))
        } else {
            mBinding.LayoutShopCar.tBuy.visibility= View.VISIBLE
            mBinding.LayoutShopCar.num.visibility= View.VISIBLE
            mBinding.LayoutShopCar.payPrice.visibility= View.VISIBLE
            mBinding.LayoutShopCar.shopInfo.visibility= View.GONE
            mBinding.LayoutShopCar.cartIcon.setImageResource(R.mipmap.ic_shoppingcar_icon)
            var num = 0
            // Sums each entry's num after toInt(), so the badge counts units, not distinct goods.
            for (i in getCartGoods().indices) {
                num+= getCartGoods()[i].num.toInt()
            }
            mBinding.LayoutShopCar.num.text=(num.toString())
            mBinding.LayoutShopCar.payPrice.text=(cUnitCurrency()+
                    if (businessType == BusinessType.MailZh.value.toString()) MerchantViewModel.instance.getCartTotal() else FoodStoreViewModel.getInstance().getCartTotal())
            if (num > 0) if (info == 1) {
                mBinding.LayoutShopCar.tBuy.text=(getString(R.string.goto_pay))
            }
        }
    }

    // animates towards the cart when a source view is given, otherwise only refreshes the cart bar
    private fun showCartFeedback(view: View?) {
        if (view != null) {
            shopCarAnima(view)
        } else {
            refreshShopCarBar()
        }
    }


    /**
     * Checks run in a fixed order: login, then add-to-cart (negative pos with a GoodsEntity), then
     * increment, then clear-all, then decrement. The order means all is only honoured when add is
     * false. Example of decrement: an entry with num 1 is removed, while num 3 becomes 2 through
     * changeCartNum with "-1".
     */
    private fun handleGoodsAction(view: View?, item: Any?, pos: Int, add: Boolean, all: Boolean){
        // Login is checked before any cart call. The activity is registered with ActivityStackManager
        // before the account screen opens.
        if(!isLoggedIn()){
            ActivityStackManager.getInstance().addActivity(this)
            Router.startAccount(this)
            return
        }
        // Creates a new cart entry from the goods id instead of changing an existing entry's
        // quantity.
        if (pos < 0 && item is GoodsEntity) {

            val disposable = viewModel.addToCart(item.goods_id).subscribe(Consumer<HttpResult<ShopCarGoodsEntity>> {
                viewModel.hideLoading()
                goodsAdapter!!.notifyDataSetChanged()

                showCartFeedback(view)
            }, Consumer<Throwable> { e-> viewModel.showError(e) })
            viewModel.addDisposable(disposable)
            return
        }

        if (add) {
            val cartItem: ShopCarGoodsEntity
            // For a GoodsEntity the cart entry at index pos of the cart list is used; a panel
            // click supplies the cart entry itself.
            if (item is GoodsEntity) cartItem=getCartGoods()[pos] else cartItem= item as ShopCarGoodsEntity
            val disposable = viewModel.changeCartNum(cartItem.id, "1", pos).subscribe(Consumer<HttpResult<ShopCarGoodsEntity>> {
                viewModel.hideLoading()
                goodsAdapter?.notifyDataSetChanged()
                showCartFeedback(view)
                // The panel is reloaded only when the action came from the panel itself.
                if (item is ShopCarGoodsEntity) updateShopCarView()
            }, Consumer<Throwable> { e -> viewModel.showError(e) })
            viewModel.addDisposable(disposable)
            return
        }
        if (all) {
            val disposable = viewModel.removeBusinessFromCart(businessId).subscribe(Consumer<HttpResult<String>> {
                goodsAdapter?.notifyDataSetChanged()
                // Clearing the cart refreshes the bar without an animation, because no source view
                // is passed.
                showCartFeedback(null)
                viewModel.hideLoading()
                updateShopCarView()
            }, Consumer<Throwable> {e ->viewModel.showError(e) })
            viewModel.addDisposable(disposable)
            return
        }
        val cartItem: ShopCarGoodsEntity
        if (item is GoodsEntity) cartItem=getCartGoods().get(pos) else cartItem= item as ShopCarGoodsEntity
        // At quantity 1 a decrement removes the entry, which avoids setting its quantity to 0;
        // above 1 it decrements by one.
        if (cartItem.num.toInt() == 1) {

            val disposable = viewModel.removeCartItem(cartItem.id, pos).subscribe(Consumer<HttpResult<String>> {
                viewModel.hideLoading()
                goodsAdapter?.notifyDataSetChanged()
                showCartFeedback(null)
                if (item is ShopCarGoodsEntity) updateShopCarView()
            }, Consumer<Throwable> { e -> viewModel.showError(e) })
            viewModel.addDisposable(disposable)
        }else{
            val disposable = viewModel.changeCartNum(cartItem.id, "-1", pos).subscribe(Consumer<HttpResult<ShopCarGoodsEntity>> {
                viewModel.hideLoading()
                goodsAdapter?.notifyDataSetChanged()
                showCartFeedback(view)
                if (item is ShopCarGoodsEntity) updateShopCarView()
            }, Consumer<Throwable> { e -> viewModel.showError(e) })
            viewModel.addDisposable(disposable)
        }



    }


}
