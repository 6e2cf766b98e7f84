/*
 * Shows a dialog anchored to the bottom for sending an opal amount on a video, either from a
 * preset list or from typed text. The caller must call open, which stores the video, target user
 * and base in the view model, clears any earlier choice, shows the account balance and loads the
 * user list. The observers set up in init feed that list and the success toast. Picking a preset
 * and focusing the text input each clear the other. Send dismisses first, then routes logged-out
 * users to the account screen or submits.
 */
package au.com.eldeza.android.ui.video

import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import au.com.eldeza.android.OpalItemAdapter
import au.com.eldeza.android.R
import au.com.eldeza.android.DialogOpalBinding
import au.com.eldeza.android.Router
import au.com.eldeza.android.UserAdapter
import au.com.eldeza.android.AccountInfo
import au.com.eldeza.android.VideoViewModel
import au.com.eldeza.android.entity.OpalItem
import au.com.eldeza.android.entity.User
import au.com.eldeza.android.widget.DividerDecoration
import au.com.eldeza.android.widget.ItemSpacingDecoration

class OpalDialog(context: AppCompatActivity, private val viewModel: VideoViewModel) : Dialog(context, R.style.AppDialog) {

	private val binding: DialogOpalBinding
	private val opalAdapter: OpalItemAdapter
	private val userAdapter: UserAdapter

	init {
		window?.setBackgroundDrawableResource(android.R.color.transparent)
		val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_opal, null)
		setContentView(dialogView)
		binding = DialogOpalBinding.bindView(dialogView)
		binding.setCloseListener { this.dismiss() }
		binding.setModel(viewModel)
		binding.setLifecycleOwner(context)
		// Shows zero until open sets the real balance.
		binding.setOpal(0)
		binding.recentList.addItemDecoration(ItemSpacingDecoration(context.resources.getDimensionPixelSize(R.dimen.height_item_spacing_v)))
		val itemAnimator: SimpleItemAnimator = DefaultItemAnimator()
		// Without change animations, toggling an item's selected state redraws it in place instead
		// of cross-fading.
		itemAnimator.supportsChangeAnimations = false
		binding.recentList.itemAnimator = itemAnimator
		opalAdapter = OpalItemAdapter(createOpalItems())
		opalAdapter.setOnSelectChangeListener(object : OpalItemAdapter.OnSelectChangeListener {
			override fun onSelected(pos: Int) {
				// Drops any typed amount so that send uses the preset.
				viewModel.opal.postValue(null)
				binding.inputText.clearFocus()
			}
		})
		binding.recentList.adapter = opalAdapter
		binding.inputText.setOnFocusChangeListener { v, hasFocus ->
			if (hasFocus) {
				// Deselects every preset so that send falls through to the typed value.
				opalAdapter.select(-1)
			}
		}
		binding.setSendListener {
			dismiss()
			if (!AccountInfo.getInstance().isLoggedIn()) {
				Router.startAccount(context)
			} else {
				// A selected preset takes priority over a typed value; with neither, nothing is
				// submitted.
				val selectedItem = opalAdapter.getSelectedItem()
				if (selectedItem != null) {
					viewModel.submitOpal(selectedItem.value)
					// Clears the selection after submitting so the next open starts fresh.
					opalAdapter.select(-1)
				} else if (viewModel.opal.value != null) {
					viewModel.submitOpalFromState()
				}
			}
		}
		binding.setRechargeListener {
			dismiss()
			Router.startRechargeOpal(context)
		}
		val manager = binding.messageList.layoutManager as LinearLayoutManager
		val dividerDecoration = DividerDecoration(context.resources.getDimensionPixelSize(R.dimen.height_divider), 0, manager.orientation)
		binding.messageList.addItemDecoration(dividerDecoration)
		userAdapter = UserAdapter()
		binding.messageList.adapter = userAdapter
		val params = window!!.attributes
		params.width = WindowManager.LayoutParams.MATCH_PARENT
		// The height comes from a fixed dimension resource while the width fills the screen.
		params.height = context.resources.getDimensionPixelOffset(R.dimen.height_opal_dialog)
		window!!.setGravity(Gravity.BOTTOM)
		// Both observers are tied to the activity lifecycle, not to the dialog, so they stay
		// active while the dialog is dismissed.
		viewModel.userList.observe(context, Observer<List<User>> { users -> userAdapter.replaceItems(users) })
		// Only a true value shows the toast; false is ignored.
		viewModel.opalSuccess.observe(context, Observer<Boolean> { success -> if (success) viewModel.showToast(context.getString(R.string.video_send_opal_success)) })
	}

	/**
	 * Six fixed amounts, each labelled by formatting opal_unit with the same number, e.g. 50 gives
	 * the label for 50.
	 */
	private fun createOpalItems(): MutableList<OpalItem> {
		return mutableListOf(OpalItem(context.getString(R.string.opal_unit, 5), 5),
			OpalItem(context.getString(R.string.opal_unit, 10), 10),
			OpalItem(context.getString(R.string.opal_unit, 50), 50),
			OpalItem(context.getString(R.string.opal_unit, 100), 100),
			OpalItem(context.getString(R.string.opal_unit, 500), 500),
			OpalItem(context.getString(R.string.opal_unit, 1000), 1000))
	}

	fun open(videoId: Int, userId: String, opalBase: Int) {
		viewModel.setVideoId(videoId)
		viewModel.setOpalUserId(userId)
		viewModel.setOpalBase(opalBase)
		// Resets the typed value left from the last open.
		viewModel.opal.postValue(null)
		opalAdapter.select(-1)
		// Empties the user list before loading so users from the previous video do not appear.
		userAdapter.clearData()
		binding.setOpal(AccountInfo.getInstance().opal)
		show()
		// Loading runs after show; results reach the list through the userList observer set in
		// init.
		viewModel.loadOpalUsers()
	}
}
