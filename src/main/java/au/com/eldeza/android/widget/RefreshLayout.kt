/*
 * Wraps SmartRefreshLayout with shorter names for finishing, starting and auto load-more, and
 * adapts its listeners to Kotlin lambdas that receive this subclass.
 */
package au.com.eldeza.android.widget

import android.content.Context
import android.util.AttributeSet

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

class RefreshLayout: SmartRefreshLayout {
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    /**
     * The delay is passed to finishLoadMore unchanged, and the default 0 finishes without waiting.
     */
    fun finishLoadMoreWithDelay(delay: Int = 0){
        finishLoadMore(delay)
    }
    fun finishRefreshWithDelay(delay: Int = 0){
        finishRefresh(delay)
    }
    fun startRefreshing(){
        // autoRefresh starts a refresh from code, which in turn runs any handler set through
        // setRefreshHandler.
        autoRefresh()
    }
    fun setAutoLoadMore(auto: Boolean){
        setEnableAutoLoadMore(auto)
    }
    /**
     * The handler receives this RefreshLayout, not the library RefreshLayout passed to the listener, so
     * callers can keep using this class's methods.
     */
    fun setLoadMoreHandler(handler: (refreshLayout: RefreshLayout)->Unit){
        setOnLoadMoreListener(object :OnLoadMoreListener{
            override fun onLoadMore(refreshLayout: com.scwang.smartrefresh.layout.api.RefreshLayout) {
                handler.invoke(this@RefreshLayout)
            }
        })
    }
    fun setRefreshHandler(handler: (refreshLayout: RefreshLayout)->Unit){
        // As with loading more, the library's layout argument is ignored and the lambda receives
        // this instance.
        setOnRefreshListener(object:OnRefreshListener{
            override fun onRefresh(refreshLayout: com.scwang.smartrefresh.layout.api.RefreshLayout) {
                handler.invoke(this@RefreshLayout)
            }
        })
    }
}
