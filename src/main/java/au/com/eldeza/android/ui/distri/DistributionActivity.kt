/*
 * Shows a membership screen with the account's ID, level, expiry, income figures, level progress
 * and tips, above a paged goods list sorted by one of two tabs. initView sets up the tabs, scroll
 * and load-more handling, then loadVipData fetches the VIP record and the first goods page in one
 * stream and tells the results apart by their data type. Tab switches and load-more go through
 * fetchGoods, which shares the page counter and goods list with loadVipData. After a pause,
 * onResume refreshes only the VIP record. Menu rows open fragments through Router by the name
 * stored under "PFragUrl".
 */
package au.com.eldeza.android.ui.distri

import com.google.gson.JsonArray
import io.reactivex.Observable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import au.com.eldeza.android.ActivityDistributionBinding
import au.com.eldeza.android.AccountInfo
import au.com.eldeza.android.AppSettings

import au.com.eldeza.android.BaseActivity
import au.com.eldeza.android.OrderActionAdapter

import au.com.eldeza.android.DateUtils
import au.com.eldeza.android.GoodsAdapter

import au.com.eldeza.android.calculateAlpha
import au.com.eldeza.android.isLoggedIn
import au.com.eldeza.android.TwoButtonMessageDialog

import au.com.eldeza.android.OnItemClickListener
import au.com.eldeza.android.R
import au.com.eldeza.android.VipRepository
import au.com.eldeza.android.registerWXApp
import au.com.eldeza.android.dpToPx
import au.com.eldeza.android.getClipboardManager
import au.com.eldeza.android.entity.GoodsEntity
import au.com.eldeza.android.entity.VipEntity
import au.com.eldeza.android.entity.VipTipEntity
import au.com.eldeza.android.ui.ShareManagerActivity
import au.com.eldeza.android.ui.pay.RechargeActivity
import au.com.eldeza.core.utils.StateLayout
import au.com.eldeza.core.utils.StatusBarUtils

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import au.com.eldeza.android.Router
import au.com.eldeza.android.toGoodsPage

class DistributionActivity : BaseActivity<VipRepository, ActivityDistributionBinding>() {

