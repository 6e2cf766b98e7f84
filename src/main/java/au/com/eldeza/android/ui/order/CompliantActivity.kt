/*
 * Shows complaint categories for an order and opens CompliantDetailActivity with the chosen one.
 * The extras received from CommentAddActivity are passed on with an added "info" key of "1", "2"
 * or "3". initView hides info2Layout only when tag_boolean is explicitly false, which the caller
 * sets when the selected order has no driver info.
 */
package au.com.eldeza.android.ui.order

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import au.com.eldeza.android.BaseActivity
import au.com.eldeza.android.LoadingViewModel
import au.com.eldeza.android.R
import au.com.eldeza.android.ThreeLayoutBinding

class  CompliantActivity : BaseActivity<LoadingViewModel, ThreeLayoutBinding>(){

    override fun initStatusBar() {
        super.initStatusBar()
        topIncludePad(binding.include)
    }
    override fun onClick(v: View) {
        super.onClick(v)
        val bundle = intent.extras
        when (v.id) {
            R.id.ivBack->{
                finish()
            }
            R.id.tvOne->{
                // The category code is the only value added; everything else, such as order_id,
                // comes from the launching screen's extras.
                bundle!!.putString("info","1")
                val intent = Intent(this, CompliantDetailActivity::class.java)
                intent.flags = 0
                intent.putExtras(bundle!!)
                startActivity(intent)
            }
            R.id.tvTwo->{
                bundle!!.putString("info","2")
                val intent = Intent(this, CompliantDetailActivity::class.java)
                intent.flags = 0
                intent.putExtras(bundle!!)
                startActivity(intent)
            }
            R.id.tvThree->{
                bundle!!.putString("info","3")
                val intent = Intent(this, CompliantDetailActivity::class.java)
                intent.flags = 0
                intent.putExtras(bundle!!)
                startActivity(intent)
            }
        }
    }
    override fun initData() {
        binding.include.findViewById<ImageView>(R.id.ivBack).setOnClickListener(this)
        binding.include.findViewById<TextView>(R.id.tvTitle).text = getString(R.string.order_compliant)
        // Setting the activity as the binding's viewModel lets the layout route its clicks to
        // onClick.
        binding.setViewModel(this)

    }
    override fun initView() {
        // Defaults to true, so the section is shown unless the caller passed false.
        if(intent.getBooleanExtra("tag_boolean",true)) binding.info2Layout.visibility = View.VISIBLE
        else binding.info2Layout.visibility = View.GONE
    }
    override fun initLayout2(): Int {
        return R.layout.activity_compliant
    }

    override fun initViewModel() = createViewModel(LoadingViewModel::class.java)
}
