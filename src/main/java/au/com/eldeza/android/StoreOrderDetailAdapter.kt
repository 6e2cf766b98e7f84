/*
 * Binds one order per row: status texts and actions, the goods lines, the fee and coupon lines,
 * the tax line and, for self-pickup or no-distribution orders, a map with the shop and the
 * receiver. Rows with a numeric pay_end_time start a single adapter-wide countdown; each tick
 * formats countDownText, and refreshCountDowns posts a message per visible countdown row to a
 * main-thread Handler, which calls notifyItemChanged with a "CountDown" payload. That payload bind
 * only rewrites tvCountDown, so one shared text appears in every countdown row. release() stops
 * the timer and drops queued messages.
 */
package au.com.eldeza.android

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import au.com.eldeza.android.entity.OrderEntity
import au.com.eldeza.android.entity.ShopCarGoodsEntity
import au.com.eldeza.android.entity.type.DeliverType
import au.com.eldeza.android.entity.type.OrderStatusType
import au.com.eldeza.android.entity.type.OrderSubStatusType
import au.com.eldeza.core.utils.LanguageTool
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import java.util.concurrent.TimeUnit
import com.google.android.gms.common.GoogleApiAvailability
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

class StoreOrderDetailAdapter(
  data: MutableList<OrderEntity>,
  val con: Context,
  private val layoutId: Int,
  presenter: OnItemClickListener<OrderEntity>

) : BaseListAdapter<OrderEntity>(data, presenter) {

  private var countDownText = ""
  private var countDownDisposable: Disposable? = null
  /**
   * Keyed by the adapter position at bind time; entries are only added, until release() clears
   * them, so a recycled TextView can sit under several positions.
   */
  private val countDownViews = SparseArray<TextView>()
  /**
   * Built on the main looper, so notifyItemChanged always runs on the UI thread even though ticks
   * come from a timer.
   */
  private val handler: Handler by lazy {
    Handler(Looper.getMainLooper(), Handler.Callback {
      when(it.what) {
        1 -> {
          val index = it.arg1
          countDownViews[index]?.let { view ->
            if (NavigationBarHelper.isViewVisible(con, view)) {
              notifyItemChanged(index, "CountDown")
            }
          }
        }
      }

      true
    })
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ViewDataBinding> {
    val binding =
      DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(con), layoutId, parent, false)
    return BindingViewHolder(binding)
  }


  @SuppressLint("MissingPermission")
  override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, position: Int) {
    super.onBindViewHolder(holder, position)
    val item = items[position]

    val binding = holder.binding as ItemOrderDetailDeliverSelfBinding
    // Only the exact tag "zh-cn" gets the Chinese image; every other language gets the English
    // one.
    when(LanguageTool.getLanguage(con)) {
      "zh-cn" -> {
        binding.ivPhoneProtect.setImageResource(R.drawable.get_order_zh)
      }
      else -> {
        binding.ivPhoneProtect.setImageResource(R.drawable.get_order_en)
      }
    }
    val deliverType = item.deliver_type.toInt()
    when (deliverType) {
      // Status, address and countdown views are filled only for these two delivery types; other
      // types hide the status and address blocks.
      DeliverType.Self.value, DeliverType.NoDistribution.value-> {
        binding.ivPhoneProtect.visibility = View.VISIBLE
        binding.statusLayoutItem.visibility = View.VISIBLE
        binding.addressLayout.visibility = View.VISIBLE
        binding.tvStatusInfoItem.text = item.status_tips
        binding.tOrderSn.text = item.order_sn
        binding.tOrderSn.paint.apply {
          flags = flags or Paint.UNDERLINE_TEXT_FLAG
        }

        // toLongOrNull also rejects non-numeric text, so a value such as "abc" hides the countdown
        // like an empty one does.
        if (item.pay_end_time.isNullOrEmpty() || item.pay_end_time.toLongOrNull() == null) {
          binding.tvCountDown.visibility = View.GONE
        } else {
          binding.tvCountDown.visibility = View.VISIBLE
          binding.tvCountDown.text = "countDown"
          countDownViews.put(position, binding.tvCountDown)
          // pay_end_time is handed on as a count of seconds to tick down.
          startCountDown(item.pay_end_time.toLong())
        }

        // The enums are looked up by ordinal; only status 0 to 4 and sub-status 0 to 15 are looked
        // up, and any other or non-numeric value falls back to the generic texts. For example
        // status "2" selects OrderStatusType.values()[2].
        val status = item.status.toIntOrNull()
        val subStatus = item.sub_status.toIntOrNull()
        if (status == null || subStatus == null) {
          binding.op1Item.text = con.getString(R.string.order_status_all)
          binding.op2Item.text = con.getString(R.string.cancelOrder)
        } else {
          if (status !in 0..4 || subStatus !in 0..15) {
            binding.op1Item.text = con.getString(R.string.order_status_all)
            binding.op2Item.text = con.getString(R.string.cancelOrder)
          } else {
            val systemStatus = OrderStatusType.values()[status]
            val systemSubStatus = OrderSubStatusType.values()[subStatus]
            binding.op1Item.text = con.op1Txt(systemStatus, systemSubStatus)
            binding.op2Item.text = con.op2Txt(systemStatus, systemSubStatus, item)
          }
        }
      }
      else -> {
        // Both branches set visibility because holders are recycled between delivery types.
        binding.statusLayoutItem.visibility = View.GONE
        binding.addressLayout.visibility = View.GONE
      }
    }

    binding.goodsPrice.text = "${con.cUnitCurrency()}${item.payable_price}"

    binding.ivTelItem.run {
      val phone = item.business.service_phone
      when {
        // The phone icon shows only when the business has a non-empty service phone.
        phone.isNullOrEmpty() -> visibility = View.GONE
        else -> {
          visibility = View.VISIBLE
        }
      }
    }

    val itemList: Array<ShopCarGoodsEntity> = item.goods

    // Recycled holders still carry the goods rows of the previous order, so they are removed
    // before rebuilding.
    binding.goodsLayout.removeAllViews()
    if (binding.goodsLayout.childCount == 0) {
      val lp = LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.WRAP_CONTENT
      )
      lp.bottomMargin = con.dpToPx(8)
      lp.leftMargin = con.dpToPx(15);
      // One goods_item5 row per goods entry; every row shares lp, so each has an 8dp bottom and
      // 15dp left margin.
      for (i in itemList.indices) {
        val itemBinding =
          DataBindingUtil.inflate<GoodsItem5Binding>(
            LayoutInflater.from(con),
            R.layout.goods_item5,
            null,
            false
          )

        itemBinding.root.setPadding(con.dpToPx(15), 0, con.dpToPx(15), 0)

        val goodsItem = itemList[i]

        itemBinding.setGoods(goodsItem)
        itemBinding.setOrder(item)
        itemBinding.setPosition(i)
        itemBinding.setPresenter(presenter)
        when {
          goodsItem.image.isNullOrEmpty() -> itemBinding.imgGoods.visibility = View.GONE
          else -> {
            itemBinding.imgGoods.visibility = View.VISIBLE
            setImageOrPlaceholder(itemBinding.imgGoods, goodsItem.image)
          }
        }
        itemBinding.price.text = "${con.cUnitCurrency()}${goodsItem.price}"
        // The divider is hidden on the first goods row only, so lines appear between rows, not
        // above them.
        itemBinding.vline.visibility = if (i == 0) View.GONE else View.VISIBLE
        binding.goodsLayout.addView(itemBinding.root, i, lp)
      }
    }
    bindExtraInfo(binding, item)


    when {
      // Only an empty value or the exact string "0" hides the tax line; "0.00" would still show
      // it.
      item.counter_price.isNullOrEmpty() || item.counter_price == "0" -> binding.feeTax.visibility = View.GONE
      else -> {
        binding.feeTax.visibility = View.VISIBLE
        binding.feeTax.text = replaceStringPlaceholder(con.getString(R.string.tax_price), "${con.cUnitCurrency()}${item.counter_price}")
      }
    }

    // Zero is the success code of GoogleApiAvailability, so the map is set up only when Play
    // services are usable.
    if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(con) == 0) {
      if (deliverType == DeliverType.Self.value || deliverType == DeliverType.NoDistribution.value) {
        // The MapView gets onCreate on every bind of a matching row, before getMapAsync.
        binding.mapView.onCreate(null as Bundle?)
        val supermarketLatLng =
          LatLng(item.business.latitude.toDouble(), item.business.longitude.toDouble())
        val customerLatLng = LatLng(
          item.receiver_latitude.toDouble(),
          item.receiver_longitude.toDouble()
        )
        binding.mapView.getMapAsync(object : OnMapReadyCallback {
          override fun onMapReady(googleMap: GoogleMap?) {
            MapsInitializer.initialize(con)
            googleMap?.let {
              it.uiSettings.isScrollGesturesEnabled = true
              it.uiSettings.isCompassEnabled = true
              it.uiSettings.isZoomGesturesEnabled = true
              it.uiSettings.isZoomControlsEnabled = true
              // The zoom animation is followed by moveCamera to the bounds below, which sets the
              // final view.
              it.animateCamera(CameraUpdateFactory.zoomTo(13F))
              it.isMyLocationEnabled = true
              it.clear()
              val marker1 = MarkerOptions()
              marker1.position(supermarketLatLng)
              marker1.title(item.business.name)
              it.addMarker(marker1)

              val marker2 = MarkerOptions()
              marker2.position(customerLatLng)
              marker2.title("self")
              it.addMarker(marker2)

              // bounds spanning both markers
              val minLat = if (supermarketLatLng.latitude < customerLatLng.latitude) supermarketLatLng.latitude else customerLatLng.latitude
              val maxLat = if (supermarketLatLng.latitude > customerLatLng.latitude) supermarketLatLng.latitude else customerLatLng.latitude
              val minLng = if (supermarketLatLng.longitude < customerLatLng.longitude) supermarketLatLng.longitude else customerLatLng.longitude
              val maxLng = if (supermarketLatLng.longitude > customerLatLng.longitude) supermarketLatLng.longitude else customerLatLng.longitude
              val latLngBounds = LatLngBounds(
                LatLng(minLat, minLng), LatLng(maxLat, maxLng)
              )
              val height = con.dpToPx(160)
              val defaultDisplay = con.getWindowService().defaultDisplay
              // Fits both markers into a screen-wide, 160dp-high area with 30 pixels of padding;
              // e.g. shop at -33.9 and receiver at -33.8 latitude give a span from -33.9 to -33.8.
              it.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, defaultDisplay.width, height, 30))
              it.mapType = GoogleMap.MAP_TYPE_NORMAL
            }
          }
        })
      }
    }

    holder.binding.executePendingBindings()
  }

  /**
   * Rebuilds the extra lines from scratch and hides the block unless at least one line is added.
   * Every line is inserted at index 0, so the last added shows first: instructions, delivery fee,
   * business coupon, then coupon.
   */
  private fun bindExtraInfo(binding: ItemOrderDetailDeliverSelfBinding, order: OrderEntity) {
    binding.extraLayout.removeAllViews()
    binding.extraLayout.visibility = View.GONE

    val lp = LinearLayout.LayoutParams(
      LinearLayout.LayoutParams.MATCH_PARENT,
      LinearLayout.LayoutParams.WRAP_CONTENT
    )
    // Fee and coupon lines get a fixed 30dp height; the instructions line uses its own
    // wrap-content params so long text can grow.
    lp.height = con.dpToPx(30)
    // coupon price
    when {
      // A coupon counts only when non-empty and not the exact string "0"; it is shown as a red
      // negative amount.
      !order.coupon_price.isNullOrEmpty() && order.coupon_price != "0" -> {
        binding.extraLayout.visibility = View.VISIBLE
        val extraBinding = DataBindingUtil.inflate<OrderExtraInfoBinding>(
          LayoutInflater.from(
            con
          ), R.layout.layout_item_order_extra_info, null, false
        )
        extraBinding.root.setPadding(0, con.dpToPx(10), 0, 0)
        extraBinding.rlCaption.text = con.getString(R.string.coupon)
        extraBinding.tvLabelValuePay.text = "-${con.cUnitCurrency()}${order.coupon_price}"
        extraBinding.tvLabelValuePay.setTextColor(Color.RED)
        binding.extraLayout.addView(
          extraBinding.root,
          0, lp
        )
      }
    }
    // business coupon price
    when {
      !order.business_coupon_price.isNullOrEmpty() && order.business_coupon_price != "0" -> {
        binding.extraLayout.visibility = View.VISIBLE
        val extraBinding = DataBindingUtil.inflate<OrderExtraInfoBinding>(
          LayoutInflater.from(
            con
          ), R.layout.layout_item_order_extra_info, null, false
        )
        extraBinding.root.setPadding(0, con.dpToPx(10), 0, 0)
        extraBinding.rlCaption.text = con.getString(R.string.businessCoupon)
        extraBinding.tvLabelValuePay.text = "-${con.cUnitCurrency()}${order.business_coupon_price}"
        extraBinding.tvLabelValuePay.setTextColor(Color.RED)
        binding.extraLayout.addView(
          extraBinding.root,
          0, lp
        )
      }
    }
    // Delivery Fee
    when {
      // The delivery fee follows the same "empty or 0 hides it" rule but is shown positive and in
      // the default colour.
      !order.deliver_price.isNullOrEmpty() && order.deliver_price != "0" -> {
        binding.extraLayout.visibility = View.VISIBLE
        val extraBinding = DataBindingUtil.inflate<OrderExtraInfoBinding>(
          LayoutInflater.from(
            con
          ), R.layout.layout_item_order_extra_info, null, false
        )
        extraBinding.root.setPadding(0, con.dpToPx(10), 0, 0)
        extraBinding.rlCaption.text = con.getString(R.string.deliverFee)
        extraBinding.tvLabelValuePay.text = "${con.cUnitCurrency()}${order.deliver_price}"
        binding.extraLayout.addView(
          extraBinding.root,
          0, lp
        )
      }
    }
    // delivery Instructions
    when {
      !order.remark.isNullOrEmpty() -> {
        binding.extraLayout.visibility = View.VISIBLE
        val lp2 = LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.MATCH_PARENT,
          LinearLayout.LayoutParams.WRAP_CONTENT
        )
        val extraBinding = DataBindingUtil.inflate<OrderExtraInfoBinding>(
          LayoutInflater.from(
            con
          ), R.layout.layout_item_order_extra_info, null, false
        )
        extraBinding.root.setPadding(0, con.dpToPx(10), 0, 0)
        extraBinding.rlCaption.text = con.getString(R.string.delivery_instructions)
        extraBinding.tvLabelValuePay.text = order.remark
        binding.extraLayout.addView(
          extraBinding.root,
          0, lp2
        )
      }
    }

  }
  /**
   * Stops the shared timer, forgets tracked views and drops queued refresh messages; countDownText
   * keeps its value, so startCountDown will not run again on this adapter.
   */
  fun release() {
    countDownDisposable?.dispose()
    countDownViews.clear()
    handler.removeCallbacksAndMessages(null)
  }

  private fun showInvalidOrder() {
    countDownText = "Invalid Order"
  }

  /**
   * An empty payload list means a full bind; any payload, such as "CountDown" from the Handler,
   * only rewrites the countdown text.
   */
  override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, position: Int, payloads: MutableList<Any>) {
    if (payloads.isEmpty()) {
      onBindViewHolder(holder, position)
    } else {
      val binding = holder.binding as ItemOrderDetailDeliverSelfBinding
      binding.tvCountDown.text = countDownText
    }
  }

  /**
   * Turns a tick index into the remaining time as mm:ss, reusing one StringBuilder that is cleared
   * on each call.
   */
  private class CountDownFormatter(private val builder: StringBuilder, private val seconds: Long): Function<Long, String> {
    override fun apply(t: Long): String {
      builder.delete(0, builder.toString().length)
      // Remaining seconds are the total minus the tick index; with 125 seconds and tick 0, minute
      // is 2 and second is 5, giving "02:05".
      val reset = seconds - t
      val minute = reset / 60
      val second = reset % 60
      builder.append(if (minute >= 10) minute.toString() else "0$minute")
        .append(":")
        .append(if (second >= 10) second.toString() else "0$second")
      return builder.toString()
    }
  }

  /**
   * Timer errors are swallowed so the subscription has no error crash path; the countdown simply
   * stops updating.
   */
  private object IgnoreErrorConsumer: Consumer<Throwable> {
    override fun accept(t: Throwable?) {
      // errors are ignored
    }
  }

  private fun startCountDown(sec: Long) {
    // Only the first call runs; the text is non-empty from here on, so later rows reuse the timer
    // that is already running.
    if (countDownText.length > 0) return
    countDownText = "start"
    // Only seeds the builder; CountDownFormatter clears it before its first use, so this text is
    // never shown.
    var showText = "${sec % 60}:00"

    // interval emits 0, 1, 2... once a second and take(sec) stops after sec values; with sec 3 the
    // texts are 00:03, 00:02, 00:01, then completion marks the order invalid.
    countDownDisposable = Observable.interval(1, TimeUnit.SECONDS)
      .take(sec)
      .map(CountDownFormatter(StringBuilder(showText), sec))
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .doOnSubscribe(Consumer {
        // Shown until the first tick, one second after subscribing.
        countDownText = con.getString(R.string.countDown) + "30:00"
      })
      .subscribe(Consumer {
        countDownText = con.getString(R.string.countDown) + it
        refreshCountDowns()
      }, IgnoreErrorConsumer, Action {
        // On completion the text becomes "Invalid Order" and the visible rows are redrawn once
        // more.
        showInvalidOrder()
        refreshCountDowns()
      })
  }

  /**
   * Posts one message per tracked position whose view is visible; the Handler rechecks visibility
   * and redraws just the countdown.
   */
  private fun refreshCountDowns() {
    val max = items.size

    for (i in 0 until max) {
      countDownViews[i]?.let { textView ->
        if (NavigationBarHelper.isViewVisible(con, textView)) {
          val msg: Message = handler.obtainMessage()
          msg.what = 1
          msg.arg1 = i
          handler.sendMessage(msg)
        }
      }
    }
  }
}