    /**
     * Most recent VIP record, null until the first response arrives; the benefit row and share
     * button check it before reading fields.
     */
    private var vipEntity: VipEntity?=null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

    }

    /**
     * Starts empty; any popup in it that is showing is dismissed before the back key or back icon
     * leaves the screen.
     */
    private var popupWindows= arrayOf<PopupWindow>()
    override fun onBackPressed() {
        for (pow in popupWindows) {
            if (pow.isShowing) {
                pow.dismiss()
            }
        }
        super.onBackPressed()
    }


    @SuppressLint("AnimatorKeep")
    override fun onClick(v: View) {
        super.onClick(v)
        // Menu rows open a named fragment through Router; the rest share, recharge or close the
        // screen.
        when (v.id) {
            R.id.ivBack -> {
                for (pow in popupWindows) {
                    if (pow.isShowing) {
                        pow.dismiss()
                    }
                }
                finish()
            }
            R.id.llSort -> {
                val bundle = Bundle()
                bundle.putString("PFragUrl", "DistriSortFragment")
                Router.startFragManager(this, bundle, -1)

            }
            R.id.llSign -> {
                val bundle = Bundle()
                bundle.putString("PFragUrl", "DistriSignFragment")
                Router.startFragManager(this, bundle, -1)
            }
            R.id.llARights-> {
                val bundle = Bundle()
                bundle.putString("PFragUrl", "DistriBenefitFragment")

                if(vipEntity!=null){
                     // The four income figures go in this fixed order (today, current, total,
                     // unbilled) under "key"; a null field stays a null entry, and without a
                     // loaded record no array is sent.
                     val key= arrayOf(vipEntity?.today_income,vipEntity?.current_income,vipEntity?.total_income,vipEntity?.unbilled_income)
                    bundle.putStringArray("key",key)
                }

                Router.startFragManager(this, bundle, -1)
            }
            R.id.llCollect -> {
                val bundle = Bundle()
                bundle.putString("PFragUrl", "DistriCollectFragment")
                Router.startFragManager(this, bundle, -1)
            }
            R.id.llLUpgrade -> {
                val bundle = Bundle()
                bundle.putString("PFragUrl", "UpgradeFragment")
                Router.startFragManager(this, bundle, -1)
            }

            R.id.llVRule -> {
                val bundle = Bundle()
                bundle.putString("PFragUrl", "VipRuleFragment")
                Router.startFragManager(this, bundle, -1)
            }
            R.id.tvShare -> {
                if(vipEntity!=null) {
                    // The share text is copied to the clipboard first so it can be pasted after
                    // the share flow opens; an empty or missing message does nothing.
                    if(!vipEntity!!.share_msg.isNullOrEmpty()) {
                        val clipboardManager = getClipboardManager()
                        val clipData = ClipData.newPlainText("shopora", vipEntity!!.share_msg)
                        clipboardManager.setPrimaryClip(clipData)
                        shareToWeChat()
                    }
                }
            }
            R.id.ll_rec -> {
                startActivity(Intent(this, RechargeActivity::class.java))
            }
        }
    }
    /**
     * False on the first onResume, so the load started by initView is not repeated; only resumes
     * after a pause refresh.
     */
    private var paused = false
    override fun onPause() {
        super.onPause()
        paused = true
    }

    override fun onResume() {
        super.onResume()
        if (paused) {
            paused = false
            // If the session ended while the screen was in the background, it closes instead of
            // fetching.
            if (!isLoggedIn()) {
                finish()
                return
            }
            // Only the VIP record is refreshed here; the goods list and page counter are left as
            // they were.
            val disposable=viewModel.getVipArea()
                .subscribe(Consumer { result ->
                    vipEntity=result.data as VipEntity
                    bindVipInfo(vipEntity)
                },Consumer{
                    viewModel.showError(it)
                })
            viewModel.addDisposable(disposable)
        }
    }

    override fun initData() {
        binding.include.findViewById<ImageView>(R.id.ivBack).setOnClickListener(this)
        binding.include.findViewById<TextView>(R.id.tvRight).setOnClickListener(this)
        binding.include.findViewById<TextView>(R.id.tvTitle).text = getString(R.string.distribution)
        binding.include.findViewById<TextView>(R.id.tvRight).text = getString(R.string.distribution_rule)
        binding.setViewModel(this)
    }

    /**
     * Each call also restarts loadVipData, which resets paging to page 1.
     */
    override fun showLoading2() {
        super.showLoading2()
        loadVipData()
    }

    override fun initStatusBar() {
        super.initStatusBar()
        onItemClick(binding.include, resources.getDimensionPixelSize(R.dimen.dimen_64))
    }

    override fun initView() {

        binding.mRecycler.layoutManager = LinearLayoutManager(this)
        // The offset is 0 when the app bar is fully expanded and grows more negative as it
        // collapses; updateTitleAlpha uses its absolute value.
        binding.appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener {
                appBarLayout, offset ->
                updateTitleAlpha(offset)

        })

        // Tab index 0 sends sort "DEFAULT" and index 1 sends "NEW" in both fetch paths.
        val titles= arrayListOf<String>(getString(R.string.auto_buy),getString(R.string.new_go))
        val tabLayout=binding.tabLayout
        titles.forEach {
            s ->
            val tab = tabLayout.newTab()
            tab.setText(s)
            tabLayout.addTab(tab)
        }
        val tab=tabLayout.getTabAt(0)!!
        // Tab 0 is selected before the listener is attached, so this selection does not trigger
        // fetchGoods; the first goods page comes from loadVipData instead.
        tab.select()
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.BaseOnTabSelectedListener<TabLayout.Tab> {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val index=tabLayout.selectedTabPosition
                // Resetting to page 1 makes the next successful response replace the list rather
                // than append to it.
                page = 1
                fetchGoods(index == 1, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

        })
        binding.mRefreshLayout.apply {
            // Pull-to-refresh is off; only load-more paging applies, and it raises page before
            // fetching.
            setEnableRefresh(false)
            setLoadMoreHandler {
                page++
                fetchGoods(binding.tabLayout.selectedTabPosition == 1, false)
            }
        }

        // The loading state stays up until showGoods dismisses it.
        showStateLayout()
        onStateChanged(StateLayout.PageState.LOADING)
        loadVipData()
    }
    private val pageSize=20
    private var page =1
    private val goods=arrayListOf<GoodsEntity>()
    /**
     * Created lazily and bound to the same goods list that the fetch paths fill; showGoods
     * attaches it on its first call.
     */
    private val adapter by lazy { GoodsAdapter(goods,this,R.layout.item_distribute_goods,object :OnItemClickListener<GoodsEntity>{
        override fun onItemClick(view: View?, item: GoodsEntity, position: Int) {
                onGoodsClick(view,item,position)
        }


    }) }
    private fun loadVipData(){
        val map= hashMapOf<String,String>()
        // Also resets the counter that fetchGoods and load-more use, so later pages continue from
        // 1.
        page = 1
        map["page"]=page.toString()
        map["page_size"]=pageSize.toString()
        map["sort"]=if (binding.tabLayout.selectedTabPosition == 1) "NEW" else "DEFAULT"
        // VIP info and the first goods page arrive in one stream
        val disposable=Observable.concat(viewModel.getVipArea(), viewModel.getGoodsList(map))
            .subscribe(Consumer {
                when {
                    it.data is VipEntity -> {
                        vipEntity=it.data as VipEntity
                        bindVipInfo(vipEntity)
                    }
                    // Arrays are recognised by the type of their first element, so an empty array
                    // leaves the current goods unchanged.
                    it.data!! is Array<*> -> {
                        val array= (it.data!! as Array<*>)
                        if(array.isNotEmpty()){
                            if(array[0] is GoodsEntity){
                                goods.clear()
                                goods.addAll(it.data as Array<out GoodsEntity>)
                            }
                        }
                    }
                }
            },Consumer{
                // The error is passed both to the activity's error handling and to the view
                // model's.
                showError(it)
                viewModel.showError(it)
            }, Action { showGoods() })
        viewModel.addDisposable(disposable)
    }
    private fun fetchGoods(isNew: Boolean = false, showLoading: Boolean = false){
        val map= hashMapOf<String,String>()
        map["page"]=page.toString()
        map["page_size"]=pageSize.toString()
        map["sort"]=if (isNew) "NEW" else "DEFAULT"
        val disposable=viewModel.getGoodsList(map)
            .doOnSubscribe(Consumer {
                if (showLoading) {
                    viewModel.showLoading()
                }
            })
            .subscribe(Consumer {
                viewModel.hideLoading()
                // Page 1 replaces the list and later pages append; for example, a tab switch
                // clears it, then load-more for page 2 adds up to 20 more items.
                if (page == 1) {
                    goods.clear()
                }
                goods.addAll(it.data!!)
                binding.mRefreshLayout.finishLoadMore()
                showGoods()
            },Consumer{
                // Rolls back the increment so the next load-more requests the same page again; a
                // failed page 3 sets page to 2, and the next attempt asks for 3.
                if (page > 1) {
                    page--
                }
                binding.mRefreshLayout.finishLoadMore()
                viewModel.showError(it)
            })
        viewModel.addDisposable(disposable)
    }
    override fun initViewModel() = createViewModel(VipRepository::class.java)

    override fun initLayout2(): Int = R.layout.activity_distribution

    private fun showGoods(){
        // The first call attaches the lazy adapter; later calls hand it the updated list through
        // setItems.
        if(binding.mRecycler.adapter==null){
            binding.mRecycler.adapter=adapter
        }else{
            adapter.setItems(goods)
        }

            onStateChanged(StateLayout.PageState.DISMISS)

    }
    private fun onGoodsClick(view: View?, entity: GoodsEntity, position:Int){
        when (view?.id) {
             R.id.vLike -> {
                 // is_fav "1" means the item is already a favourite, so it is removed by sending
                 // its id as a one-element JSON array string; otherwise it is added by id.
                 val disposable= if(entity.is_fav=="1"){
                     val array=JsonArray()
                     array.add(entity.goods_id)
                     viewModel.removeFavoriteGoods(array.toString())
                         .doOnSubscribe(Consumer {
                             viewModel.showLoading()
                         })
                         .subscribe(Consumer{
                             viewModel.hideLoading()
                             // Only the local flag is flipped and only this row is redrawn;
                             // position is the row index captured at click time.
                             goods[position].is_fav="0"
                             adapter.notifyItemChanged(position)
                         },Consumer{
                             viewModel.showError(it)
                         })
                 }else{
                     viewModel.addFavoriteGoods(entity.goods_id)
                         .doOnSubscribe(Consumer {
                             viewModel.showLoading()
                         })
                         .subscribe(Consumer{
                             viewModel.hideLoading()
                             goods[position].is_fav="1"
                             adapter.notifyItemChanged(position)
                         },Consumer{
                             viewModel.showError(it)
                         })
                 }
                 viewModel.addDisposable(disposable)
            }
            R.id.vShare -> {
                shareGoods(entity)
            }
             else -> {
                 val bundle = Bundle()
                 bundle.putString("goodsId", entity.goods_id)
                 this.toGoodsPage(bundle, entity.business_type)
             }
            }
    }
    private fun shareGoods(entity: GoodsEntity) {
        val id = AccountInfo.getInstance().a_memberId
        // member_id is appended only when a member id is present.
        val parent = if (id.isNullOrEmpty()) "" else "&member_id=" + AccountInfo.getInstance().a_memberId

        // Built from the configured download address plus goods_id, the optional member_id and
        // ext=1.
        val shareUrl = AppSettings.instance.getSysContant().download + "&goods_id=" + entity.goods_id + parent + "&ext=" + 1

        ShareManagerActivity.share(this,"", entity.image, shareUrl, entity.title, entity.title, "")

    }
    @SuppressLint("AnimatorKeep")
    private fun shareToWeChat() {
        val appId="YOUR_WECHAT_APP_ID"
        // The app id is registered before the installed check; without the app, a toast is shown
        // and no dialog opens.
        registerWXApp(appId)
        val api = WXAPIFactory.createWXAPI(this, appId)
        if (!api.isWXAppInstalled) {
            Toast.makeText(this, getString(R.string.share_wechat_info), Toast.LENGTH_SHORT).show()
            return
        }
        // The dialog's confirm action starts the app's launcher activity by explicit component in
        // a new task; request code 2221 reaches onActivityResult, which only calls super.
        val msgDialog= TwoButtonMessageDialog(this,{

            val intent = Intent()
            val cmp = ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
            intent.action = Intent.ACTION_MAIN
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.component = cmp
            this@DistributionActivity.startActivityForResult(intent,2221)
        })
        msgDialog.showMessageWithButton(getString(R.string.vip_code_share),getString(R.string.share))

    }

    private fun bindVipInfo(vipEntity:VipEntity?) {
        if (vipEntity == null) {
            return
        }
        binding.tID.text="ID:${vipEntity.id}"
        binding.tLevel.text=vipEntity.grade_name
        // end_time is in seconds; appending "000" turns it into milliseconds, so "1500" becomes
        // 1500000; a non-numeric value makes toLong throw NumberFormatException.
        binding.tEndDate.text= getString(R.string.due_date)+ DateUtils.formatDate("${vipEntity.end_time}000".toLong())
        binding.ti1.text=vipEntity.today_income
        binding.ti2.text=vipEntity.current_income
        binding.ti3.text=vipEntity.total_income
        binding.tPoint.text=vipEntity.current_amount
        binding.tPointInfo.text=vipEntity.tip
        // A non-integer amount such as "150.5" gives null, so the progress animates from 0 to 0.
        val point=vipEntity.current_amount.toIntOrNull()
        val dokar=binding.vipLevel
        ObjectAnimator.ofInt(dokar, "progress", 0,point?:0 ).start()
        // Level labels come from the first three next entries, each name joined directly to its
        // amount (for example "Gold" and "500" give "Gold500"); fewer than three entries fall back
        // to four fixed labels.
        if(vipEntity.next!=null && vipEntity.next!!.isNotEmpty() && vipEntity.next!!.size>=3){
            binding.vipLevel.setTxts(arrayOf(getString(R.string.vip_level_name1),vipEntity.next!![0].grade_name+vipEntity.next!![0].amount,vipEntity.next!![1].grade_name+vipEntity.next!![1].amount,vipEntity.next!![2].grade_name+vipEntity.next!![2].amount))
        }else{
            binding.vipLevel.setTxts(arrayOf(getString(R.string.vip_level_name1),getString(R.string.vip_level_name2),getString(R.string.vip_level_name3),getString(R.string.vip_level_name4)))
        }

        // The tips list is rebuilt on every bind and hidden when there are no tips.
        if(vipEntity.tips!=null && vipEntity.tips!!.isNotEmpty()) {
            binding.recyclerInfo.layoutManager=LinearLayoutManager(this)
            val vipTipAdapter=OrderActionAdapter(vipEntity.tips!!.toList(), this,R.layout.item_distribute_info,TipItemListener())
            binding.recyclerInfo.adapter=vipTipAdapter
            binding.recyclerInfo.visibility= View.VISIBLE
        }else{
            binding.recyclerInfo.visibility= View.GONE
        }
    }
    fun updateTitleAlpha(offset: Int) {
        binding.include.findViewById<View>(R.id.vtGradient).setBackgroundColor(ContextCompat.getColor(this,R.color.common_white))
        // The header's opacity follows how far the app bar has scrolled, using 65dp as the scale;
        // above 0.6 the status bar switches to light mode and the icons and text turn dark so they
        // remain readable on white.
        val Value = calculateAlpha(Math.abs(offset), dpToPx(65))
        binding.include.findViewById<View>(R.id.vtGradient).alpha = Value

        if (Value > 0.6) {
            StatusBarUtils.setLightStatusBar(true, this)
            binding.include.findViewById<ImageView>(R.id.ivBack).setImageResource(R.drawable.ic_back_black)
            binding.include.findViewById<TextView>(R.id.tvTitle).setTextColor(ContextCompat.getColor(this,R.color.cardDark_title))
            binding.include.findViewById<TextView>(R.id.tvRight).setTextColor(ContextCompat.getColor(this,R.color.cardDark_title))

        } else {
            StatusBarUtils.setLightStatusBar(false, this)
            binding.include.findViewById<ImageView>(R.id.ivBack).setImageResource(R.drawable.ic_back_white)
            binding.include.findViewById<TextView>(R.id.tvTitle).setTextColor(ContextCompat.getColor(this,R.color.common_white))
            binding.include.findViewById<TextView>(R.id.tvRight).setTextColor(ContextCompat.getColor(this,R.color.common_white))
        }
    }
    /**
     * Passed to the tips adapter; taps on tip rows do nothing.
     */
    class TipItemListener :OnItemClickListener<VipTipEntity>{
        override fun onItemClick(view: View?, item: VipTipEntity, position: Int) {

        }

    }
}
