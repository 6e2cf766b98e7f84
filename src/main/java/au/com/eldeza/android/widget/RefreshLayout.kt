package au.com.eldeza.android.widget

import android.content.Context
import android.util.AttributeSet

import au.com.eldeza.android.OnLoadMoreListener
import au.com.eldeza.android.OnRefreshListener
import au.com.eldeza.android.RefreshLayout2

import com.scwang.smartrefresh.layout.SmartRefreshLayout

class RefreshLayout: SmartRefreshLayout {
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    fun finishLoadMoreWithDelay(delay: Int = 0){
        b(delay)
    }
    fun finishRefreshWithDelay(delay: Int = 0){
        a(delay)
    }
    fun startRefreshing(){
        b()
    }
    fun setAutoLoadMore(auto: Boolean){
        c(auto)
    }
    /**
     * The handler receives this RefreshLayout, not the RefreshLayout2 passed to the listener, so
     * callers can keep using this class's methods.
     */
    fun setLoadMoreHandler(handler: (refreshLayout: RefreshLayout)->Unit){
        a(object :OnLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout2) {
                handler.invoke(this@RefreshLayout)
            }
        })
    }
    /**
     * Wraps the handler the same way as setLoadMoreHandler.
     */
    fun setRefreshHandler(handler: (refreshLayout: RefreshLayout)->Unit){
        a(object:OnRefreshListener{
            override fun onRefresh(refreshLayout: RefreshLayout2) {
                handler.invoke(this@RefreshLayout)
            }
        })
    }
}
